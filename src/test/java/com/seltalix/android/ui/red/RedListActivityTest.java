package com.seltalix.android.ui.red;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.widget.kebord.OnlyNumKeyBord;
import com.seltalix.android.ui.order.OrderPayStatus2Activity;
import com.seltalix.android.ui.order.OrderPayWayActivity;
import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedListActivityTest {

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
    }

    /** My red packets list each packet with its kind and threshold. */
    @Test
    public void redPacketsListed() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        RedListActivity.start(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RedListActivity.class.getName(), started.getComponent().getClassName());

        final RedListActivity list = Robolectric.buildActivity(RedListActivity.class, started).setup().get();
        Await.waitFor(() -> SignedIn.shows(list.getWindow().getDecorView(), "满50元可用")
                && SignedIn.shows(list.getWindow().getDecorView(), "新人红包"));
    }

    /** An unused packet's detail shows its amount as its state, and no order it was used on. */
    @Test
    public void unusedPacketDetail() throws Exception {
        final RedListActivity list = Robolectric.buildActivity(RedListActivity.class).setup().get();
        Await.waitFor(() -> SignedIn.shows(list.getWindow().getDecorView(), "满减红包"));
        list.findViewById(R.id.red_item_lay).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        View shown = Robolectric.buildActivity(RedDetailsActivity.class, detail).setup().get().getWindow().getDecorView();
        assertTrue(SignedIn.shows(shown, "5.00元"));
        assertFalse(SignedIn.shows(shown, "下单使用"));
    }

    /** A new user's total is the sum of their packets still usable; paying with one takes it off. */
    @Test
    public void totalIsTheUsablePackets() throws Exception {
        SignedIn.newUser("13800000063").put("safePwd", "654321");
        Await.waitFor(() -> "n13800000063".equals(SPDBService.getUserId(RuntimeEnvironment.getApplication()))); // the sign-in after setUp's is stored
        final TextView total = (TextView) Robolectric.buildActivity(RedListActivity.class).setup().get().findViewById(R.id.all_red_money);
        Await.waitFor(() -> "¥8.00".equals(total.getText().toString()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayWayActivity.class)
                .putExtra("merchantId", "1001").putExtra("zhifuMoney", "60.00").putExtra("shopName", "湖畔火锅");
        final OrderPayWayActivity pay = Robolectric.buildActivity(OrderPayWayActivity.class, intent).setup().get();
        Await.waitFor(() -> "¥128.5".equals(((TextView) pay.findViewById(R.id.txt_balance)).getText().toString()));
        pay.findViewById(R.id.cb_one).performClick(); // the balance and the 5.00 packet offered first pay it
        pay.findViewById(R.id.txt_submit).performClick();
        OnlyNumKeyBord keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.keybord);
        for (char c : "654321".toCharArray()) keys.onNumClick(c - '0');
        SignedIn.next(OrderPayStatus2Activity.class);
        final TextView after = (TextView) Robolectric.buildActivity(RedListActivity.class).setup().get().findViewById(R.id.all_red_money);
        Await.waitFor(() -> "¥3.00".equals(after.getText().toString()));
    }
}
