package com.seltalix.android.ui.newmain;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;

import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentSpecialAreaActivityTest {

    /** The life-services section lists the server's service tickets. */
    @Test
    public void lifeServicesListTickets() throws Exception {
        Await.backend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFragmentSpecialAreaActivity.start(host, 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        HomeFragmentSpecialAreaActivity area = Robolectric.buildActivity(HomeFragmentSpecialAreaActivity.class, started).setup().get();
        final View root = area.getWindow().getDecorView();
        Await.waitFor(() -> SignedIn.shows(root, "电影票代金券"));
        assertTrue(SignedIn.shows(root, "生活服务"));
    }

    /** 复制 on a ticket row copies it for the assistant. */
    @Test
    public void copyTicket() throws Exception {
        Await.backend();
        SignedIn.user();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFragmentSpecialAreaActivity.start(host, 1);
        HomeFragmentSpecialAreaActivity area = Robolectric.buildActivity(HomeFragmentSpecialAreaActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final View root = area.getWindow().getDecorView();
        Await.waitFor(() -> SignedIn.shows(root, "电影票代金券"));
        assertTrue(SignedIn.click(root, "复制"));
        Await.waitFor(() -> "复制成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 优选好物's sort tabs: 价格 puts the cheapest first, 推广收益 (a promoter's tab) the highest earning. */
    @Test
    public void sortTabsOrderGoods() throws Exception {
        Await.backend();
        SPDBService.putRoleIdype("2"); // a promoter, as the goods lists store the role (VIPTYPE) they fetch
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFragmentSpecialAreaActivity.start(host, 2);
        HomeFragmentSpecialAreaActivity area = Robolectric.buildActivity(HomeFragmentSpecialAreaActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final View root = area.getWindow().getDecorView();
        Await.waitFor(() -> SignedIn.shows(root, "双人火锅套餐") && first(root).equals("双人火锅套餐"));
        area.findViewById(R.id.txt_filter_menu2).performClick();
        Await.waitFor(() -> SignedIn.shows(root, "芒果千层") && first(root).equals("芒果千层"));
        area.findViewById(R.id.txt_filter_menu4).performClick();
        Await.waitFor(() -> SignedIn.shows(root, "国产旗舰手机") && first(root).equals("国产旗舰手机"));
        assertEquals("推广收益¥50.00", ((TextView) root.findViewById(R.id.txt_profit_money)).getText().toString());
    }

    private static String first(View root) {
        return ((TextView) root.findViewById(R.id.name_title)).getText().toString();
    }
}
