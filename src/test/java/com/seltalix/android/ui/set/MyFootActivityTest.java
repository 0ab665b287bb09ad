package com.seltalix.android.ui.set;

import android.content.Intent;

import com.seltalix.android.R;
import com.seltalix.android.ui.assets.MyCollectionActivity;
import com.seltalix.android.ui.assets.RecentlyViewedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFootActivityTest {
    @Test
    public void opensCollectionsAndRecentlyViewed() {
        MyFootActivity screen = Robolectric.buildActivity(MyFootActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFootActivity.class)).setup().get();
        screen.findViewById(R.id.my_love_lay).performClick();
        assertEquals(MyCollectionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.see_lay).performClick();
        assertEquals(RecentlyViewedActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
