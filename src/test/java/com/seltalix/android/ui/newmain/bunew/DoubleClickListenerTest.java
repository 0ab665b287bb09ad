/*
 * Robolectric test that drives a DoubleClickListener through two back-to-back performClick calls
 * and records which callback each tap reached.
 */
package com.seltalix.android.ui.newmain.bunew;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DoubleClickListenerTest {

    /** A tap counts as a single click; a second tap within the second counts as a double click. */
    @Test
    public void tapThenQuickTap() {
        final List<String> heard = new ArrayList<>();
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                heard.add("single");
            }

            @Override
            public void onDoubleClick(View v) {
                heard.add("double");
            }
        });
        // The first tap must report single at once. No looper time passes between the two clicks,
        // so a delayed single callback would not be in the list.
        view.performClick();
        view.performClick();
        assertEquals(Arrays.asList("single", "double"), heard);
    }
}
