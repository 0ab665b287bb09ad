/*
 * Keeps one shared set of static share data (link, title, text, icon URL, thumbnail, poster
 * bitmap), set by a constructor, and sends it to WeChat, QQ, QQ Zone, Weibo or SMS. Each share
 * entry point registers the WeChat and QQ SDK clients and starts a background Runnable that
 * downloads the icon as a thumbnail. That Runnable posts to a Handler, which either sends a WeChat
 * message right away or opens the SelectPicPopupWindow menu, whose click listener routes to the
 * chosen channel. Since almost all state is static, building a new ShareUtil replaces the data of
 * any earlier one, so constructor, entry method and callbacks must run in that order.
 */
package com.seltalix.android.common.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.seltalix.android.R;
import com.seltalix.android.appservice.Professional;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.weibo.WBShareActivity;
import com.seltalix.android.common.widget.CustomProgressDialog;
import com.seltalix.android.common.widget.SelectPicPopupWindow;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResponseData;
import com.seltalix.android.entity.ResultNewInfo;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Although it extends Activity, the code works through the Activity passed to the constructor;
 * this class's own Activity callbacks only matter for onActivityResult.
 */
public class ShareUtil extends Activity {

  /**
   * Popup built in share() or handler2; the click listener and the image-share error paths dismiss
   * it.
   */
  private static SelectPicPopupWindow menuWindow;
  private static Activity activity;
  public static Professional professional;
  /**
   * Passed to SelectPicPopupWindow; -1 until a constructor stores the caller's value.
   */
  public static int shareType = -1;
  public static String isShare = "true";
  public static String urlDis;//分享链接
  public static String content="";  //分享内容
  public static String title;     //分享标题
  /**
   * WeChat thumbnail written by the background Runnables and read by wechatShare, so it holds
   * whatever the last download stored, null if that download failed.
   */
  private static Bitmap thumb;
  public static String log;      //分享图标
  /**
   * Gallery file written from httpbitMap just before a picture is handed to WeChat.
   */
  public static File picFile;  //保存的分享图片
  /**
   * Full-size poster filled only by newnetworkTask; the picture-share methods read it.
   */
  public static Bitmap httpbitMap;//分享图片
  public static boolean isWeixin;
  public static boolean isQQ;
  /**
   * Shared by both startProgressDialog overloads and stopProgressDialog; null means the next start
   * builds a fresh dialog.
   */
  public static CustomProgressDialog progressDialog = null;// 自定义进度条对话框
  public static IWXAPI wxApi;
  private static String areaId;

  private static Tencent mTencent;
  private static String mUserId;
  /**
   * Listener that only shows toasts; the share calls in this class pass BaseUiListeners instances
   * instead.
   */
  static BaseUiListener baseUiListener = new BaseUiListener();
  /**
   * One static Bundle reused by every QQ and QQ Zone share, so keys from an earlier share stay
   * unless overwritten; "imageUrl" holds a String after a QQ share and a list after a Zone share.
   */
  static final Bundle params = new Bundle();

  private static String type;//分享类型
  /**
   * View drawn into a bitmap for poster download and, when type is "2", for the thumbnail; only
   * the eight-argument constructor sets it.
   */
  private static ViewGroup view;//绘制view（用于分享图片）

