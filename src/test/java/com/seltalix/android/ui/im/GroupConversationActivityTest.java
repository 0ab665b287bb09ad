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
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) TIMManager.getInstance().deleteConversationAndLocalMsgs(c.getType(), c.getPeer());
        IMDemo demo = Robolectric.buildActivity(IMDemo.class, new Intent(app, IMDemo.class)).setup().get();
        demo.findViewById(R.id.login2).performClick();
        Await.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        GroupConversationActivity a = Robolectric.buildActivity(GroupConversationActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        StatusLinearLayout status = (StatusLinearLayout) a.findViewById(R.id.listnodata);
        Await.waitFor(() -> status.getStatus() == NetStatus.NODATA);

        IMUtils.sendTextIMMsgs(app, "晚上见", "u-list", TIMConversationType.C2C, 0);
        final ListView list = (ListView) a.findViewById(R.id.list);
        Await.waitFor(() -> {
            ListAdapter adapter = list.getAdapter();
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

    /** A hot group just started is listed among the chats by its name. */
    @Test
    public void startedHotGroupIsListedByName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Await.backend();
        SignedIn.user();
        GroupSearchInputActivityTest.createBureau("夜跑局", "m-chat");
        GroupConversationActivity a = Robolectric.buildActivity(GroupConversationActivity.class,
                new Intent(app, GroupConversationActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(a.getWindow().getDecorView(), "夜跑局"));
    }
}
