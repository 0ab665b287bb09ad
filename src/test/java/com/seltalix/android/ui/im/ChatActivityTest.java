package com.seltalix.android.ui.im;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.selectorphoto.Bimp;
import com.seltalix.android.common.utils.selectorphoto.ImageItem;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.im.util.IMUtils;
import com.tencent.TIMConversationType;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Await.backend();
        SignedIn.user();
        com.seltalix.android.ui.im.util.IMUtils.logigIM(app, SignedIn.USER_ID);
    }

    private ChatActivity open(String peer) {
        ChatActivity.navToChat(app, peer, "Bob", TIMConversationType.C2C);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ChatActivity.class, started).setup().get();
    }

    private static void type(ChatActivity a, String text) {
        ((EditText) a.findViewById(R.id.chat_input)).setText(text);
        a.findViewById(R.id.chat_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A typed text is sent into the conversation and shows in the chat list. */
    @Test
    public void sentTextIsInHistoryAndList() {
        ChatActivity a = open("u-send");
        type(a, "你好");

        List<TIMMessage> last = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "u-send").getLastMsgs(1);
        assertEquals("你好", ((TIMTextElem) last.get(0).getElement(0)).getText());
        ListView list = (ListView) a.findViewById(R.id.chat_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("你好", ((Message) list.getAdapter().getItem(0)).getSummary());
        assertEquals("", ((EditText) a.findViewById(R.id.chat_input)).getText().toString());
    }

    /** With no cached avatar or remark, a chat row takes the friend's name from the lookup. */
    @Test
    public void rowShowsLookedUpFriendName() throws Exception {
        ChatActivity a = open("u2");
        type(a, "你好");

        ListView list = (ListView) a.findViewById(R.id.chat_list);
        final TextView sender = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.sender);
        Await.waitFor(() -> "阿梅".equals(sender.getText().toString()));
    }

    /** Blank input is refused: nothing is sent and a toast says so. */
    @Test
    public void blankTextIsRefused() {
        ChatActivity a = open("u-blank");
        type(a, "   ");

        assertTrue(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "u-blank").getLastMsgs(1).isEmpty());
        assertEquals(0, ((ListView) a.findViewById(R.id.chat_list)).getAdapter().getCount());
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
    }

    /** Photos picked in the picker are sent into the open chat when it comes back. */
    @Test
    public void pickedPhotoIsSent() {
        ChatActivity.navToChat(app, "u-photo", "Bob", TIMConversationType.C2C);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ImageItem item = new ImageItem();
        item.imagePath = "/sdcard/DCIM/a.jpg";
        Bimp.tempSelectBitmap.add(item);
        controller.newIntent(new Intent(app, ChatActivity.class).putExtra("fromActivity", "small"));
        shadowOf(Looper.getMainLooper()).idle();

        TIMMessage sent = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "u-photo").getLastMsgs(1).get(0);
        assertEquals("/sdcard/DCIM/a.jpg", ((TIMImageElem) sent.getElement(0)).getPath());
        assertTrue(Bimp.tempSelectBitmap.isEmpty());
    }

    /** A chat opened before the conversation list (by a push, another user in IM since) signs the user back in and shows his history. */
    @Test
    public void chatOpenedBeforeTheListShowsTheUsersHistory() {
        ChatActivity first = open("u-push");
        type(first, "你好");
        first.finish();
        IMUtils.logigIM(app, "u-push"); // the peer signed in on this device meanwhile
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) open("u-push").findViewById(R.id.chat_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("你好", ((Message) list.getAdapter().getItem(0)).getSummary());
    }

    /** Signed out (IM too) with the chat still open, a send is refused by IM: 发送失败, and the peer gets nothing. */
    @Test
    public void sendWithNoImUserFails() {
        ChatActivity a = open("u-gone");
        SPDBService.clearCurrentAccount(app); // as 退出登录 does
        TIMManager.getInstance().logout();
        type(a, "还在吗");

        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) a.findViewById(R.id.chat_list)).getAdapter().getCount());
        IMUtils.logigIM(app, "u-gone");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TIMManager.getInstance().getConversationList().isEmpty());
    }

    /** Reopening a chat shows its history oldest first. */
    @Test
    public void reopenedChatShowsHistoryInOrder() {
        ChatActivity first = open("u-history");
        type(first, "one");
        type(first, "two");
        first.finish();

        ListView list = (ListView) open("u-history").findViewById(R.id.chat_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("one", ((Message) list.getAdapter().getItem(0)).getSummary());
        assertEquals("two", ((Message) list.getAdapter().getItem(1)).getSummary());
    }
}