  /**
   * Stores the share data in the static fields, leaving view unchanged; type "1" also tags the
   * link with the user id, and an empty icon URL is replaced by a default logo.
   */
  public ShareUtil(Activity activity, String urlDis, String bodyTitle, String bodyContent, String log, String type, int shareType) {
    ShareUtil.shareType = shareType;
    ShareUtil.activity = activity;
    ShareUtil.urlDis = urlDis;
    ShareUtil.content = bodyContent;
    ShareUtil.type = type;
    System.out.println("此时分享的butype：" + shareType);
    if ("1".equals(type)) {
      //给分享链接加上加密后的当前用户userId
      if (urlDis != null && !urlDis.contains("openId=")) {
        // The id is DES-encrypted, Base64-encoded and then URL-encoded so it can sit in a query
        // string; if any step throws, the plain stored id is used.
        String myUserId = SPDBService.getUserId(activity);
        try {
          myUserId = URLEncoder.encode(DESEncrypt.encryptDESwithBase64(myUserId, Constant.DES_KEY), "UTF-8");
        } catch (Exception e) {
          myUserId = SPDBService.getUserId(activity);
        }
        // Picks "&" when the link already has a query and "?" otherwise, so the link keeps exactly
        // one query start.
        if (urlDis.contains("?")) {
          urlDis += "&openId=" + myUserId;
        } else {
          urlDis += "?openId=" + myUserId;
        }
      }
      // Every "token=" in the link becomes "t="; this assignment overwrites the value stored a few
      // lines up, and null or empty links are kept as they are.
      ShareUtil.urlDis = TextUtils.isEmpty(urlDis) ? urlDis : urlDis.replace("token=", "t=");
    } else {
      ShareUtil.urlDis = urlDis;
    }
    // After this step log is never empty, so the QQ imageUrl and the thumbnail download always get
    // a URL.
    if (TextUtils.isEmpty(log)) {
      log = "http://static.appassets.example/images/app/share_app_logo.png";
    }
    ShareUtil.log = log;
    // A null title is the signal checked by getTextObj, sendSMS and wechatShare to fall back to
    // default title and text.
    if (!TextUtils.isEmpty(bodyTitle)) {
      ShareUtil.title = bodyTitle;
    } else {
      ShareUtil.title = null;
    }
  }

  /**
   * Same steps as the seven-argument constructor, plus storing the view that newnetworkTask and
   * the download-poster button draw from.
   */
  public ShareUtil(Activity activity, String urlDis, String bodyTitle, String bodyContent, String log, String type, int shareType, ViewGroup view) {
    ShareUtil.shareType = shareType;
    ShareUtil.activity = activity;
    ShareUtil.urlDis = urlDis;
    ShareUtil.content = bodyContent;
    ShareUtil.type = type;
    ShareUtil.view = view;
    System.out.println("此时分享的butype：" + shareType);
    if ("1".equals(type)) {
      //给分享链接加上加密后的当前用户userId
      if (urlDis != null && !urlDis.contains("openId=")) {
        String myUserId = SPDBService.getUserId(activity);
        try {
          myUserId = URLEncoder.encode(DESEncrypt.encryptDESwithBase64(myUserId, Constant.DES_KEY), "UTF-8");
        } catch (Exception e) {
          myUserId = SPDBService.getUserId(activity);
        }
        if (urlDis.contains("?")) {
          urlDis += "&openId=" + myUserId;
        } else {
          urlDis += "?openId=" + myUserId;
        }
      }
      ShareUtil.urlDis = TextUtils.isEmpty(urlDis) ? urlDis : urlDis.replace("token=", "t=");
    } else {
      ShareUtil.urlDis = urlDis;
    }
    if (TextUtils.isEmpty(log)) {
      log = "http://static.appassets.example/images/app/share_app_logo.png";
    }
    ShareUtil.log = log;
    if (!TextUtils.isEmpty(bodyTitle)) {
      ShareUtil.title = bodyTitle;
    } else {
      ShareUtil.title = null;
    }
  }

