/*
 * Builds share actions for WeChat, QQ, Weibo, SMS and the clipboard from one set of values held in
 * static fields. The constructor fills those statics: target URL, title, text, thumbnail URL, type
 * and trigger view. For type "1" it also tags the URL with an encrypted openId. One of the share*
 * methods then creates the WeChat and QQ handles, starts a background thumbnail download, reads
 * areaid from the URL and binds a click listener to the view. The listeners read the statics at
 * click time, so constructing another instance changes what an earlier listener shares.
 */
package com.seltalix.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.weibo.WBShareActivity;
import com.seltalix.android.common.widget.ConnectionView;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResponseData;
import com.seltalix.android.entity.ResultNewInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享到多个平台方法类
 */
public class ShareAppUtil extends Activity implements ConnectionView.OnClickLisenter {
    // IWXAPI 是第三方app和微信通信的openapi接口
    public static IWXAPI wxApi;
    /**
     * True only after wechatShare ran with type "1"; every share* setup method resets it to false.
     */
    public static boolean isWeixin;
    /**
     * Set on each QQ click from type ("1" gives true); every share* setup method resets it to
     * false.
     */
    public static boolean isQQ;
    static BaseUiListener baseUiListener = new BaseUiListener();
    /**
     * One static Bundle reused by every QQ click; each click overwrites the same keys before
     * calling shareToQQ.
     */
    static final Bundle params = new Bundle();
    static private Tencent mTencent;
    public static String title;
    /**
     * Context for all static helpers and toasts; set by the constructor, so the most recently
     * constructed instance wins.
     */
    private static Activity activity;
    public static String content = "";
    public static String urlDis;
    public static String log;
    public static int shareType = -1;
    public static String isShare = "true";
    private static String type;
    private static int typeView;
    private static String areaId;
    private static View view;
    /**
     * A 50x50 thumbnail written by networkTask on a background thread; it stays null until a
     * download succeeds, and wechatShare sends whatever it holds at click time.
     */
    private static Bitmap thumb;

