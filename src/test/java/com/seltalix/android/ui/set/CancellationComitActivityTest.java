/*
 * Robolectric tests cover cancelling an account from the account and security hub. setUp signs in
 * a new user, and the user map kept from it is read back for the status. codeStep walks from the
 * hub to the cancellation notice to the code step, checking that the notice refuses to go on until
 * its box is ticked. It also waits for the code-sent toast. One test submits the right code and
 * expects the success screen, status "1" and an empty login token. The other submits a wrong code
 * and expects a failure dialog with the account untouched, found through failShown and contains.
 */
package com.seltalix.android.ui.set;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.newmain.set.SaveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CancellationComitActivityTest {
    private static final String PHONE = "13500001357";
    private Map<String, String> user;

    @Before
    public void setUp() {
        Await.backend();
        user = SignedIn.newUser(PHONE); // in use
    }

    /** Account and security hub -> cancellation notice -> the code step (which sends a code on opening). */
    private CancellationComitActivity codeStep() throws Exception {
        SaveActivity hub = Robolectric.buildActivity(SaveActivity.class, new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class)).setup().get();
        hub.findViewById(R.id.zhuxiao).performClick();
        CancellationAboutActivity notice = Robolectric.buildActivity(CancellationAboutActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        notice.findViewById(R.id.ready_next).performClick();
        assertEquals("需勾选后才能点击下一步", ShadowToast.getTextOfLatestToast());
        // The refused tap starts nothing, so the next step is only reached after the box is
        // ticked.
        assertNull(shadowOf(notice).getNextStartedActivity());
        ((CheckBox) notice.findViewById(R.id.cb_accept)).setChecked(true);
        notice.findViewById(R.id.ready_next).performClick();
        CancellationComitActivity step = Robolectric.buildActivity(CancellationComitActivity.class, shadowOf(notice).getNextStartedActivity()).setup().get();
        Await.waitFor(() -> "动态码已发送!".equals(ShadowToast.getTextOfLatestToast())); // the code's answer has landed
        return step;
    }

    @Test
    public void cancelsTheAccountWithTheSmsCode() throws Exception {
        final CancellationComitActivity step = codeStep();
        ((EditText) step.findViewById(R.id.edit_login_code_jion)).setText(PHONE.substring(5));
        step.findViewById(R.id.ready_next).performClick();
        final Intent[] next = new Intent[1];
        // Polls until the success screen is started, keeping its intent in the array because a
        // lambda cannot assign a local.
        Await.waitFor(() -> (next[0] = shadowOf(step).getNextStartedActivity()) != null);
        assertEquals(CancellationSuessActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("1", user.get("status"));
        // Cancelling also clears the stored login token, which signs the user out.
        assertTrue(SPDBService.getLoginToken().isEmpty());
    }

    @Test
    public void wrongCodeKeepsTheAccount() throws Exception {
        final CancellationComitActivity step = codeStep();
        ((EditText) step.findViewById(R.id.edit_login_code_jion)).setText("000000");
        step.findViewById(R.id.ready_next).performClick();
        // A wrong code is reported in a dialog rather than a toast, so the dialog's views are
        // searched for the text.
        Await.waitFor(() -> failShown("验证码错误"));
        assertEquals("0", user.get("status"));
        assertNull(shadowOf(step).getNextStartedActivity());
    }

    private static boolean failShown(String text) {
        // getLatestDialog is null before any dialog has been shown, and a dismissed dialog fails
        // the isShowing check. In both cases the poll keeps waiting.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && contains(d.getWindow().getDecorView(), text);
    }

    /**
     * Searches the view tree depth-first. A TextView matches if its text contains the string, a
     * ViewGroup matches if any child does, and any other view never matches.
     */
    private static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
