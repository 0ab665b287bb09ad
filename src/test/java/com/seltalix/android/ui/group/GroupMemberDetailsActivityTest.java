package com.seltalix.android.ui.group;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMValueCallBack;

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
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupMemberDetailsActivityTest {

    /** The owner opens a member from the member list and removes them from the group. */
    @Test
    public void ownerRemovesMember() throws Exception {
        Await.backend();
        SignedIn.user();
        Application app = RuntimeEnvironment.getApplication();
        GroupMemberAcitivityTest.join("@TGS#kick", SignedIn.USER_ID, "8");
        GroupMemberAcitivity list = GroupMemberAcitivityTest.open("@TGS#kick");
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.group_member_list);
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.head).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals("8", started.getStringExtra("userId"));

        final GroupMemberDetailsActivity a = Robolectric.buildActivity(GroupMemberDetailsActivity.class, started).setup().get();
        a.findViewById(R.id.next_step).performClick();

        Await.waitFor(a::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        final List<String> members = new ArrayList<>();
        TIMGroupManager.getInstance().getGroupMembers("@TGS#kick", new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> infos) {
                for (TIMGroupMemberInfo info : infos) members.add(info.getUser());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(members.contains("8"));
    }
}
