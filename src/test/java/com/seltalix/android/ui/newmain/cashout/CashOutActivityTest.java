/*
 * Robolectric tests of the cash-out screen. The withdraw button starts the result activity, and
 * that intent builds a result screen whose text is checked. The balance radio button swaps the
 * visible fragment. Repeated taps on the total cycle the withdraw button's label.
 */
package com.seltalix.android.ui.newmain.cashout;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.seltalix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashOutActivityTest {

    /** Withdrawing from the profit account opens the result page, which shows the outcome. */
    @Test
    public void withdrawShowsResult() {
        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CashOutActivity.class)).setup().get();
        cashOut.findViewById(R.id.btn_ti).performClick();
        // getNextStartedActivity takes the recorded intent, which then builds the result screen
        // exactly as it was launched.
        Intent started = shadowOf(cashOut).getNextStartedActivity();
        assertEquals(CashOutResultActivity.class.getName(), started.getComponent().getClassName());
        CashOutResultActivity result = Robolectric.buildActivity(CashOutResultActivity.class, started).setup().get();
        result.findViewById(R.id.iv_status).performClick();
        assertEquals("提现成功", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
    }

    /** 账户余额 switches from the profit page to the balance page. */
    @Test
    public void balanceTabSwitches() {
        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CashOutActivity.class)).setup().get();
        cashOut.findViewById(R.id.rb_2).performClick();
        // Fragment transactions run on the main looper, and idling it commits the switch before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cashOut.findViewById(R.id.btn_ti).isShown());
        // accountBalanceFragment is read as a field of the activity, so that field must hold the
        // fragment being shown.
        assertTrue(cashOut.accountBalanceFragment.isVisible());
    }

    /** Stepping the total past the last state back to the first gives the withdraw button its own label again. */
    @Test
    public void wrapResetsWithdrawLabel() {
        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CashOutActivity.class)).setup().get();
        // Seven taps on the total are enough to pass the last state and wrap back to the first.
        for (int i = 0; i < 7; i++) {
            cashOut.findViewById(R.id.tv_total).performClick();
        }
        assertEquals("提现", ((TextView) cashOut.findViewById(R.id.btn_ti)).getText().toString());
    }
}
