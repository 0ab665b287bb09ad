/*
 * Builds a share sheet that downloads a small thumbnail, then lets the user send a WeChat
 * mini-program card, send a screenshot of a view to a WeChat chat or to Moments, or save that
 * screenshot and extra images to the gallery. The constructor writes its arguments into static
 * fields, so the static share methods read whatever the latest instance stored. newshare shows a
 * progress dialog, registers wxApi and starts newnetworkTask on a worker thread. That task fills
 * thumb and posts to handler2, which opens the popup on the handler's thread. The popup's listener
 * then sends each button click to the matching share or save path by view id.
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

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.widget.CustomProgressDialog;
import com.seltalix.android.common.widget.SelectPopupPicWindow;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;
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
 * 分享图片的工具类
 */
public class SharePicUtil extends Activity {

    /**
     * Rebuilt each time handler2 runs; the share methods dismiss it on failure, so they expect a
     * popup to have been shown first.
     */
    private static SelectPopupPicWindow menuWindow;
    public static File picFile;
    /**
     * Written by the worker thread in newnetworkTask and read by shareWeiSamll; it stays null when
     * both download attempts fail.
     */
    public static Bitmap thumb;
    public static Bitmap httpbitMap;
    public static String content = "";
    /**
     * Static, so every instance and every static method shares the activity passed to the most
     * recent constructor call.
     */
    private static Activity activity;
    public static View viewss;
    public static IWXAPI wxApi;
    public static CustomProgressDialog progressDialog;
    public static Handler handlers = new Handler();
    public static String picUrl;
    public static String title;
    public static String detailsUrl;
    public static ArrayList<String> imgs;
    public static String commFodderText;
    public static View lay;
    /**
     * The value "1" makes the chat button send a mini-program card; any other value, null
     * included, sends a screenshot of lay.
     */
    public static String type;


    /**
     * All arguments go into static fields and replace those of any earlier instance. A null or
     * empty picUrl is swapped for a default logo address, so the thumbnail download always has a
     * URL to fetch.
     */
    public SharePicUtil(Activity activity, String picUrl, String title, String detailsUrl,ArrayList<String> imgs,String commFodderText,View lay,String type) {
        this.activity = activity;
        this.picUrl = picUrl;
        this.title = title;
        this.detailsUrl = detailsUrl;
        this.commFodderText = commFodderText;
        this.imgs = imgs;
        this.lay = lay;
        this.type = type;
        if(TextUtils.isEmpty(picUrl)){
            this.picUrl = "http://static.example/images/app/share_app_logo.png";
        }else {
            this.picUrl = picUrl;
        }

    }

    /**
     * 初次获取分享 注册微信 开启线程加载图片
     */
    public void newshare() {
        // Shown before the download starts; the worker thread closes it after posting its result.
        startProgressDialog("请稍等...");
        // wxApi has to exist before the popup appears, because the click listener and both
        // picture-share methods call isWXAppInstalled on it.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        //开启线程
        new Thread(newnetworkTask).start();
    }


