package com.seltalix.android.ui.red;

import android.app.Activity;
import android.content.Intent;

import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedListActivityTest {

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
    }

    /** My red packets list each packet with its kind and threshold. */
    @Test
    public void redPacketsListed() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        RedListActivity.start(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RedListActivity.class.getName(), started.getComponent().getClassName());

        final RedListActivity list = Robolectric.buildActivity(RedListActivity.class, started).setup().get();
        Await.waitFor(() -> SignedIn.shows(list.getWindow().getDecorView(), "满50元可用")
                && SignedIn.shows(list.getWindow().getDecorView(), "新人红包"));
    }
}
