/*
 * Initializes the ad aggregation layer for the process. It first checks that each ad library that
 * is bundled passes its file-provider or install check, and then resolves a device identifier. It
 * then stores the screen size and app key in AdConfig and fetches the app's list of agency
 * configurations over HTTP. Each entry is posted to adHandler, which initializes the matching
 * library and stores its key under "<agency>_appkey"; OSETSplash later reads those keys to decide
 * which agencies it may use. trackHandler reports the device identifier before the request and
 * again after a successful response. init must run before any ad load, because it sets application
 * and AdConfig.appKey.
 */
package com.kc.openset;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.kc.openset.common.AdConfig;
import com.kc.openset.net.HttpClient;
import com.kc.openset.ad.AdAdapter;
import com.kc.openset.ad.ChuanshanjiaAdLoader;
import com.kc.openset.ad.GameAdapter;
import com.kc.openset.ad.GdtAdHelper;
import com.kc.openset.ad.HuiliangAdLoader;
import com.kc.openset.ad.InnerContentLoader;
import com.kc.openset.ad.NovelManager;
import com.kc.openset.ad.SigmobLoader;
import com.kc.openset.ad.SplashAdManager;
import com.kc.openset.util.DeviceHelper;
import com.kc.openset.util.LogUtil;
import com.kc.openset.util.MdidHelper;
import com.kc.openset.sdk.OpenDspSDK;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OSETSDK {
    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    public static OSETSDK instance = null;

    public static OSETSDK getInstance() {
        if (instance == null) {
            instance = new OSETSDK();
        }
        return instance;
    }

    /**
     * Assigned in init before any handler message is sent, because both handlers pass it to
     * DeviceHelper and to the ad libraries.
     */
    public Application application;

    public void init(Application application, final String appkey) {
        DeviceHelper.init(application);
        Log.i("opensetInfo", "当前版本为3.5.6");
        // Starts true and is ANDed with the check of each library that is present. An absent
        // library (Class.forName throws) or a check that throws leaves it unchanged, so only a
        // check that returns false blocks init.
        boolean isOk = true;
        File downloadFile;
        try {
            String downloadPath = application.getExternalFilesDir("OD") + "/";
            // The .apk path is only handed to the checks below; init itself never creates this
            // file.
            downloadFile = new File(downloadPath + "111" + ".apk");
            //广点通
            try {
                // Class.forName serves as a presence test: if the library is not bundled it
                // throws, the empty catch swallows it, and this check is skipped.
                Class.forName("com.qq.e.ads.splash.SplashAD");
                boolean isADProviderOk = GdtAdHelper.getInstance().checkFileProvider(application, downloadFile);
                isOk = isOk & isADProviderOk;
            } catch (Exception e) {
            }
            //穿山甲
            try {
                Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
                boolean isADProviderOk = ChuanshanjiaAdLoader.getInstance().checkFileProvider(application, downloadFile);
                isOk = isOk & isADProviderOk;
            } catch (Exception e) {
            }
            //sigmob
            try {
                Class.forName("com.sigmob.windad.WindAds");
                boolean isADProviderOk = SigmobLoader.getInstance().checkFileProvider(application, downloadFile);
                isOk = isOk & isADProviderOk;
            } catch (Exception e) {
            }
            //自有
            try {
                Class.forName("com.od.OpenDsp");
                boolean isADProviderOk = OpenDspSDK.getInstance().checkFileProvider(application, downloadFile);
                isOk = isOk & isADProviderOk;
            } catch (Exception e) {
            }
            //汇量
            try {
                Class.forName("com.mintegral.msdk.MIntegralSDK");
                // This library uses installApk rather than checkFileProvider, but its boolean
                // counts toward isOk in the same way.
                boolean isADProviderOk = HuiliangAdLoader.getInstance().installApk(application, downloadFile);
                isOk = isOk & isADProviderOk;
            } catch (Exception e) {
            }
        } catch (Exception ignored) {
        }
        // Even when every check passes, com.od.OpenDsp must still be present; otherwise init
        // returns before identifiers, AdConfig or the config request are set up.
        if (isOk) {
            try {
                Class.forName("com.od.OpenDsp");
            } catch (Exception e) {
                LogUtil.error("initError", "请导入opendsp_sdk");
                return;
            }
        } else {
            LogUtil.error("initError", "初始化失败");
            return;
        }

        // On Android 10 (Q) and above, MdidHelper is used when all four of its classes load, and
        // AdConfig.requestIdentifier is the fallback. Below Q, the IMEI is read only when the
        // stored type is not already "imei".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!AdConfig.isIdentifierReady(application)) {
                try {
                    Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                    Class.forName("com.bun.miitmdid.core.ErrorCode");
                    Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
                    Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
                    MdidHelper.init(application);
                } catch (Exception e) {
                    AdConfig.requestIdentifier(application);
                }
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !DeviceHelper.getDeviceIdType(application).equals("imei")) {
            if (ContextCompat.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                AdConfig.requestIdentifier(application);
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
                // A null or empty IMEI is never stored; it falls back to requestIdentifier, just
                // like a missing READ_PHONE_STATE permission.
                String imei = telephonyManager.getDeviceId();
                if (imei != null && !imei.equals("")) {
                    DeviceHelper.saveDeviceId(application, imei);
                    DeviceHelper.saveDeviceIdType(application, "imei");
                } else {
                    AdConfig.requestIdentifier(application);
                }
            }
        }
        // Screen size in pixels, captured once when init runs.
        DisplayMetrics dm = application.getApplicationContext().getResources().getDisplayMetrics();

        AdConfig.screenWidth = dm.widthPixels;
        AdConfig.screenHeight = dm.heightPixels;
        AdConfig.appKey = appkey;
        this.application = application;
        // Queues the track/user report. trackHandler runs it on the looper of the thread that
        // constructed this object, after init returns.
        trackHandler.sendEmptyMessage(2);
        // The config response is only parsed here; initializing each library is handed to
        // adHandler, one message per entry.
        HttpClient.get("http://api.adplatform.example/app/init/" + appkey, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error("httpresponse", "初始化请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String responseJson = response.body().string();
                    LogUtil.info("httpresponse", responseJson);
                    JSONObject jsonObject = new JSONObject(responseJson);
                    int code = jsonObject.optInt("code");
                    // Only code 1 counts as success. Any other code, or a missing data array,
                    // leaves every agency uninitialized; a parse error only prints a stack trace.
                    if (code == 1) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        // The track/init report is sent once for every code-1 response, even when
                        // data is null or empty.
                        trackHandler.sendEmptyMessage(1);
                        if (data != null) {
                            for (int i = 0; i < data.length(); i++) {
                                // Entries with an empty "key" are skipped. For data
                                // [{"advertisingAgency":"sigmob","key":"k1"},{"key":""}], one
                                // message is sent. A new Message is built per entry because a
                                // Message cannot be queued twice.
                                if (!TextUtils.isEmpty(data.getJSONObject(i).optString("key"))) {
                                    Message message = new Message();
                                    // getJSONObject(i) on the line above already throws if an
                                    // entry is not an object, so adHandler can cast obj to
                                    // JSONObject.
                                    message.obj = data.get(i);
                                    adHandler.sendMessage(message);
                                }
                            }
                        }
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Sends the device id and its type to tracking: what 1 posts to track/init after a successful
     * config, and what 2 posts to track/user during init. Any other what value is ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler trackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, String> params = new HashMap<>();
            switch (msg.what) {
                case 1:
                    params.put("deviceId", DeviceHelper.getDeviceId(application));
                    params.put("deviceIdType", DeviceHelper.getDeviceIdType(application));
                    HttpClient.post(application, "http://track.adplatform.example/track/init", params);
                    break;
                case 2:
                    params.put("deviceId", DeviceHelper.getDeviceId(application));
                    params.put("deviceIdType", DeviceHelper.getDeviceIdType(application));
                    HttpClient.post(application, "http://track.adplatform.example/track/user", params);
                    break;
            }
        }
    };
    /**
     * Initializes one agency from a config entry. Each known case probes a marker class first; if
     * the class is missing or init throws, it returns without storing the key, so OSETSplash will
     * skip that agency. Unknown agency names fall through the switch and still have their key
     * stored.
     */
    @SuppressLint("HandlerLeak")
    public Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final JSONObject jsonObject = (JSONObject) msg.obj;
            String advertisingAgency = jsonObject.optString("advertisingAgency");
            String key = jsonObject.optString("key");
            String token = jsonObject.optString("token");
            switch (advertisingAgency) {
                case "guangdiantong":
                    try {
                        Class.forName("com.qq.e.ads.splash.SplashAD");
                        GdtAdHelper.getInstance().initSdk(application, key);
                    } catch (Exception ignored) {
                        return;
                    }
                    break;
                case "chuanshanjia":
                    try {
                        Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
                        ChuanshanjiaAdLoader.getInstance().init(application, key);
                    } catch (Exception ignored) {
                        return;
                    }
                    break;
                case "sigmob":
                    try {
                        Class.forName("com.sigmob.windad.WindAds");
                        SigmobLoader.getInstance().init(application, key, token);
                    } catch (Exception ignored) {
                        return;
                    }
                    break;
                case "opendsp":
                    try {
                        Class.forName("com.od.OpenDsp");
                        OpenDspSDK.getInstance().init(application, key);
                    } catch (Exception ignored) {
                        return;
                    }
                    break;
                case "huiliang":
                    try {
                        Class.forName("com.mintegral.msdk.MIntegralSDK");
                        HuiliangAdLoader.getInstance().initSdk(application, key, token);
                    } catch (Exception ignored) {
                        return;
                    }
                    break;
                case "tuia":
                    try {
                        Class.forName("com.lechuan.midunovel.view.FoxSDK");
                        SplashAdManager.getInstance().init(application, key, token);
                    } catch (Exception ignored) {
                        return;
                    }
                    break;
                case "kuaishou":
                    try {
                        Class.forName("com.kwad.sdk.api.KsAdSDK");
                        InnerContentLoader.getInstance().init(application, key);
                    } catch (Exception ignored) {
                        return;
                    }
                    break;
                // The key holds "appid;ksappkey", so "123;abc" gives appid "123" and ksappkey
                // "abc". Without ';', indexOf is -1 and substring(0, -1) throws; the catch then
                // returns and nothing is stored. On success this case stores appid, not the whole
                // key, and returns instead of reaching the shared store below.
                case "youxizhuan":
                    //小玩子
                    try {
                        String appid = key.substring(0, key.indexOf(";"));
                        String ksappkey = key.substring(key.indexOf(";") + 1);
                        Class.forName("com.xiaowanzi.gamelibrary.GameBoxImpl");
                        GameAdapter.getInstance().init(application, appid, token, ksappkey);
                        String appkey = advertisingAgency+"_appkey";
                        DeviceHelper.putString(application,appkey,appid);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                // Only probes for the class, with no init call; if the class is present, the key
                // is stored below.
                case "xinyi":
                    try {
                        Class.forName("com.shenshi.sdk.Controller");
                    } catch (Exception ignored) {
                        return;
                    }
                    break;
                // The token is split on the first ';' into dev and uid, so "d1;u9" gives "d1" and
                // "u9". A token without ';' throws, and the entry is dropped without storing its
                // key.
                case "lanren":
                    //懒人
                    try {
                        Class.forName("com.adfulishe.main.HHAdManager");
                        String dev = token.substring(0, token.indexOf(";"));
                        String uid = token.substring(token.indexOf(";") + 1);
                        AdAdapter.getInstance().init2(application, key, dev, uid);
                    } catch (Exception ignored) {
                        return;
                    }
                    break;
            }
            // Every case that breaks out of the switch reaches this line. OSETSplash refuses to
            // try an agency unless this value is non-empty.
            String appkey = advertisingAgency+"_appkey";
            DeviceHelper.putString(application,appkey,key);

        }
    };

    //开启debug模式
    public void setIsDebug(boolean isDebug) {
        LogUtil.setDebug(isDebug);
    }

    /**
     * Initializes NovelManager with ymid only when com.iBookStar.views.YmConfig loads, then stores
     * ymid under "juliym_appkey"; any exception silently skips both steps.
     */
    public void setYMID(Application application, final String ymid) {
        //聚力阅读 初始化
        try {
            Class.forName("com.iBookStar.views.YmConfig");
            NovelManager.getInstance().init(application, ymid);
            DeviceHelper.putString(application,"juliym_appkey",ymid);
        }catch (Exception ignored){}
    }
}