    /**
     * Stores the share values in the static fields. For type "1" the URL gains an openId parameter
     * and "token=" is rewritten; other types keep the URL as given.
     */
    public ShareAppUtil(Activity activity, String url, String title, String content,
                        String imageUrl, String type, View view) {
        super();
        this.activity = activity;
        this.urlDis = url;
        this.content = content;
        this.type = type;
        this.view = view;
        if ("1".equals(type)) {
            if (urlDis != null) {
                // Skipped when the URL already carries openId, so an already tagged URL is not
                // tagged twice.
                if (!urlDis.contains("openId=")) {
                    String openId = SPDBService.getUserId(activity);
                    try {
                        // The user id is DES-encrypted with Base64 output and then URL-encoded, so
                        // characters such as + / = survive as a query value; if either step
                        // throws, the plain user id is used.
                        openId = DESEncrypt.encryptDESwithBase64(openId,
                                Constant.DES_KEY);
                        openId = URLEncoder.encode(openId, "UTF-8");
                    } catch (Exception e) {
                        openId = SPDBService.getUserId(activity);
                    }
                    // Example: "h/p?a=1" becomes "h/p?a=1&openId=X", while "h/p" becomes
                    // "h/p?openId=X".
                    if (urlDis.contains("?")) {
                        urlDis = urlDis + "&openId=" + openId;
                    } else {
                        urlDis = urlDis + "?openId=" + openId;
                    }
                }
            }
            // Replaces every occurrence, so "?token=abc" becomes "?t=abc" and "mytoken=" becomes
            // "myt="; a null or empty URL passes through unchanged.
            urlDis = !TextUtils.isEmpty(urlDis) ? urlDis.replace("token=", "t=") : urlDis;
        } else {
            urlDis = url;
        }
        // A null or empty image URL falls back to a fixed default logo address.
        if (TextUtils.isEmpty(imageUrl)) {
            log = "http://static.appshare.example/images/app/share_app_logo.png";
        } else {
            log = imageUrl;
        }

        // An empty title is normalised to null, which getTextObj, sendSMS and wechatShare treat as
        // the signal to use default title and text.
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        } else {
            this.title = null;
        }
    }

    /**
     * 分享到微信
     */
    public void shareWei() {
        // Every share* method repeats this setup: fresh WeChat and QQ handles, flags cleared,
        // thumbnail download started, areaid parsed. It must run after the constructor, since it
        // reads activity, urlDis, log and view.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        isWeixin = false;
        isQQ = false;
        // The download runs off the main thread, and a click may come before it finishes, so thumb
        // can still be null or hold the previous share's image.
        new Thread(networkTask).start();
        // Only shareWeiBo's listener uses areaId, to pick the statistics event.
        areaId = getAreaId(urlDis, "areaid");
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Installation is checked at click time rather than setup time; flag 0 sends to a
                // chat, not the timeline.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils.TextToast(activity, "\u6c92\u6709\u5b89\u88dd\u5fae\u4fe1", 2000);
                } else {
                    wechatShare(0);
                }
            }
        });
    }

    /**
     * 分享给QQ好友
     */
    public void shareQQ() {
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        isWeixin = false;
        isQQ = false;
        new Thread(networkTask).start();
        areaId = getAreaId(urlDis, "areaid");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                System.out.println("\u70b9\u51fbqq\u5206\u4eab");
                // req_type 1 with targetUrl and imageUrl describes a link share; because params is
                // static, each click overwrites the previous click's values key by key.
                params.putInt("req_type", 1);
                params.putString("title", title);
                params.putString("summary", content);
                params.putString("targetUrl", urlDis);
                params.putString("imageUrl", log);
                params.putString("appName", "\u91d1\u7a9d\u7a9d");
                if ("1".equals(type)) {
                    isQQ = true;
                } else {
                    isQQ = false;
                }
                // The result goes to the BaseUiListeners instance; when QQ answers through an
                // activity result, onActivityResult forwards it to the SDK.
                mTencent.shareToQQ(activity, params, new BaseUiListeners());
            }
        });
    }


    /**
     * 新浪微博
     */
    public void shareWeiBo() {
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        isWeixin = false;
        isQQ = false;
        new Thread(networkTask).start();
        areaId = getAreaId(urlDis, "areaid");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Weibo is detected by scanning installed packages with isAvilible; when it is
                // present, the event is counted by areaId before the share screen opens.
                if (!isAvilible("com.sina.weibo")) {
                    ToastUtils.TextToast(activity, "\u672a\u5b89\u88c5\u65b0\u6d6a\u5fae\u535a",
                            2000);
                } else {
                    // 统计 新浪微博分享
                    statisticsEvent(activity, areaId);

                    // WBShareActivity receives one plain string built by getTextObj, plus a fixed
                    // cricle_type of "1".
                    Intent intent = new Intent(activity, WBShareActivity.class);
                    intent.putExtra("shareMsg", getTextObj());
                    intent.putExtra("cricle_type", "1");
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }


            }
        });
    }


    /**
     * 复制链接
     */
    public void shareCut() {
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        isWeixin = false;
        isQQ = false;

        // 得到剪贴板管理器
        final ClipboardManager clip = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
        new Thread(networkTask).start();
        areaId = getAreaId(urlDis, "areaid");
        view.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View arg0) {

                // Copies the processed urlDis (with openId and "t=" for type "1"), not the URL
                // passed to the constructor.
                clip.setText(urlDis);
                ToastUtils.TextToast(activity, "\u590d\u5236\u6210\u529f",
                        2000);

            }
        });
    }

    /**
     * Created with no looper argument, so it binds to the looper of the thread that creates the
     * instance; it reads the posted value but makes no UI change.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String val = data.getString("value");

            // 此处可以更新UI
        }
    };

    /**
     * Downloads the thumbnail into the static thumb, then posts a message to handler; the bundle
     * carries a fixed string, not the download result.
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {

            // 在这里进行 http request.网络请求相关操作
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("value", "\u8bf7\u6c42\u7ed3\u679c");
            thumb = returnBitMaps(log);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    };

    /**
     * Fetches the image synchronously, so it must not run on the main thread. It returns null for
     * a malformed URL; on an IO failure it hands the null bitmap to extractThumbnail.
     */
    public Bitmap returnBitMaps(String url) {
        URL imgUrl = null;
        Bitmap bitmap = null;
        try {
            imgUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) imgUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Scales and centre-crops to 50x50; for example, a 200x100 image is scaled to 100x50 and
        // its middle 50x50 is kept.
        return ThumbnailUtils
                .extractThumbnail(bitmap, 50, 50);
    }

    /**
     * 从链接参数中取出指定参数的值
     */
    private static String getAreaId(String url, String key) {
        // Looks the key up in the parameter map that CRequest.URLRequest builds from the URL.
        Map paramMap = CRequest.URLRequest(url);
        String allParams = "";
        for (String paramKey : (Set<String>) paramMap.keySet()) {
            allParams = allParams + "key:" + paramKey + ",Value:" + (String) paramMap.get(paramKey) + ";";
        }
        return (String) paramMap.get(key);
    }

    @Override
    public void onClick() {

    }

    /**
     * Turns each QQ callback into a long toast on the static activity, so the constructor must
     * have run first.
     */
    private static class BaseUiListener implements IUiListener {


        @Override
        public void onCancel() {

            Toast.makeText(activity, "\u53d6\u6d88\u5206\u4eab\uff01\uff01", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onComplete(Object response) {
            Toast.makeText(activity, "\u5206\u4eab\u6210\u529f\uff01\uff01", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(UiError error) {
            Toast.makeText(activity, "\u5206\u4eab\u5931\u8d25\uff01\uff01", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 调用授权后的回调函数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to the QQ SDK first; for request code 10100 with one of the
        // listed result codes, the data is also passed to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                new BaseUiListeners());
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, new BaseUiListeners());
            }
        }
    }

    /**
     * Joins title, a newline, the body, and then the URL with no separator. With a null title, the
     * title is empty and a fixed body replaces content. Example: title "A", content "B", urlDis
     * "u" gives "A\nBu".
     */
    private static String getTextObj() {
        // 用户填写的内容
        String shareTitle = title;
        String shareContent = content;
        if (title == null) {
            shareTitle = "";
            shareContent = "\u6700\u65b0\u6d3b\u52a8";
        }
        String text = shareTitle + "\n" + shareContent + urlDis;
        return text;
    }

    /**
     * 分享微信
     *
     * @param flag 0 发送到聊天界面，其他值发送到朋友圈
     */
    private static void wechatShare(int flag) {
        // Only sets the flag and never clears it; the share* setup methods clear it.
        if ("1".equals(type)) {
            isWeixin = true;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = urlDis;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // A null title selects a fixed title and description, matching the defaults in getTextObj.
        if (title == null) {
            msg.title = "\u91d1\u7a9d\u7a9d";
            msg.description = "\u6700\u65b0\u6d3b\u52a8";
        } else {
            msg.title = title;
            msg.description = content;
        }
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Flag 0 picks the chat scene and any other value picks the timeline; the shown caller
        // passes 0.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * 判断是否安装某个应用
     *
     * @param packageName 程序包名
     * @return 是否安装
     */
    public static boolean isAvilible(String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = activity.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // A linear, case-insensitive scan over every installed package; an empty list yields
        // false.
        for (int i = 0; i < packageInfos.size(); i++) {
            String pName = packageInfos.get(i).packageName;
            if (pName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 利用短信分享
     **/
    public static void sendSMS(String mobileSMS) {
        // "smsto:" plus the number opens a messaging app addressed to it, e.g. "smsto:123"; the
        // body is built the same way as getTextObj.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri
                .parse("smsto:" + mobileSMS));
        String shareTitle = title;
        String shareContent = content;
        if (title == null) {
            shareContent = "\u6700\u65b0\u6d3b\u52a8";
            shareTitle = "";
        }
        sendIntent.putExtra("sms_body", shareTitle + "\n" + shareContent + urlDis);
        activity.startActivity(sendIntent);
    }

    private static void completeTask() {
        // Posts a shareTopicTast service call with the stored user token, signed by
        // AjaxParams.getSignParams; the callbacks only defer to the base class, so success and
        // failure leave no state behind.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("service", "shareTopicTast");
        paramsMap.put("token", SPDBService.getNewUserInfo(activity).getToken());
        FinalHttp fh = new FinalHttp();
        AjaxParams ajaxParams = AjaxParams.getSignParams(paramsMap, false);
        fh.post(HttpConstant.NEW_HOST, ajaxParams,
                new AjaxCallBack<ResultNewInfo<DatasTwo>>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<DatasTwo> t) {
                        super.onSuccess(t);
                        t.getCode();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        super.onFailure(t, errorNo, strMsg);

                    }
                });

    }

    /**
     * Always returns a ResponseData, even for malformed JSON. result is copied when present;
     * resultUrl is stored only when result is "1", and failureReason only otherwise. Example:
     * {"result":"0","failureReason":"x"} yields result "0" and failure reason "x".
     */
    public static ResponseData parserResponse(String data) {
        ResponseData responseData = new ResponseData();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (!jsonObject.isNull("result")) {
                String result = jsonObject.getString("result");
                responseData.setResult(result);
                if ("1".equals(result)) {
                    if (!jsonObject.isNull("resultUrl")) {
                        try {
                            responseData.setVaule(jsonObject
                                    .getString("resultUrl"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (!jsonObject.isNull("failureReason")) {
                        responseData.setFailureReason(jsonObject
                                .getString("failureReason"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseData;
    }


    /**
     * Maps areaId "1" to "5" to their own event ids; any other value, including null when the URL
     * has no areaid, is counted as the home page banner event.
     */
    private static void statisticsEvent(Context context, String areaId) {
        if ("1".equals(areaId)) {// 窝学堂
            StatService.onEvent(context, Constant.EVENT_BBS_Share_WXT, "\u7a9d\u5b66\u5802\u5206\u4eab");
        } else if ("2".equals(areaId)) {// 行业资讯
            StatService.onEvent(context, Constant.EVENT_BBS_Share_HYZX, "\u884c\u4e1a\u8d44\u8baf\u5206\u4eab");
        } else if ("3".equals(areaId)) {// 最新公告
            StatService.onEvent(context, Constant.EVENT_BBS_Share_ZXGG, "\u6700\u65b0\u516c\u544a\u5206\u4eab");
        } else if ("4".equals(areaId)) {// 论坛
            StatService.onEvent(context, Constant.EVENT_BBS_Share_BBS, "\u8bba\u575b\u5206\u4eab");
        } else if ("5".equals(areaId)) {// 工具
            StatService.onEvent(context, Constant.EVENT_BBS_Share_TOOLS, "\u5de5\u5177\u5206\u4eab");
        } else {// home page 广告
            StatService.onEvent(context, Constant.EVENT_HOME_Share_BANNER, "\u9996\u9875\u5e7f\u544a\u5206\u4eab");

        }
    }
}
