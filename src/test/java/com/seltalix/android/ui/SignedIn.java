/*
 * Helper that reaches a signed-in state through the app's own screens. agree() passes the
 * WelcomeActivity privacy dialog. user() fills in LoginCodeActivity, then takes either the SMS
 * code dialog and LoginNewSetPassWordActivity or LoginNewPassWordActivity, and waits until
 * SPDBService holds a new token, the user id and the network info. next() moves the paused main
 * looper to catch started screens. order() posts createOrder straight to the backend with OkHttp.
 * shows() and click() lay a view tree out, then search it depth first.
 */
package com.seltalix.android.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.Constant;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.home.WelcomeActivity;
import com.seltalix.android.ui.newmain.login.LoginNewPassWordActivity;
import com.seltalix.android.ui.newmain.login.LoginNewSetPassWordActivity;
import com.seltalix.android.views.CustomDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import backend.Await;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: passes the launcher's privacy agreement and signs in through the app's own sign-in, as a user
 * does, and finds shown text in a view tree.
 */
public final class SignedIn {
    public static final String PHONE = "13800000007";
    /** The stand-in's network id for PHONE; the sign-in stores it as the user id. */
    public static final String USER_ID = "n" + PHONE;
    /**
     * The same password is set on a first sign-in and entered on later ones, so repeated user()
     * calls for one phone keep working.
     */
    private static final String PASSWORD = "abc12345";

    /**
     * Holds only static helpers and is never instantiated.
     */
    private SignedIn() {
    }

    /** A first start: the launcher shows the privacy agreement, the user agrees and the splash opens the next screen. */
    public static Intent agree() throws Exception {
        Await.backend();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Clicks the dialog's right-hand prompt button as the user's agreement, then waits for the
        // splash to start the next screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_prompt_right).performClick();
        return next(null);
    }

