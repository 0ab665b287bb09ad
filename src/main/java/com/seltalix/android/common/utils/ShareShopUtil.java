/*
 * Builds and drives a product share panel. The constructor copies the product's picture, title,
 * prices, mini-program image, detail path, copy text and image list into static fields. share() or
 * newshare() then downloads thumbnails on a background thread and shows a bottom popup. The
 * popup's click listener sends a WeChat mini-program card, shares a snapshot of the popup layout
 * to the timeline, or saves images to the gallery, and a counting request is sent before each of
 * these actions. Because most state is static, the static helpers read whatever the last
 * constructed instance stored, so the constructor must run before any share or helper call.
 */
package com.seltalix.android.common.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.seltalix.android.R;
import com.seltalix.android.appservice.Professional;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.widget.CustomProgressDialog;
import com.seltalix.android.common.widget.SelectPicPopupShopWindow;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 小程序分享工具类
 */
public class ShareShopUtil extends Activity {

    /**
     * Replaced each time share() or handler2 shows the panel. Its getLay() layout is the view
     * snapshotted for timeline shares and gallery saves, so it must exist before any click or copy
     * dialog runs.
     */
    private static SelectPicPopupShopWindow menuWindow; // 自定义的弹出框类
    //下载的图片
    Bitmap bitmap = null;

    /**
     * Written by the latest WeChat image share and read right after being saved.
     */
    public static File picFile;
    /**
     * Created and registered by share() or newshare(). The click handler and both sharePictureTo
     * methods call isWXAppInstalled on it, so one of those methods must have run first.
     */
    public static IWXAPI wxApi;
    public static String picUrl;
    /**
     * Either a 300x300 crop (networkTask) or the resized download (newnetworkTask). shareWeiSamll
     * encodes it and then recycles it.
     */
    public static Bitmap thumb;
    /**
     * Mini-program image that newnetworkTask fetches through the resize URL.
     */
    public static Bitmap thumbs;
    private static Activity activity;
    /**
     * Read by sharePictureToWechatFriend. If it is null there, the toString call throws and
     * control ends in that method's failure toast.
     */
    public static Bitmap httpbitMap;
    public static Professional professional;
    public static String content = "";
    public static String realMoney;
    public static String money;
    public static String title;
    public static String log;
    public static String programUrl;//小程序图片链接地址
    public static String detailsUrl;//详情页地址
    public static View viewss;

    //文案素材
    public static String commFodderText;
    //图片素材合集
    public static ArrayList<String> imgs;

    public static RelativeLayout shareLay;

    public static Handler handlers = new Handler();

    /**
     * Each assignment goes to a static field, so building a second instance overwrites what an
     * earlier popup and the static helpers read.
     */
    public ShareShopUtil(Activity activity, String picUrl, String title, String realMoney, String money,
                         String programUrl, String detailsUrl, ArrayList<String> imgs, String commFodderText) {
        /**
         * 1.初始化参数
         * 2.设置默认参数
         */
        this.activity = activity;

        this.picUrl = picUrl;
        this.title = title;
        this.realMoney = realMoney;
        this.money = money;
        this.programUrl = programUrl;
        this.detailsUrl = detailsUrl;
        this.commFodderText = commFodderText;
        this.imgs = imgs;

        // log keeps any earlier non-empty value. Otherwise it falls back to the shared logo URL.
        if (TextUtils.isEmpty(this.log)) {
            this.log = "http://static.shop.example/images/app/share_app_logo.png";
        } else {
            this.log = log;
        }

        // Checks the argument rather than the field. An empty or null argument is replaced by the
        // logo URL, so the downloads always receive a non-empty URL.
        if (TextUtils.isEmpty(picUrl)) {
            this.picUrl = "http://static.shop.example/images/app/share_app_logo.png";
        } else {
            this.picUrl = picUrl;
        }
    }

