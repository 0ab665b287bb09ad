package com.seltalix.android.ui;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.entity.Datas;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Test support for the bu and shop screens: stores a signed-in user the way login does, and finds
 * shown text in a view tree.
 */
public final class SignedIn {
    public static final String USER_ID = "7";
    public static final String TOKEN = "t7";

    private SignedIn() {
    }

    /** A returning user: privacy terms agreed (so the app starts its SDKs and image loader) and signed in. */
    public static void user() {
        Application app = RuntimeEnvironment.getApplication();
        if (!"1".equals(SPUtils.getFromApp("Privacyprotocol", ""))) {
            SPUtils.saveToApp("Privacyprotocol", "1");
            app.onCreate();
        }
        Datas user = new Gson().fromJson("{\"token\":\"" + TOKEN + "\",\"userInfoInfo\":{\"userId\":\"" + USER_ID
                + "\",\"userPhone\":\"13800000000\",\"realname\":\"张三\"}}", Datas.class);
        SPDBService.putNewUserInfo(app, user);
        SPDBService.putLogINToken(app, TOKEN);
        SPDBService.putOldToken(TOKEN);
        SPDBService.putOldId(USER_ID);
    }

    /** Places an order with a merchant on the backend, as the pay screen does; returns its order number. */
    public static String order(String merchantId, String amount) throws Exception {
        FormBody body = new FormBody.Builder().add("service", "/ilife/mobile/createOrder").add("merchantId", merchantId)
                .add("orderAmount", amount).add("userId", USER_ID).add("apiVersion", "2").build();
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
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    private static boolean find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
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
