/*
 * Opens the voucher screen through ReceiveCashActivity.start from a plain activity and checks that
 * the recorded intent targets that class. The screen is then built from that intent. Taking the
 * first voucher must show img_already on that row. A second screen built from the same intent must
 * then show the taken state and its time, which it can only get by reading them again.
 */
package com.seltalix.android.ui.newmain;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiveCashActivityTest {

    /** The voucher page lists the user's vouchers; taking one marks it received, and it stays taken. */
    @Test
    public void takingVoucherMarksItReceived() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        ReceiveCashActivity.start(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ReceiveCashActivity.class.getName(), started.getComponent().getClassName());
        ReceiveCashActivity cash = Robolectric.buildActivity(ReceiveCashActivity.class, started).setup().get();
        final RecyclerView list = (RecyclerView) cash.findViewById(R.id.rv_cash);
        // Both parts are needed: the adapter must hold the three vouchers, and the RecyclerView
        // must have laid out children. Otherwise getChildAt(0) below returns null.
        Await.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.button_submit).performClick();
        Await.waitFor(() -> list.getChildAt(0).findViewById(R.id.img_already).getVisibility() == View.VISIBLE);
        // reopened, the voucher is kept as taken, with its time
        final View again = Robolectric.buildActivity(ReceiveCashActivity.class, started).setup().get().getWindow().getDecorView();
        // Only the text prefix 领用时间：20 is matched, so any stored time whose year begins with 20
        // passes.
        Await.waitFor(() -> SignedIn.shows(again, "已领取") && SignedIn.shows(again, "领用时间：20"));
    }
}