  /**
   * Opens the channel menu at once while networkTask fetches the thumbnail in parallel;
   * nextShareType stays -1, so that task's handler sends nothing.
   */
  public void share() {
    wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
    wxApi.registerApp("YOUR_WECHAT_APP_ID");
    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);//QQ分享   QQ的APPID
    isWeixin = false; //分享微信
    isQQ = false; //分享qq
    // areaId is read from the link's "areaid" query value and later picks the Weibo statistics
    // event.
    new Thread(networkTask).start();
    //从分享链接中取分区id
    areaId = getAreaId(urlDis, "areaid");
    mUserId = "dadadasdawd";
    professional = Professional.getInstance(activity);
    // The popup's buttons report back through itemsOnClick, which reads the static fields set by
    // the constructor.
    menuWindow = new SelectPicPopupWindow(activity, itemsOnClick, shareType);
    View parent = LayoutInflater.from(activity).inflate(R.layout.shared_popupwindow, null);
    menuWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  /**
   * Shows a blocking progress dialog and defers the menu until newnetworkTask has built the
   * thumbnail and poster; handler2 opens the menu afterwards.
   */
  public void newshare() {
    startProgressDialog("请稍等...");
    wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
    wxApi.registerApp("YOUR_WECHAT_APP_ID");
    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);//QQ分享   QQ的APPID
    isWeixin = false; //分享微信
    isQQ = false; //分享qq
    // Unlike share(), no popup is created here; handler2 builds it once the downloads end.
    new Thread(newnetworkTask).start();
  }

  /**
   * Sends a WeChat chat message straight away, without the menu; the thumbnail download is started
   * first but not awaited, so thumb may still hold an earlier bitmap.
   */
  public void shareWei() {
    wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
    wxApi.registerApp("YOUR_WECHAT_APP_ID");
    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);//QQ分享   QQ的APPID
    isWeixin = false; //分享微信
    isQQ = false; //分享qq
    new Thread(networkTask).start();
    areaId = getAreaId(urlDis, "areaid");
    // When WeChat is missing the method stops after the toast and no message is sent.
    if (!wxApi.isWXAppInstalled()) {
      ToastUtils.TextToast(activity, "沒有安裝微信", 2000);
      return;
    } else {
      wechatShare(0);
    }
  }

  /**
   * Shares straight to a QQ friend with the shared params Bundle, skipping the menu.
   */
  public void shareQQ() {
    wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
    wxApi.registerApp("YOUR_WECHAT_APP_ID");
    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);//QQ分享   QQ的APPID
    isWeixin = false; //分享微信
    isQQ = false; //分享qq
    new Thread(networkTask).start();
    areaId = getAreaId(urlDis, "areaid");
    System.out.println("点击qq分享");
    // req_type 1 and these keys mirror the QQ-friend branch in itemsOnClick, so the two paths send
    // the same payload.
    params.putInt("req_type", 1);
    params.putString("title", title);
    params.putString("summary", content);
    params.putString("targetUrl", urlDis);
    params.putString("imageUrl", log);
    params.putString("appName", "优品汇");
    // isQQ is true only for type "1" shares; other types reset it to false.
    if ("1".equals(type)) {
      isQQ = true;
    } else {
      isQQ = false;
    }
    mTencent.shareToQQ(ShareUtil.activity, params, new BaseUiListeners());
  }

  /**
   * Opens WBShareActivity with the plain-text message from getTextObj when the Weibo package is
   * installed.
   */
  public void shareWeiBo() {
    wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
    wxApi.registerApp("YOUR_WECHAT_APP_ID");
    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);//QQ分享   QQ的APPID
    isWeixin = false; //分享微信
    isQQ = false; //分享qq
    new Thread(networkTask).start();
    areaId = getAreaId(urlDis, "areaid");
    // Installed-app check by package name scan; without Weibo only a toast is shown.
    if (!isAvilible("com.sina.weibo")) {
      ToastUtils.TextToast(activity, "未安装新浪微博", 2000);
    } else {
      statisticsEvent(activity, areaId);
      Intent intent = new Intent(activity, WBShareActivity.class);
      intent.putExtra("shareMsg", getTextObj());  //分享消息内容
      intent.putExtra("cricle_type", "1");
      activity.startActivity(intent);
      activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
  }

  /**
   * Sends to a WeChat chat only after the thumbnail is loaded: nextShareType 0 makes handler call
   * wechatShare(0) when networkTask finishes.
   */
  public void shareWXFriend() {
    nextShareType = 0;
    wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
    wxApi.registerApp("YOUR_WECHAT_APP_ID");
    if (!wxApi.isWXAppInstalled()) {
      ToastUtils.TextToast(activity, "沒有安裝微信", 2000);
      return;
    }
    // Starting the thread after the install check means nothing is downloaded when WeChat is
    // absent.
    new Thread(networkTask).start();
  }

  /**
   * Instance flag read by handler; only shareWXFriend sets it to 0, so other entry points that
   * start networkTask send nothing from handler.
   */
  private int nextShareType = -1;

  // Handler处理开启线程返回的数据
  Handler handler = new Handler() {
    // The no-argument Handler runs on the looper of the thread that built this ShareUtil, so
    // wechatShare runs there once networkTask posts its message.
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      Bundle b = msg.getData();
      String value = b.getString("value");
      if (nextShareType == 0) {
        wechatShare(0);
      }
    }
  };
  /**
   * Runs after newnetworkTask to read areaId, build the popup and show it; any exception while
   * showing the window is swallowed, so the menu then just does not appear.
   */
  Handler handler2 = new Handler() {
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      Bundle b = msg.getData();
      String value = b.getString("value");

      try {
        //从分享链接中取分区id
        areaId = getAreaId(urlDis, "areaid");
        mUserId = "dadadasdawd";
        professional = Professional.getInstance(activity);
        menuWindow = new SelectPicPopupWindow(activity, itemsOnClick, shareType);
        View parent = LayoutInflater.from(activity).inflate(R.layout.shared_popupwindow, null);
        menuWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      } catch (Exception e) {

      }


    }

  };

  /**
   * Background download of the icon at width 100 for thumb, then a message to handler so chained
   * sends happen only after thumb is set.
   */
  Runnable networkTask = new Runnable() {

    @Override
    public void run() {
      // 在这里进行 http request.网络请求相关操作
      Message msg = new Message();
      Bundle data = new Bundle();
      data.putString("value", "请求结果");
      // Blocking network call, which is why it runs off the handler's thread.
      thumb = getBitmapByOSSUrl(log);
      KLog.d("--------压缩完成");
      msg.setData(data);
      handler.sendMessage(msg);
    }
  };

  /**
   * Builds thumb and the poster bitmap for newshare, then wakes handler2 and closes the progress
   * dialog.
   */
  Runnable newnetworkTask = new Runnable() {

    @Override
    public void run() {
      // 在这里进行 http request.网络请求相关操作
      Message msg = new Message();
      Bundle data = new Bundle();
      data.putString("value", "请求结果");
      // Type "2" uses a 100x100 crop of the drawn view; other types download the icon and crop it
      // to 50x50.
      if ("2".equals(type)) {
        thumb = ThumbnailUtils.extractThumbnail(getBitmapFromView(view), 100, 100);
      } else {
        thumb = returnBitMaps(log);
      }
      // Poster always comes from this fixed URL whatever the share link; a failed download leaves
      // httpbitMap null.
      httpbitMap = returnBitMapss("http://oss.appassets.example/155608778242618523006164.jpg");
      KLog.d("--------压缩完成");
      msg.setData(data);
      // The message goes to handler2 before the dialog is closed, so the menu opens as the spinner
      // disappears.
      handler2.sendMessage(msg);
      stopProgressDialog();
    }
  };

  // 为弹出窗口实现监听类
  private View.OnClickListener itemsOnClick = new View.OnClickListener() {

    // Handles one popup button, then dismisses the menu; the two WeChat branches return early when
    // WeChat is absent, leaving the menu open.
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.xiazai://下载海报
          BaiduMtj.onEvent(activity, " choose_share_share_channel");
          System.out.println("点击了下载海报");
          Bitmap bitmap = getBitmapFromView(view);
          ImageUtils.saveImageToGallery(activity, bitmap);
          break;
        case R.id.lianxin://打开小程序
          startWeiSmall();
          break;
        case R.id.dialog_qone://QQ空间
          // QQ Zone wants "imageUrl" as a list of strings, unlike the QQ-friend branch that stores
          // one string under the same key.
          params.putInt("req_type", 1);
          params.putString("title", title);
          params.putString("summary", content);
          params.putString("targetUrl", urlDis);
          // One-element list holding the icon URL.
          ArrayList<String> imageUrls = new ArrayList<>();
          imageUrls.add(log);
          params.putStringArrayList("imageUrl", imageUrls);
          if ("1".equals(type)) {
            isQQ = true;
          } else {
            isQQ = false;
          }
          mTencent.shareToQzone(activity, params, new BaseUiListeners());
          BaiduAndPiwik.startPage(activity, " choose_share_share_channel");
          break;

        case R.id.dialog_qq://QQ好友
          System.out.println("点击qq分享");
          params.putInt("req_type", 1);
          params.putString("title", title);
          params.putString("summary", content);
          params.putString("targetUrl", urlDis);
          params.putString("imageUrl", log);
          params.putString("appName", "优品汇");
          if ("1".equals(type)) {
            isQQ = true;
          } else {
            isQQ = false;
          }
          mTencent.shareToQQ(activity, params, new BaseUiListeners());
          break;
        case R.id.dialog_weixin://微信
          // Chat share sends the web-page message built by wechatShare with the current thumb;
          // flag 0 picks the chat scene.
          if (!wxApi.isWXAppInstalled()) {
            ToastUtils.TextToast(activity, "沒有安裝微信", 2000);
            return;
          } else {
            wechatShare(0);
            BaiduMtj.onEvent(activity, " choose_share_share_channel");
          }
          break;
        case R.id.dialog_weixinmoments://朋友圈
          //判断是否已装微信
          if (!wxApi.isWXAppInstalled()) {
            ToastUtils.TextToast(activity, "沒有安裝微信", 2000);
            return;
          }
          BaiduMtj.onEvent(activity, " choose_share_share_channel");
          wechatShare(1);
          break;
        case R.id.dialog_sinaweibo:
          if (!isAvilible("com.sina.weibo")) {
            ToastUtils.TextToast(activity, "未安装新浪微博", 2000);
          } else {
            statisticsEvent(activity, areaId);
            Intent intent = new Intent(activity, WBShareActivity.class);
            intent.putExtra("shareMsg", getTextObj());  //分享消息内容
            intent.putExtra("cricle_type", "1");
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
          }
          BaiduMtj.onEvent(activity, " choose_share_share_channel");
          break;
      }
      // Reached after every branch except the two early returns.
      menuWindow.dismiss();
    }

  };

  /**
   * 下载网络图片并返回50x50的缩略图
   */
  public Bitmap returnBitMaps(String url) {

    // Returns null at once for a malformed URL; an IOException leaves bitmap null and still
    // reaches the crop step.
    URL myFileUrl = null;

    Bitmap bitmap = null;

    try {

      myFileUrl = new URL(url);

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

    // ThumbnailUtils scales and center-crops to 50x50, so e.g. a 200x100 image first becomes
    // 100x50 and is then cut to the middle 50x50.
    return ThumbnailUtils.extractThumbnail(bitmap, 50, 50);

  }

  /**
   * 拼接oss缩放参数后下载分享图片，失败时改用缩略图下载
   */
  public Bitmap getBitmapByOSSUrl(String url) {

    // Appends the resize query so the server returns an image 100 px wide; e.g. "a.png" becomes
    // "a.png?x-oss-process=image/resize,w_100".
    String appendUrl = url + "?x-oss-process=image/resize,w_100";
    KLog.d("---------分享图片地址" + appendUrl);

    URL myFileUrl = null;

    Bitmap bitmap = null;

    try {

      myFileUrl = new URL(appendUrl);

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
      return bitmap;
    } catch (IOException e) {

      e.printStackTrace();
      // On an I/O error it retries the same resized URL through returnBitMaps, which also crops
      // the result to 50x50.
      bitmap = returnBitMaps(appendUrl);
    }

    return bitmap;

  }

  /**
   * Like returnBitMaps but keeps the full decoded image; null when the URL is malformed, the
   * request fails or decoding fails.
   */
  public Bitmap returnBitMapss(String url) {

    URL myFileUrl = null;

    Bitmap bitmap = null;

    try {

      myFileUrl = new URL(url);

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
   * Returns the query value stored under key1 in the map CRequest.URLRequest builds from the link,
   * or null when that key is missing.
   */
  private static String getAreaId(String urlDis, String key1) {
    // Map keys are compared exactly, so "areaid" must match the link's spelling.
    Map<String, String> messageMnap = CRequest.URLRequest(urlDis);
    String param = "";
    Set<String> keySet = messageMnap.keySet();

    for (String key : keySet) {
      param += "key:" + key + "," + "Value:" + messageMnap.get(key) + ";";
    }
    // The loop above only builds a local string; the result comes from this lookup alone.
    return messageMnap.get(key1);
  }

  /**
   * Shows the shared dialog as non-cancelable; the message is set only when a new dialog is made,
   * so a still-alive dialog keeps its old text.
   */
  public void startProgressDialog(String name) {
    // A non-null field means an earlier dialog was not yet stopped and is reused.
    if (progressDialog == null) {
      progressDialog = CustomProgressDialog.createDialog(activity);
      progressDialog.setMessage(name);
    }
    try {
      // Cancelling before show restarts a dialog that is already visible; any exception from
      // showing is ignored.
      if (progressDialog.isShowing()) {
        progressDialog.cancel();
      }
      progressDialog.setCancelable(false);
      progressDialog.show();
    } catch (Exception e) {

    }

  }

  //拉起微信小程序
  public static void startWeiSmall() {
    // Opens the released build of a fixed WeChat mini program; the IWXAPI here is created without
    // registerApp.
    System.out.println("测试拉去小程序");
    final IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_MINI_APP_ID");
    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
    req.userName = "YOUR_MINI_PROGRAM_ID";// 小程序原始id
    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//正式版:0，测试版:1，体验版:2
    api.sendReq(req);

  }

  /**
   * 分享图片到朋友
   *
   * @param context
   */
  public static void sharePictureToWechatFriend(Context context) {
    // Closes the progress dialog first so it does not cover WeChat's share screen.
    stopProgressDialog();
    try {
      // A null httpbitMap throws here and ends in the catch, which shows a toast and closes the
      // menu.
      System.out.println("获取的bitmap值是:" + httpbitMap.toString());
      picFile = ImageUtils.saveImageToGallerys(activity, httpbitMap);
      if (wxApi.isWXAppInstalled()) {
        System.out.println("进入调用系统微信分享好友");
        Intent shareIntent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm",
            "com.tencent.mm.ui.tools.ShareImgUI");
        shareIntent.setComponent(comp);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        // The file is attached only when it is a real existing file, so a failed save still opens
        // the chooser without an image.
        if (picFile != null && picFile.isFile() && picFile.exists()) {
          shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picFile));
        }
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent,
            "sharePictureToWechatFriend"));
      }
    } catch (Exception e) {
      ToastUtils.TextToast(activity, "图片加载失败，请稍后重试", 2000);
      menuWindow.dismiss();
    }

  }

  /**
   * 分享图片到朋友圈
   *
   * @param context
   */
  public static void sharePictureToTimeLine(Context context) {
    // Nothing happens at all when WeChat is missing, not even closing the progress dialog.
    if (wxApi.isWXAppInstalled()) {
      stopProgressDialog();
      try {
        System.out.println("获取的bitmap值是:" + httpbitMap.toString());
        picFile = ImageUtils.saveImageToGallerys(activity, httpbitMap);
        Intent shareIntent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm",
            "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        shareIntent.setComponent(comp);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // Unlike the friend method, the file is attached without an existence check and the intent
        // goes straight to WeChat without a chooser.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picFile));
        shareIntent.putExtra("Kdescription", "sharePictureToTimeLine");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(shareIntent);
      } catch (Exception e) {
        ToastUtils.TextToast(activity, "图片加载失败，请稍后重试", 2000);
        menuWindow.dismiss();
      }
    }
  }

  /**
   * 取消加载框
   */
  public static void stopProgressDialog() {
    // A local copy is checked, then the static field is cleared so the next startProgressDialog
    // builds a new dialog.
    CustomProgressDialog progressDialog = ShareUtil.progressDialog;
    if (progressDialog != null) {
      if (progressDialog.isShowing()) {
        try {
          progressDialog.dismiss();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Cleared even when the dialog was no longer showing.
      ShareUtil.progressDialog = null;
    }
  }

  //获取绘制view的位图截图
  public static Bitmap getBitmapFromView(View view) {
    // Uses the view's current laid-out size; a width or height of 0 makes createBitmap throw.
    Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(returnedBitmap);
    // Draws the background first, or white when there is none, so transparent areas in the image
    // are not left see-through.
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
   * Same as startProgressDialog(String) with a fixed message, but it leaves the cancelable setting
   * as it is.
   */
  public static void startProgressDialog() {
    if (progressDialog == null) {
      progressDialog = CustomProgressDialog.createDialog(activity);
      progressDialog.setMessage("正在加载");
    }
    try {
      if (progressDialog.isShowing()) {
        progressDialog.cancel();
      }

      progressDialog.show();
    } catch (Exception e) {

    }

  }

  /**
   * Result listener that shows a toast for success, error and cancel on the static activity.
   */
  private static class BaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
      Toast.makeText(activity, "分享成功！！", Toast.LENGTH_LONG).show();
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
   * Runs only when this class is itself the resumed Activity; QQ results are passed to the Tencent
   * SDK.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result goes through onActivityResultData first, whatever the request code.
    Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListeners());
    // 处理QQ分享返回的结果
    if (requestCode == 10100) {
      // These request and result code values also get a handleResultData call.
      if (
          resultCode == 10103 || resultCode == 10104 ||
              resultCode == 11103) {
        Tencent.handleResultData(data, new BaseUiListeners());
      }
    }
  }

  /**
   * 返回指定文本对象
   */
  private static String getTextObj() {
    // Builds the Weibo text; with no title the title is empty and the body is "最新活动", so e.g.
    // title "A", content "B", link "u" gives "A\nBu", with no space before the link.
    String shareTitle = title;
    String shareContent = content;
    if (title == null) {  //title为空时内容为“最新活动”
      shareTitle = "";
      shareContent = "最新活动";
    }
    String weiCont = shareTitle + "\n" + shareContent + urlDis;
    return weiCont;
  }

  /**
   * Builds a WeChat web-page message from urlDis, title, content and thumb; flag 0 sends to a
   * chat, any other value to the timeline.
   */
  private static void wechatShare(int flag) {
    // isWeixin is only ever set to true here; the entry methods reset it to false.
    if ("1".equals(type)) {
      isWeixin = true;
    }
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = urlDis;
    KLog.d("---------分享webpage.webpageUrl" + webpage.webpageUrl);
    WXMediaMessage msg = new WXMediaMessage(webpage);
    if (title == null) {
      msg.title = "优品汇";
      msg.description = "最新活动";
    } else {
      msg.title = title;
      msg.description = content;
    }
    // Thumb is whatever a background Runnable last stored, or null if none has finished.
    msg.setThumbImage(thumb);
    KLog.d("---------开始分想");
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // Millisecond timestamp that tags each request with its own transaction id.
    req.transaction = String.valueOf(System.currentTimeMillis());
    req.message = msg;
    req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
    wxApi.sendReq(req);
  }

  /**
   * Scans all installed packages and compares names ignoring case; true on the first match.
   */
  public static boolean isAvilible(String packageName) {
    final PackageManager packageManager = activity.getPackageManager();// 获取packagemanager
    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
    for (int i = 0; i < pinfo.size(); i++) {
      if (pinfo.get(i).packageName
          .equalsIgnoreCase(packageName))
        return true;
    }
    return false;
  }

  /**
   * Opens the SMS app addressed to telphone with a body built the same way as getTextObj.
   */
  public static void sendSMS(String telphone) {
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + telphone));
    String shareTitle = title;
    String bodyContent = content;
    if (title == null) {  //title为空时标题为空、内容为“最新活动”
      shareTitle = "";
      bodyContent = "最新活动";
    }
    String shareContent = shareTitle + "\n" + bodyContent + urlDis;
    intent.putExtra("sms_body", shareContent);
    activity.startActivity(intent);
  }

  /**
   * Picks a Baidu statistics event from the link's areaid: "1" to "5" each have their own event.
   */
  private static void statisticsEvent(Context context, final String shareType) {
    if ("1".equals(shareType)) {//窝学堂分享统计
      StatService.onEvent(context, Constant.EVENT_BBS_Share_WXT, "窝学堂分享");
    } else if("2".equals(shareType)) {//行业资讯统计
      StatService.onEvent(context, Constant.EVENT_BBS_Share_HYZX, "行业资讯分享");
    } else if("3".equals(shareType)){ //最新公告统计
      StatService.onEvent(context, Constant.EVENT_BBS_Share_ZXGG, "最新公告分享");
    } else if("4".equals(shareType)){ //论坛统计
      StatService.onEvent(context, Constant.EVENT_BBS_Share_BBS, "论坛分享");
    } else if("5".equals(shareType)){ //工具统计
      StatService.onEvent(context, Constant.EVENT_BBS_Share_TOOLS, "工具分享");
    } else { //首页广告统计
      // Any other value, including null when the link has no areaid, counts as a home banner
      // share.
      StatService.onEvent(context, Constant.EVENT_HOME_Share_BANNER, "首页广告分享");
    }
  }

  /**
   * 完成分享任务
   */
  private static void completeTask() {
    // Posts service "shareTopicTast" with the saved user token to the new host, signed by
    // AjaxParams.getSignParams.
    String urlStr = HttpConstant.NEW_HOST;
    Map<String, Object> params = new HashMap<>();
    params.put("service", "shareTopicTast");
    params.put("token", SPDBService.getNewUserInfo(activity).getToken());//token
    FinalHttp fh = new FinalHttp();
    // The false flag is passed straight to getSignParams.
    AjaxParams AjPms = AjaxParams.getSignParams(params, false);
    fh.post(urlStr, AjPms, new AjaxCallBack<ResultNewInfo<DatasTwo>>() {
      @Override
      public void onStart() {
        super.onStart();
      }

      @Override
      public void onSuccess(ResultNewInfo<DatasTwo> t) {
        super.onSuccess(t);
        // The response code is read but not acted on; failures go only to the base callback.
        t.getCode();
      }

      @Override
      public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
      }
    });
  }

  /**
   * Maps a JSON reply to ResponseData: result is always copied, resultUrl only when result is "1",
   * failureReason otherwise.
   */
  public static ResponseData parserResponse(String response) {
    ResponseData datas = new ResponseData();
    try {
      JSONObject jsonObject = new JSONObject(response);
      // A missing or null "result" leaves the object empty.
      if (!jsonObject.isNull("result")) {
        String result = jsonObject.getString("result");
        datas.setResult(result);
        // Only the string "1" counts as success; e.g. {"result":"0","failureReason":"x"} fills
        // just result and failureReason.
        if ("1".equals(result)) {
          if (!jsonObject.isNull("resultUrl")) {
            try {
              String valueStr = jsonObject.getString("resultUrl");
              datas.setVaule(valueStr);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        } else {
          if (!jsonObject.isNull("failureReason")) {
            String failureReason = jsonObject.getString("failureReason");
            datas.setFailureReason(failureReason);
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Malformed JSON is caught, so the caller always gets an object, filled only up to the point
    // of failure.
    return datas;
  }
}
