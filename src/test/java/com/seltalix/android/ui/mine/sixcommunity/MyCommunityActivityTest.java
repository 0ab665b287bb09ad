/*
 * Robolectric tests of the community screens. Each test walks from screen to screen by building
 * the next activity from the intent the previous one started: MyContactsActivity or
 * MyCommunityActivity, then CommunityActivity and CommunityChartActivity. The first test sets up
 * two accounts and binds one as the other's recommender through the input dialog. It then signs in
 * as the recommender to follow and count the new member. The second draws the share snapshot, then
 * taps the connection view's data button at coordinates computed from its drawable bitmaps.
 */
package com.seltalix.android.ui.mine.sixcommunity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.ConnectionView;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCommunityActivityTest {

    /**
     * From my connections into the community: with no recommender yet, a phone that is nobody's is refused and the
     * dialog stays; adding one by phone (another account's) shows them, by name, as my inviter. Signed in, they see me
     * one degree below them (关注 there follows me), and their community's chart counts me.
     */
    @Test
    public void addMyRecommender() throws Exception {
        Await.backend();
        SignedIn.newUser("13900139000");
        // Both accounts exist before any screen opens. 13900139000 is the phone entered as
        // recommender and the one signed in as later.
        SignedIn.newUser("13800138000");
        MyContactsActivity contacts = Robolectric.buildActivity(MyContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyContactsActivity.class)).setup().get();
        contacts.findViewById(R.id.layout_community_friends).performClick();
        Intent toCommunity = shadowOf(contacts).getNextStartedActivity();
        assertEquals(MyCommunityActivity.class.getName(), toCommunity.getComponent().getClassName());

        final MyCommunityActivity community = Robolectric.buildActivity(MyCommunityActivity.class, toCommunity).setup().get();
        community.findViewById(R.id.no_command_layout).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_tel)).setText("13600000000");
        input.findViewById(R.id.btn_submit).performClick();
        // 13600000000 belongs to neither account, so it is refused, and the dialog must stay open
        // for a second try.
        Await.waitFor(() -> "推荐人不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.et_tel)).setText("13900139000");
        input.findViewById(R.id.btn_submit).performClick();

        final TextView inviter = (TextView) community.findViewById(R.id.tv_names);
        // The inviter's phone is shown masked, with the middle four digits starred.
        Await.waitFor(() -> "139****9000".equals(inviter.getText().toString()));
        assertEquals(View.VISIBLE, community.findViewById(R.id.commander_layout).getVisibility());
        assertEquals(View.GONE, community.findViewById(R.id.no_command_layout).getVisibility());

        // The same toCommunity intent is reused after switching user, so the screen now loads for
        // the recommender.
        SignedIn.user("13900139000");
        final MyCommunityActivity theirs = Robolectric.buildActivity(MyCommunityActivity.class, toCommunity).setup().get();
        // The recommender's list shows the first account, masked the same way.
        Await.waitFor(() -> SignedIn.shows(theirs.findViewById(R.id.xlistview), "138****8000"));
        assertTrue(SignedIn.click(theirs.findViewById(R.id.xlistview), "关注")); // the row's button: followed, it reads 已关注
        Await.waitFor(() -> SignedIn.shows(theirs.findViewById(R.id.xlistview), "已关注"));
        theirs.findViewById(R.id.layout_community_friends).performClick();
        CommunityActivity stats = Robolectric.buildActivity(CommunityActivity.class, shadowOf(theirs).getNextStartedActivity()).setup().get();
        ((ConnectionView) stats.findViewById(R.id.widget_connection_view)).getLisenter().onClick();
        // The chart is built from the intent the ConnectionView listener started when it was
        // invoked directly above, without a touch.
        CommunityChartActivity chart = Robolectric.buildActivity(CommunityChartActivity.class, shadowOf(stats).getNextStartedActivity()).setup().get();
        final TextView total = (TextView) chart.findViewById(R.id.text_community_num);
        // The total reads 1, the single account bound under them.
        Await.waitFor(() -> "六度平行社区总人数 : 1".equals(total.getText().toString()));
    }

    /**
     * Sharing the community draws a snapshot of the rings; afterwards a tap on the centre of the data button beside
     * the title image still opens the chart.
     */
    @Test
    public void dataButtonAfterShare() throws Exception {
        SignedIn.user();
        MyCommunityActivity community = Robolectric.buildActivity(MyCommunityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCommunityActivity.class)).setup().get();
        community.findViewById(R.id.layout_community_friends).performClick();
        CommunityActivity stats = Robolectric.buildActivity(CommunityActivity.class, shadowOf(community).getNextStartedActivity()).setup().get();
        stats.findViewById(R.id.textBtn_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share starts no activity, so the next read of started activities sees only what the
        // tap starts.
        assertTrue(shadowOf(stats).getNextStartedActivity() == null);

        ConnectionView view = (ConnectionView) stats.findViewById(R.id.widget_connection_view);
        Bitmap title = BitmapFactory.decodeResource(stats.getResources(), R.drawable.logo_jww_txt);
        Bitmap data = BitmapFactory.decodeResource(stats.getResources(), R.drawable.btn_cksj_ldsq);
        // the title image and the data button side by side, centred across the view, 20px below its top
        float x = (view.getWidth() - title.getWidth() - data.getWidth()) / 2f + title.getWidth() + data.getWidth() / 2f;
        // y is the row's middle: 20 px down plus half the taller bitmap. x above is the data
        // button's centre: the row's left edge (width − both widths)/2, plus the title width, plus
        // half the data width. For a 400 px view, a 100 px title and 60 px data: 120 + 100 + 30 =
        // 250.
        float y = 20 + Math.max(title.getHeight(), data.getHeight()) / 2f;
        long down = SystemClock.uptimeMillis();
        // DOWN and UP share one time and one point, a tap with no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y, 0));
        Intent next = shadowOf(stats).getNextStartedActivity();
        // A missing start is mapped to null first, so it fails this assertion with a message
        // rather than a NullPointerException.
        assertEquals(CommunityChartActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
