package com.seltalix.android.ui.newmain.butreasure;

import android.content.Intent;
import android.widget.PopupWindow;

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
public class BuTreasureActivityTest {

    /** The treasure hunt lists its rounds; the menu leads to my records. */
    @Test
    public void listsRoundsAndOpensRecords() throws Exception {
        Await.backend();
        SignedIn.user();
        final BuTreasureActivity activity = Robolectric.buildActivity(BuTreasureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuTreasureActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "双人火锅套餐"));

        activity.findViewById(R.id.other).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.jilu).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BUTreasureRecordActivity.class.getName(), next.getComponent().getClassName());
    }
}
