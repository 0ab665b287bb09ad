/*
 * Tests the IM chat list and chat screens under Robolectric; each test calls Await.backend() and
 * SignedIn.user() first, then waits on the views until the expected rows appear. The tests share
 * IM state held by TIMManager. The first test deletes every existing conversation so it can see
 * the empty-list state. The second switches both the app sign-in and the IM login to another user
 * partway through, so later IM calls run as that user.
 */
package com.seltalix.android.ui.im;

import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.group.GroupSearchInputActivityTest;
import com.seltalix.android.ui.im.message.Conversation;
import com.seltalix.android.ui.im.util.IMUtils;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupConversationActivityTest {

    /** Opened from the IM test login with no conversation, the list says it is empty; a chat the user then writes in is listed with its last message. */
    @Test
    public void chatIsListedWithLastMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Await.backend();
        SignedIn.user();
        // Clears every conversation and its local messages first, so the list can reach the
        // no-data state only if nothing earlier in the run left a chat behind.
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) TIMManager.getInstance().deleteConversationAndLocalMsgs(c.getType(), c.getPeer());
        IMDemo demo = Robolectric.buildActivity(IMDemo.class, new Intent(app, IMDemo.class)).setup().get();
        // The second login button has to start another activity. The intent is only peeked at
        // while waiting, then taken with getNextStartedActivity, so GroupConversationActivity is
        // built from exactly the intent the login produced.
        demo.findViewById(R.id.login2).performClick();
        Await.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        GroupConversationActivity a = Robolectric.buildActivity(GroupConversationActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        StatusLinearLayout status = (StatusLinearLayout) a.findViewById(R.id.listnodata);
        // NODATA on the status widget marks the empty list. Waiting for it before sending means
        // any row found later can only come from the message sent here.
        Await.waitFor(() -> status.getStatus() == NetStatus.NODATA);

        // Sent after the screen is already up, so the same list view has to pick up the new chat
        // without being rebuilt.
        IMUtils.sendTextIMMsgs(app, "晚上见", "u-list", TIMConversationType.C2C, 0);
        final ListView list = (ListView) a.findViewById(R.id.list);
        Await.waitFor(() -> {
            ListAdapter adapter = list.getAdapter();
            // While the list loads, the adapter may still be null or hold other kinds of items. So
            // the loop guards against null and only looks at Conversation items, and a row counts
            // only when both the peer id and the last message summary match.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof Conversation && "u-list".equals(((Conversation) item).getIdentify())
                        && "晚上见".equals(((Conversation) item).getLastMessageSummary())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Each IM user has his own chats: a second user finds the first one's message in his chat with him, and none of the first one's groups. */
    @Test
    public void secondUserSeesOnlyHisOwnChats() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Await.backend();
        SignedIn.user();
        // Logs the first user into IM, so the group and the message below belong to that account.
        IMUtils.logigIM(app, SignedIn.USER_ID);
        GroupSearchInputActivityTest.createBureau("周末火锅局", "m-own");
        // The message is addressed to the second user's id before that user is signed into the
        // app.
        IMUtils.sendTextIMMsgs(app, "你好", "n13800000044", TIMConversationType.C2C, 0);
        // Switches the app sign-in, then the IM login, to the second user.
        SignedIn.newUser("13800000044");
        IMUtils.logigIM(app, "n13800000044");
        shadowOf(android.os.Looper.getMainLooper()).idle(); // signed in once IM reports it

        // Every conversation the second user has must be one-to-one, so the group the first user
        // created must not be among them.
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            org.junit.Assert.assertEquals(TIMConversationType.C2C, c.getType());
        }
        // navToChat starts ChatActivity from the application context, and the activity is built
        // from the intent it queued: the chat with the first user.
        ChatActivity.navToChat(app, SignedIn.USER_ID, "", TIMConversationType.C2C);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        // Exactly one message, the one received, and isSelf being false shows it is displayed as
        // incoming rather than sent.
        org.junit.Assert.assertEquals(1, list.getAdapter().getCount());
        org.junit.Assert.assertEquals("你好", ((Message) list.getAdapter().getItem(0)).getSummary());
        org.junit.Assert.assertFalse(((Message) list.getAdapter().getItem(0)).isSelf());
    }

    /** A hot group just started is listed among the chats by its name. */
    @Test
    public void startedHotGroupIsListedByName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Await.backend();
        SignedIn.user();
        GroupSearchInputActivityTest.createBureau("夜跑局", "m-chat");
        GroupConversationActivity a = Robolectric.buildActivity(GroupConversationActivity.class,
                new Intent(app, GroupConversationActivity.class)).setup().get();
        // Searches the whole window for the group name, so the check does not depend on which row
        // or view holds it.
        Await.waitFor(() -> SignedIn.shows(a.getWindow().getDecorView(), "夜跑局"));
    }
}
