/*
 * Walks real-name verification from start to end for a freshly created, unverified user. The
 * settings hub opens the form, and the form hands the name on to the phone-code screen, which
 * sends a code when it opens. Entering that code shows a success dialog, and closing the dialog
 * finishes with RESULT_OK. The hub is paused and resumed so that its label reads the new verified
 * state.
 */
package com.seltalix.android.ui.certification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.newmain.set.SaveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {
    private static final String PHONE = "13700004321";

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.newUser(PHONE); // not yet verified
    }

    /**
     * Sets the text of the EditText with the given id on the given activity; it casts without
     * checking, so the id must name an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void verifiesRealNameWithTheVoiceCode() throws Exception {
        // The hub's controller is kept so that the hub can be paused and resumed at the end, after
        // the verification screens close.
        ActivityController<SaveActivity> hubController = Robolectric.buildActivity(SaveActivity.class, new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class)).setup();
        final SaveActivity hub = hubController.get();
        hub.findViewById(R.id.shiming).performClick();
        Intent start = shadowOf(hub).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), start.getComponent().getClassName());

        CertificationActivity form = Robolectric.buildActivity(CertificationActivity.class, start).setup().get();
        type(form, R.id.name, "张三");
        type(form, R.id.card, "110101199001011234");
        type(form, R.id.bank, "6222020000000000");
        type(form, R.id.phone, PHONE);
        form.findViewById(R.id.tui).performClick();
        // The form's submit opens the phone-code screen, and the name typed in the form travels to
        // it as the realName extra.
        Intent byPhone = shadowOf(form).getNextStartedActivity();
        assertEquals("张三", byPhone.getStringExtra("realName"));

        final CertificationByPhoneActivity voice = Robolectric.buildActivity(CertificationByPhoneActivity.class, byPhone).setup().get();
        // the code is sent on opening
        Await.waitFor(() -> BackendServer.start().store("sms").all().toString().contains(PHONE));
        // The code typed is the phone number from index 5 on, 004321, and the test expects the
        // backend to accept it.
        type(voice, R.id.edt_sms, PHONE.substring(5));
        voice.findViewById(R.id.tv_ok).performClick();
        // A dialog is waited for only once it contains tv_back, so any earlier dialog without that
        // view is not taken for the result.
        Await.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_back) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("验证成功!", ((TextView) result.findViewById(R.id.tv_hint)).getText().toString());
        result.findViewById(R.id.tv_back).performClick();
        assertTrue(voice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(voice).getResultCode());

        // back on the hub, its label reads the new state
        final TextView label = (TextView) hub.findViewById(R.id.rename);
        // The label is refreshed as the hub resumes; the wait covers the backend answer that
        // arrives after the resume.
        hubController.pause().resume();
        Await.waitFor(() -> "已实名".equals(label.getText().toString()));
    }
}
