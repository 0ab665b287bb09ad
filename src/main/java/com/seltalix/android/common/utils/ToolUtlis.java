/*
 * Static helpers for starting activities with slide transitions, building signed web-shop URLs,
 * throttling repeated clicks, and a few device and network utilities. Most launch helpers build an
 * Intent, often with FLAG_ACTIVITY_CLEAR_TOP, attach extras under fixed keys ("value", "value0"…,
 * "param", "info") or caller-supplied map keys, then call overridePendingTransition, on the parent
 * activity when one exists. toCniUrl and getCniUrl append the same sign, a DES-encrypted, Base64
 * and URL-encoded JSON of login token and device id. Both isFastDoubleClick overloads read and
 * write one static timestamp, so a call to either moves the window for the other.
 */
package com.seltalix.android.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.home.WelcomeActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ToolUtlis {

    /**
     * Time in epoch milliseconds of the last click accepted by either isFastDoubleClick overload;
     * it starts at 0, so the first call always sees a huge gap and returns false.
     */
    private static long mLastClickTime;

    public static String className = "";
    public static boolean isFlage;

    /**
     * 带签名跳转CNI首页
     *
     * @param activity
     * @param url
     */
    public static void toCniUrl(Activity activity, String url) {
        // A non-empty url is persisted under "cniUrl" before being read back, so the value read
        // below equals the url just passed in.
        if (!TextUtils.isEmpty(url)) {
            SPUtils.saveToApp("cniUrl", url);
        }
        String cniUrl = (String) SPUtils.getFromApp("cniUrl", "");
        // An empty argument does not reuse the saved "cniUrl"; the target falls back to
        // HttpConstant.HTT_CNI_HOME instead.
        if (TextUtils.isEmpty(url)) {
            cniUrl = HttpConstant.HTT_CNI_HOME;
        }

        // Reached only when the fallback constant is itself empty; the user gets a long toast and
        // no activity is started.
        if (TextUtils.isEmpty(cniUrl)) {
            ToastUtils.TextToast(activity, "访问链接为空，请联系管理员，也可以尝试退出应用重新登录", Toast.LENGTH_LONG);
            return;
        }
        // The sign payload is a JSON object holding the stored login token and the device id, so
        // the web page can identify both the session and the device.
        JsonObject signjson = new JsonObject();
        signjson.addProperty("token", SPDBService.getLoginToken(activity));
        signjson.addProperty("IMECode", GetDeviceId.getDeviceId(activity));
        String sign;
        // Encrypts the JSON with Constant.DES_KEY, Base64-encodes it, then URL-encodes it so
        // characters such as '+', '/' and '=' survive inside the query string.
        try {
            sign = URLEncoder.encode(DESEncrypt.encryptDESwithBase64(signjson.toString(), Constant.DES_KEY), "UTF-8");
        } catch (Exception e) {
            // On any exception from encryption or encoding, the plain JSON text is appended as is,
            // without URL encoding.
            sign = signjson.toString();
        }

        // Picks the separator from whether a query already exists: "page" becomes
        // "page?sign=S&from=app", while "page?x=1" becomes "page?x=1&sign=S&from=app".
        if (cniUrl.contains("?")) {
            cniUrl = cniUrl + "&sign=" + sign + "&from=app";
        } else {
            cniUrl = cniUrl + "?sign=" + sign + "&from=app";
        }
        // Opens the signed URL in ShopWebViewActivity, passing it as the "value" string extra with
        // the slide-in transition.
        ToolUtlis.startActivityAnimFromTabHost(activity, ShopWebViewActivity.class, cniUrl);
    }

    /**
     * 获取带签名的URL
     *
     * @param activity
     * @param url
     * @return
     */
    public static String getCniUrl(Activity activity, String url) {
        // Same signing as toCniUrl, but it returns the URL instead of opening it, marks it with
        // from=jww, and has no HTT_CNI_HOME fallback.
        if (!TextUtils.isEmpty(url)) {
            SPUtils.saveToApp("cniUrl", url);
        }
        // An empty url shows the toast and returns null, so callers must null-check the result
        // before using it.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.TextToast(activity, "访问链接为空，请联系管理员，也可以尝试退出应用重新登录", Toast.LENGTH_LONG);
            return null;
        }
        JsonObject signjson = new JsonObject();
        signjson.addProperty("token", SPDBService.getLoginToken(activity));
        signjson.addProperty("IMECode", GetDeviceId.getDeviceId(activity));
        String sign;
        try {
            sign = URLEncoder.encode(DESEncrypt.encryptDESwithBase64(signjson.toString(), Constant.DES_KEY), "UTF-8");
        } catch (Exception e) {
            sign = signjson.toString();
        }

        // Example: "page" yields "page?sign=S&from=jww"; "page?x=1" yields
        // "page?x=1&sign=S&from=jww".
        if (url.contains("?")) {
            url = url + "&sign=" + sign + "&from=jww";
        } else {
            url = url + "?sign=" + sign + "&from=jww";
        }
        return url;
    }

    /**
     * 创建快捷方式
     *
     * @param context
     */
    public static void createShortcut(final Context context) {
        // The flag kept by SPDBService makes this run at most once per install, however often it
        // is called.
        Boolean isCreate = SPDBService.isCreateShortcut(context);
        if (false == isCreate) {
            // Builds the legacy launcher broadcast; the inner ACTION_MAIN/CATEGORY_LAUNCHER intent
            // is what the home-screen icon fires, and it opens WelcomeActivity.
            Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 不允许重复创建
            shortcutintent.putExtra("duplicate", false);
            // 需要显示的名称
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));

            Intent actionintent = new Intent(Intent.ACTION_MAIN);
            actionintent.addCategory(Intent.CATEGORY_LAUNCHER);
            actionintent.setClass(context, WelcomeActivity.class);
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, actionintent);

            // 快捷方式的图标
            Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(context, R.drawable.app_logo);
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

            // 发出广播
            context.sendBroadcast(shortcutintent);
            // The flag is recorded right after the broadcast is sent, without waiting for any
            // confirmation from the launcher.
            SPDBService.putCreateShortcut(context);
            ToastUtils.TextToast(context, "已成功创建快捷图标到桌面", ToastUtils.LENGTH_SHORT);

        }
    }

    /**
     * 按下时按钮半透明，抬起时恢复
     */
    public static void setBtnOnTauch(final View... views) {
        if (views == null)
            return;
        for (final View view : views) {
            if (view != null) {
                view.setLongClickable(true);
                // The listener dims the view it was registered on (the captured loop variable) to
                // alpha 0.4 on press and restores full opacity on release.
                view.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            view.setAlpha(0.4f);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            view.setAlpha(1f);
                        }
                        // Returning false leaves the event unconsumed, so the view's own click and
                        // long-click handling still runs after the alpha change.
                        return false;
                    }
                });
            }
        }
    }

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Example: a click accepted at 10000 ms and another at 10600 ms gives timeD 600 < 1000, so
        // it returns true and keeps 10000 as the reference; a click at 11100 ms then passes.
        long timeD = Math.abs(time - mLastClickTime);
        // A gap of exactly 0 ms is not treated as a double click: it falls through and updates the
        // timestamp.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        // Only accepted clicks move the reference time, so rejected taps never extend the blocking
        // window.
        mLastClickTime = time;
        return false;
    }

    public static boolean isFastDoubleClick(long pTime) {
        long time = System.currentTimeMillis();
        long timeD = Math.abs(time - mLastClickTime);
        // Same rule as the one-second version, with the window given by pTime in milliseconds;
        // e.g. pTime 2000 blocks any click within two seconds of the last accepted one.
        if (0 < timeD && timeD < pTime) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    /**
     * 此用于从右到左跳转的方法
     */
    public static void JumpActivity(Activity activity, String className) {
        Intent it = new Intent();
        it.setClassName(activity, className);
        // setFlags replaces all flags; with CLEAR_TOP, if the target is already in the task, the
        // activities above it are finished and it is brought forward.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(it);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 此用于从左到右跳转的方法
     */
    public static void ReturnActivity(Activity activity, String className) {
        // A null name or one ending in "/" shows a short failure toast instead of launching.
        if (className == null || className.endsWith("/")) {
            ToastUtils.TextToast(activity, "操作失败", Toast.LENGTH_SHORT);
        } else {
            Intent it = new Intent();
            it.setClassName(activity, className);
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(it);
            // The left-entering pair of animations makes this look like a backward move, mirroring
            // JumpActivity.
            activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    /**
     * 动画到达层次,跳转activity，从右到左
     *
     * @param activity
     * @param goal
     */
    public static void startActivityAnim(Activity activity, Class goal) {
        Intent intent = new Intent(activity, goal);
        // CLEAR_TOP finishes any activities stacked above an existing instance of the target in
        // the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // overridePendingTransition must follow startActivity directly so the slide replaces the
        // default transition.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void startActivityAnimForResult(Activity activity, Class<?> goal, int requestCode) {
        Intent intent = new Intent(activity, goal);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

    }

    /**
     * Starts through the fragment, so onActivityResult is delivered to that fragment; no custom
     * transition is applied.
     */
    public static void startActivityAnimForResult2(BaseFragment fragment, Class<?> goal, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), goal);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivityForResult(intent, requestCode);

    }

    /**
     * Identical to startActivityAnimForResult except that the default system transition is kept.
     */
    public static void startActivityAnimForResult3(Activity activity, Class<?> goal, int requestCode) {
        Intent intent = new Intent(activity, goal);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 动画到达层次,跳转activity，从右到左
     *
     * @param activity
     * @param goal
     * @param json
     */
    public static void startActivityAnim(Activity activity, Class goal, Serializable json) {
        Intent intent = new Intent(activity, goal);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The target reads this object back as the Serializable extra under the key "value".
        intent.putExtra("value", json);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void startActivityAnim(Activity activity, String goal) {
        Intent intent = new Intent();
        intent.setClassName(activity, goal);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void startActivityAnim(Activity activity, String goal, String json) {
        Intent intent = new Intent();
        intent.setClassName(activity, goal);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("value", json);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 动画到达层次,跳转activity，从左到右
     *
     * @param activity
     * @param goal
     */
    public static void startActivityAnimBack(Activity activity, Class goal) {
        Intent intent = new Intent(activity, goal);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * 动画到达层次,跳转activity，从左到右
     *
     * @param activity
     * @param goal
     * @param json
     */
    public static void startActivityAnimBack(Activity activity, Class goal, String json) {
        Intent intent = new Intent(activity, goal);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("value", json);
        activity.startActivity(intent);

        // Left-entering animations give a backward-looking move even though a new launch is made.
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * 动画到达层次,跳转activity，从右到左
     *
     * @param acitvity
     * @param goal
     * @param json
     */
    public static void startActivityAnim(Activity acitvity, Class goal, String json) {
        Intent intent = new Intent(acitvity, goal);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("value", json);
        acitvity.startActivity(intent);
        acitvity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 动画到达层次,跳转activity，从右到左
     *
     * @param acitvity
     * @param goal
     * @param json
     */
    public static void startActivityAnimMoreParam(Activity acitvity, Class goal, String... json) {
        Intent intent = new Intent(acitvity, goal);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each string goes under an indexed key: ("a","b") gives extras value0="a" and value1="b";
        // null or empty varargs add nothing.
        if (json != null && json.length > 0) {
            for (int i = 0; i < json.length; i++) {
                intent.putExtra("value" + i, json[i]);
            }
        }
        acitvity.startActivity(intent);
        acitvity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 动画到达层次,跳转activity，从右到左
     *
     * @param acitvity
     * @param goal
     */
    public static void startActivityAnimFromTabHost(Activity acitvity, Class goal) {
        acitvity.startActivity(new Intent(acitvity, goal));
        // When this activity is hosted inside a parent (e.g. a TabHost container), the parent owns
        // the window, so the transition must be set on it.
        if (null != acitvity.getParent()) {
            acitvity.getParent().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            acitvity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    public static void startActivityAnimFromTabHost(Activity acitvity, Class goal, String json) {
        Intent intent = new Intent(acitvity, goal);
        intent.putExtra("value", json);
        acitvity.startActivity(intent);
        if (null != acitvity.getParent()) {
            acitvity.getParent().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            acitvity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    public static void startActivity(Activity acitvity, Class goal, String json, String param) {
        Intent intent = new Intent(acitvity, goal);
        intent.putExtra("value", json);
        intent.putExtra("param", param);
        acitvity.startActivity(intent);
        if (null != acitvity.getParent()) {
            acitvity.getParent().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            acitvity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * Context variant with no transition, since overridePendingTransition exists only on Activity;
     * it adds no CLEAR_TOP flag.
     */
    public static void startActivity(Context context, Class goal, String json, String param) {
        Intent intent = new Intent(context, goal);
        intent.putExtra("value", json);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    /**
     * 动画到达层次,跳转activity，从右到左(支持多参数)
     *
     * @param activity
     * @param goal
     * @param map
     */
    public static void startActivityAnimGeneral(Activity activity, Class goal, Map<String, Object> map) {
        Intent intent = new Intent(activity, goal);
        if (map != null && !map.isEmpty()) {
            Object value;
            // Map keys become extra names: {"id":5,"name":"a"} gives getIntExtra("id") and
            // getStringExtra("name"); null values are skipped.
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                value = entry.getValue();
                if (value != null) {
                    if (value instanceof String) {
                        intent.putExtra(entry.getKey(), (String) entry.getValue());
                    } else if (value instanceof Integer) {
                        intent.putExtra(entry.getKey(), (Integer) entry.getValue());
                    } else {
                        // Any other type is cast to Serializable; a non-serializable value throws
                        // ClassCastException here, which is printed and that entry is left out.
                        try {
                            intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
        activity.startActivity(intent);
        if (null != activity.getParent()) {
            activity.getParent().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * 动画到达层次,跳转activity，从右到左(支持多参数)并且添加返回ResultCode
     *
     * @param activity
     * @param goal
     * @param map
     */
    public static void startActivityAnimGeneralForResult(Activity activity, Class goal, Map<String,
            Object> map, int requestCode) {
        Intent intent = new Intent(activity, goal);
        if (map != null && !map.isEmpty()) {
            Object value;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                value = entry.getValue();
                if (value != null) {
                    if (value instanceof String) {
                        intent.putExtra(entry.getKey(), (String) entry.getValue());
                    } else if (value instanceof Integer) {
                        intent.putExtra(entry.getKey(), (Integer) entry.getValue());
                    } else {
                        try {
                            intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Same map-to-extras copying as startActivityAnimGeneral, but the result comes back to
        // this activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
        if (null != activity.getParent()) {
            activity.getParent().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * 终点清层
     *
     * @param activity
     * @param goal
     * @param map
     */
    public static void startActivityOffAnimGeneral(Activity activity, Class goal, Map<String, Object> map) {
        Intent intent = new Intent(activity, goal);
        // Unlike startActivityAnimGeneral, this variant adds CLEAR_TOP, so an existing target
        // instance has everything above it cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (map != null && !map.isEmpty()) {
            Object value;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                value = entry.getValue();
                if (value != null) {
                    if (value instanceof String) {
                        intent.putExtra(entry.getKey(), (String) entry.getValue());
                    } else if (value instanceof Integer) {
                        intent.putExtra(entry.getKey(), (Integer) entry.getValue());
                    } else {
                        try {
                            intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        activity.startActivity(intent);
        if (null != activity.getParent()) {
            activity.getParent().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * 动画到达层次,跳转activity，从右到左
     *
     * @param acitvity
     * @param goal
     * @param json
     */
    public static void startActivityAnimFromTabHostMoreParam(Activity acitvity, Class goal, String... json) {
        Intent intent = new Intent(acitvity, goal);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Same indexed keys as startActivityAnimMoreParam: value0, value1, and so on.
        if (json != null && json.length > 0) {
            for (int i = 0; i < json.length; i++) {
                intent.putExtra("value" + i, json[i]);
            }
        }
        acitvity.startActivity(intent);
        if (null != acitvity.getParent()) {
            acitvity.getParent().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            acitvity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * 传递Serializable对象
     *
     * @param activity
     * @param goal
     * @param object
     */
    public static void startActivityAnimFromTabHost(Activity activity, Class goal, Serializable object) {
        Intent intent = new Intent(activity, goal);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("value", object);
        activity.startActivity(intent);
        if (null != activity.getParent()) {
            activity.getParent().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * 存入Serializable对象
     *
     * @param activity
     * @param TargetClass
     * @param object
     */
    public static void startActivityAnimSerializableObject(Activity activity, Class TargetClass, Serializable
            object) {
        Intent intent = new Intent(activity, TargetClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // This helper stores the object under "info" inside a Bundle, not under "value", so
        // targets must read the "info" key.
        bundle.putSerializable("info", object);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        if (null != activity.getParent()) {
            activity.getParent().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }


    public static void startActivity(Activity activity, Class goal) {
        // Plain launch with CLEAR_TOP and no custom transition.
        Intent intent = new Intent(activity, goal);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void startActivityResult(Activity activity, Class goal, int requestCode) {
        Intent intent = new Intent(activity, goal);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Context overloads also add CLEAR_TOP and no transition; the extra goes under "value".
     */
    public static void startActivity(Context acitvity, Class goal, String json) {
        Intent intent = new Intent(acitvity, goal);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("value", json);
        acitvity.startActivity(intent);
    }

    public static void startActivity(Context acitvity, Class goal) {
        Intent intent = new Intent(acitvity, goal);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        acitvity.startActivity(intent);
    }

    public static void startActivity(Context acitvity, Class goal, Serializable json) {
        Intent intent = new Intent(acitvity, goal);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("value", json);
        acitvity.startActivity(intent);
    }

    /**
     * 6位随机数生产方法
     *
     * @return string
     */
    public static String randomValidate() {
        // Each iteration appends one digit from nextInt(9), so each of the six characters lies
        // between 0 and 8; leading zeros are kept because the result is a string.
        StringBuffer sb = new StringBuffer();
        Random rand = new Random();
        for (int i = 0; i < 6; i++) {
            sb.append(rand.nextInt(9));
        }
        return sb.toString();
    }

    /**
     * 获取当前在前台显示的Activity的全包名
     *
     * @param context
     * @return packagename+activityname
     */
    public static String getTopActivityName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task; the first entry's top activity gives the fully qualified
        // class name.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        // Only a null list yields null; otherwise the first element is read directly.
        if (runningTaskInfos != null) {
            return runningTaskInfos.get(0).topActivity.getClassName();
        }
        return null;
    }

    /**
     * 查询白名单列表
     */
    public static void  getWhite(){
        Map<String,  Object> map = new HashMap<String,  Object>();
        map.put("service", "queryWhiteList");
        // Posts service=queryWhiteList to NEW_HOST with signed parameters; the call is
        // asynchronous, so this method returns before any result arrives.
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false),new AjaxCallBack<ResultNewInfo<DatasTwo>>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(ResultNewInfo<DatasTwo> info) {
                super.onSuccess(info);
                // Only code 200 stores the list, saved as its toString() text under "white_list";
                // readers must parse that text form, and on failure the old stored value stays.
                if (info.getCode()==200) {
                    SPUtils.saveToApp("white_list", info.getDatas().getList().toString());
                }
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
}
