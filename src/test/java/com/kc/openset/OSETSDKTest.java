/*
 * Runs the shared init and reads back the stored keys. AdConfig must hold the app key, and
 * DeviceHelper must hold each network's app key under its own name.
 */
package com.kc.openset;

import android.app.Application;

import com.kc.openset.common.AdConfig;
import com.kc.openset.util.DeviceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OSETSDKTest {

    /** Init fetches the app's networks from the init server and keeps each one's app key. */
    @Test
    public void initKeepsEachNetworksAppKey() throws Exception {
        // init returns only after a network key has been stored, so the reads below need no extra
        // wait.
        Application app = OsetStandIn.init();
        assertEquals("YOUR_OSET_APP_KEY", AdConfig.appKey);
        assertEquals("gdt_app", DeviceHelper.getString(app, "guangdiantong_appkey"));
        assertEquals("pangle_app", DeviceHelper.getString(app, "chuanshanjia_appkey"));
        assertEquals("lr_app", DeviceHelper.getString(app, "lanren_appkey"));
    }
}
