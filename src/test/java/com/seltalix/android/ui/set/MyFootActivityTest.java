/*
 * Robolectric tests cover the rows of MyFootActivity. Collections and browsing history belong to
 * each user, and a hot group whose details were opened appears on the 热局 tab, from which it can be
 * deleted. opened taps a row and builds whichever activity that row started, so one helper serves
 * both 收藏夹 and 最近浏览. The tests sign users in one after another and wait for each tab count, since
 * the counts load from the backend.
 */
package com.seltalix.android.ui.set;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.group.GroupSearchInputActivityTest;
import com.seltalix.android.ui.groupgame.GroupGameDetailsActivity;
import com.seltalix.android.ui.shop.ShopDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFootActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen MyFootActivity opens from this row (收藏夹 or 最近浏览). */
    private Activity opened(int row) throws Exception {
        MyFootActivity foot = Robolectric.buildActivity(MyFootActivity.class, new Intent(app, MyFootActivity.class)).setup().get();
        foot.findViewById(row).performClick();
        Intent next = shadowOf(foot).getNextStartedActivity();
        // The started class is resolved by its name, so the helper never needs to know which
        // screen a row opens.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** What one user collects and browses is his own: after A collected 湖畔火锅, B's 收藏夹 and 最近浏览 show 商家(0). */
    @Test
    public void collectionsAndBrowsingAreEachUsersOwn() throws Exception {
        Await.backend();
        SignedIn.user("13600136001");
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent(app, ShopDetailActivity.class).putExtra("merchantId", "1001")).setup().get();
        Await.waitFor(() -> SignedIn.shows(shop.getWindow().getDecorView(), "湖畔火锅"));
        shop.findViewById(R.id.has_collect).performClick();
        Await.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // With a second user signed in, the 商家 count must read 0. If collections were shared, it
        // would show the first user's shop.
        SignedIn.user("13600136002");
        for (int row : new int[]{R.id.my_love_lay, R.id.see_lay}) {
            // mycredit_radiobutton1 holds the shop tab's count in both screens the loop opens.
            TextView shops = opened(row).findViewById(R.id.mycredit_radiobutton1);
            Await.waitFor(() -> "商家(0)".equals(shops.getText().toString()));
        }
    }

    /** A hot group whose details the user opened is on 最近浏览's 热局 tab, counted; 删除 there takes it off. */
    @Test
    public void openedHotGroupIsOnHotTab() throws Exception {
        Await.backend();
        SignedIn.user("13600136003");
        // Opening a group's details is what records it as viewed. navToChat starts the details
        // screen from the application, so the intent is read from the application's shadow.
        GroupGameDetailsActivity.navToChat(app, GroupSearchInputActivityTest.createBureau("观影局", "m-foot"));
        Activity details = Robolectric.buildActivity(GroupGameDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Await.waitFor(() -> SignedIn.shows(details.getWindow().getDecorView(), "观影局"));

        Activity viewed = opened(R.id.see_lay);
        TextView hot = viewed.findViewById(R.id.mycredit_radiobutton2);
        // The one viewed group makes the 热局 count read 1. The tab is tapped only after that, so
        // its list has data.
        Await.waitFor(() -> "热局(1)".equals(hot.getText().toString()));
        hot.performClick();
        Await.waitFor(() -> SignedIn.shows(viewed.getWindow().getDecorView(), "观影局"));
        RecyclerView list = viewed.findViewById(R.id.index_bottom_list);
        list.getChildAt(1).performLongClick(); // the first row, after the refresh header
        // The long press opens a popup, and its tv_delete entry removes the pressed row.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        // The count falling to 0 and the title disappearing show that the deletion reached both
        // the count and the list.
        Await.waitFor(() -> "热局(0)".equals(hot.getText().toString()));
        assertFalse(SignedIn.shows(viewed.getWindow().getDecorView(), "观影局"));
    }
}
