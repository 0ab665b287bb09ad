package com.seltalix.android.ui.store;

import android.content.Intent;

import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class StoreSearchAllActivityTest {

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
    }

    /** A merchant search (as the search input screen starts it) lists the merchants whose name holds the words. */
    @Test
    public void searchListsMatchingMerchants() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreSearchAllActivity.class).putExtra("key_type", "书店");
        final StoreSearchAllActivity activity = Robolectric.buildActivity(StoreSearchAllActivity.class, intent).setup().get();
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "街角书店"));
        assertFalse(SignedIn.shows(activity.getWindow().getDecorView(), "湖畔火锅"));
    }
}
