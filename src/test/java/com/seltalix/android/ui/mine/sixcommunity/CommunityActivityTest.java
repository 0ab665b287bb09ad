/*
 * Walks from the signed-in user's community page to the community stats page and then through its
 * share menu. The stats intent comes from the friends row on MyCommunityActivity and is reused
 * unchanged to build CommunityActivity. The page is laid out so it can be drawn. Tapping share
 * opens a popup whose first option ends in a toast.
 */
package com.seltalix.android.ui.mine.sixcommunity;

import android.content.Intent;
import android.widget.PopupWindow;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityActivityTest {

    /** The community stats page is drawn to a picture for sharing; the share menu then tries WeChat, which is not installed. */
    @Test
    public void shareTheCommunityPicture() throws Exception {
        Await.backend();
        SignedIn.user();
        MyCommunityActivity mine = Robolectric.buildActivity(MyCommunityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCommunityActivity.class)).setup().get();
        mine.findViewById(R.id.layout_community_friends).performClick();
        Intent toStats = shadowOf(mine).getNextStartedActivity();
        // Only the target class is checked; the same intent then builds the stats screen, so any
        // extras the community page set reach it.
        assertEquals(CommunityActivity.class.getName(), toStats.getComponent().getClassName());

        CommunityActivity stats = Robolectric.buildActivity(CommunityActivity.class, toStats).setup().get();
        SignedIn.shows(stats.getWindow().getDecorView(), ""); // lays the page out, so the picture has a size
        stats.findViewById(R.id.textBtn_share).performClick();
        // The popup may appear some time after the click, so each poll re-reads the latest popup
        // into a one-element array, which the lambda can write to.
        final PopupWindow[] menu = new PopupWindow[1];
        Await.waitFor(() -> (menu[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        menu[0].getContentView().findViewById(R.id.dialog_weixin).performClick();
        assertEquals("沒有安裝微信", ShadowToast.getTextOfLatestToast());
    }
}