    /**
     * Waits until the app starts a screen (of this type; null: any), skipping any other started meanwhile. The
     * clock moves meanwhile, as on a device: the splash ad shows for some seconds.
     */
    public static Intent next(Class<? extends Activity> type) throws Exception {
        // 300 rounds of 100 ms on the looper clock plus 20 ms of real time: up to 30 s of app time
        // and about 6 s of wall time before failing. Every non-matching intent is taken off the
        // queue and skipped.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Matching is by the started component's class name.
            if (next != null && (type == null || type.getName().equals(next.getComponent().getClassName()))) {
                return next;
            }
            // The real sleep gives network threads time to post their replies back to the main
            // looper.
            Thread.sleep(20);
        }
        throw new AssertionError("no " + (type == null ? "screen" : type.getSimpleName()) + " started");
    }

    public static void user() {
        user(PHONE);
    }

    /**
     * A user who agreed and signed in from the login screen (as the mine tab opens it): the SMS code and a new
     * password on a number's first sign-in, the password afterwards.
     */
    public static void user(String phone) {
        Context app = RuntimeEnvironment.getApplication();
        try {
            // The agreement runs only until PRIVACY_PROTOCOL_SHOW holds "1", so later calls skip
            // the launcher.
            if (!"1".equals(SPUtils.getFromApp(Constant.PRIVACY_PROTOCOL_SHOW, ""))) {
                agree();
            }
            LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class,
                    new Intent(app, LoginCodeActivity.class).putExtra("main", "1")).setup().get();
            ((EditText) login.findViewById(R.id.login_username)).setText(phone);
            // Ticks the checkbox before committing the number.
            login.findViewById(R.id.group_memeber_checkbox).performClick();
            login.findViewById(R.id.login_commit).performClick();
            Intent[] next = new Intent[1];
            // Two outcomes are possible: a CustomDialog for the code, or a started password
            // screen. The assignment inside the lambda keeps the intent when the second happens.
            Await.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog
                    || (next[0] = shadowOf(login).getNextStartedActivity()) != null);
            Activity password;
            if (next[0] == null) {
                Dialog code = ShadowDialog.getLatestDialog();
                code.findViewById(R.id.tv_sendCode).performClick();
                Await.waitFor(() -> "动态码已发送!".equals(ShadowToast.getTextOfLatestToast()));
                ((EditText) code.findViewById(R.id.et_code)).setText(phone.substring(phone.length() - 6));
                code.findViewById(R.id.tv_ok).performClick();
                // next() skips any other screens until the set-password screen starts.
                password = Robolectric.buildActivity(LoginNewSetPassWordActivity.class, next(LoginNewSetPassWordActivity.class)).setup().get();
                ((EditText) password.findViewById(R.id.login_username)).setText(PASSWORD);
            } else {
                password = Robolectric.buildActivity(LoginNewPassWordActivity.class, next[0]).setup().get();
                ((EditText) password.findViewById(R.id.login_password)).setText(PASSWORD);
            }
            // The token is read before committing, so the wait below can tell that a new one
            // arrived.
            String before = SPDBService.getLoginToken();
            password.findViewById(R.id.login_commit).performClick();
            // each sign-in gets a new token; the user id and network info are stored after it (a new account's token before them)
            Await.waitFor(() -> !before.equals(SPDBService.getLoginToken()) && ("n" + phone).equals(SPDBService.getUserId(app))
                    && SPDBService.getFindnetInfo() != null);
            // the screen the sign-in goes on to, its toasts and dialogs are left aside: the test opens its own
            shadowOf((Application) app).clearNextStartedActivities();
            ShadowToast.reset();
            ShadowDialog.reset();
        } catch (Exception e) {
            // Any failure along the way is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException("sign-in failed", e);
        }
    }

    /** A new account for this phone (an earlier one on the stand-in is dropped), signed in; returns the stand-in's account. */
    public static Map<String, String> newUser(String phone) {
        // Dropping the backend account makes user() take the first sign-in path, with the code and
        // a new password.
        BackendServer.start().store("users").remove("phone", phone);
        user(phone);
        // Returns the first stored account with this phone.
        for (Map<String, String> account : BackendServer.start().store("users").all()) {
            if (phone.equals(account.get("phone"))) {
                return account;
            }
        }
        throw new IllegalStateException("no account for " + phone);
    }

    /** Places an order with a merchant on the backend, as the pay screen does; returns its order number. */
    public static String order(String merchantId, String amount) throws Exception {
        FormBody body = new FormBody.Builder().add("service", "/ilife/mobile/createOrder").add("merchantId", merchantId)
                .add("orderAmount", amount).add("userId", USER_ID).add("apiVersion", "2").build();
        // Try-with-resources closes the response. The order number is read from datas.data.orderSn
        // in the JSON reply.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(BackendServer.base() + "/service").post(body).build()).execute()) {
            return new Gson().fromJson(response.body().string(), com.google.gson.JsonObject.class)
                    .getAsJsonObject("datas").getAsJsonObject("data").get("orderSn").getAsString();
        }
    }

    /**
     * Whether a shown TextView under root shows this text. Lays the tree out first: with the paused
     * looper no frame runs until the clock moves, so list rows would not exist yet.
     */
    public static boolean shows(View root, String text) {
        layout(root);
        return find(root, text);
    }

    // a tall page, so that every generated row fits beside the plain views the layouts hold
    private static void layout(View root) {
        // Both dimensions use EXACTLY, so the root takes exactly 1080 by 6000 whatever its own
        // layout params say.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    private static boolean find(View root, String text) {
        // Matches by substring and only on shown views, so text in hidden views is ignored.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth first, in child order, stopping at the first match.
                if (find(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the first shown view under root whose text is exactly this; false when there is none. */
    public static boolean click(View root, String text) {
        layout(root);
        return clickIn(root, text);
    }

    private static boolean clickIn(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            // Returns performClick's result. A match with no click listener gives false, and the
            // parent loop then keeps looking for a later exact match.
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickIn(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
