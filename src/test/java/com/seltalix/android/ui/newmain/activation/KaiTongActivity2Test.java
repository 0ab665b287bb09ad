/*
 * Clicks ready_next on KaiTongActivity2 first with the box unticked, expecting a toast and the
 * page to stay open. It clicks again with the box ticked, expecting the page to finish and
 * isAgreeProtocols to be stored as "1". A second instance built from the same intent must start
 * with the box already ticked, so the stored flag is read when the page is created.
 */
package com.seltalix.android.ui.newmain.activation;

import android.content.Intent;
import android.widget.CheckBox;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KaiTongActivity2Test {

    /** The terminal agreement needs its box ticked; agreeing is remembered and closes the page. */
    @Test
    public void agreeingIsRemembered() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaiTongActivity2.class);
        KaiTongActivity2 agreement = Robolectric.buildActivity(KaiTongActivity2.class, intent).setup().get();
        agreement.findViewById(R.id.ready_next).performClick();
        assertEquals("请先勾选用户协议", ShadowToast.getTextOfLatestToast());
        // isFinishing stays false, which shows the refusal did not close the page.
        assertFalse(agreement.isFinishing());

        ((CheckBox) agreement.findViewById(R.id.group_memeber_checkbox)).setChecked(true);
        agreement.findViewById(R.id.ready_next).performClick();
        assertTrue(agreement.isFinishing());
        // The flag is stored as the string "1". An empty default means an unset flag fails this
        // check.
        assertEquals("1", SPUtils.getFromApp("isAgreeProtocols", ""));

        KaiTongActivity2 again = Robolectric.buildActivity(KaiTongActivity2.class, intent).setup().get();
        // This is a new instance, so the ticked state can only come from the stored flag.
        assertTrue(((CheckBox) again.findViewById(R.id.group_memeber_checkbox)).isChecked());
    }
}
