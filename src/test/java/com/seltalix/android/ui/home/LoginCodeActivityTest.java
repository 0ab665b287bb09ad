/*
 * Tests LoginCodeActivity, the SMS-code login. The helpers open the screen as MainActivity does,
 * enter a phone, tick the checkbox and commit. For a number not yet registered, this shows a code
 * dialog; enterCode taps send, waits for the sent toast, types a code and confirms. The success
 * path runs on through LoginNewSetPassWordActivity and InvitationActivity to MainActivity, with
 * the phone and token saved. The other tests check a wrong code and refused phone input.
 */
package com.seltalix.android.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.ui.newmain.login.InvitationActivity;
import com.seltalix.android.ui.newmain.login.LoginNewSetPassWordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginCodeActivityTest {
    private static final String PHONE = "13800001234";
    private static final String CODE = "001234"; // the stand-in's SMS code: the phone's last six digits

    @Before
    public void setUp() {
        Await.backend();
    }

    /** Opened the way MainActivity's login-required tabs open it. */
    private LoginCodeActivity open() {
        // The "main" extra set to "1" matches how MainActivity's tabs start this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginCodeActivity.class).putExtra("main", "1");
        return Robolectric.buildActivity(LoginCodeActivity.class, intent).setup().get();
    }

    /**
     * The checkbox is ticked before each commit, so only the phone number decides whether the
     * commit is refused.
     */
    private static void submitPhone(LoginCodeActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.login_username)).setText(phone);
        ((CheckBox) activity.findViewById(R.id.group_memeber_checkbox)).setChecked(true);
        activity.findViewById(R.id.login_commit).performClick();
    }

    /**
     * Polls until the activity has started something and returns that intent. A screen that never
     * starts one keeps the wait going.
     */
    private static Intent next(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        Await.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A number not yet registered: code dialog, send, enter the code; returns the dialog's screen. */
    private LoginCodeActivity enterCode(String phone, String code) throws Exception {
        final LoginCodeActivity activity = open();
        submitPhone(activity, phone);
        // The dialog appears only after the backend has seen the number, so the test waits until
        // activity.dialog exists and is showing.
        Await.waitFor(() -> activity.dialog != null && activity.dialog.isShowing());
        View dialog = activity.dialog.getCustomView();
        dialog.findViewById(R.id.tv_sendCode).performClick();
        // Waits for the send toast so the code is typed only after the backend has issued one.
        Await.waitFor(() -> "动态码已发送!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) dialog.findViewById(R.id.et_code)).setText(code);
        dialog.findViewById(R.id.tv_ok).performClick();
        return activity;
    }

    @Test
    public void logInWithSmsCodeLandsOnMainWithUserSaved() throws Exception {
        // A correct code for a new number leads to setting a password, and the phone travels there
        // as an extra.
        Intent setPwd = next(enterCode(PHONE, CODE));
        assertEquals(LoginNewSetPassWordActivity.class.getName(), setPwd.getComponent().getClassName());
        assertEquals(PHONE, setPwd.getStringExtra("phone"));

        Activity password = Robolectric.buildActivity(LoginNewSetPassWordActivity.class, setPwd).setup().get();
        ((EditText) password.findViewById(R.id.login_username)).setText("abc12345");
        password.findViewById(R.id.login_commit).performClick();
        Intent invitation = next(password);
        assertEquals(InvitationActivity.class.getName(), invitation.getComponent().getClassName());

        Activity invite = Robolectric.buildActivity(InvitationActivity.class, invitation).setup().get();
        invite.findViewById(R.id.other).performClick(); // 跳过
        assertEquals(MainActivity.class.getName(), next(invite).getComponent().getClassName());
        // The phone and a non-empty login token must both be saved once the chain reaches
        // MainActivity.
        assertEquals(PHONE, SPDBService.getMoblie(invite));
        assertFalse(SPDBService.getLoginToken().isEmpty());
    }

    @Test
    public void wrongCodeKeepsTheDialogWithAnError() throws Exception {
        // For 13800009999 the matching code would be 009999, so 000000 is wrong.
        final LoginCodeActivity activity = enterCode("13800009999", "000000");
        final TextView error = (TextView) activity.dialog.getCustomView().findViewById(R.id.tv_error);
        Await.waitFor(() -> "验证码输入有误，请重新输入".equals(error.getText().toString()));
        assertEquals(View.VISIBLE, error.getVisibility());
        // A wrong code must not start any screen; only the error text changes.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyOrShortPhoneIsRefusedBeforeAnyRequest() {
        LoginCodeActivity activity = open();
        // An empty number is refused with 请输入手机号, and a seven-digit one with 请输入正确手机号. Both toasts
        // appear at once, since no request is made.
        submitPhone(activity, "");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submitPhone(activity, "1380000");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        // No code dialog may have been created by either refused attempt.
        assertNull(activity.dialog);
    }
}
