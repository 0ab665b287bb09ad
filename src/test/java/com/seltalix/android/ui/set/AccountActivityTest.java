/*
 * Robolectric tests cover the legacy account screen against the test backend. setUp replaces the
 * signed-in user's backend record with one that has a phone, a network id, the current token and a
 * real name, then opens AccountActivity. codeStep drives the shared SMS-code screen for either the
 * login password row or the safe-code row and returns the intent that screen starts. After each
 * flow, the tests read the kept user map back to see what the backend stored.
 */
package com.seltalix.android.ui.set;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.newmain.login.util.Md5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Legacy account settings: real-name state, and the login password / safe code behind an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    private static final String PHONE = "13800000000";
    /**
     * The backend's record for the signed-in user. The tests read it after a flow to check the
     * stored password or safe code.
     */
    private Map<String, String> user;
    private AccountActivity account;

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
        Map<String, String> u = new HashMap<>();
        u.put("phone", PHONE);
        u.put("networkId", "nAccount");
        u.put("token", SPDBService.getLoginToken());
        u.put("realName", "张三");
        // Removing any record that holds the current token leaves the new record as the only one
        // for this token. Its realName is what makes the screen show 已实名.
        BackendServer.start().store("users").remove("token", SPDBService.getLoginToken());
        user = BackendServer.start().store("users").add(u);
        // as OrderNewFragment opens it
        account = Robolectric.buildActivity(AccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)).setup().get();
    }

    private static Intent next(final Activity a) throws Exception {
        // A one-element array lets the lambda hand the intent out. Each poll takes the next
        // started intent and stops at the first non-null one.
        final Intent[] next = new Intent[1];
        Await.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The code step: sends the SMS code to the phone and passes it on. */
    private Intent codeStep(int row) throws Exception {
        account.findViewById(row).performClick();
        ModifyLoginPwdActivity code = Robolectric.buildActivity(ModifyLoginPwdActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        ((EditText) code.findViewById(R.id.edit_login_pwd)).setText(PHONE);
        code.findViewById(R.id.widget_register_msgVertify).performClick();
        Await.waitFor(() -> "动态码已发送!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) code.findViewById(R.id.move_code)).setText(PHONE.substring(5));
        code.findViewById(R.id.textBtn_login_lgoin_join).performClick();
        return next(code);
    }

    /**
     * Fills both password fields with the same value, so the match check passes, then submits.
     */
    private static void passwords(Activity a, String pwd) {
        ((EditText) a.findViewById(R.id.edit_login_pwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.edit_login_pwd_c)).setText(pwd);
        a.findViewById(R.id.textBtn_login_lgoin_join).performClick();
    }

    @Test
    public void showsRealNameAndChangesTheLoginPassword() throws Exception {
        final TextView state = (TextView) account.findViewById(R.id.txt_shiming_status);
        Await.waitFor(() -> "已实名".equals(state.getText().toString()));
        account.findViewById(R.id.shiming).performClick();
        // The real-name row of an already verified account answers with this toast.
        assertEquals("已经完成实名认证！", ShadowToast.getTextOfLatestToast());

        Intent two = codeStep(R.id.update_login_pwd);
        assertEquals(ModifyLoginPwdTwoActivity.class.getName(), two.getComponent().getClassName());
        final Activity pwd = Robolectric.buildActivity(ModifyLoginPwdTwoActivity.class, two).setup().get();
        passwords(pwd, "abc123456");
        // The password screen finishing marks the save as done, so the stored value is read only
        // after that.
        Await.waitFor(pwd::isFinishing);
        // sent plain by this legacy screen, kept as the MD5 the password login compares
        assertEquals(Md5Utils.encryptPassword("abc123456"), user.get("password"));
    }

    @Test
    public void recoversTheSafeCodeWithNameAndIdCard() throws Exception {
        Intent safe = codeStep(R.id.rel_permission);
        assertEquals(ModifySafePwdActivity.class.getName(), safe.getComponent().getClassName());
        final Activity screen = Robolectric.buildActivity(ModifySafePwdActivity.class, safe).setup().get();
        // The name and ID-card fields are waited for until visible, because the steps below fill
        // them.
        Await.waitFor(() -> screen.findViewById(R.id.user_name_lay).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.user_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.user_card)).setText("110101199001011234");
        passwords(screen, "135790");
        Await.waitFor(screen::isFinishing);
        assertEquals("设置安全密码成功", ShadowToast.getTextOfLatestToast());
        // The safe code is stored exactly as typed, unlike the login password above, which is kept
        // as its MD5.
        assertEquals("135790", user.get("safePwd"));
    }
}
