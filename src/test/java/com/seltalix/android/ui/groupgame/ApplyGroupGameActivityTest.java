package com.seltalix.android.ui.groupgame;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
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
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Await.backend();
        SignedIn.user();
        IMUtils.logigIM(app, SignedIn.USER_ID);
    }

    private ApplyGroupGameActivity open(String groupId) {
        Intent intent = new Intent(app, ApplyGroupGameActivity.class);
        intent.putExtra("bureauId", "b-" + groupId);
        intent.putExtra("groupId", groupId);
        return Robolectric.buildActivity(ApplyGroupGameActivity.class, intent).setup().get();
    }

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

    /** An application with a reason is sent and joins the user to the group's chat. */
    @Test
    public void applicationJoinsGroupChat() throws Exception {
        final ApplyGroupGameActivity a = open("@TGS#apply");
        ((EditText) a.findViewById(R.id.feedback_edit)).setText("想一起玩");
        a.findViewById(R.id.login_commit).performClick();

        Await.waitFor(a::isFinishing);
        assertTrue(members("@TGS#apply").contains(SignedIn.USER_ID));
        assertEquals("申请提交成功，请等待局主回应", ShadowToast.getTextOfLatestToast());
    }

    /** Without a reason nothing is sent. */
    @Test
    public void emptyReasonIsRefused() {
        ApplyGroupGameActivity a = open("@TGS#noreason");
        a.findViewById(R.id.login_commit).performClick();

        assertEquals("请认真填写加入理由", ShadowToast.getTextOfLatestToast());
        assertTrue(members("@TGS#noreason").isEmpty());
    }
}