    //方法的入口
    public void share() {
        //创建微信
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The download runs concurrently with showing the popup, so thumb can still be unset if
        // the mini-program item is tapped quickly. In that case shareWeiSamll shows its
        // load-failure toast.
        Thread t1 = new Thread(networkTask);
        t1.start();
        //分享初始化操作
        professional = Professional.getInstance(activity);
        // 实例化SelectPicPopupShopWindow
        menuWindow = new SelectPicPopupShopWindow(activity, itemsOnClick, picUrl, title, programUrl, realMoney, money, shareLay);
        // The inflated view only serves as the anchor for showAtLocation. The popup is placed at
        // the bottom centre of the window.
        viewss = LayoutInflater.from(activity).inflate(R.layout.shared_popupwindow, null);
        // 显示窗口
        menuWindow.showAtLocation(viewss,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * Unlike share(), the popup appears only after both images are downloaded, when newnetworkTask
     * posts to handler2. A non-cancelable progress dialog covers the wait.
     */
    public void newshare() {
        startProgressDialog("请稍等...");
        //创建微信
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        Thread t1 = new Thread(newnetworkTask);
        t1.start();
    }

    //新开一个线程请求网络数据
    Runnable newnetworkTask = new Runnable() {

        @Override
        public void run() {
            // 在这里进行 http request,网络请求相关操作
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("value", "请求结果");
            // Fetched before the check below, so thumb is set even when the task stops early.
            thumb = getBitmapByOSSUrl(picUrl);
            // An empty programUrl, or the literal text "undefined", ends the task. The dialog is
            // closed and the toast goes through runOnUiThread because this code runs on a worker
            // thread. No popup is shown.
            if (TextUtils.isEmpty(programUrl) || "undefined".equals(programUrl)) {
                ShareShopUtil.stopProgressDialog();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.TextToast(activity, "网络出现波动 请再试一次呢", 2000);
                    }
                });
                return;
            }
            thumbs = getBitmapByOSSUrl(programUrl);
            KLog.d("--------压缩完成");
            msg.setData(data);
            // Posting to handler2 moves popup creation to the thread that owns handler2. The
            // dialog is dismissed right after the message is posted.
            handler2.sendMessage(msg);
            ShareShopUtil.stopProgressDialog();
        }

    };

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs this
     * object. That thread must be the main thread for the popup to be shown from here.
     */
    Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 此处可以更新UI
            super.handleMessage(msg);
            System.out.println("进入这里启动弹弹窗");
            Bundle data = msg.getData();
            String val = data.getString("value");
            // Any failure while building or showing the popup is only printed, leaving no panel on
            // screen.
            try {
                // 实例化SelectPicPopupShopWindow
                menuWindow = new SelectPicPopupShopWindow(activity, itemsOnClick, picUrl, title, programUrl, realMoney, money, shareLay);
                viewss = LayoutInflater.from(activity).inflate(R.layout.shared_popupwindow, null);
                // 显示窗口
                menuWindow.showAtLocation(viewss,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
            } catch (Exception E) {
                System.out.println("启动弹窗报错：" + E.toString());
            }
        }
    };

    /**
     * Receives networkTask's completion message and only reads the bundle. share() has already
     * shown the popup without waiting for it.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 此处可以更新UI
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String val = data.getString("value");
        }
    };

    Runnable networkTask = new Runnable() {

        @Override
        public void run() {
            // 在这里进行 http request,网络请求相关操作
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("value", "请求结果");
            // Uses the plain URL and a 300x300 centre crop, not the resize URL that newnetworkTask
            // uses.
            thumb = returnBitMaps(picUrl);
            KLog.d("--------压缩完成");

            msg.setData(data);
            handler.sendMessage(msg);
        }

    };

    /**
     * 将网络图片转换成Bitmap对象
     *
     * @param imageUrl URL
     * @return Bitmap
     */
    public static Bitmap returnBitMaps(final String imageUrl) {
        // A malformed URL returns null. On an I/O error, bitmap stays null, and extractThumbnail
        // returns null for a null source.
        URL myFileUrl = null;
        Bitmap bitmap = null;

        try {
            myFileUrl = new URL(imageUrl);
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

        // Scales the image so it covers 300x300, then centre-crops it. For example, a 600x400
        // image scales by max(300/600, 300/400) = 0.75 to 450x300, and the middle 300 columns are
        // kept.
        return ThumbnailUtils.extractThumbnail(bitmap, 300, 300);
    }

    /**
     * 将网络图片转换成Bitmap对象  通过阿里云的压缩地址
     *
     * @param imageUrl URL
     * @return Bitmap
     */
    public Bitmap getBitmapByOSSUrl(final String imageUrl) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        // Appends a resize query asking the image server for a copy 300 pixels wide. For example,
        // a.jpg becomes a.jpg?x-oss-process=image/resize,w_300.
        String httpUrl = imageUrl + "?x-oss-process=image/resize,w_300";
        KLog.d("---------分享图片地址" + httpUrl);
        try {
            myFileUrl = new URL(httpUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed URL returns null with no fallback attempt.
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
            // 压缩地址读取失败时改用缩略图方式
            e.printStackTrace();
            // On an I/O failure, it retries through returnBitMaps with the same resized URL. The
            // retry keeps the query and also crops the result to 300x300.
            return returnBitMaps(httpUrl);
        }

        // A response that downloads but does not decode as an image returns null without the
        // fallback.
        return bitmap;
    }


    //点击分享按钮之后，保存bitmap然后弹出是否粘贴文案对话框
    private void showCopyDailog() {
        // With no copy text, the snapshot is shared at once. Otherwise the text goes on the
        // clipboard first, and the timeline share waits until the prompt's centre button is
        // pressed.
        if (TextUtils.isEmpty(commFodderText)) {//文案为空直接保存bitmap
            sharePictureToTimeLine(activity, menuWindow.getLay());
        } else {//先保存bitmap你然后粘贴文案
            // 从API11开始android推荐使用android.content.ClipboardManager
            // 为了兼容低版本我们这里使用旧版的android.text.ClipboardManager，虽然提示deprecated，但不影响使用。
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setText(commFodderText);
            DialogUtil.showPromptDialog(activity, "", "文案素材已经复制，可编辑朋友圈时进行粘贴", null, "确定", null, new DialogUtil.OnMenuClick() {
                public void onLeftMenuClick() {

                }

                public void onRightMenuClick() {

                }

                public void onCenterMenuClick() {
                    sharePictureToTimeLine(activity, menuWindow.getLay());
                }
            });
        }
    }


    //点击下载按钮之后，保存bitmap然后弹出是否粘贴文案对话框
    private void showCopyDailogXia() {
        // Only called when imgs is non-empty. In both branches, every URL in imgs is saved by
        // getBitmap, and each call starts its own download thread. The copy-text branch also saves
        // a popup snapshot first, in addition to the snapshot the click handler saves.
        if (TextUtils.isEmpty(commFodderText)) {//文案为空直接保存bitmap
            DialogUtil.showPromptDialog(activity, "", "图片素材已保存本地相册", null, "确定", null, new DialogUtil.OnMenuClick() {
                public void onLeftMenuClick() {

                }

                public void onRightMenuClick() {

                }

                public void onCenterMenuClick() {
                    //保存到相册
                    try {
                        Thread.sleep(2000);
                        for (int i = 0; i < imgs.size(); i++) {
                            Log.e("iamgeUrl", imgs.get(i));
                            // Saving happens on the thread that getBitmap starts. The returned
                            // value is not used here.
                            Bitmap bitmap = getBitmap(imgs.get(i));
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {//先保存bitmap你然后粘贴文案
            // 从API11开始android推荐使用android.content.ClipboardManager
            // 为了兼容低版本我们这里使用旧版的android.text.ClipboardManager，虽然提示deprecated，但不影响使用。
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setText(commFodderText);
            DialogUtil.showPromptDialog(activity, "", "文案素材已经复制 \n图片素材已保存本地相册", null, "确定", null, new DialogUtil.OnMenuClick() {
                public void onLeftMenuClick() {

                }

                public void onRightMenuClick() {

                }

                public void onCenterMenuClick() {
                    //保存到相册
                    try {
                        Thread.sleep(2000);
                        Bitmap bitmap = getBitmapFromView(menuWindow.getLay());
                        ImageUtils.saveImageToGallery2(activity, bitmap);
                        for (int i = 0; i < imgs.size(); i++) {
                            Log.e("iamgeUrl", imgs.get(i));
                            Bitmap bitmaps = getBitmap(imgs.get(i));
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {

            // Both WeChat items check installation first and return before the dismiss at the end,
            // so the popup stays open when WeChat is missing. The save item needs no such check.
            switch (v.getId()) {
                case R.id.dialog_weixin://这里采用小程序分享
                    if (!wxApi.isWXAppInstalled()) {
                        //提醒用户没有按照微信
                        ToastUtils.TextToast(activity, "没有安装微信", 2000);
                        return;
                    } else {
                        shareOn();
                        // shareOn's request is asynchronous. The counting request and the
                        // mini-program message are sent without waiting on each other.
                        shareWeiSamll();
                        BaiduMtj.onEvent(activity, "goods_page_choose_share_channel");
                    }

                    break;
                case R.id.dialog_weixinmoments://分享到朋友圈
                    //分享到微信朋友圈
                    if (!wxApi.isWXAppInstalled()) {
                        //提醒用户没有按照微信
                        ToastUtils.TextToast(activity, "沒有安裝微信", 2000);
                        return;
                    } else {
                        BaiduMtj.onEvent(activity, "goods_page_choose_share_channel");
                        shareOn();
                        showCopyDailog();
                    }

                    break;
                case R.id.xiazai://保存到相册吧
                    BaiduMtj.onEvent(activity, "goods_page_choose_share_channel");
                    shareOn();
                    System.out.println("点击了下载海报");
                    // A null or empty list skips the copy dialog. Only the snapshot below is
                    // saved.
                    if (imgs != null && imgs.size() != 0 && !imgs.isEmpty()) {//大于对应的元素，选择多张 先弹窗保存粘贴文本  然后保存图片
                        showCopyDailogXia();
                    }
                    //保存到本地  取绘制好的view截图保存
                    Bitmap bitmap = getBitmapFromView(menuWindow.getLay());
                    ImageUtils.saveImageToGallery2(activity, bitmap);
                    break;
                default:
                    break;
            }
            // 销毁弹出框
            menuWindow.dismiss();
        }

    };

    /**
     * 保存网络图片到本地
     *
     * @param url
     */
    public Bitmap getBitmap(final String url) {
        // Each call starts a thread that downloads url and passes the decoded image to
        // ImageUtils.saveImageToGallery. A malformed URL ends the thread without saving, and I/O
        // errors are only printed.
        new Thread(new Runnable() {
            public void run() {
                Bitmap bitmap = null;
                URL u = null;
                try {
                    u = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) u
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();

                    Log.e("getBitmap", "bitmap=null!!!=");
                    ImageUtils.saveImageToGallery(
                            activity, bitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
        return bitmap;
    }


    //加载动画对话框
    public static CustomProgressDialog progressDialog = null;

    /**
     * The message is set only when the dialog is created. While a dialog is cached, later calls
     * show it with its old text. A dialog that is already showing is cancelled and shown again as
     * non-cancelable.
     */
    public void startProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(activity);
            progressDialog.setMessage(msg);
        }
        try {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * Clears the static reference even if dismiss throws. The next start call then creates a fresh
     * dialog for the current activity.
     */
    public static void stopProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            progressDialog = null;
        }
    }

    //测试使用的拉取小程序的方法
    public static void startWeiSmall() {
        // Opens the released mini-program directly in WeChat through a new IWXAPI built from the
        // stored activity.
        System.out.println("测试拉去小程序");
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        wxapi.sendReq(req);
    }

    //分享一个小程序
    public static void shareWeiSamll() {
        // Sends a mini-program card to a chat (WXSceneSession). The card's page path is
        // detailsUrl, its title is the product title and its cover is thumb as JPEG bytes.
        // webpageUrl is the page that older WeChat clients open instead.
        KLog.d("----------分享");
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = detailsUrl;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        // A missing or already recycled thumbnail, such as one left by an earlier share or a
        // failed download, stops here with a toast. Nothing is sent.
        if (thumb == null || thumb.isRecycled()) {
            ToastUtils.TextToast(activity, "图片加载失败，请稍后重试", 2000);
            return;
        }
        msg.thumbData = Bitmap2Bytes(thumb);        // 小程序消息封面图片
        // Recycled right after encoding, so each further mini-program share needs thumb to be
        // downloaded again.
        thumb.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    //分享给微信好友
    public static void sharePictureToWechatFriend(Context c) {
        // Saves httpbitMap and opens WeChat's friend image-share screen through a chooser. If
        // WeChat is not installed, nothing is launched. Any exception shows a toast and closes the
        // popup.
        stopProgressDialog();
        try {
            System.out.println("获取的bitmap值是:" + httpbitMap.toString());
            picFile = ImageUtils.saveImageToGallerys(activity, httpbitMap);
            if (wxApi.isWXAppInstalled()) {
                //如果安装了微信
                System.out.println("进入调用系统微信分享好友");
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                // If no file was saved, the intent goes out without an image stream.
                if (picFile != null && picFile.isFile() && picFile.exists()) {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picFile));
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.startActivity(Intent.createChooser(intent, "sharePictureToWechatFriend"));

            }
        } catch (Exception e) {
            ToastUtils.TextToast(activity, "图片加载失败，请稍后重试", 2000);
            menuWindow.dismiss();
        }
    }

    /**
     * 分享到微信朋友圈
     */
    public static void sharePictureToTimeLine(Context c, ViewGroup lay) {
        // When WeChat is not installed, this method does nothing, not even closing the popup.
        if (wxApi.isWXAppInstalled()) {//如果安装了微信
            stopProgressDialog();
            try {
                Bitmap bitmap = getBitmapFromView(lay);
                System.out.println("获取的bitmap值是:" + bitmap.toString());
                picFile = ImageUtils.saveImageToGalleryss(activity, bitmap);
                // Recycled once written, so the saved file is the only copy handed to WeChat.
                bitmap.recycle();
                Intent intent = new Intent();

                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                // A null picFile makes Uri.fromFile throw, which lands in the catch below.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picFile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.TextToast(activity, "图片加载失败，请稍后重试", 2000);
                System.out.println("错误信息是:" + e.toString());
                menuWindow.dismiss();
            }
        }
    }

    /**
     * 获取View的拷贝Bitmap
     *
     * @param view
     * @return
     */
    public static Bitmap getBitmapFromView(View view) {
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        // 利用bitmap生成画布
        Canvas canvas = new Canvas(bitmap);
        // Painting the background first, or white when the view has none, keeps transparent areas
        // of the layout from staying transparent in the saved image. A view with zero width or
        // height makes createBitmap throw before this point.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        // 把view中的内容绘制在画布上
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Static overload with a fixed loading message. Unlike the instance overload, it does not
     * change whether the dialog can be cancelled.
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

    //Bitmap 转 byte[]
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        // Quality 100 JPEG. Any transparency in the bitmap does not survive in this format.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    //每次分享发送一次请求，以后台统计次数
    private void shareOn() {
        // Sends a GET to the share-count endpoint with the stored id under the key userId. Success
        // is only logged, and errors go to DialogCallback's own onError handling.
        HashMap<String, String> maps = new HashMap<>();
        //新版的存入notID
        maps.put("userId", SPDBService.getNotId(activity));
        OkGoUtil.okGoGet(Urls.SHARE_ON, this, maps, true, true, new DialogCallback<BaseResponse<UserInfo>>(this, true) {

            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {

                if (response.body().isSuccessed()) {
                    System.out.println("okgo分享加bu成功");
                }
            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);

            }
        });
    }

}
