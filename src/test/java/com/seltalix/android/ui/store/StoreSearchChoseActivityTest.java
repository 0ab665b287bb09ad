/*
 * Covers the round trip of picking a store for a new bureau: the bureau form starts the store
 * search for a result, the search lists the book shop for the given words, tapping the choose icon
 * sets RESULT_OK, and that result, handed back to the form, fills in the shop name.
 */
package com.seltalix.android.ui.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.bureau.BeginBureauActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreSearchChoseActivityTest {

    /** Linking a new bureau to a store: the store picked from the search goes back onto the form. */
    @Test
    public void pickedStoreFillsBureauForm() throws Exception {
        Await.backend();
        SignedIn.user();
        BeginBureauActivity form = Robolectric.buildActivity(BeginBureauActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeginBureauActivity.class)).setup().get();
        form.findViewById(R.id.shs_relation).performClick();
        // Only the intent is kept; receiveResult below finds the matching request code by this
        // same intent.
        Intent toSearch = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(StoreSearchChoseActivity.class.getName(), toSearch.getComponent().getClassName());

        final StoreSearchChoseActivity search = Robolectric.buildActivity(StoreSearchChoseActivity.class,
                toSearch.putExtra("key_type", "书店")).setup().get();
        Await.waitFor(() -> SignedIn.shows(search.getWindow().getDecorView(), "街角书店"));
        search.findViewById(R.id.store_item_chose_img).performClick();
        // A full second of looper time lets work delayed after the tap run before the result code
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // Robolectric does not pass results between activities by itself, so the search's result
        // intent is handed to the form by hand.
        shadowOf(form).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("街角书店", ((TextView) form.findViewById(R.id.shop_name)).getText().toString());
    }
}
