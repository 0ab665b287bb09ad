/*
 * Renders a caller-supplied view into an image and offers to share it: newshare shows a progress
 * dialog and registers the WeChat API, then a worker thread posts a message so handler2 opens a
 * bottom popup whose buttons send the image to a chat, to the moments feed, or save it to the
 * gallery. The Context, the rendered view, the share API, the popup and the progress dialog live
 * in static fields, so each new instance overwrites what the previous one stored and the static
 * helpers act on the latest. Popup clicks rely on wxApi, so newshare must run before any of them.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.CustomProgressDialog;
import com.seltalix.android.common.widget.SelectPopupPicWindow;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareYSFPicUtil extends Activity {

    /**
     * Bitmap handed in by the caller; it is recycled once a share or save gets that far, so it
     * must not be drawn afterwards.
     */
    private Bitmap QrCodebitmap;
    /**
     * Static, so every static method and later instance uses the Context of the last instance
     * built; the popup code casts it to Activity.
     */
    private static Context activity;
    public static View lay;
    /**
     * Holds the gallery file written by the most recent share or save.
     */
    public static File picFile;
    public static IWXAPI wxApi;                     //微信分享所用
    private static SelectPopupPicWindow menuWindow; // 自定义的弹出框类
    public static Bitmap thumb;
    /**
     * Shared by both start methods and stopProgressDialog; stopProgressDialog sets it back to
     * null, so the next start creates a fresh dialog.
     */
    public static CustomProgressDialog progressDialog;
    public static View viewss;
    public static Handler handlers = new Handler();
    public static String title;
    public static String content = "";

    public ShareYSFPicUtil(Context activity, View lay, Bitmap QrCodebitmap) {
        this.activity = activity;
        this.lay = lay;
        this.QrCodebitmap = QrCodebitmap;
    }

    //此工具类 图片分享调用
    public void newshare() {
        startProgressDialog("请稍等...");
        //以下参数定义，微信分享所需
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The worker only posts a message; its role is to hand control back to handler2's thread,
        // where the popup can be shown.
        new Thread(newnetworkTask).start();
    }

    //通知主线程弹出分享窗口，并关闭进度条
    Runnable newnetworkTask = new Runnable() {

        @Override
        public void run() {
            // handler2 reads the bundle value without using it, so the message acts only as a
            // signal.
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("value", "请求结果");
            KLog.d("--------压缩完成");
            msg.setData(data);
            handler2.sendMessage(msg);
            stopProgressDialog();
        }
    };

    //收到消息后在底部弹出分享窗口
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            System.out.println("进入这里启动弹弹窗");
            Bundle data = msg.getData();
            data.getString("value");
            try {
                // A Handler built without a Looper delivers on the thread that constructed this
                // object, so the popup is created there; any failure, such as a Context that is
                // not an Activity, is only printed.
                menuWindow = new SelectPopupPicWindow((Activity) activity, itemsOnClick);
                viewss = LayoutInflater.from(activity).inflate(R.layout.shared_popupwindow, null);
                // viewss is inflated only to serve as the anchor argument; bottom gravity with
                // zero offsets puts the popup at the bottom edge, centred.
                menuWindow.showAtLocation(viewss, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } catch (Exception e) {
                System.out.println("启动弹窗报错：" + e.toString());
            }

        }
    };

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The two chat targets return early when the app is missing, which skips the dismiss
            // below, so the popup stays open with a toast.
            switch (v.getId()) {
                case R.id.dialog_weixin:
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.TextToast(activity, "沒有安裝微信", 2000);
                        return;
                    }
                    sharePictureToWechatFriend(activity, lay);
                    break;
                case R.id.dialog_weixinmoments:
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.TextToast(activity, "沒有安裝微信", 2000);
                        return;
                    }
                    sharePictureToFriendsCircle(activity, lay);
                    break;
                case R.id.xiazai:
                    System.out.println("点击了下载海报");

                    showCopyDailogXia();
                    break;

                default:
                    break;
            }
            // For the save button this runs once the prompt is shown; the save itself waits for
            // the prompt's centre button.
            menuWindow.dismiss();
        }
    };

    //点击下载海报
    private void showCopyDailogXia() {

        // Only the centre button does anything: the prompt already says the image is saved, and
        // the save runs when that button is pressed.
        DialogUtil.showPromptDialog(activity, "", "图片素材已保存本地相册", null, "确定", null, new DialogUtil.OnMenuClick() {
            @Override
            public void onLeftMenuClick() {

            }

            @Override
            public void onRightMenuClick() {

            }

            @Override
            public void onCenterMenuClick() {
                Bitmap bitmap1;
                try {
                    // Errors while rendering or saving are only printed, so the user has already
                    // seen the saved message either way.
                    bitmap1 = getBitmapFromView(lay);
                    picFile = ImageUtils.saveImageToGalleryss(activity, bitmap1);
                    KLog.d("-------保存的地址" + picFile.getAbsolutePath());
                    if (QrCodebitmap != null) {
                        QrCodebitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 启动进度条
     *
     * @param message 进度条提示文字
     */
    public void startProgressDialog(String message) {

        //  我们要利用一个自定义的Dialog来显示
        if (progressDialog == null) {
            // The message is set only when the dialog is created; a dialog that is reused keeps
            // its earlier text.
            progressDialog = CustomProgressDialog.createDialog(activity);
            progressDialog.setMessage(message);
        }
        try {
            // A dialog that is already showing is cancelled and shown again, so repeated calls
            // leave one visible dialog; exceptions while showing are swallowed.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    // 获取网络图片
    Bitmap bitmap = null;

    /**
     * Downloads on a worker thread and blocks the caller with join until it ends, so the result is
     * the decoded bitmap, or null if the URL is malformed, the connection fails or decoding fails;
     * the decoded bitmap is also written to the gallery.
     */
    public Bitmap getBitmap(final String url) {
        Thread loader = new Thread(new Runnable() {

            @Override
            public void run() {
                // Cleared first so a failed download returns null instead of the previous result.
                bitmap = null;
                URL fileUrl = null;
                try {
                    fileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    HttpURLConnection conn = (HttpURLConnection) fileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap =BitmapFactory.decodeStream(is);
                    is.close();
                    Log.e("getBitmap", "bitmap=null!!!=");
                    ImageUtils.saveImageToGallery(activity, bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        loader.start();
        try {
            loader.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the loader keeps running, so the value returned may
            // still be null.
            Thread.currentThread().interrupt();
        }
        return bitmap;
    }

    /**
     * 停止进度条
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
            // Cleared even when the dialog was not showing, so the next start builds a new dialog
            // for the current Context.
            progressDialog = null;
        }
    }

    //分享好友
    public void sharePictureToWechatFriend(Context context, View view) {
        stopProgressDialog();
        try {
            // Renders the view, saves it to the gallery and frees the render; the stream extra is
            // added only if the saved file exists.
            Bitmap bitmap1 = getBitmapFromView(view);
            picFile = ImageUtils.saveImageToGalleryss(activity, bitmap1);
            bitmap1.recycle();
            if (wxApi.isWXAppInstalled()) {
                System.out.println("进入调用系统微信分享好友");
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                if (picFile != null) {
                    if (picFile.isFile() && picFile.exists()) {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picFile));
                    }
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // NEW_TASK lets a Context that is not an Activity start the chooser aimed at the
                // chat share screen.
                context.startActivity(Intent.createChooser(intent, "sharePictureToWechatFriend"));
            }

            if (QrCodebitmap != null) {
                QrCodebitmap.recycle();
            }
        } catch (Exception e) {
            // Any failure, such as a zero-size view making createBitmap throw, shows a toast and
            // closes the popup.
            ToastUtils.TextToast(activity, "图片加载失败，请稍后重试", 2000);
            menuWindow.dismiss();
        }
    }

    //分享朋友圈
    public void sharePictureToFriendsCircle(Context context, View view) {
        // Unlike the friend share, this starts the intent directly without a chooser and attaches
        // the file without checking that it exists.
        if (wxApi.isWXAppInstalled()) {
            stopProgressDialog();
            try {
                Bitmap bitmap1 = getBitmapFromView(view);
                System.out.println("获取的bitmap值是:" + bitmap1.toString());
                picFile = ImageUtils.saveImageToGalleryss(activity, bitmap1);
                bitmap1.recycle();
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picFile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                if (QrCodebitmap != null) {
                    QrCodebitmap.recycle();
                }
            } catch (Exception e) {
                ToastUtils.TextToast(activity, "图片加载失败，请稍后重试", 2000);
                KLog.d("错误信息是:" + e.toString());
                menuWindow.dismiss();
            }
        } else {
            ToastUtils.show(context, "请先安装微信客户端");
        }
    }

    //将视图绘制成bitmap，无背景时填充白色
    public static Bitmap getBitmapFromView(View view) {
        // Uses the view's current laid-out size, so it must be called after layout; a width or
        // height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            // The background is drawn first and view.draw paints the content over it; views
            // without a background get white instead of transparent pixels.
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    //启动进度条
    public static void startProgressDialog() {
        // Static variant with a fixed message that never calls setCancelable(false); it reads the
        // static Context, so an instance must have been constructed first.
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
}
