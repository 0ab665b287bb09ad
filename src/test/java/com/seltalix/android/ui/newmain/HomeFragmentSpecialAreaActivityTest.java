/*
 * Opens the special-area screen in Robolectric the same way the home grid starts it, then checks
 * the area's content through its decor view. areaScreen has a plain host activity call
 * HomeFragmentSpecialAreaActivity.start and takes the intent the host recorded. It then builds the
 * area activity from that intent, so the area receives the extras that start writes. openArea
 * reduces the result to a decor view for text lookups, and first reads the name on the topmost
 * goods row. Both public helpers are reused by the assistant tests, with type 1 for tickets and
 * type 2 for goods.
 */
package com.seltalix.android.ui.newmain;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentSpecialAreaActivityTest {

    /** The life-services section lists the server's service tickets. */
    @Test
    public void lifeServicesListTickets() throws Exception {
        Await.backend();
        final View root = openArea(1);
        Await.waitFor(() -> SignedIn.shows(root, "电影票代金券"));
        assertTrue(SignedIn.shows(root, "生活服务"));
    }

    /** With group push on, 复制 on a ticket row pushes it by hand: 刚刚 手动推送, kept by the server for a new screen. */
    @Test
    public void copyTicket() throws Exception {
        Await.backend();
        SignedIn.newUser("13800000049");
        // The isWechatGroupPush preference must read true before the area opens, because the row
        // is expected to show 未推送 and offer 复制.
        Await.waitFor(() -> (Boolean) SPUtils.getFromApp("isWechatGroupPush", false));
        final View root = openArea(1);
        Await.waitFor(() -> SignedIn.shows(root, "电影票代金券") && SignedIn.shows(root, "未推送"));
        assertTrue(SignedIn.click(root, "复制"));
        Await.waitFor(() -> "复制成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second, freshly built screen is used, so the 刚刚 手动推送 status can only come from data
        // read back after the copy.
        final View again = openArea(1);
        Await.waitFor(() -> SignedIn.shows(again, "电影票代金券") && SignedIn.shows(again, "刚刚 手动推送"));
    }

    /** 优选好物's 价格 tab puts the cheapest goods first. */
    @Test
    public void sortTabsOrderGoods() throws Exception {
        Await.backend();
        final View root = openArea(2);
        // Both checks sit in one condition, so the wait ends only once the default order has put
        // 双人火锅套餐 on top.
        Await.waitFor(() -> SignedIn.shows(root, "双人火锅套餐") && first(root).equals("双人火锅套餐"));
        // Per the test's doc, txt_filter_menu2 is the 价格 tab. The list reorders asynchronously, so
        // the next line waits rather than asserts.
        root.findViewById(R.id.txt_filter_menu2).performClick();
        Await.waitFor(() -> SignedIn.shows(root, "芒果千层") && first(root).equals("芒果千层"));
    }

    private static View openArea(int type) {
        return areaScreen(type).get().getWindow().getDecorView();
    }

    /** The area of this type, opened as the home grid opens it. */
    public static ActivityController<HomeFragmentSpecialAreaActivity> areaScreen(int type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFragmentSpecialAreaActivity.start(host, type);
        // getNextStartedActivity returns the intent that start recorded on the host, and building
        // from it keeps whatever extras start put there.
        return Robolectric.buildActivity(HomeFragmentSpecialAreaActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    /** The name on the first goods row under root. */
    public static String first(View root) {
        // findViewById returns the first match in depth-first order, which is the topmost laid-out
        // row. Callers put shows before this in an && condition, so it is read only once rows
        // exist.
        return ((TextView) root.findViewById(R.id.name_title)).getText().toString();
    }
}
