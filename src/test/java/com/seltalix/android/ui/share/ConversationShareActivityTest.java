package com.seltalix.android.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.ShareHongBaoUtil;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.im.util.IMUtils;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Await;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationShareActivityTest {

    /** The red-packet share's "contacts" entry leads to the friends list; sharing to a ticked friend right after sign-in (nobody in IM yet) reaches him and ends both screens. */
    @Test
    public void shareALinkToAFriend() throws Exception {
        Await.backend();
        SignedIn.user();
        TIMManager.getInstance().logout();
        new OkHttpClient().newCall(new Request.Builder().url(BackendServer.base() + "/service").post(new FormBody.Builder()
                .add("service", "addUserFriend").add("friendId", "9").add("token", SPDBService.getLoginToken()).build()).build()).execute().close();

        Activity paid = Robolectric.buildActivity(Activity.class).setup().get();
        new ShareHongBaoUtil(paid, "http://127.0.0.1/hb", "红包", "领取红包", BackendServer.base() + "/material/pic.jpg", "2", 1).share();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lianxin).performClick();
        Intent pick = shadowOf(paid).getNextStartedActivity();
        assertEquals(ConversationShareActivity.class.getName(), pick.getComponent().getClassName());

        ConversationShareActivity conversations = Robolectric.buildActivity(ConversationShareActivity.class, pick).setup().get();
        conversations.findViewById(R.id.to_contacts_layout).performClick();
        Intent toContacts = shadowOf(conversations).getNextStartedActivity();
        assertEquals("http://127.0.0.1/hb", toContacts.getStringExtra("shareUrl"));

        ShareContactsActivity contacts = Robolectric.buildActivity(ShareContactsActivity.class, toContacts).setup().get();
        ListView friends = (ListView) contacts.findViewById(R.id.swipe_target);
        Await.waitFor(() -> friends.getAdapter().getCount() > friends.getHeaderViewsCount() + friends.getFooterViewsCount());
        assertTrue(SignedIn.shows(contacts.getWindow().getDecorView(), "9"));
        ((CheckBox) friends.getChildAt(friends.getHeaderViewsCount()).findViewById(R.id.group_memeber_checkbox)).setChecked(true);
        contacts.findViewById(R.id.common_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_ensure).performClick();

        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
        shadowOf(Looper.getMainLooper()).idle();
        IMUtils.logigIM(contacts, "9"); // the friend sees it
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, TIMManager.getInstance().getConversation(TIMConversationType.C2C, SignedIn.USER_ID).getLastMsgs(9).size());
    }
}
