/*
 * Exercises the shop complaint screen, opened through ReportSellerActivity.start from a plain host
 * activity the way a shop page would open it. setUp signs a user in against the test backend and
 * builds the screen from the intent the host recorded. submit fills the content and phone boxes,
 * waits out the tap guard and presses the commit view. One test reads the stored complaint back.
 * The other checks that a blank phone leaves the stored count unchanged and the screen open.
 */
package com.seltalix.android.ui.mine;

import android.app.Activity;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportSellerActivityTest {
    private ReportSellerActivity screen;

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
        // as the shop page's "complain" entry starts it
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        ReportSellerActivity.start(shop, "m7", "街角咖啡");
        // The started intent is taken from the host's shadow, so the screen gets exactly the
        // extras start put on it: merchant id m7 and the shop name.
        screen = Robolectric.buildActivity(ReportSellerActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
    }

    private void submit(String text, String phone) {
        ((EditText) screen.findViewById(R.id.edt_content)).setText(text);
        ((EditText) screen.findViewById(R.id.edt_phone)).setText(phone);
        try {
            // The wait is 1100 ms, 100 ms past the one-second window, so every submit call is
            // spaced out even when a test calls it twice.
            Thread.sleep(1100); // the submit button ignores taps within a second of the last one
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        screen.findViewById(R.id.txt_commit).performClick();
    }

    @Test
    public void complaintIsSentForTheMerchant() throws Exception {
        submit("上菜太慢", "13800000000");
        Await.waitFor(screen::isFinishing);
        // The complaints store keeps earlier tests' entries, so the test reads only the last entry
        // as the complaint just sent.
        List<Map<String, String>> sent = BackendServer.start().store("complaints").all();
        Map<String, String> last = sent.get(sent.size() - 1);
        assertEquals("m7", last.get("entityId"));
        assertEquals("街角咖啡", last.get("entityName"));
        assertEquals("MERCHANT", last.get("type"));
    }

    /** Without a contact phone nothing is sent. */
    @Test
    public void complaintWithoutPhoneIsNotSent() throws Exception {
        int before = BackendServer.start().store("complaints").all().size();
        // The phone is a single space rather than empty, so whitespace-only input must count as no
        // phone at all.
        submit("上菜太慢", " ");
        Await.waitFor(() -> true);
        assertEquals(before, BackendServer.start().store("complaints").all().size());
        assertFalse(screen.isFinishing());
    }
}
