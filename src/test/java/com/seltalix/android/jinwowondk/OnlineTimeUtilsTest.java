/*
 * Checks that OnlineTimeUtils builds 15-digit random ids and saves them as imei and imsi, and that
 * getServiceRand sends a token request the backend records in its cncTokens store.
 */
package com.seltalix.android.jinwowondk;

import com.seltalix.android.common.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OnlineTimeUtilsTest {

    /** The random device ids are 15 digits; once saved, the secret guard passes only with rand and userName too. */
    @Test
    public void randomIdsAndSecret() {
        for (int i = 0; i < 50; i++) {
            // Fifty draws, because a length fault might show only for some random values.
            String s = OnlineTimeUtils.getFixLenthString(15);
            assertEquals(15, s.length());
        }
        OnlineTimeUtils.getAndSaveImeiImsi(RuntimeEnvironment.getApplication());
        assertEquals(15, SPUtils.getFromApp(OnlineTimeUtils.imei_key, "").toString().length());
        assertEquals(15, SPUtils.getFromApp(OnlineTimeUtils.imsi_key, "").toString().length());
        // No rand or userName is saved in this test, so the secret comes back empty.
        assertEquals("", OnlineTimeUtils.getSercet());
    }

    /** QQLoginActivity's token refresh: the stand-in answers generateCncToken, after which the stored mobile is read. */
    @Test
    public void serviceRandReachesTheBackend() throws Exception {
        // The backend must be up before the call. The request finishes asynchronously, so waitFor
        // polls the store until a row appears.
        Await.backend();
        SPUtils.saveToApp("userName", "13800000000");
        OnlineTimeUtils.getServiceRand();
        Await.waitFor(() -> !BackendServer.start().store("cncTokens").all().isEmpty());
        // The first recorded token row must carry refreshToken "0".
        assertEquals("0", BackendServer.start().store("cncTokens").all().get(0).get("refreshToken"));
    }
}
