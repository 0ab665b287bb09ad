/*
 * Robolectric tests of the home grid's tiles and the screens they open. tap builds an
 * IndexThreeGridAdapter over one WordBean of the given name, clicks that tile's view inside a bare
 * host Activity and returns the intent the host started. Each test then builds the target activity
 * from that intent and checks its content, the clipboard or further started intents. setUp zeroes
 * the animator duration scale, starts the backend and signs in the newmain user before building
 * the host.
 */
package com.seltalix.android.ui.newmain;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.certification.CertificationActivity;
import com.seltalix.android.ui.home.ContainOneFragmentActivity;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.adapter.IndexThreeGridAdapter;
import com.seltalix.android.ui.newmain.newbronzone.NewZoneActivityV2;
import com.seltalix.android.ui.newmain.pic.MapPicActivity;
import com.seltalix.android.ui.shop.bean.WordBean;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home icon grid's entries that open JD goods, the new-user zone, hot picks and the invite poster. */
@RunWith(RobolectricTestRunner.class)
public class GridEntriesTest {

    private Activity host;

    @Before
    public void setUp() {
        ValueAnimator.setDurationScale(0f); // each tile shakes 100000 times; end it at once
        Await.backend();
        NewmainUser.signIn();
        // host is the context the adapter's tiles start their screens from; tap reads those starts
        // back through shadowOf(host).
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Taps the grid tile of this name and returns the screen it starts (null when none). */
    private Intent tap(String name) {
        WordBean tile = new WordBean();
        tile.name = name;
        // A one-item list means position 0 is always the tile just named.
        IndexThreeGridAdapter grid = new IndexThreeGridAdapter(host, Collections.singletonList(tile));
        // The FrameLayout is only the parent for inflating the row; the click goes to all_lay
        // inside it.
        grid.getView(0, null, new FrameLayout(host)).findViewById(R.id.all_lay).performClick();
        // Robolectric returns null here when nothing was started.
        return shadowOf(host).getNextStartedActivity();
    }

    /** BU Planet opens on its box and the first task category; another category lists its own tasks, whose 去完成 opens the task's screen. */
    @Test
    public void buPlanetListsTasksByCategory() throws Exception {
        final BUActivity planet = Robolectric.buildActivity(BUActivity.class, tap("BU星球")).setup().get();
        final View root = planet.getWindow().getDecorView();
        // The first category shows 浏览商家 and not 到店消费, and the wait checks both to prove only that
        // category is listed.
        Await.waitFor(() -> SignedIn.shows(root, "免费开宝箱 立即赚BU") && SignedIn.shows(root, "浏览商家") && !SignedIn.shows(root, "到店消费"));
        planet.findViewById(R.id.mycredit_radiobutton2).performClick();
        // After switching, 浏览商家 must be gone as well as 到店消费 shown, so the list was replaced
        // rather than added to.
        Await.waitFor(() -> SignedIn.shows(root, "到店消费") && !SignedIn.shows(root, "浏览商家"));
        planet.findViewById(R.id.mycredit_radiobutton4).performClick();
        Await.waitFor(() -> SignedIn.shows(root, "开通理财账户"));
        // Clicks a 去完成 in the 开通理财账户 category's list; the screen it starts is checked next.
        SignedIn.click(root, "去完成");
        assertEquals(CertificationActivity.class.getName(), shadowOf(planet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void jdTileListsJdGoods() throws Exception {
        Intent started = tap("京东");
        assertEquals(JingDongActivity.class.getName(), started.getComponent().getClassName());
        final JingDongActivity jd = Robolectric.buildActivity(JingDongActivity.class, started).setup().get();
        Await.waitFor(() -> SignedIn.shows(jd.getWindow().getDecorView(), "京东自营蓝牙耳机"));
    }

    /** A JD row's 复制 asks for the user's share link and copies the row's text with it. */
    @Test
    public void jdRowCopiesShareLink() throws Exception {
        final JingDongActivity jd = Robolectric.buildActivity(JingDongActivity.class, tap("京东")).setup().get();
        // The click is the wait's condition, so it counts as done only once it returns true, that
        // is once a 复制 was there to click.
        Await.waitFor(() -> SignedIn.click(jd.getWindow().getDecorView(), "复制"));
        final ClipboardManager clip = (ClipboardManager) jd.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the end of the copied text is checked: the product link carrying the user's
        // NETWORK_ID as subunionid.
        Await.waitFor(() -> clip.hasPrimaryClip() && clip.getPrimaryClip().getItemAt(0).getText().toString()
                .endsWith("入口:https://item.jd.com/701.html?subunionid=" + NewmainUser.NETWORK_ID));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    /** 京东自营 and 京东高收益 list their own JD goods; 价格 puts the cheapest first. */
    @Test
    public void jdAreasListOwnGoodsByPrice() throws Exception {
        final ContainOneFragmentActivity own = Robolectric.buildActivity(ContainOneFragmentActivity.class, tap("京东自营")).setup().get();
        final View root = own.getWindow().getDecorView();
        // firstJd reads the top row's title, so the default order must put 京东自营蓝牙耳机 first.
        Await.waitFor(() -> SignedIn.shows(root, "京东自营蓝牙耳机") && firstJd(root).endsWith("京东自营蓝牙耳机"));
        own.findViewById(R.id.txt_filter_menu2).performClick();
        // After txt_filter_menu2 is clicked, 京东自营保温杯 must be on top.
        Await.waitFor(() -> SignedIn.shows(root, "京东自营保温杯") && firstJd(root).endsWith("京东自营保温杯"));
        final View high = Robolectric.buildActivity(ContainOneFragmentActivity.class, tap("京东高收益")).setup().get().getWindow().getDecorView();
        Await.waitFor(() -> SignedIn.shows(high, "京东扫地机器人"));
        // The second area must not list the first area's item.
        assertFalse(SignedIn.shows(high, "京东自营蓝牙耳机"));
    }

    private static String firstJd(View root) {
        // findViewById returns the first matching view in the tree, which is the top row's title.
        return ((TextView) root.findViewById(R.id.name_title_jd)).getText().toString();
    }

    @Test
    public void newUserZoneShowsVipPriceAndGoods() throws Exception {
        Intent started = tap("新人专区");
        assertEquals(NewZoneActivityV2.class.getName(), started.getComponent().getClassName());
        final NewZoneActivityV2 zone = Robolectric.buildActivity(NewZoneActivityV2.class, started).setup().get();
        final View root = zone.getWindow().getDecorView();
        // Both the price text and a product must show, so the page's header and its list have both
        // loaded.
        Await.waitFor(() -> SignedIn.shows(root, "支付99可全额返还") && SignedIn.shows(root, "芒果千层"));
    }

    @Test
    public void hotPicksListRecommendedGoods() throws Exception {
        Intent started = tap("爆品推荐");
        assertEquals(ContainOneFragmentActivity.class.getName(), started.getComponent().getClassName());
        final ContainOneFragmentActivity hot = Robolectric.buildActivity(ContainOneFragmentActivity.class, started).setup().get();
        Await.waitFor(() -> SignedIn.shows(hot.getWindow().getDecorView(), "芒果千层"));
    }

    /** 天天领现金 opens the daily cash tasks page. */
    @Test
    public void dailyCashTileOpensCashTasks() {
        Intent started = tap("天天领现金");
        assertEquals(ShopWebViewActivity.class.getName(), started.getComponent().getClassName());
        // The expected value is built from Urls.ILIFE itself, so it follows any change to that
        // base.
        assertEquals(Urls.ILIFE + "/#/cashTask", started.getStringExtra("value"));
    }

    /** The poster shows the user's invite code and a QR code; copying puts the code on the clipboard. */
    @Test
    public void invitePosterCopiesCode() {
        Intent started = tap("邀请好友");
        assertEquals(MapPicActivity.class.getName(), started.getComponent().getClassName());
        MapPicActivity poster = Robolectric.buildActivity(MapPicActivity.class, started).setup().get();
        // The invite code and QR code sit in a dialog, read through getLatestDialog rather than
        // the activity's own views.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(NewmainUser.INVITE_CODE, ((TextView) dialog.findViewById(R.id.yaoqingma)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.qrCode)).getDrawable());
        dialog.findViewById(R.id.txt_copy).performClick();
        // idle runs the work the copy click posted before the clipboard and finishing are checked.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clip = (ClipboardManager) poster.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(NewmainUser.INVITE_CODE, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also finishes the poster activity.
        assertTrue(poster.isFinishing());
    }

    /** Signing in on BU Planet's cell of today raises its total by the day's BU (1 on the first day). */
    @Test
    public void buPlanetSignInRaisesTotal() throws Exception {
        final BUActivity planet = Robolectric.buildActivity(BUActivity.class, tap("BU星球")).setup().get();
        final TextView total = (TextView) planet.findViewById(R.id.bu_text);
        // 56 is the total before signing in; the 1 BU of the first day makes it 57.
        Await.waitFor(() -> "56".equals(total.getText().toString()));
        planet.findViewById(R.id.rl_1).performClick();
        Await.waitFor(() -> "57".equals(total.getText().toString()));
    }
}
