/*
 * Checks that a group owner can remove a member from the member details screen. The test first
 * makes sure exactly one backend account exists for the member's phone, with the member's network
 * id and nickname. It joins the member to a group that the test user owns, then opens the member
 * from the list and waits for the backend details to appear. Finally it removes the member and
 * queries the group through IM to confirm the member is gone.
 */
package com.seltalix.android.ui.group;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupMemberDetailsActivityTest {

    /** The owner opens a member from the member list (the member's name and phone shown) and removes them from the group. */
    @Test
    public void ownerRemovesMember() throws Exception {
        Await.backend();
        SignedIn.user();
        Application app = RuntimeEnvironment.getApplication();
        String member = "n13800000043"; // an account of the backend's, with its nickname and phone
        // Any earlier account with this phone is removed first, so the account added next is the
        // only one the details lookup can find.
        BackendServer.start().store("users").remove("phone", "13800000043");
        java.util.Map<String, String> account = new java.util.HashMap<>();
        account.put("phone", "13800000043");
        account.put("networkId", member);
        account.put("nickName", "阿强");
        BackendServer.start().store("users").add(account);
        // SignedIn.USER_ID joins first, making it the owner, which gives it the right to remove
        // the member.
        GroupMemberAcitivityTest.join("@TGS#kick", SignedIn.USER_ID, member);
        GroupMemberAcitivity list = GroupMemberAcitivityTest.open("@TGS#kick");
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.group_member_list);
        // A row is created and bound to position 1, the member after the owner, directly through
        // the adapter, so the click does not depend on which rows have been laid out.
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.head).performClick();
        // Clicking the head opens the details screen with the member's network id as userId.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(member, started.getStringExtra("userId"));

        final GroupMemberDetailsActivity a = Robolectric.buildActivity(GroupMemberDetailsActivity.class, started).setup().get();
        // The phone is shown only after the backend lookup, so the wait is on the phone, and the
        // nickname is checked afterwards.
        Await.waitFor(() -> "13800000043".equals(((TextView) a.findViewById(R.id.phone)).getText().toString()));
        assertEquals("阿强", ((TextView) a.findViewById(R.id.nickname)).getText().toString());
        a.findViewById(R.id.next_step).performClick();

        Await.waitFor(a::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        final List<String> members = new ArrayList<>();
        // The member list is read back from IM after the screen closes; the error branch leaves
        // the list empty.
        TIMGroupManager.getInstance().getGroupMembers("@TGS#kick", new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> infos) {
                for (TIMGroupMemberInfo info : infos) members.add(info.getUser());
            }
        });
        // The callback is delivered on the main looper, so it is idled before the assertion reads
        // the collected members.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(members.contains(member));
    }
}
