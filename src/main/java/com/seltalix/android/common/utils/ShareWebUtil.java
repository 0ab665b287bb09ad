/*
 * Shares a web page shown in a WebView to QQ, Qzone, WeChat chat or timeline, Weibo or SMS, and
 * can also save a screenshot of the page or reload it. The constructor stores the URL, title,
 * summary, logo and views in static fields, appends an encrypted openId for urlType "1", and
 * starts loading a thumbnail. share() then creates the WeChat and QQ SDK handles and opens a
 * bottom popup, whose clicks go to itemsOnClick, which reads those same static fields. Because all
 * state is static, the constructor must run before share(), and each new instance overwrites what
 * earlier ones set.
 */
package com.seltalix.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.seltalix.android.R;
import com.seltalix.android.appservice.Professional;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.weibo.WBShareActivity;
import com.seltalix.android.common.widget.SelectWebPicPopupWindow;
import com.seltalix.android.entity.ResponseData;
import com.seltalix.android.ui.share.BUController;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ShareWebUtil {
    private static Activity activity;
    private static Tencent mTencent;
    /**
     * One Bundle is reused by every QQ and Qzone click, so keys from an earlier share stay in it
     * until they are overwritten; "imageUrl" holds a list after a Qzone share and a String after a
     * QQ share.
     */
    static final Bundle params = new Bundle();
    public static String urlDis;
    public static String title;
    public static Professional professional;
    private static String mUserId;
    private static SelectWebPicPopupWindow menuWindow;
    private static Handler handlers = new Handler();
    /**
     * Thumbnail for WeChat messages: it starts as the bundled logo and is replaced when a remote
     * image finishes loading; wechatShare falls back to the logo if it is null.
     */
    private static Bitmap thumb;
    public static int webShareType;

    public static LinearLayout layoutLoadFail;
    public static TextView textBtnOverLoaded;
    public static String currentUrl;
    public static String urlType;
    /**
     * Stays "true" until the page script sends a fifth colon-separated field through
     * InJavaScriptLocalObj.
     */
    public static String isShare = "true";

    private static String areaId;
    public static String log;
    public static String content = "";
    public static WebView webView;
    public static int types ;
    public static String bpTjName;

    public static IWXAPI wxApi;

    public ShareWebUtil(Activity _activity, String _urlDis, String _title, String _content, String _log, WebView _webView , int  _type, LinearLayout _layoutLoadFail, TextView _textBtnOverLoaded, String _currentUrl, String _urlType) {
        activity = _activity;
        urlDis = _urlDis;
        content = _content;
        webView = _webView;
        types = _type;
        layoutLoadFail = _layoutLoadFail;
        textBtnOverLoaded = _textBtnOverLoaded;
        currentUrl = _currentUrl;
        urlType = _urlType;

        // The openId is the user id, DES-encrypted, Base64-encoded and then URL-encoded; on any
        // exception it falls back to the raw user id, which is not URL-encoded.
        String loginStr = SPDBService.getUserId(_activity);
        String openId = "";
        try {
            openId = URLEncoder.encode(DESEncrypt.encryptDESwithBase64(loginStr, Constant.DES_KEY), "UTF-8");
        } catch (Exception ex) {
            openId = SPDBService.getUserId(_activity);
        }

        // Only for urlType "1", and only if the URL has no openId yet, so a URL that already
        // carries one is never changed. For example "page?token=abc" becomes
        // "page?token=abc&openId=X" and then "page?t=abc&openId=X", because every "token="
        // substring is renamed.
        if ("1".equals(_urlType) && !TextUtils.isEmpty(_urlDis) && !_urlDis.contains("openId")) {
            if (_urlDis.contains("?")) {
                _urlDis = _urlDis + "&" + "openId=" + openId;
            } else {
                _urlDis = _urlDis + "?" + "openId=" + openId;
            }
            _urlDis = _urlDis.replace("token=", "t=");
        }

        urlDis = _urlDis;

        // An empty logo falls back to the default share image URL, which is then used as the QQ
        // image and as the fallback thumbnail source.
        if (TextUtils.isEmpty(_log)) {
            log = "http://static.share-assets.example/images/app/share_app_logo.png";
        } else {
            log = _log;
        }
        // A null title is the signal that getTextObj, wechatShare and sendSMS check to switch to
        // their default title and summary.
        if (!TextUtils.isEmpty(_title)) {
            title = _title;
        } else {
            title = null;
        }
        // Decoded at once so that thumb holds a valid bitmap while the asynchronous load below is
        // still running.
        thumb = BitmapFactory.decodeResource(_activity.getResources(), R.drawable.app_share_logo);

        // Fetches _log exactly as passed; on failure or cancel thumb keeps the bundled logo.
        ImageLoader.getInstance().loadImage(_log, ConfigUtils.getImageOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    // Only a successful load replaces thumb, scaled to 100x100.
                    thumb = BitmapUtils.resizeImage(loadedImage, 100, 100);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * When this name is set, each share or save click logs an analytics event whose name is the
     * action prefix followed by this name.
     */
    public void setBPTjName(String _bpTjName){
        bpTjName = _bpTjName;
    }

    /**
     * 为弹出窗口实现监听类
     */
    private static View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Every path ends by dismissing the popup, except the early returns when WeChat is not
        // installed, which leave the popup open.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_qone:
                    if(!TextUtils.isEmpty(bpTjName)){
                        BaiduAndPiwik.onEvent(activity,"分享"+bpTjName);
                    }
                    params.putInt("req_type", 1);
                    params.putString("title", title);
                    params.putString("summary", content);
                    params.putString("targetUrl", urlDis);
                    ArrayList<String> list=new ArrayList<>();
                    list.add(log);
                    // Qzone takes a list of image URLs here, while the QQ branch below stores a
                    // single String under the same key.
                    params.putStringArrayList("imageUrl", list);
                    mTencent.shareToQzone(activity, params, new BaseUiListener());
                    break;
                case R.id.dialog_qq:
                    if(!TextUtils.isEmpty(bpTjName)){
                        BaiduAndPiwik.onEvent(activity,"分享"+bpTjName);
                    }
                    params.putInt("req_type", 1);
                    params.putString("title", title);
                    params.putString("summary", content);
                    params.putString("targetUrl", urlDis);
                    params.putString("imageUrl", log);
                    params.putString("appName", "示例应用");
                    mTencent.shareToQQ(activity, params, new BaseUiListener());
                    break;
                case R.id.dialog_weixin:
                    if(!TextUtils.isEmpty(bpTjName)){
                        BaiduAndPiwik.onEvent(activity,"分享"+bpTjName);
                    }
                    // The install check runs before any request is built; a missing app shows a
                    // 2000 ms toast and the click goes no further.
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.TextToast(activity, "沒有安裝微信", 2000);
                        return;
                    }
                    // wechatShare(0) sends to a chat; the moments branch passes 1 to send to the
                    // timeline.
                    wechatShare(0);
                    break;
                case R.id.dialog_weixinmoments:
                    if(!TextUtils.isEmpty(bpTjName)){
                        BaiduAndPiwik.onEvent(activity,"分享"+bpTjName);
                    }
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.TextToast(activity, "沒有安裝微信", 2000);
                        return;
                    }
                    wechatShare(1);
                    break;
                case R.id.dialog_sinaweibo:
                    if(!TextUtils.isEmpty(bpTjName)){
                        BaiduAndPiwik.onEvent(activity,"分享"+bpTjName);
                    }
                    // isAvilible scans every installed package for the Weibo package name.
                    if (!isAvilible("com.sina.weibo")) {
                        ToastUtils.TextToast(activity, "未安装新浪微博", 2000);
                    } else {
                        // areaId was parsed from the share URL in share() and decides which
                        // analytics event is logged.
                        statisticsEvent(activity, areaId);
                        Intent intent = new Intent(activity, WBShareActivity.class);
                        // The text sent to WBShareActivity is title, summary and URL, built by
                        // getTextObj.
                        intent.putExtra("shareMsg", getTextObj());
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                    break;
                case R.id.save_img:
                    //保存
                    if(!TextUtils.isEmpty(bpTjName)){
                        BaiduAndPiwik.onEvent(activity,"保存"+bpTjName);
                    }
                    // Navigation is hidden first and the capture is delayed 400 ms, so the UI
                    // change can take effect before the WebView is drawn into a bitmap.
                    hideBottomUIMenu(activity);
                    handlers.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The view is drawn inside the delayed runnable, and only the gallery
                            // write runs on a new thread.
                            final Bitmap bmp = getBitmapFromView(webView);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    StatService.onEvent(activity, Constant.EVENT_SaveToAlbum, "保存名片至相册");
                                    ImageUtils.saveImageToGallery(activity, bmp);
                                }
                            }).start();
                        }
                    }, 400);

                    break;
                // Same as the WeChat chat and moments items, but these two log no analytics event.
                case R.id.dialog_weixin_game:
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.TextToast(activity, "沒有安裝微信", 2000);
                        return;
                    }
                    wechatShare(0);

                    break;
                case R.id.dialog_weixinmoments_game:
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.TextToast(activity, "沒有安裝微信", 2000);
                        return;
                    }
                    wechatShare(1);
                    break;
                case R.id.web_shuxin:
                    // Reloads only when a network is available; otherwise the error layout
                    // replaces the WebView.
                    if (IsNetwork.isNetworkAvailable(activity)) {
                        webView.reload();
                        hideErrorPage();
                    } else {
                        showErrorPage();
                    }
                    break;

            }
            menuWindow.dismiss();
        }

    };

    /**
     * Must be called after the constructor, because it reads activity, urlDis and types; each call
     * creates new SDK handles and a new popup.
     */
    public void share() {
        wxApi = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER", true);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", activity);
        // Null when the URL has no areaid parameter, which statisticsEvent treats as the home
        // banner case.
        areaId = getAreaId(urlDis, "areaid");
        mUserId = SPDBService.getUserId(activity);
        professional = Professional.getInstance(activity);
        menuWindow = new SelectWebPicPopupWindow(activity, itemsOnClick,types);

        View view = LayoutInflater.from(activity).inflate(R.layout.web_share_popuowindow, null);
        // Opens the popup at bottom center with no offset, using the inflated layout as the anchor
        // view.
        menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Exposed to page JavaScript; it receives title, summary and image URL joined by colons and
     * refreshes the shared static fields from them.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showToast(String sh) {
            if (!sh.equals("")) {
                // The image URL contains one colon itself, so it is split into pieces 2 and 3 and
                // joined again. For example "T:C:u1:u2:false" gives title "T", content "C", log
                // "u1:u2" and isShare "false".
                String[] str = sh.split(":");
                title = str[0];
                content = str[1];
                log = str[2] + ":" + str[3];
                try {
                    // A string with only four fields throws here; the exception is caught and
                    // isShare keeps its old value.
                    isShare = str[4];
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                ImageLoader.getInstance().loadImage(log, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // Resetting to the logo when the load starts means a share during the load
                        // never sends the previous page's image.
                        thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_share_logo);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_share_logo);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            // The bitmap is fetched again with loadImageSync instead of using
                            // loadedImage.
                            thumb = ImageLoader.getInstance().loadImageSync(log);
                        } else {
                            thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_share_logo);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        }

    }

    /**
     * Blocking HTTP fetch of an image. It returns null for a malformed URL or an I/O failure, and
     * decodeStream also gives null for data it cannot decode; because it does network I/O it
     * cannot run on the main thread.
     */
    public static Bitmap returnBitMaps(String pins) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(pins);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Only onComplete counts as a share: it shows a toast, reports the novice task and calls
     * BUController.commitShare(); errors and cancels only show a toast.
     */
    private static class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Toast.makeText(activity, "分享成功！！", Toast.LENGTH_LONG).show();
            completeTask();
            BUController.commitShare();
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(activity, "分享失败！！", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(activity, "取消分享！！", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Parses the query of url with CRequest.URLRequest and returns the value for key, or null if
     * the key is absent.
     */
    private static String getAreaId(String url, String key) {
        Map<String, String> map = CRequest.URLRequest(url);
        String str_back = "";
        for (Iterator<String> iter = map.keySet().iterator(); iter.hasNext(); ) {
            String key2 = iter.next();
            str_back += "key:" + key2 + "," + "Value:" + map.get(key2) + ";";
        }
        return map.get(key);
    }

    /**
     * Passes the activity result of a QQ or Qzone share to the Tencent SDK, which reports it to a
     * new BaseUiListener.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
    }

    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bd = msg.getData();
            String values = bd.getString("value");
        }

    };

    /**
     * Fetches log with returnBitMaps, which blocks on the network, stores the result in thumb
     * (null on failure), and then sends a message to handler.
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            try {
                Message msg = new Message();
                Bundle data = new Bundle();
                String result = "请求结果";
                data.putString("value", result);
                thumb = returnBitMaps(log);
                msg.setData(data);
                handler.sendMessage(msg);
            } catch (Exception e) {
            }
        }
    };

    /**
     * With no title, the title becomes empty and the summary becomes the default text. The URL
     * follows the summary with no separator, so title "A", summary "B" and URL "U" give "A\nBU".
     */
    private static String getTextObj() {
        String url;
        String shareTitle = title;
        String shareContent = content;
        if (title == null) {
            shareTitle = "";
            shareContent = "最新活动";
            url = urlDis;
        } else {
            url = urlDis;
        }
        return shareTitle + "\n" + shareContent + url;
    }

    private static void wechatShare(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = urlDis;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (title == null) {
            msg.title = "示例应用";
            msg.description = "最新活动";
        } else {
            msg.title = title;
            msg.description = content;
        }
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_share_logo);
        }
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id of the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 0 selects a chat; any other flag value selects the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * Compares package names case-insensitively across the list of all installed packages returned
     * by PackageManager.
     */
    public static boolean isAvilible(String packageName) {
        final PackageManager packageManager = activity.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    /**
     * Opens the SMS composer addressed to number, with a body built the same way as getTextObj.
     */
    public static void sendSMS(String number) {
        Uri uri = Uri.parse("smsto:" + number);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        String shareTitle = title;
        String shareContent = content;
        if (title == null) {
            shareContent = "最新活动";
            shareTitle = "";
        }
        it.putExtra("sms_body", shareTitle + "\n" + shareContent + urlDis);
        activity.startActivity(it);
    }

    /**
     * Professional is created lazily, because share() may not have run when a QQ callback arrives;
     * the task is submitted with fixed arguments and the reply body is only logged and parsed.
     */
    private static void completeTask() {
        if (null == professional)
            professional = Professional.getInstance(activity);
        try {
            professional.comitCompleteTaskNovice(mUserId, "2", 2, 1, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String ret = new String(responseBody);
                    LogUtils.i("_http", "comitCompleteTaskNovice:" + ret);
                    ResponseData data = parserResponse(ret);
                    if ("1".equals(data.getResult())) {
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    error.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * {"result":"1","resultUrl":"x"} sets result "1" and value "x";
     * {"result":"0","failureReason":"r"} sets result "0" and failure reason "r". Invalid JSON or a
     * missing result leaves a ResponseData with nothing set.
     */
    public static ResponseData parserResponse(String response) {
        ResponseData responseData = new ResponseData();
        try {
            JSONObject jObject = new JSONObject(response);
            if (!jObject.isNull("result")) {
                String result = jObject.getString("result");
                responseData.setResult(result);
                if ("1".equals(result)) {
                    if (!jObject.isNull("resultUrl")) {
                        try {
                            responseData.setVaule(jObject.getString("resultUrl"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (null != jObject && !jObject.isNull("failureReason")) {
                        responseData.setFailureReason(jObject.getString("failureReason"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseData;
    }

    /**
     * Area ids "1" to "5" map to their own section share events; any other value, including null,
     * is counted as a home banner share.
     */
    private static void statisticsEvent(Context context, String areaId) {
        if ("1".equals(areaId)) {
            StatService.onEvent(context, Constant.EVENT_BBS_Share_WXT, "窝学堂分享");
        } else if ("2".equals(areaId)) {
            StatService.onEvent(context, Constant.EVENT_BBS_Share_HYZX, "行业资讯分享");
        } else if ("3".equals(areaId)) {
            StatService.onEvent(context, Constant.EVENT_BBS_Share_ZXGG, "最新公告分享");
        } else if ("4".equals(areaId)) {
            StatService.onEvent(context, Constant.EVENT_BBS_Share_BBS, "论坛分享");
        } else if ("5".equals(areaId)) {
            StatService.onEvent(context, Constant.EVENT_BBS_Share_TOOLS, "工具分享");
        } else {
            StatService.onEvent(context, Constant.EVENT_HOME_Share_BANNER, "首页广告分享");
        }
    }


    //加载失败
    public static void hideErrorPage() {
        // Posts to the main looper, so it can be called from any thread; the view changes
        // themselves run on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                layoutLoadFail.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void showErrorPage() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                layoutLoadFail.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                // Retry reloads currentUrl, the URL given to the constructor, not the share URL
                // with openId; each call installs a new listener on the button.
                textBtnOverLoaded.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webView.loadUrl(currentUrl);
                        layoutLoadFail.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);

                    }
                });
            }
        });

    }

    /**
     * The view must already be laid out, because Bitmap.createBitmap throws when the width or
     * height is zero. The background is drawn first, or white if there is none, so transparent
     * areas are saved as white.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap;
        returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * From KitKat on this hides the navigation bar with SYSTEM_UI_FLAG_HIDE_NAVIGATION; at
     * Honeycomb and below nothing is changed.
     */
    public static void hideBottomUIMenu(Activity _activity) {
        //隐藏虚拟按键
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = _activity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = _activity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);

        }

    }
}
