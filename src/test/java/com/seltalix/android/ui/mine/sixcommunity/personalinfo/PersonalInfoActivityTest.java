/*
 * Checks the profile screen, both for another user and for the signed-in user's own profile. The
 * screen is built from an intent with a userId extra for another user, or with none for the
 * caller. Follow state and nickname load from the backend. Between accounts, the tests sign out
 * through SPDBService and create a fresh user, so each check shows per-account data. follow is a
 * shared helper that other tests call for setup.
 */
package com.seltalix.android.ui.mine.sixcommunity.personalinfo;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    /** Another user's profile (as a chat row opens it): follow, and the backend keeps the follow for the next visit, the follower's only. */
    @Test
    public void followAnotherUser() throws Exception {
        Await.backend();
        Context app = RuntimeEnvironment.getApplication();
        SignedIn.user();

        // One intent with only userId u2 is reused for every visit, so each screen shows the same
        // profile.
        Intent intent = new Intent(app, PersonalInfoActivity.class).putExtra("userId", "u2");
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        final TextView status = (TextView) profile.findViewById(R.id.txt_status);
        // The click waits until the label reads 加关注, so it acts on the loaded, unfollowed state.
        Await.waitFor(() -> "加关注".equals(status.getText().toString()));
        assertEquals("阿梅", ((TextView) profile.findViewById(R.id.nickname)).getText().toString());

        status.performClick();
        Await.waitFor(() -> "已关注".equals(status.getText().toString()));

        // A fresh screen loads its state anew, so 已关注 here must come from the backend rather than
        // from the earlier screen.
        PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        final TextView status2 = (TextView) again.findViewById(R.id.txt_status);
        Await.waitFor(() -> "已关注".equals(status2.getText().toString()));

        com.seltalix.android.appservice.SPDBService.clearCurrentAccount(app); // signed out: another user has not followed her
        SignedIn.newUser("13800000043");
        // For the new account, the nickname is awaited first as the sign that the profile has
        // loaded; only then is the status read, once.
        PersonalInfoActivity his = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        Await.waitFor(() -> "阿梅".equals(((TextView) his.findViewById(R.id.nickname)).getText().toString()));
        assertEquals("加关注", ((TextView) his.findViewById(R.id.txt_status)).getText().toString());
    }

    /** The signed-in user follows another from his profile (加关注 → 已关注), as other tests' setup. */
    public static void follow(String userId) throws Exception {
        // The caller must already have started the backend and signed in; userId names the account
        // to follow, such as n13800000044 from MyContactsActivityTest.
        PersonalInfoActivity him = Robolectric.buildActivity(PersonalInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PersonalInfoActivity.class).putExtra("userId", userId)).setup().get();
        final TextView follow = (TextView) him.findViewById(R.id.txt_status);
        Await.waitFor(() -> "加关注".equals(follow.getText().toString()));
        follow.performClick();
        Await.waitFor(() -> "已关注".equals(follow.getText().toString()));
    }

    /** A saved profile is the user's own: a second user signed in after sees his own, named by his masked phone. */
    @Test
    public void savedProfileIsTheUsersOwn() throws Exception {
        Await.backend();
        Context app = RuntimeEnvironment.getApplication();
        SignedIn.newUser("13800000041");
        PersonalInfoActivity mine = Robolectric.buildActivity(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class)).setup().get();
        // Opened without a userId, the screen shows the caller's own profile, and a new account is
        // named by its masked phone, 138****0041.
        Await.waitFor(() -> "138****0041".equals(((TextView) mine.findViewById(R.id.nickname)).getText().toString()));
        mine.findViewById(R.id.nickname).performClick();
        // The nickname tap starts a rename screen; instead of running it, the test hands back
        // RESULT_OK with a modifyName extra as that screen's answer.
        shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent().putExtra("modifyName", "阿强"));
        ((TextView) mine.findViewById(R.id.personal_intor)).setText("周末爬山");
        // Back is sent as a key-down event, so the screen's own back handling saves the edits and
        // then finishes.
        mine.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Await.waitFor(mine::isFinishing);

        com.seltalix.android.appservice.SPDBService.clearCurrentAccount(app); // signed out, as 退出登录 does
        SignedIn.newUser("13800000042");
        PersonalInfoActivity his = Robolectric.buildActivity(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class)).setup().get();
        Await.waitFor(() -> "138****0042".equals(((TextView) his.findViewById(R.id.nickname)).getText().toString()));
        assertEquals("", ((TextView) his.findViewById(R.id.personal_intor)).getText().toString());
    }
}
