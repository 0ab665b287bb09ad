/*
 * Opens the uniform picker and waits until its list shows a known entry. It then clicks the row at
 * position 1 through Robolectric's ListView shadow and checks the name handed back in the result
 * intent under uniformType.
 */
package com.seltalix.android.ui.newmain.terminal;

import android.content.Intent;
import android.widget.ListView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClothesListActivityTest {

    /** The uniform picker (an orphan screen) lists the uniforms by type and hands the picked one back. */
    @Test
    public void pickedUniformIsReturned() throws Exception {
        Await.backend();
        final ClothesListActivity picker = Robolectric.buildActivity(ClothesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClothesListActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(picker.getWindow().getDecorView(), "夏季工作服 M码"));
        // Position 1 is the second row: the entry waited for above comes first and the one
        // asserted below comes second, so a change in list order breaks this test.
        shadowOf((ListView) picker.findViewById(R.id.list)).performItemClick(1);
        assertEquals("夏季工作服 L码", shadowOf(picker).getResultIntent().getStringExtra("uniformType"));
    }
}
