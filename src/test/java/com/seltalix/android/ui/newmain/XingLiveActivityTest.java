package com.seltalix.android.ui.newmain;

import android.support.design.widget.TabLayout;

import com.seltalix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Await;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XingLiveActivityTest {

    /** The star live grid entry opens a page with the live list and the college as tabs. */
    @Test
    public void liveAndCollegeTabs() {
        Await.backend();
        NewmainUser.signIn();
        XingLiveActivity xing = Robolectric.buildActivity(XingLiveActivity.class).setup().get();
        TabLayout tabs = (TabLayout) xing.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("星直播", tabs.getTabAt(0).getText().toString());
        assertEquals("星学院", tabs.getTabAt(1).getText().toString());
    }
}
