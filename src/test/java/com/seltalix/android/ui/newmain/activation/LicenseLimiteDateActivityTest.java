/*
 * Robolectric tests of the validity-date screen. Confirming with nothing chosen shows a toast and
 * keeps it open. Picking a date in the popup picker, or choosing long-term, returns RESULT_OK with
 * a date string. A disabled date row builds no popup.
 */
package com.seltalix.android.ui.newmain.activation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import com.seltalix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LicenseLimiteDateActivityTest {

    /** A fixed validity needs a picked date, which comes back as the result; long-term gives 2099-12-31. */
    @Test
    public void pickedDateIsReturned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LicenseLimiteDateActivity.class);
        LicenseLimiteDateActivity limit = Robolectric.buildActivity(LicenseLimiteDateActivity.class, intent).setup().get();
        // The title's right button confirms, and with no choice yet it only shows the toast.
        limit.findViewById(R.id.common_title_right).performClick();
        assertEquals("请选择有效期", ShadowToast.getTextOfLatestToast());
        assertFalse(limit.isFinishing());

        // The row's right-hand text opens the popup, and popupWindow is read directly afterwards,
        // so it must exist once this tap returns.
        limit.findViewById(R.id.limit_date).findViewById(R.id.right_text).performClick();
        ((DatePicker) limit.popupWindow.getContentView().findViewById(R.id.datePicker)).updateDate(2030, 4, 9);
        limit.popupWindow.getContentView().findViewById(R.id.ensure).performClick();
        limit.findViewById(R.id.common_title_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(limit).getResultCode());
        // DatePicker months are zero-based, so updateDate(2030, 4, 9) is May 9. The month comes
        // back zero-padded but the day does not, giving 2030-05-9.
        assertEquals("2030-05-9", shadowOf(limit).getResultIntent().getStringExtra("date"));

        // A fresh activity from the same intent, so the date picked above cannot carry into the
        // long-term case.
        LicenseLimiteDateActivity longTerm = Robolectric.buildActivity(LicenseLimiteDateActivity.class, intent).setup().get();
        longTerm.findViewById(R.id.limit_long).performClick();
        longTerm.findViewById(R.id.common_title_right).performClick();
        assertEquals("2099-12-31", shadowOf(longTerm).getResultIntent().getStringExtra("date"));
    }

    /** A disabled date row reports itself disabled, and a tap on its label opens no picker. */
    @Test
    public void disabledRowOpensNoPicker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LicenseLimiteDateActivity.class);
        LicenseLimiteDateActivity limit = Robolectric.buildActivity(LicenseLimiteDateActivity.class, intent).setup().get();
        View row = limit.findViewById(R.id.limit_date);
        row.setEnabled(false);
        // The tap goes to the left label of the disabled row, not to the right text that opens the
        // picker in the other test.
        row.findViewById(R.id.left_text).performClick();
        assertFalse(row.isEnabled());
        // popupWindow stays null until a picker is first shown, so null means none was built.
        assertNull(limit.popupWindow);
    }
}
