package com.seltalix.android.jinwowondk;

import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.SignedIn;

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
            String s = OnlineTimeUtils.getFixLenthString(15);
            assertEquals(15, s.length());
        }
        OnlineTimeUtils.getAndSaveImeiImsi(RuntimeEnvironment.getApplication());
        assertEquals(15, SPUtils.getFromApp(OnlineTimeUtils.imei_key, "").toString().length());
        assertEquals(15, SPUtils.getFromApp(OnlineTimeUtils.imsi_key, "").toString().length());
        assertEquals("", OnlineTimeUtils.getSercet());
    }

    /** QQLoginActivity's token refresh: the stand-in answers generateCncToken, after which the stored mobile is read. */
    @Test
    public void serviceRandReachesTheBackend() throws Exception {
        Await.backend();
        SPUtils.saveToApp("userName", "13800000000");
        OnlineTimeUtils.getServiceRand();
        Await.waitFor(() -> !BackendServer.start().store("cncTokens").all().isEmpty());
        assertEquals("0", BackendServer.start().store("cncTokens").all().get(0).get("refreshToken"));
    }

    /** A device the three-elements check already knows keeps this device's IMSI and IMEI under the online key. */
    @Test
    public void knownDeviceKeepsItsOwnIds() throws Exception {
        Await.backend();
        SignedIn.user();
        SPUtils.saveToApp("userName", SignedIn.PHONE);
        OnlineTimeUtils.getAndSaveImeiImsi(RuntimeEnvironment.getApplication());
        SPUtils.saveToApp(OnlineTimeUtils.ONLINE_KEY, "");
        OnlineTimeUtils.randNReceived("r1");
        Await.waitFor(() -> !"".equals(SPUtils.getFromApp(OnlineTimeUtils.ONLINE_KEY, "")));
        SPUtils.saveToApp(OnlineTimeUtils.ONLINE_KEY, "");
        OnlineTimeUtils.checkIsHave3Tips();
        Await.waitFor(() -> !"".equals(SPUtils.getFromApp(OnlineTimeUtils.ONLINE_KEY, "")));
        assertEquals("r1_" + SPUtils.getFromApp(OnlineTimeUtils.imsi_key, "") + "_" + SPUtils.getFromApp(OnlineTimeUtils.imei_key, ""),
                SPUtils.getFromApp(OnlineTimeUtils.ONLINE_KEY, ""));
    }
}
