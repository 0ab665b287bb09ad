/*
 * Tests applying to join a hot group. The default user creates a group and another phone number
 * signs in. That user opens the merchant's list, taps 加入 and submits ApplyGroupGameActivity with a
 * reason. setUp starts the backend, signs in and logs the first user into IM. The members helper
 * asks the IM group manager for a group's members and idles the main looper so the answer is
 * collected before it returns. The test checks the join in three places: group membership, the
 * toast, and the reloaded list's count and 已加入 label.
 */
package com.seltalix.android.ui.groupgame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.group.GroupSearchInputActivityTest;
import com.seltalix.android.ui.group.StoreOfGroupListActivity;
import com.seltalix.android.ui.im.util.IMUtils;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMValueCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyGroupGameActivityTest {
    /**
     * Phone number of the second user. Their IM member id is expected to be "n" followed by this
     * number.
     */
    private static final String JOINER = "13800000027";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Await.backend();
        SignedIn.user();
        // Logs the first signed-in user into IM before each test; the join test logs out again
        // after switching users.
        IMUtils.logigIM(app, SignedIn.USER_ID);
    }

    /**
     * Builds the apply screen directly. The bureau id is made as "b-" plus the group id, so the
     * two extras always belong together.
     */
    private ApplyGroupGameActivity open(String groupId) {
        Intent intent = new Intent(app, ApplyGroupGameActivity.class);
        intent.putExtra("bureauId", "b-" + groupId);
        intent.putExtra("groupId", groupId);
        return Robolectric.buildActivity(ApplyGroupGameActivity.class, intent).setup().get();
    }

    /**
     * The callback fills the list. Idling the main looper delivers it before the list is returned,
     * and onError leaves the list empty.
     */
    private static List<String> members(String groupId) {
        final List<String> out = new ArrayList<>();
        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> list) {
                for (TIMGroupMemberInfo info : list) out.add(info.getUser());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    /** Another user's hot group shows 加入 in its merchant's list; an application with a reason joins the user (IM not logged in yet) to it and its chat, and it counts them. */
    @Test
    public void applicationJoinsGroupChat() throws Exception {
        // Created by the default user before switching, so the joiner is applying to someone
        // else's group.
        GroupSearchInputActivityTest.createBureau("羽毛球双打局", "m-apply");
        SignedIn.user(JOINER);
        com.tencent.TIMManager.getInstance().logout(); // joins before IM has logged in
        View list = groupList("m-apply");
        // 1/6 means only the creator is in the group; the 6 is the limitNumber that createBureau
        // always sends.
        Await.waitFor(() -> SignedIn.shows(list, "参与数 1/6"));
        SignedIn.click(list, "加入");
        // The 加入 button starts the apply screen through the application context, so the intent is
        // read from the application's shadow.
        Intent apply = shadowOf(app).getNextStartedActivity();
        final ApplyGroupGameActivity a = Robolectric.buildActivity(ApplyGroupGameActivity.class, apply).setup().get();
        ((EditText) a.findViewById(R.id.feedback_edit)).setText("想一起玩");
        a.findViewById(R.id.login_commit).performClick();

        Await.waitFor(a::isFinishing);
        // The group id comes from the extras the list put in the apply intent, so membership is
        // checked on the same group that was applied to.
        assertTrue(members(apply.getStringExtra("groupId")).contains("n" + JOINER));
        assertEquals("申请提交成功，请等待局主回应", ShadowToast.getTextOfLatestToast());
        View again = groupList("m-apply");
        // Fetches a fresh list, which must now count two of six and mark the group 已加入 for this
        // user.
        Await.waitFor(() -> SignedIn.shows(again, "参与数 2/6") && SignedIn.shows(again, "已加入"));
    }

    /**
     * Builds a new StoreOfGroupListActivity each time, so every call shows what the backend holds
     * at that moment.
     */
    private View groupList(String merchantId) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        StoreOfGroupListActivity.toMyActivity(from, "店", merchantId);
        return Robolectric.buildActivity(StoreOfGroupListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get()
                .getWindow().getDecorView();
    }

    /** Without a reason nothing is sent. */
    @Test
    public void emptyReasonIsRefused() {
        // The group is never created; with no reason entered, the refusal must happen before any
        // request.
        ApplyGroupGameActivity a = open("@TGS#noreason");
        a.findViewById(R.id.login_commit).performClick();

        assertEquals("请认真填写加入理由", ShadowToast.getTextOfLatestToast());
        // No member may be added, and an empty list is also what members returns when the query
        // fails.
        assertTrue(members("@TGS#noreason").isEmpty());
    }
}
