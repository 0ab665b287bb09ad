package com.seltalix.android.ui.mine.sixcommunity.personalinfo;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    /** Another user's profile (as a chat row opens it): follow, and the backend keeps the follow for the next visit. */
    @Test
    public void followAnotherUser() throws Exception {
        Await.backend();
        Context app = RuntimeEnvironment.getApplication();
        SignedIn.user();

        Intent intent = new Intent(app, PersonalInfoActivity.class).putExtra("userId", "u2");
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        final TextView status = (TextView) profile.findViewById(R.id.txt_status);
        Await.waitFor(() -> "加关注".equals(status.getText().toString()));

        status.performClick();
        Await.waitFor(() -> "已关注".equals(status.getText().toString()));
        boolean kept = false;
        for (java.util.Map<String, String> row : BackendServer.start().store("follows").all()) {
            kept |= "u2".equals(row.get("friendId"));
        }
        assertEquals(true, kept);

        PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        final TextView status2 = (TextView) again.findViewById(R.id.txt_status);
        Await.waitFor(() -> "已关注".equals(status2.getText().toString()));
    }
}
