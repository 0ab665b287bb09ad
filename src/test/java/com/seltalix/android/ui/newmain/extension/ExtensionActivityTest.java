package com.seltalix.android.ui.newmain.extension;

import android.app.Activity;
import android.content.Intent;

import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.newmain.NewmainUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

@RunWith(RobolectricTestRunner.class)
public class ExtensionActivityTest {

    /** The promotion page lists the user's WeChat groups. */
    @Test
    public void groupsListed() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        final Activity screen = Robolectric.buildActivity(ExtensionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExtensionActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(screen.getWindow().getDecorView(), "好物分享群"));
    }
}
