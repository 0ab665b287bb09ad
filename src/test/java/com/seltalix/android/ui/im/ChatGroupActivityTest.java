/*
 * Robolectric tests of group chat through ChatGroupActivity and the IM SDK. setUp signs a user in
 * and logs into IM. open starts the group chat through navToChat with a group id and name, then
 * builds it from the intent left on the application. The static mute flag ChatGroupActivity.isGag
 * is shared across tests, so tearDown resets it.
 */
package com.seltalix.android.ui.im;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.im.util.IMUtils;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMTextElem;

import org.junit.After;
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
public class ChatGroupActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Await.backend();
        SignedIn.user();
        IMUtils.logigIM(app, SignedIn.USER_ID);
    }

    @After
    public void tearDown() {
        // isGag is static, so without this reset a test that sets it would mute every later group
        // chat.
        ChatGroupActivity.isGag = false;
    }

    private ChatGroupActivity open(String groupId) {
        ChatGroupActivity.navToChat(app, groupId, "周末火锅局", "", TIMConversationType.Group);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ChatGroupActivity.class, started).setup().get();
    }

    /** A text sent in a group chat goes to the group conversation and shows in the list as one's own, and as another's to another member signed in after (IM still has the sender). */
    @Test
    public void sentTextShowsInGroupChat() {
        // Both members are added before sending, so the group holds the sender and a second
        // member.
        com.tencent.TIMGroupManager.getInstance().addMember("@TGS#send", SignedIn.USER_ID);
        com.tencent.TIMGroupManager.getInstance().addMember("@TGS#send", "n13800000057");
        ChatGroupActivity a = open("@TGS#send");
        ((EditText) a.findViewById(R.id.chat_input)).setText("集合了");
        a.findViewById(R.id.chat_send).performClick();
        // Runs the send's main-looper callbacks before the conversation and list are read.
        shadowOf(Looper.getMainLooper()).idle();

        TIMTextElem sent = (TIMTextElem) TIMManager.getInstance().getConversation(TIMConversationType.Group, "@TGS#send")
                .getLastMsgs(1).get(0).getElement(0);
        assertEquals("集合了", sent.getText());
        ListView list = (ListView) a.findViewById(R.id.chat_list);
        assertEquals("集合了", ((Message) list.getAdapter().getItem(0)).getSummary());
        // The row counts as self because its sender is the signed-in IM user.
        assertTrue(((Message) list.getAdapter().getItem(0)).isSelf());

        // Only the app account changes here; IM stays logged in as the sender, yet the row must
        // show as not self.
        SignedIn.user("13800000057"); // another member sees it as someone else's
        ListView theirs = (ListView) open("@TGS#send").findViewById(R.id.chat_list);
        assertEquals("集合了", ((Message) theirs.getAdapter().getItem(0)).getSummary());
        assertFalse(((Message) theirs.getAdapter().getItem(0)).isSelf());
    }

    /** A muted member sees the muted notice instead of the input bar. */
    @Test
    public void mutedMemberHasNoInputBar() {
        // Set before open so the screen sees it while it is being built.
        ChatGroupActivity.isGag = true;
        ChatGroupActivity a = open("@TGS#muted");
        assertEquals(View.GONE, a.findViewById(R.id.speak_lay).getVisibility());
        // The input bar is gone and the muted notice bar is shown in its place.
        assertEquals(View.VISIBLE, a.findViewById(R.id.speak_lays).getVisibility());
    }
}
