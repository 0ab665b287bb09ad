package com.seltalix.android.ui.im;

import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.im.message.Conversation;
import com.seltalix.android.ui.im.util.IMUtils;
import com.tencent.TIMConversationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

@RunWith(RobolectricTestRunner.class)
public class GroupConversationActivityTest {

    /** A chat the user wrote in is listed with its last message. */
    @Test
    public void chatIsListedWithLastMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Await.backend();
        SignedIn.user();
        IMUtils.logigIM(app, SignedIn.USER_ID);
        IMUtils.sendTextIMMsgs(app, "晚上见", "u-list", TIMConversationType.C2C, 0);

        GroupConversationActivity a = Robolectric.buildActivity(GroupConversationActivity.class,
                new Intent(app, GroupConversationActivity.class)).setup().get();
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
}
