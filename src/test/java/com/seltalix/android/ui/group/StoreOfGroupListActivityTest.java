/*
 * Checks that a merchant's group list shows a group created at that merchant. A group is created
 * with merchant id m-store, and StoreOfGroupListActivity.toMyActivity is launched from a plain
 * activity. The screen is built from the intent that call recorded, and the test polls until the
 * group's name is drawn.
 */
package com.seltalix.android.ui.group;

import android.app.Activity;
import android.content.Intent;

import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreOfGroupListActivityTest {

    /** A merchant's page lists the hot groups held at that merchant. */
    @Test
    public void listsMerchantsHotGroups() throws Exception {
        Await.backend();
        SignedIn.user();
        GroupSearchInputActivityTest.createBureau("店内桌游局", "m-store");
        // A bare Activity serves as the caller so that the intent from toMyActivity is recorded on
        // its shadow and can be replayed.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        StoreOfGroupListActivity.toMyActivity(from, "老张火锅", "m-store");
        Intent started = shadowOf(from).getNextStartedActivity();

        final StoreOfGroupListActivity a = Robolectric.buildActivity(StoreOfGroupListActivity.class, started).setup().get();
        Await.waitFor(() -> SignedIn.shows(a.getWindow().getDecorView(), "店内桌游局"));
    }
}
