/*
 * Opens the progress screen for a signed-in user and polls until the backend's answer has rendered
 * a step time, the waiting-for-card status and the last step's label.
 */
package com.seltalix.android.ui.yunshanfu;

import android.content.Intent;

import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

@RunWith(RobolectricTestRunner.class)
public class YunsfProgressActivityTest {

    /** The two steps done show their times; the next of the five steps waits for the bank card. */
    @Test
    public void showsProgressSteps() throws Exception {
        Await.backend();
        SignedIn.user();
        final YunsfProgressActivity activity = Robolectric.buildActivity(YunsfProgressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YunsfProgressActivity.class)).setup().get();
        // The three texts are polled in one condition, so the test passes only once all three are
        // on screen at the same time; the time must match the backend data exactly.
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "2026-12-02 10:00:00")
                && SignedIn.shows(activity.getWindow().getDecorView(), "待绑卡")
                && SignedIn.shows(activity.getWindow().getDecorView(), "奖励结算"));
    }
}
