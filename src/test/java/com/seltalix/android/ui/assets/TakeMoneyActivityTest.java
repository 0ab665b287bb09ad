/*
 * Checks the withdrawal screen for a fresh user whose balance comes from the backend. setUp opens
 * it with a money extra of 0 and waits until the balance shows ¥128.50, so every test starts from
 * the backend's figure and not from the extra. The tests cover a successful withdrawal that shows
 * on the balance screen, amounts over the balance or under the minimum, an empty amount, and the
 * two-decimal input limit.
 */
package com.seltalix.android.ui.assets;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TakeMoneyActivityTest {

    private TakeMoneyActivity activity;

    @Before
    public void setUp() throws Exception {
        Await.backend();
        SignedIn.newUser("13800000037");
        // started from the balance screen with the balance it knows
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeMoneyActivity.class).putExtra("money", "0");
        activity = Robolectric.buildActivity(TakeMoneyActivity.class, intent).setup().get();
        final TextView balance = (TextView) activity.findViewById(R.id.yue_money);
        // The extra says 0, so seeing 128.50 proves the screen replaced it with the balance from
        // the backend.
        Await.waitFor(() -> "¥128.50".equals(balance.getText().toString()));
    }

    /** A withdrawal is applied for, the success screen gets its amount, the balance drops by it and it shows among the outgoings. */
    @Test
    public void withdrawOpensSuccess() throws Exception {
        ((EditText) activity.findViewById(R.id.money_number)).setText("37");
        activity.findViewById(R.id.money_commit).performClick();
        final ShadowActivity shadow = shadowOf(activity);
        // The withdrawal is answered asynchronously, so the test waits for a started activity
        // before taking it; peek leaves that activity in place for the get that follows.
        Await.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(TakeMoneySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("37", next.getStringExtra("money"));

        final BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class)).setup().get();
        final TextView left = (TextView) balance.findViewById(R.id.ye_text);
        // 128.50 minus the 37 withdrawn gives 91.50, read on a newly built balance screen.
        Await.waitFor(() -> "¥91.50".equals(left.getText().toString()));
        ((RadioButton) balance.findViewById(R.id.mycredit_radiobutton2)).setChecked(true);
        // The second tab lists the outgoings, where the 37 withdrawn must show.
        Await.waitFor(() -> SignedIn.shows(balance.getWindow().getDecorView(), "37"));
    }

    /** More than the balance, or less than the minimum shown, is refused with the stand-in's message; the balance stays. */
    @Test
    public void overBalanceOrUnderMinimumIsRefused() throws Exception {
        final EditText money = (EditText) activity.findViewById(R.id.money_number);
        money.setText("500");
        activity.findViewById(R.id.money_commit).performClick();
        Await.waitFor(() -> "提现金额超出账户余额".equals(ShadowToast.getTextOfLatestToast()));
        // After 500 is refused, the minimum label still reads 10, the same floor the second
        // refusal names.
        assertEquals("10", ((TextView) activity.findViewById(R.id.use_money)).getText().toString());
        money.setText("5");
        activity.findViewById(R.id.money_commit).performClick();
        Await.waitFor(() -> "提现金额不能低于10元".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        final BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class)).setup().get();
        // A new balance screen still shows 128.50, so neither refused amount was taken.
        Await.waitFor(() -> "¥128.50".equals(((TextView) balance.findViewById(R.id.ye_text)).getText().toString()));
    }

    /** Without an amount nothing is applied for. */
    @Test
    public void noAmountIsRefused() {
        activity.findViewById(R.id.money_commit).performClick();
        // Checked with no wait, so this refusal is raised on the click itself, before any answer
        // could arrive.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Money typed with more than two decimals is cut to two. */
    @Test
    public void amountKeepsTwoDecimals() {
        EditText money = (EditText) activity.findViewById(R.id.money_number);
        money.setText("12.345");
        // 12.345 is cut to 12.34, not rounded up to 12.35.
        assertEquals("12.34", money.getText().toString());
        money.setText(".5");
        // A leading point gets a zero put in front: .5 becomes 0.5.
        assertEquals("0.5", money.getText().toString());
    }
}
