/*
 * Checks that ad logs reach the log server by reading back what its "adLogs" store holds. logOf
 * scans every stored log and returns the first whose adId or posId equals the given ID, or null,
 * so a test can wait until it turns non-null and then inspect its fields; every value is compared
 * as a string.
 */
package com.lantanex.logmanager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdLogUploaderTest {

    private static Map<String, String> logOf(String adId) {
        for (Map<String, String> log : BackendServer.start().store("adLogs").all()) {
            if (adId.equals(log.get("adId")) || adId.equals(log.get("posId"))) return log;
        }
        return null;
    }

    /** A click report reaches the log server as a click of that ad, platform and slot. */
    @Test
    public void clickReportIsUploaded() throws Exception {
        Await.backend();
        AdLogUploader.upload("gdt_banner", 1, "banner", "lr_banner", "lr_key");
        Await.waitFor(() -> logOf("gdt_banner") != null);
        Map<String, String> log = logOf("gdt_banner");
        assertEquals("true", log.get("isClick"));
        assertEquals("1", log.get("platform"));
        assertEquals("lr_banner", log.get("posId"));
    }

    /** The request log is uploaded once a record of the request changes state (e.g. the ad closed). */
    @Test
    public void requestLogIsUploadedWhenTheAdFinishes() throws Exception {
        Await.backend();
        BaseLogManager request = new BaseLogManager();
        request.setPosId("lr_log_slot");
        request.setStartTime("1");
        request.setAppKey("lr_key");
        // Marking a new record of the request's reward ads as closed is the only trigger the test
        // gives; nothing here calls an upload directly.
        request.getRewardAds().getOrCreateRecord("gdt_reward").setAdClosed(true);
        Await.waitFor(() -> logOf("lr_log_slot") != null);
        assertEquals("lr_key", logOf("lr_log_slot").get("appKey"));
        // Besides the upload, the request must read an empty slot ID afterwards, so the record's
        // change of state also clears the request.
        assertEquals("", request.getPosId());
    }
}
