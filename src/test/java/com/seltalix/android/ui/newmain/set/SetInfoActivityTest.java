/*
 * Drives the profile-editing screen under Robolectric against the test backend. A user row is
 * replaced in the backend's users store and signed in, and the screen is opened. The nickname
 * field is then edited and saved, and the screen is opened a second time to check that the saved
 * name comes back. The private open helper serves both openings and returns only once the field
 * shows the expected nickname, so later steps never act on a screen that is still loading.
 */
package com.seltalix.android.ui.newmain.set;

import android.content.Intent;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SetInfoActivityTest {

    /**
     * Builds and fully sets up the activity with a bare explicit intent, then waits on the
     * condition that the edit field holds shownNick; that text is the sign that the profile has
     * loaded.
     */
    private static SetInfoActivity open(final String shownNick) throws Exception {
        // as SetNewActivity opens it
        final SetInfoActivity info = Robolectric.buildActivity(SetInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetInfoActivity.class)).setup().get();
        Await.waitFor(() -> shownNick.equals(((EditText) info.findViewById(R.id.edt_new_pwd1)).getText().toString()));
        return info;
    }

    /** A new nickname is saved and shown when the profile is opened again. */
    @Test
    public void newNicknameIsKept() throws Exception {
        Await.backend();
        Map<String, String> user = new HashMap<>();
        user.put("phone", "13700004444");
        user.put("networkId", "n13700004444");
        user.put("havePUser", "0");
        user.put("status", "0");
        user.put("nickName", "老名字");
        user.put("headPortrait", BackendServer.base() + "/head.png");
        // Removing any earlier row with this phone before adding keeps the store from holding two
        // users with the same phone across runs.
        BackendServer.start().store("users").remove("phone", "13700004444");
        BackendServer.start().store("users").add(user);
        SignedIn.user("13700004444");

        final SetInfoActivity info = open("老名字");
        ((EditText) info.findViewById(R.id.edt_new_pwd1)).setText("新名字");
        // The view with id other acts as the save control; the toast is read only after the
        // activity is finishing, so the save round trip has completed first.
        info.findViewById(R.id.other).performClick();
        Await.waitFor(info::isFinishing);
        assertEquals("编辑完成", ShadowToast.getTextOfLatestToast());
        // Opening again with the new name checks it through open's wait, so a name that was not
        // kept shows up as a wait that never succeeds rather than as a failed assertEquals.
        open("新名字");
    }
}
