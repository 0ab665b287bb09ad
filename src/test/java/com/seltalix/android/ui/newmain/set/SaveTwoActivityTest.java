/*
 * Checks the two entries on SaveTwoActivity: the fingerprint row opens SaveZhiActivity, and the
 * gesture row opens SettingGestureActivity with a type extra that depends on whether a gesture is
 * already saved. open() saves the userName before building the screen, because the gesture flag is
 * stored under a key that begins with that name.
 */
package com.seltalix.android.ui.newmain.set;

import android.content.Intent;

import com.seltalix.android.R;
import com.seltalix.android.common.gesture.SettingGestureActivity;
import com.seltalix.android.common.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveTwoActivityTest {

    private SaveTwoActivity open() {
        // Saved before the screen is built, so the screen reads this userName when it starts.
        SPUtils.saveToApp("userName", "13800001234");
        return Robolectric.buildActivity(SaveTwoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaveTwoActivity.class)).setup().get();
    }

    @Test
    public void opensFingerprintSettings() {
        SaveTwoActivity screen = open();
        screen.findViewById(R.id.rel_zhiwen).performClick();
        assertEquals(SaveZhiActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gestureIsSetFirstThenChanged() {
        SaveTwoActivity screen = open();
        screen.findViewById(R.id.rel_gesture).performClick();
        Intent first = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettingGestureActivity.class.getName(), first.getComponent().getClassName());
        // With no saved gesture, the type extra is "4".
        assertEquals("4", first.getStringExtra("type"));

        // The flag key is the userName followed by "haveGestture", spelled as the screen reads it.
        // Setting the flag to "1" makes the same click send type "2".
        SPUtils.saveToApp("13800001234haveGestture", "1");
        screen.findViewById(R.id.rel_gesture).performClick();
        assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("type"));
    }
}
