/*
 * Opens ShareUtil's share menu from a bare activity and clicks its entries through the latest
 * popup window Robolectric recorded. The first click hits the WeChat entry with no WeChat package
 * installed and expects a toast. The test then installs a package named com.sina.weibo, opens the
 * menu again, and checks that the Weibo entry starts WBShareActivity with a message containing the
 * link. Finally WBShareActivity is built from that intent and paused and resumed with no answer,
 * after which it must be finishing.
 */
package com.seltalix.android.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;

import com.seltalix.android.R;
import com.seltalix.android.common.weibo.WBShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    /** The share menu: WeChat is not installed, so it says so; Weibo hands the link to the Weibo screen, which closes when Weibo answers nothing. */
    @Test
    public void shareMenuToWeChatAndWeibo() throws Exception {
        Await.backend();
        Activity goods = Robolectric.buildActivity(Activity.class).setup().get();
        String url = BackendServer.base() + "/goods?id=1";
        // The share link points at the backend, so the Weibo message can be checked for containing
        // it.
        ShareUtil share = new ShareUtil(goods, url, "好物", "快来看看", BackendServer.base() + "/material/pic.jpg", "2", 5);

        share.share();
        menu().getContentView().findViewById(R.id.dialog_weixin).performClick();
        assertEquals("沒有安裝微信", ShadowToast.getTextOfLatestToast());

        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(goods.getPackageManager()).installPackage(weibo);
        // A new menu is shown; menu() always returns the most recent popup, so the click below
        // goes to this one.
        share.share();
        menu().getContentView().findViewById(R.id.dialog_sinaweibo).performClick();
        Intent toWeibo = shadowOf(goods).getNextStartedActivity();
        assertEquals(WBShareActivity.class.getName(), toWeibo.getComponent().getClassName());
        assertTrue(toWeibo.getStringExtra("shareMsg").contains(url));

        ActivityController<WBShareActivity> wb = Robolectric.buildActivity(WBShareActivity.class, toWeibo).setup();
        // A pause and resume with nothing delivered in between stands for returning from Weibo
        // with no answer, which makes the screen finish.
        wb.pause().resume();
        assertTrue(wb.get().isFinishing());
    }

    private static PopupWindow menu() {
        // Popups are read from the application's shadow, which records those shown by any
        // activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
