/*
 * Hosts the Mine tab fragment in a bare FragmentActivity and follows it from guest to signed-in
 * user. As a guest, the tab shows the login prompt and sends a favourites tap to the login screen.
 * After NewmainUser.signIn and refresh(), it shows the user's nickname. After the nickname is
 * changed directly in the backend store and onResume runs, it shows the new name, which shows that
 * the tab rereads the user from the server rather than from a cache. A favourites tap then opens
 * FavActivity.
 */
package com.seltalix.android.ui.newmain.mine;

import android.support.v4.app.FragmentActivity;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.newmain.NewmainUser;
import com.seltalix.android.ui.newmain.fav.FavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineNewFragmentTest {

    /** The Mine tab asks a guest to log in, and shows a signed-in user's name (as the server has it) and opens their favourites. */
    @Test
    public void guestLogsInAndUserOpensFavourites() throws Exception {
        Await.backend();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineNewFragment mine = new MineNewFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        assertTrue(SignedIn.shows(mine.getView(), "登录/注册"));
        mine.getView().findViewById(R.id.lin_fav).performClick();
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        NewmainUser.signIn();
        // Signing in alone does not redraw the tab; refresh() is called so that it loads the user.
        mine.refresh();
        Await.waitFor(() -> SignedIn.shows(mine.getView(), NewmainUser.NICK));
        // a name saved after sign-in: the tab reads the user from the server, as 设置 does
        for (Map<String, String> account : BackendServer.start().store("users").all()) {
            // The account map in the store is edited in place, so the server serves the new
            // nickName without any request from the app.
            if (SignedIn.PHONE.equals(account.get("phone"))) account.put("nickName", "小刚");
        }
        // onResume is called directly to trigger the reload a return to the tab would cause.
        mine.onResume();
        Await.waitFor(() -> SignedIn.shows(mine.getView(), "小刚"));
        mine.getView().findViewById(R.id.lin_fav).performClick();
        assertEquals(FavActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