    /**
     * 判断加载的线程 根据url获取bitmap
     */
    Runnable newnetworkTask = new Runnable() {
        @Override
        public void run() {
            // 通过message，将应答消息传回给主线程
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("value", "请求结果");
            //压缩图片了
            thumb = getBitmapByOSSUrl(picUrl);
            KLog.d("--------压缩完成");
            msg.setData(data);
            // The message is sent before the dialog is stopped; stopProgressDialog also clears the
            // static dialog, so the next start builds a new one.
            handler2.sendMessage(msg);
            stopProgressDialog();
        }
    };
    /**
     * Created without a looper argument, so it is bound to the looper of the thread that
     * constructs this instance, and handleMessage runs there.
     */
    android.os.Handler handler2 = new android.os.Handler() {
        @Override

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String val = data.getString("value");
            System.out.println("进入这里启动弹弹窗");
            try {
                //实例化SelectPicPopupWindow
                menuWindow = new SelectPopupPicWindow(activity, itemsOnClick);
                // The inflated layout is passed as the parent view to showAtLocation, which places
                // the popup at the bottom centre with no offset.
                viewss = LayoutInflater.from(activity).inflate(R.layout.shared_popupwindow, null);
                //显示窗口
                menuWindow.showAtLocation(viewss, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
            } catch (Exception e) {
                System.out.println("启动弹窗报错：" + e.toString());
            }
        }
    };
    /**
     * When WeChat is missing, both WeChat buttons return before the dismiss at the end, so the
     * popup stays open after the toast; every other path closes it.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_weixin:
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.TextToast(activity, "没有安裝微信", 2000);
                        return;
                    }else {
                        //成功
                        if("1".equals(type)){
                            shareWeiSamll();
                        }else {
                            sharePictureToWechatFriend(activity, lay);
                        }

                    }
                    break;
                case R.id.dialog_weixinmoments:
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.TextToast(activity, "没有安裝微信", 2000);
                        return;
                    } else {
                        //成功
                        showCopyDailog();
                    }
                    break;
                //下载海报素材
                 case R.id.xiazai:
                    System.out.println("点击了下载海报");
                     // With no extra images, the poster is saved straight away with no prompt;
                     // otherwise showCopyDailogXia prompts first and then saves the poster and
                     // every image.
                     if(imgs == null || imgs.isEmpty()){    //没有附图就保存海报到相册
                        Bitmap bitmapFromView = getBitmapFromView(lay);
                        ImageUtils.saveImageToGallery2(activity,bitmapFromView);
                    }else showCopyDailogXia();
                    break;
                default:
                    break;
            }
            menuWindow.dismiss();
        }
    };
    /**
     * Without copy text the screenshot goes straight to Moments. With copy text, the text is
     * placed on the clipboard first and the share waits for the dialog's centre button; the left
     * and right callbacks do nothing.
     */
    private void showCopyDailog() {
        if (TextUtils.isEmpty(commFodderText)) {
            sharePictureToTimeLine(activity, lay);
        }else {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); //设置剪切板
            clipboard.setText(commFodderText); //把文案复制到剪切板
            DialogUtil.showPromptDialog(activity, "", "文案素材已经复制，可编辑朋友圈时进行粘贴"
                    , null, "确定", null
                    , new DialogUtil.OnMenuClick() {
                        @Override
                        public void onLeftMenuClick() {

                        }

                        @Override
                        public void onRightMenuClick() {

                        }

                        @Override
                        public void onCenterMenuClick() {
                            sharePictureToTimeLine(activity, lay);
                        }
                    });
        }

    }

    /**
     * Both branches save the poster and then start one download per entry in imgs once the centre
     * button is pressed. They differ only in whether commFodderText is copied and in the message
     * shown.
     */
    private void showCopyDailogXia() {
        if(TextUtils.isEmpty(commFodderText)){
            DialogUtil.showPromptDialog(activity, "", "图片素材已保存本地相册"
                    , null, "确定", null
                    , new DialogUtil.OnMenuClick() {
                        @Override
                        public void onLeftMenuClick() {

                        }

                        @Override
                        public void onRightMenuClick() {

                        }

                        @Override
                        public void onCenterMenuClick() {
                            try {
                                // Blocks the thread that delivers the click for two seconds before
                                // the poster is captured.
                                Thread.sleep(2000);
                                //保存海报和附图
                                Bitmap bitmapFromView = getBitmapFromView(lay);
                                ImageUtils.saveImageToGallery2(activity,bitmapFromView);
                                for(int i = 0;i<imgs.size();i++){
                                    Log.e("iamgeUrl",imgs.get(i));
                                    // The return value is not used; each call saves its own image
                                    // on its own thread, so the order of the saves across URLs is
                                    // not fixed.
                                    getBitmap(imgs.get(i));
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }else {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); //设置剪切板
            clipboard.setText(commFodderText); //把文案复制到剪切板
            DialogUtil.showPromptDialog(activity, "", "文案素材已经复制 \n图片素材已保存本地相册"
                    , null, "确定", null
                    , new DialogUtil.OnMenuClick() {
                        @Override
                        public void onLeftMenuClick() {

                        }

                        @Override
                        public void onRightMenuClick() {

                        }

                        @Override
                        public void onCenterMenuClick() {
                            try {
                                Thread.sleep(2000);
                                //保存海报和附图
                                Bitmap bitmapFromView = getBitmapFromView(lay);
                                ImageUtils.saveImageToGallery2(activity,bitmapFromView);
                                for(int i = 0;i<imgs.size();i++){
                                    Log.e("iamgeUrl",imgs.get(i));
                                    getBitmap(imgs.get(i));
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    // 进度条
    public void startProgressDialog(String mgs) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(activity);
            progressDialog.setMessage(mgs);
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
     * The download runs on a new thread and this method returns at once. The returned value is
     * the bitmap field, which the downloads do not set, not the image for this url.
     */
    public Bitmap getBitmap(final String url) {
        // A malformed URL ends the thread without saving. A connection error is printed. When
        // decodeStream cannot decode the data it gives null, and that value still goes to
        // saveImageToGallery.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Each download keeps its own bitmap, so parallel downloads save their own image.
                Bitmap bitmap = null;
                URL imageurl = null;

                try {
                    imageurl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageurl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    Log.e("getBitmap", "bitmap=null!!!=");
                    ImageUtils.saveImageToGallery(activity, bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        return bitmap;
    }


    Bitmap bitmap = null;


    /**
     * Dismiss errors are printed, and the field is cleared either way, so the next start creates a
     * fresh dialog with its message set again.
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

    /**
     * Blocking download, so it must run off the main thread. ThumbnailUtils.extractThumbnail
     * scales and centre-crops the result to exactly 300x300; a malformed URL returns null at once.
     */
    public Bitmap returnBitMaps(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            //压缩图片
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ThumbnailUtils.extractThumbnail(bitmap, 300, 300);
    }

    //加载使用oss的图片
    public Bitmap getBitmapByOSSUrl(String url){
        // Adds an Alibaba Cloud OSS processing query so the server scales the image to 300 pixels
        // wide; for example "pic.png" becomes "pic.png?x-oss-process=image/resize,w_300". This
        // assumes the URL has no query string yet.
        String s = url + "?x-oss-process=image/resize,w_300";
        KLog.d("---------分享图片地址" + s);
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(s);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            // A successful connection returns the decoded result at once, even when decoding gave
            // null.
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After a connection error it tries once more through returnBitMaps with the same suffixed
        // URL, which also crops the result to 300x300.
        return returnBitMaps(s);
    }

    /**
     * 把小程序分享给朋友
     */
    public static void shareWeiSamll() {
        KLog.d("----------分享");
        // This client is not registered here; it relies on newshare having registered the same app
        // id earlier.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
//     path是微信小程序页面路径 如小程序页面  pages/index
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; //微信群分享，小程序类型，点击后会跳转这个链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE; // 0-正式版，1-测试版，2-体验版
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = detailsUrl;   //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        if (thumb == null) {
            ToastUtils.TextToast(activity, "图片加载失败，请稍后重试", 2000);
            return;
        }
        // Bitmap2Bytes encodes the thumbnail as JPEG at quality 100, and thumb is recycled right
        // after. Sending another card needs a new download through newshare.
        msg.thumbData = Bitmap2Bytes(thumb);
        thumb.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  //分享到会话
        api.sendReq(req);
    }


    /**
     * Draws the view into a bitmap, saves it as a file and recycles the bitmap, then sends an
     * explicit ACTION_SEND to WeChat's image-share screen inside a chooser. Any exception shows a
     * toast and closes the popup. If WeChat is missing, the file is still saved but no intent is
     * sent.
     */
    public static void sharePictureToWechatFriend(final Context context, final View view) {
        stopProgressDialog();
        try {
            Bitmap bitmapFromView = getBitmapFromView(view);
            System.out.println("获取的bitmap值是:" + bitmapFromView.toString());
            picFile = ImageUtils.saveImageToGalleryss(activity, bitmapFromView);
            // 释放bitmap
            bitmapFromView.recycle();
            if (wxApi.isWXAppInstalled()) {
                System.out.println("进入调用系统微信分享好友");
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                // The file is attached only if saving produced an existing regular file; otherwise
                // the intent goes out with no image.
                if (picFile != null && picFile.isFile() && picFile.exists()) {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picFile));
                }
                // NEW_TASK lets the caller pass a Context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(intent, "sharePictureToWechatFriend"));
            }

        } catch (Exception e) {
            ToastUtils.TextToast(activity, "图片加载失败，请稍后重试", 2000);
            menuWindow.dismiss();
        }

    }

    /**
     * 把view截图分享到朋友圈
     */
    public static void sharePictureToTimeLine(Context context, View view) {
        // Does nothing at all when WeChat is not installed; otherwise it works like the chat share
        // but targets WeChat's Moments screen and starts it without a chooser.
        if (wxApi.isWXAppInstalled()) {
            stopProgressDialog();
            try {
                Bitmap bitmapFromView = getBitmapFromView(view);
                System.out.println("获取的bitmap值是:" + bitmapFromView.toString());
                picFile = ImageUtils.saveImageToGalleryss(activity, bitmapFromView);
                // 释放bitmap
                bitmapFromView.recycle();
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picFile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.TextToast(activity, "图片加载失败，请稍后重试", 2000);
                System.out.println("错误信息是:" + e.toString());
                menuWindow.dismiss();
            }

        }
    }

    /**
     * The view must already be laid out: Bitmap.createBitmap throws IllegalArgumentException for a
     * zero width or height. The background, or plain white when there is none, is painted before
     * the view, so transparent areas come out white.
     */
    public static Bitmap getBitmapFromView(View view) {
        //  创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //  获得该view的背景
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //  有则绘制上去
            bgDrawable.draw(canvas);
        } else {
            //  没有，默认是透明的， 白色
            canvas.drawColor(Color.WHITE);
        }
        //  绘制该view
        view.draw(canvas);
        return bitmap;

    }

    // 处理启动进度条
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
     * bitmap转为byte数组
     *
     * @param bm
     * @return
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 分享计数
     */
    private void shareOn() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SPDBService.getNotId(activity));
        OkGoUtil.okGoGet(Urls.SHARE_ON, this, params, true, true, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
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
