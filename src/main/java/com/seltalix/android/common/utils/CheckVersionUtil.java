/*
 * Fetches a remote config through Professional, parses it into a NewVersion and compares its
 * version codes with the installed app's versionCode to decide whether to open
 * VersionUpdateActivity. checkUpdate is the quiet path: it runs only when READ_EXTERNAL_STORAGE is
 * already granted, opens the update screen when the minimum code is newer, and fires the caller's
 * callback when either the minimum or the maximum code is newer. checkUpdate2 asks for the
 * permission itself, opens the screen when the maximum code is newer, and otherwise posts a
 * message to handler so a toast is shown. Both retry every 30 seconds after a network failure, and
 * both use the Activity held in context.
 */
package com.seltalix.android.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.Professional;
import com.seltalix.android.entity.NewVersion;
import com.seltalix.android.ui.home.VersionUpdateActivity;

import java.io.Serializable;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class CheckVersionUtil {

    /**
     * Activity used for permission checks, package lookup, resources and starting the update
     * screen; it is fixed at construction.
     */
    Activity context;


    public CheckVersionUtil(Activity context) {
        this.context = context;
    }

    public void checkUpdate(final AbstractCallback callback) {
        // When the permission is denied, nothing happens: no request, no retry and no callback.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED){
            // no permission
            return;
        }
        try {
            // The result arrives asynchronously; onSuccess is synchronized on this anonymous
            // handler object.
            Professional.getInstance(context).getConfigFromNetWork(new AsyncHttpResponseHandler() {
                @Override
                public synchronized void onSuccess(int s, Header[] headers, byte[] bytes) {
                    String jsonVersion = "";

                    try {
                        // Decodes the body as UTF-8 and falls back to the platform default charset
                        // if that throws.
                        jsonVersion = new String(bytes, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        jsonVersion = new String(bytes);
                    }

                    // parserNewVersion never returns null, so fields absent from the JSON keep the
                    // NewVersion defaults.
                    NewVersion newVersion = parserNewVersion(jsonVersion);
                    int currVersionCode = getVersionCode(context);

                    // Example with minimum 12 and maximum 15: installed 10 takes this branch;
                    // installed 13 only fires the callback below; installed 15 does nothing.
                    if (newVersion.androidMinVersionCode > currVersionCode) {

                        //有些版本强制更新
                        if (!TextUtils.isEmpty(newVersion.getAnMustUpdate()) && newVersion.getAnMustUpdate().equals("YES1")) {
                            // A forced update opens the screen on every check and does not record
                            // anything in SPUtils.
                            startActivityAnimSerializableObject(context, VersionUpdateActivity.class, newVersion);
                        }else {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                                // The stored value is the last minimum code that opened the
                                // screen, with 0 as the default, so a non-forced update is shown
                                // once for each distinct minimum code.
                                int versionCode = (Integer) SPUtils.getFromApp("noticeUpdateVersion", 0);
                                if (versionCode != newVersion.androidMinVersionCode) {
                                    SPUtils.saveToApp("noticeUpdateVersion", newVersion.androidMinVersionCode);
                                    startActivityAnimSerializableObject(context, VersionUpdateActivity.class, newVersion);
                                }
                            }
                        }

                        // The callback runs whether or not the screen was opened.
                        if (callback != null) {
                            callback.callback();
                        }
                    } else if(newVersion.androidMaxVersionCode > currVersionCode){
                        if (callback != null) {
                            callback.callback();
                        }
                    }

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // The Handler is bound to the looper of the thread running onFailure. The
                    // retry calls checkUpdate again, which re-checks the permission, and there is
                    // no limit on attempts.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            checkUpdate(callback);
                        }
                    }, 30 * 1000);
                }
            });
        } catch (Exception e) {
            // Errors raised while starting the request are only printed and are not retried.
            e.printStackTrace();
        }
    }

    /**
     * Passes the value under the key "info". FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance
     * of the target in the task and clears the activities above it.
     */
    public static void startActivityAnimSerializableObject(final Activity from, final Class<?> to, Serializable value) {
        Intent intent = new Intent(from, to);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();
        bundle.putSerializable("info", value);
        intent.putExtras(bundle);

        from.startActivity(intent);
    }





    /***********************************显示版本信息调用checkUpdate2********************************************/
    Handler handler = new Handler() {
        // The handler is created in the field initializer, so it runs on the looper of the thread
        // that built this object. Only what == 1 is handled, and it shows the R.string.zuixin
        // toast.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Toast.makeText(context, context.getResources().getString(R.string.zuixin), Toast.LENGTH_LONG).show();
            }
        }
    };

    public void checkUpdate2() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED){
            // Requests the permission with request code 0 and tries again after 30 seconds. This
            // repeats for as long as the permission stays denied.
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    checkUpdate2();
                }
            }, 30 * 1000);
            return;
        }
        try {
            Professional.getInstance(context).getConfigFromNetWork(new AsyncHttpResponseHandler() {
                @Override
                public synchronized void onSuccess(int s, Header[] headers, byte[] bytes) {
                    String jsonVersion = "";
                    try {
                        jsonVersion = new String(bytes, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        jsonVersion = new String(bytes);
                    }
                    NewVersion newVersion = parserNewVersion(jsonVersion);
                    int currVersionCode = getVersionCode(context);
                    // Only the maximum code is compared here; the minimum code, anMustUpdate and
                    // the stored notice are ignored. For example, maximum 15 with installed 15
                    // goes to the toast.
                    if (newVersion.androidMaxVersionCode > currVersionCode) {
                        startActivityAnimSerializableObject(context, VersionUpdateActivity.class, newVersion);
                    } else {
                        // The toast is routed through handler, not shown directly from the
                        // response callback.
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            checkUpdate2();
                        }
                    }, 30 * 1000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Reads each key only when it is present and not JSON null. On a JSONException, such as
     * invalid JSON or a value of the wrong type, the fields set so far are kept and the object is
     * still returned.
     */
    public NewVersion parserNewVersion(String json) {
        NewVersion version = new NewVersion();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("apkUrl")) {
                version.setDownloadUrl(jsonObject.getString("apkUrl"));
            }

            if (!jsonObject.isNull("versionDes")) {
                version.versionDes = jsonObject.getString("versionDes");
            }
            if (!jsonObject.isNull("androidMaxVersion")) {
                version.androidMaxVersion = jsonObject.getString("androidMaxVersion");
            }

            if (!jsonObject.isNull("androidMinVersionCode")) {
                version.androidMinVersionCode = jsonObject.getInt("androidMinVersionCode");
            }
            if (!jsonObject.isNull("androidMaxVersionCode")) {
                version.androidMaxVersionCode = jsonObject.getInt("androidMaxVersionCode");
            }
            if (!jsonObject.isNull("versionEnDes")) {
                version.versionEnDes = jsonObject.getString("versionEnDes");
            }
            if (!jsonObject.isNull("anMustUpdate")) {
                version.setAnMustUpdate(jsonObject.getString("anMustUpdate"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return version;
    }


    /**
     * 获取应用程序版本名称信息
     *
     * @param context
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        // Reads versionName from the PackageInfo of this app's own package.
        return getPackageInfo(context).versionName;
    }


    /**
     * 获取应用程序版本号
     *
     * @param context
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        // Reads the integer versionCode of this app's own package; both update checks compare it
        // against the remote codes.
        return getPackageInfo(context).versionCode;
    }

    /**
     * Looks up the calling app's own package with flags 0; any exception is printed and the method
     * returns null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }


}
