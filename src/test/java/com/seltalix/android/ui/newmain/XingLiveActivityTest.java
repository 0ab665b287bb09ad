/*
 * Runs the app's first-time config load as MainActivity does, and waits until SPDBService holds an
 * ad config list. Only then does it open XingLiveActivity. It checks the two tabs, then waits
 * until some row of the college list shows a non-empty adview. Finally it destroys the controller
 * so the page runs its closing lifecycle.
 */
package com.seltalix.android.ui.newmain;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.ui.home.AtTheFirstTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Await;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XingLiveActivityTest {

    /** The star live grid entry opens a page with the live list and the college as tabs; it closes with the college's feed ad shown. */
    @Test
    public void liveAndCollegeTabs() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        new AtTheFirstTime().initCoinfig(Robolectric.buildActivity(Activity.class).setup().get()); // as MainActivity does
        // Waiting for a non-null list ensures the config load above has finished before the live
        // page is built.
        Await.waitFor(() -> SPDBService.getAdConfigList() != null);
        ActivityController<XingLiveActivity> controller = Robolectric.buildActivity(XingLiveActivity.class).setup();
        XingLiveActivity xing = controller.get();
        TabLayout tabs = (TabLayout) xing.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("星直播", tabs.getTabAt(0).getText().toString());
        assertEquals("星学院", tabs.getTabAt(1).getText().toString());
        ViewGroup college = (ViewGroup) xing.findViewById(R.id.index_bottom_list);
        // tv_name appearing anywhere under index_bottom_list means at least one college row has
        // been bound.
        Await.waitFor(() -> college.findViewById(R.id.tv_name) != null);
        // Any row may carry the ad. It must be shown and hold at least one child, so an empty or
        // hidden adview container does not count.
        Await.waitFor(() -> {
            for (int i = 0; i < college.getChildCount(); i++) {
                ViewGroup ad = (ViewGroup) college.getChildAt(i).findViewById(R.id.adview);
                if (ad != null && ad.isShown() && ad.getChildCount() > 0) return true;
            }
            return false;
        });
        // destroy drives the activity through pause, stop and destroy, per the test doc's
        // "closes".
        controller.destroy();
    }
}
