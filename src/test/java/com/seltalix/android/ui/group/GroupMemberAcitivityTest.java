/*
 * Provides the group helpers and checks the member list. join signs each given user into IM and
 * has it apply to the group in order, so the first user ends up as the owner. It then signs back
 * in as SignedIn.USER_ID, so the screens under test run as that user. open builds the member
 * screen for a group with a limit of 10 members. The test expects the owner to be listed first and
 * the count to read against the limit.
 */
package com.seltalix.android.ui.group;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.im.util.IMUtils;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupMemberAcitivityTest {
    /**
     * Ignores both outcomes, so a failed join is not reported here; it surfaces later in the
     * member count.
     */
    static final TIMCallBack NONE = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
        }

        @Override
        public void onSuccess() {
        }
    };

    /** Signs each user in and joins them to the group, in order (the first becomes the owner). */
    static void join(String groupId, String... users) {
        Application app = RuntimeEnvironment.getApplication();
        for (String user : users) {
            IMUtils.logigIM(app, user);
            // The main looper is idled after each sign-in so that the join which follows runs as
            // that user, not the previous one.
            shadowOf(Looper.getMainLooper()).idle(); // signed in once IM reports it
            TIMGroupManager.getInstance().applyJoinGroup(groupId, "", NONE);
        }
        // Ending on SignedIn.USER_ID leaves the test's own user signed in, whatever the last name
        // in users was.
        IMUtils.logigIM(app, SignedIn.USER_ID);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static GroupMemberAcitivity open(String groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberAcitivity.class);
        intent.putExtra("groupId", groupId);
        // maxNum is put as a long, 10L, and it becomes the denominator of the count the screen
        // shows.
        intent.putExtra("maxNum", 10L);
        return Robolectric.buildActivity(GroupMemberAcitivity.class, intent).setup().get();
    }

    /** The members who joined are listed, owner first, counted against the limit. */
    @Test
    public void listsMembersOwnerFirst() {
        SignedIn.user();
        // SignedIn.USER_ID joins first and so owns the group; 8 is the second member, which gives
        // two members in all.
        join("@TGS#members", SignedIn.USER_ID, "8");
        GroupMemberAcitivity a = open("@TGS#members");

        // Two members against maxNum 10 read as 2/10.
        assertEquals("2/10", ((TextView) a.findViewById(R.id.group_num)).getText().toString());
        GroupMemberAdapter adapter = (GroupMemberAdapter) ((RecyclerView) a.findViewById(R.id.group_member_list)).getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals(SignedIn.USER_ID, adapter.list.get(0).getIdentifier());
    }
}
