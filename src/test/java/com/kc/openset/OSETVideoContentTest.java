/*
 * Adds a kuaishou_appkey to the app's manifest metadata, then asks for video content with a
 * description, a six-second countdown and verify on. The test checks that
 * TestContentAllianceActivity is started with the asserted posId. It builds that activity and
 * advances the clock six seconds. It then checks for exactly one onTimeOver key and a toast with
 * the description text. Last, it checks that the key was posted to adRewards.
 */
package com.kc.openset;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OSETVideoContentTest {

    /** With Kuaishou set up, the slot's Kuaishou entry opens the content page; its countdown pays out the key it had verified. */
    @Test
    public void contentPageOpensAndItsCountdownPaysOut() throws Exception {
        Application app = OsetStandIn.init();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // The metadata Bundle may be null when the manifest has none, so one is created before the
        // key is put in.
        info.metaData = info.metaData == null ? new Bundle() : info.metaData;
        info.metaData.putString("kuaishou_appkey", "90001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        OSETVideoContent.getInstance().setDesc("看完了").setDownTime(6).setVerify(true)
                .showVideoContentForActivity(activity, "content_slot", new OSETVideoContentListener() {
                    public void onError(String code, String message) {
                        events.add("error " + code);
                    }

                    public void onTimeOver(String key) {
                        events.add(key);
                    }
                });
        // Stops on either a started activity or an error, so a failure ends the wait early.
        Await.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || !events.isEmpty());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestContentAllianceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(90002L, started.getLongExtra("posId", 0));
        // Building the started activity is what runs its countdown; Robolectric does not launch it
        // by itself.
        Robolectric.buildActivity(TestContentAllianceActivity.class, started).setup();
        // Six simulated seconds match setDownTime(6), so the countdown ends and onTimeOver fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // One event means onTimeOver fired once and no error came.
        assertEquals(1, events.size());
        assertEquals("看完了", ShadowToast.getTextOfLatestToast());
        // The key from onTimeOver must show up in adRewards once the asynchronous post lands.
        Await.waitFor(() -> {
            for (Map<String, String> r : BackendServer.start().store("adRewards").all()) {
                if (events.get(0).equals(r.get("key"))) return true;
            }
            return false;
        });
    }
}
