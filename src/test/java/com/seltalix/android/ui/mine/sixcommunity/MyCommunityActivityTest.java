package com.seltalix.android.ui.mine.sixcommunity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCommunityActivityTest {

    /**
     * From my connections into the community: with no recommender yet, a phone that is nobody's is refused and the
     * dialog stays; adding one by phone (u2 of the catalogue) shows them, by name, as my inviter.
     */
    @Test
    public void addMyRecommender() throws Exception {
        Await.backend();
        SignedIn.user();
        MyContactsActivity contacts = Robolectric.buildActivity(MyContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyContactsActivity.class)).setup().get();
        contacts.findViewById(R.id.layout_community_friends).performClick();
        Intent toCommunity = shadowOf(contacts).getNextStartedActivity();
        assertEquals(MyCommunityActivity.class.getName(), toCommunity.getComponent().getClassName());

        final MyCommunityActivity community = Robolectric.buildActivity(MyCommunityActivity.class, toCommunity).setup().get();
        community.findViewById(R.id.no_command_layout).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_tel)).setText("13600000000");
        input.findViewById(R.id.btn_submit).performClick();
        Await.waitFor(() -> "推荐人不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.et_tel)).setText("13700000002");
        input.findViewById(R.id.btn_submit).performClick();

        final TextView inviter = (TextView) community.findViewById(R.id.tv_names);
        Await.waitFor(() -> "阿梅".equals(inviter.getText().toString()));
        assertEquals(View.VISIBLE, community.findViewById(R.id.commander_layout).getVisibility());
        assertEquals(View.GONE, community.findViewById(R.id.no_command_layout).getVisibility());
    }
}
