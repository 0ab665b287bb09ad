/*
 * Robolectric tests of sharing a link through IM, of the contacts search, and of releasing a
 * closed conversation list. The share test goes from ConversationShareActivity to
 * ShareContactsActivity with the shareUrl extra, ticks the first friend row and confirms in a
 * dialog. It then signs in to IM as the friend to count the message received. The search test
 * fires two searches back to back and counts rows once all OkHttp calls are done. The cleanup test
 * destroys a conversation list and forces garbage collection until a weak reference to it clears.
 */
package com.seltalix.android.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.ListView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.im.util.IMUtils;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.PersonalInfoActivityTest;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationShareActivityTest {

    /** Sharing a link to a followed friend right after sign-in (nobody in IM yet) reaches him and ends both screens. */
    @Test
    public void shareALinkToAFriend() throws Exception {
        Await.backend();
        SignedIn.newUser("13800000059");
        // Logging out of IM leaves no IM user signed in when the share starts.
        TIMManager.getInstance().logout();
        PersonalInfoActivityTest.follow("u3");

        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ConversationShareActivity.class).putExtra("shareUrl", "http://127.0.0.1/hb");
        ConversationShareActivity conversations = Robolectric.buildActivity(ConversationShareActivity.class, pick).setup().get();
        conversations.findViewById(R.id.to_contacts_layout).performClick();
        Intent toContacts = shadowOf(conversations).getNextStartedActivity();
        // The link is passed on to the contacts screen unchanged.
        assertEquals("http://127.0.0.1/hb", toContacts.getStringExtra("shareUrl"));

        ShareContactsActivity contacts = Robolectric.buildActivity(ShareContactsActivity.class, toContacts).setup().get();
        ListView friends = (ListView) contacts.findViewById(R.id.swipe_target);
        // Rows are counted only beyond the list's header and footer views, which the adapter count
        // includes.
        Await.waitFor(() -> friends.getAdapter().getCount() > friends.getHeaderViewsCount() + friends.getFooterViewsCount());
        assertTrue(SignedIn.shows(contacts.getWindow().getDecorView(), "老周"));
        ((CheckBox) friends.getChildAt(friends.getHeaderViewsCount()).findViewById(R.id.group_memeber_checkbox)).setChecked(true);
        // The title's right button opens the confirm dialog, and its ensure button sends the
        // share.
        contacts.findViewById(R.id.common_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_ensure).performClick();

        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
        shadowOf(Looper.getMainLooper()).idle();
        IMUtils.logigIM(contacts, "u3"); // the friend sees it
        shadowOf(Looper.getMainLooper()).idle();
        // The conversation is keyed by the sender's phone with an n prefix, and exactly one
        // message must be among the last nine.
        assertEquals(1, TIMManager.getInstance().getConversation(TIMConversationType.C2C, "n13800000059").getLastMsgs(9).size());
    }

    /** A second search typed before the first one answers lists its friends once, not after the first one's rows. */
    @Test
    public void quickSearchesListTheLastOneOnly() throws Exception {
        Await.backend();
        SignedIn.newUser("13800000590");
        PersonalInfoActivityTest.follow("u3");
        ShareContactsActivity contacts = Robolectric.buildActivity(ShareContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareContactsActivity.class)).setup().get();
        ListView friends = (ListView) contacts.findViewById(R.id.swipe_target);
        EditText search = (EditText) contacts.findViewById(R.id.search_friends);
        // Each setText fires its own search, so the second starts before the first has answered.
        search.setText("老");
        search.setText("老周");
        // Waits until OkHttpUtils has no running calls, then idles the main looper so both
        // responses' callbacks run before the rows are counted.
        Await.waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, friends.getAdapter().getCount() - friends.getHeaderViewsCount() - friends.getFooterViewsCount());
    }

    /** A conversation list that is closed is let go: the IM messages' listeners no longer hold it. */
    @Test
    public void closedListIsLetGo() throws Exception {
        Await.backend();
        SignedIn.user();
        ActivityController<ConversationShareActivity> shown = Robolectric.buildActivity(ConversationShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConversationShareActivity.class)).setup();
        WeakReference<ConversationShareActivity> closed = new WeakReference<>(shown.get());
        shown.pause().stop().destroy();
        // Drops the controller's strong reference, so only the IM listeners could still hold the
        // activity.
        shown = null;
        // Pending requests are waited out first, because their callbacks could otherwise keep the
        // activity alive.
        Await.waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Up to twenty collections, 50 ms apart, stopping as soon as the reference clears.
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(closed.get());
    }
}
