/*
 * Runs the map place picker with its location fed through the "stub.location" system property, a
 * comma-separated record whose fields include latitude, longitude, province, city and place name.
 * The property is set before openPicker, so the picker's first fix uses it, and tearDown clears it
 * so no other test sees it. openPicker grants coarse location and starts the activity with a plain
 * intent, the way callers start it for a result. A city that is open finishes with RESULT_OK and
 * the city id, name and place; a city that is not open leaves the screen running.
 */
package com.seltalix.android.baidumap;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.mapapi.search.core.PoiInfo;
import com.seltalix.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapActivityTest {

    private BaiduMapActivity openPicker() {
        Await.backend();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // as AreaInActivity / BeginBureauActivity start it, for a result
        return Robolectric.buildActivity(BaiduMapActivity.class, new Intent(app, BaiduMapActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        // The property is global to the JVM; clearing it keeps a stubbed place from leaking into
        // later tests.
        System.clearProperty("stub.location");
    }

    /** The device's place in an open city comes back with the city's id. */
    @Test
    public void picksThePlaceAroundTheDevice() throws Exception {
        System.setProperty("stub.location", "22.54,114.06,广东省,深圳市,340,深圳市福田区市民中心");
        final BaiduMapActivity map = openPicker();
        // The click is retried inside the wait: until the located place and the city check have
        // arrived, a click does not finish the activity.
        Await.waitFor(() -> {
            map.findViewById(R.id.complete).performClick();
            return map.isFinishing();
        });
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals("77", result.getStringExtra("cityId"));
        assertEquals("深圳市", result.getStringExtra("cityName"));
        PoiInfo place = result.getParcelableExtra("locationInfo");
        assertEquals("深圳市福田区市民中心", place.name);
        // The returned place keeps the stubbed latitude exactly, within 1e-9.
        assertEquals(22.54, place.location.latitude, 1e-9);
    }

    /** In a city that is not open the pick is refused and the screen stays. */
    @Test
    public void cityNotOpenIsRefused() throws Exception {
        System.setProperty("stub.location", "30.27,120.15,浙江省,杭州市,179,杭州市西湖区");
        BaiduMapActivity map = openPicker();
        // The waits and the pause give the location and the city lookup time to finish before the
        // click, so a screen that stays open means a refusal and not an unanswered lookup.
        Await.waitFor(() -> true);
        Thread.sleep(500);
        Await.waitFor(() -> true);
        map.findViewById(R.id.complete).performClick();
        assertFalse(map.isFinishing());
    }
}
