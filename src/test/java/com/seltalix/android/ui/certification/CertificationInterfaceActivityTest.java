package com.seltalix.android.ui.certification;

import android.content.Intent;

import com.seltalix.android.common.utils.Constant;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificationInterfaceActivityTest {

    /** With no verification on record, the state check sends the user to the verification form. */
    @Test
    public void unverifiedUserIsSentToTheForm() throws Exception {
        Await.backend();
        SignedIn.user();
        Map<String, String> user = new HashMap<>();
        user.put("phone", "13700003333");
        user.put("token", SignedIn.TOKEN);
        BackendServer.start().store("users").remove("token", SignedIn.TOKEN);
        BackendServer.start().store("users").add(user);
        String key = Constant.DES_KEY;
        Constant.DES_KEY = "testkey8"; // the real key is not in the source
        final Intent[] next = new Intent[1];
        try {
            // an orphan screen: opened by its manifest entry
            final CertificationInterfaceActivity check = Robolectric.buildActivity(CertificationInterfaceActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CertificationInterfaceActivity.class)).setup().get();
            Await.waitFor(() -> (next[0] = shadowOf(check).getNextStartedActivity()) != null);
        } finally {
            Constant.DES_KEY = key;
        }
        assertEquals(CertificationActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
