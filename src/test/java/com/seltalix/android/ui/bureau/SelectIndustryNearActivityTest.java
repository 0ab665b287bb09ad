/*
 * Checks the industry picker. It waits for the second-level list to load, picks its first entry,
 * and expects the screen to finish with RESULT_OK. Both the first-level and the second-level
 * O2OShopType must come back, under "type1" and "type2".
 */
package com.seltalix.android.ui.bureau;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.bureau.bean.O2OShopType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectIndustryNearActivityTest {

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
    }

    /** Picking a second-level industry hands both levels back to the create-bureau screen. */
    @Test
    public void pickedIndustryIsReturned() throws Exception {
        final SelectIndustryNearActivity activity = Robolectric.buildActivity(SelectIndustryNearActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectIndustryNearActivity.class)).setup().get();
        final ListView second = (ListView) activity.findViewById(R.id.listView_2);
        // The second-level adapter is set only after data arrives; a count of 2 marks the list for
        // the default first level as loaded.
        Await.waitFor(() -> second.getAdapter() != null && second.getAdapter().getCount() == 2);

        shadowOf(second).performItemClick(0);
        // The finish is not immediate after the click, so the main looper is advanced by 600 ms
        // before the finishing state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // type1 is the parent of the picked entry, so picking 火锅 also returns 美食 without a
        // separate first-level tap.
        assertEquals("美食", ((O2OShopType) result.getSerializableExtra("type1")).getTypeName());
        assertEquals("火锅", ((O2OShopType) result.getSerializableExtra("type2")).getTypeName());
    }
}
