/*
 * Shares a product to WeChat as a mini-program card or as an image, keeping all share state in
 * static fields that each new instance overwrites. For type "1" with no path, the constructor
 * first fetches a share code, and the request's onFinish calls newshare; otherwise the caller must
 * call newshare itself. newshare shows a progress dialog, registers the WeChat API and starts a
 * worker thread that downloads a 300x300 thumbnail and the full bitmap. The worker then messages
 * handler2, which opens the share popup; its clicks choose the mini-program, friend-image or
 * timeline sender.
 */
package com.seltalix.android.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.widget.CustomProgressDialog;
import com.seltalix.android.common.widget.SelectPicPopupListWindow;
import com.seltalix.android.thirdAD.BUTaskUtils;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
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
import java.util.HashMap;

public class ShareListUtil {

    /**
     * Mini-program page path sent as WXMiniProgramObject.path; getSunCode builds it from one of
     * the two path prefixes below when the caller passes none.
     */
    public static String detailsUrl;   //小程序跳转链接
    public static String picUrl;       //网络图片路径
    public static String title, type, commId, jumpId;  //std信息 ,分享类型，哪个商品
    public static File picFile;        //file文件
    /**
     * Static, so every static share method and dialog uses the context of the latest instance;
     * constructing another instance replaces it.
     */
    private static Context activity; //上下文参数
    private static SelectPicPopupListWindow menuWindow; //popupWindow
    public static CustomProgressDialog progressDialog = null;
    public static IWXAPI wxApi;
    /**
     * mp holds the full-size download used for image shares and thumbs the 300x300 crop used as
     * the mini-program cover; newnetworkTask fills both before the popup appears.
     */
    public static Bitmap mp;
    public static Bitmap httpbitMap;
    public static Bitmap thumbs;
    public static View viewss;
    /**
     * getBitmap writes this one static slot and returns it, so concurrent getBitmap calls share
     * it.
     */
    static Bitmap bitmap = null;/* 下载的图片 */
    public static final String noShareCodeUrl = "/pages/assembleDetail/assembleDetail?commId=";
    public static final String hasShareCodeUrl = "/pages/index/index?scene=";
    public static String content = "";

    /**
     * type must not be null, since equals is called on it; all arguments land in static fields
     * shared by every instance.
     */
    public ShareListUtil(Context activity, String picurl, String detailsurl, String title, String type, String commd, String jumpid) {
        this.activity = activity;
        picUrl = picurl;
        this.title = title;
        this.type = type;
        ShareListUtil.commId = commd;
        this.jumpId = jumpid;
        KLog.d("-----jumpId-" + jumpid + "   commId" + commId);
        if (TextUtils.isEmpty(picurl)) {
            // An empty image URL falls back to the app logo so the download step still has a
            // target.
            picUrl = "http://static.shop.example/images/app/share_app_logo.png";
        } else {
            picUrl = picurl;

        }

        // Only a type "1" share with no path needs a server share code; otherwise the given path
        // is stored as is, and no share starts until the caller calls newshare.
        if (TextUtils.isEmpty(detailsurl) && type.equals("1")) {
            getSunCode(commd);
        } else {
            detailsUrl = detailsurl;
        }


    }

    /**
     * 获取小程序分享码，结束后开始分享
     */
    private void getSunCode(String commId) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("commId", commId);
        maps.put("shopId", "0");
        maps.put("userId", SPDBService.getNotId(activity));
        maps.put("applicationId", "130");
        OkGoUtil.okGoGet(Urls.getSunCode, activity, maps, true, false, new DialogCallback<BaseResponse<RecommendBean>>(activity, true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                // A share code "abc" gives "/pages/index/index?scene=abc"; a failed response, an
                // empty code or an error gives the commId path, so commId 42 gives
                // "/pages/assembleDetail/assembleDetail?commId=42".
                if (response.body().isSuccessed()) {
                    if (!TextUtils.isEmpty(response.body().getData().getShareCode())) {
                        detailsUrl = hasShareCodeUrl + response.body().getData().getShareCode();
                    } else {
                        detailsUrl = noShareCodeUrl + commId;
                    }
                } else {

                    detailsUrl = noShareCodeUrl + commId;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                KLog.d("---------开始分享" + detailsUrl);
                newshare();
            }

            @Override
            public void onError(Response<BaseResponse<RecommendBean>> response) {
                super.onError(response);
                detailsUrl = noShareCodeUrl + commId;
            }
        });
    }

    /*
     *图片和跳转链接不为空，开启多线程启动弹窗
     * */
    public void newshare() {
        // Stops a mini-program share that would otherwise go out with no page path.
        if (TextUtils.isEmpty(detailsUrl) && type.equals("1")) {
            return;
        }
        startProgressDialog("请稍等...");
        // Each call replaces the shared wxApi; the click handler and share methods read it to test
        // whether WeChat is installed.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The downloads run on a separate thread because network I/O on the main thread is
        // rejected by Android.
        new Thread(newnetworkTask).start();

    }

    /*
     * 开启线程启动弹窗
     * */
    Runnable newnetworkTask = new Runnable() {
        @Override
        public void run() {
            //子线程向主线程传递数据
            Message msgs = new Message();
            Bundle datas = new Bundle();
            datas.putString("value", "请求结果");
            // The same URL is downloaded twice: once cropped for the card cover and once at full
            // size for image shares.
            thumbs = returnBitMaps(picUrl);
            mp = returnBitMapss(picUrl);
            KLog.d("--------压缩完成");
            msgs.setData(datas);
            handler2.sendMessage(msgs); // 像主线程通信
            stopProgressDialog();
        }

    };

    //从主线程里面获取从线程中的数据
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            System.out.println("进入这里启动弹弹窗");
            Bundle datas = msg.getData();
            datas.getString("value");
            try {
                // Each message builds a new popup wired to itemsOnClick; any error while inflating
                // or showing it is only printed.
                menuWindow = new SelectPicPopupListWindow(activity, itemsOnClick);
                viewss = LayoutInflater.from(activity).inflate(R.layout.shared_popupwindow, null);
                menuWindow.showAtLocation(viewss, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } catch (Exception e) {
                System.out.println("启动弹窗报错：" + e.toString());
            }
        }
    };


    //2.下载网络连接图片 分享小程序   压缩大小
    public Bitmap returnBitMaps(String urls) {
        // A malformed URL returns null before any request; otherwise the decoded image is
        // center-cropped and scaled to 300x300 by ThumbnailUtils.
        URL newurl = null;
        Bitmap bmp = null;
        try {
            newurl = new URL(urls);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) newurl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bmp = ThumbnailUtils.extractThumbnail(bmp, 300, 300);
        return bmp;
    }

    //分享使用的原图bitmap
    public Bitmap returnBitMapss(String urlstr) {
        // Same download as returnBitMaps without the crop; returns null on a malformed URL, and
        // the bitmap stays null on an I/O failure.
        URL url = null;
        Bitmap bitmp = null;
        try {
            url = new URL(urlstr);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmp;// 返回bt图片
    }

    /**
     * 下载缩放到300宽的OSS图片，失败时改用缩略图方式下载
     *
     * @param url OSS图片地址
     */
    public Bitmap getBitmapByOSSUrl(String url) {
        // The OSS resize parameter asks the server for a 300-pixel-wide copy, so "a.png" becomes
        // "a.png?x-oss-process=image/resize,w_300".
        String filePath = url + "?x-oss-process=image/resize,w_300";
        KLog.d("---------分享图片地址" + filePath);
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(filePath);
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
            // On an I/O failure it retries through returnBitMaps with the same suffixed URL, so
            // the result is then the 300x300 crop of that second attempt.
            return returnBitMaps(filePath);
        }
    }

    // 开启精转圈菊花
    public void startProgressDialog(String message) {
        // The message is applied only when the dialog is created; a dialog kept from an earlier
        // call keeps its old text.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(activity);
            progressDialog.setMessage(message);
        }
        try {
            // A dialog that is already showing is cancelled and shown again rather than stacked;
            // errors from showing are swallowed.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    public static Handler handlers = new Handler();

    /**
     * The download runs on the calling thread, so the value returned is the image this call
     * fetched, or null when it failed; as for returnBitMapss, call it off the main thread.
     */
    public static Bitmap getBitmap(final String url) {

        new Runnable() {

            @Override
            public void run() {
                URL myFileUrl = null;
                // Clearing the shared field first makes a failed download return null rather than
                // the previous image.
                bitmap = null;
                try {
                    myFileUrl = new URL(url);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl
                            .openConnection();

                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    Log.e("getBitmap", "bitmap=null!!!=");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.run();

        return bitmap;
    }


    // 停止加载框
    public static void stopProgressDialog() {
        // Nulling the field makes the next start call build a new dialog with the current context
        // and message.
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

    // 为弹出窗口实现监听
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // Both WeChat buttons check installation first; returning early leaves the popup open,
            // while completed branches and unknown ids reach the dismiss below.
            switch (v.getId()) {
                case R.id.dialog_weixin: // 微信
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.TextToast(activity, "沒有安裝微信", 2000);
                        return;
                    }
                    // Type "1" sends the mini-program card and type "2" sends the full image to a
                    // chat; any other type does nothing on this button.
                    if ("1".equals(type)) { //拼团的小程序分享

                        shareWeiSamll();
                    } else if ("2".equals(type)) {

                        //启动微信分享直接分享图片
                        sharePictureToWechatFriend(activity);
                    }
                    break;
                case R.id.dialog_weixinmoments:
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.TextToast(activity, "沒有安裝微信", 2000);
                        return;
                    }
                    // The timeline button posts the full image whatever the type.
                    sharePictureToTimeLine(activity);
                    break;
                default:
                    break;
            }
            menuWindow.dismiss();
        }

    };


    /*
     * 微信小程序分享
     * */
    public static void shareWeiSamll() {
        // completeTask runs with the ids before the thumbnail is checked, so it runs even when the
        // share stops for a missing cover.
        BUTaskUtils.completeTask(activity, 1, jumpId, commId);
        KLog.d("----------分享");
        // 通过AppId得到IWXAPI这个对象
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";// 小程序原始id
        miniProgramObj.path = detailsUrl;  //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        // thumbs is null when the download or decode failed; the share stops here with a toast.
        if (thumbs == null) {
            ToastUtils.TextToast(activity, "图片加载失败，请稍后重试", 2000);
            return;
        }
        msg.thumbData = Bitmap2Bytes(thumbs);// 小程序消息封面图片，小于128k
        //回收图片
        thumbs.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
        iwxapi.sendReq(req);


    }


    //分享朋友界面
    public static void sharePictureToWechatFriend(Context mActivity) {
        stopProgressDialog();
        try {
            BUTaskUtils.completeTask(activity, 1, jumpId, commId);
            // When the download failed, mp is null and this line throws; the catch turns that into
            // the load-failure toast and closes the popup.
            System.out.println("获取的bitmap值是:" + mp.toString());
            picFile = ImageUtils.saveImageToGallerys(activity, mp);
            //进入判断微信是否有安装
            if (wxApi.isWXAppInstalled()) {
                System.out.println("进入调用系统微信分享好友");
                Intent i = new Intent();
                // An explicit component targets WeChat's image-share activity; the stream extra is
                // added only when the saved file exists, so otherwise WeChat receives an image
                // intent with no image.
                ComponentName comp = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.tools.ShareImgUI");
                i.setComponent(comp);
                i.setAction(Intent.ACTION_SEND);
                i.setType("image/*");
                // 判断图片是否存在
                if (picFile != null && picFile.isFile() && picFile.exists()) {
                    i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picFile));
                }
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The explicit intent is wrapped in a chooser titled with the method name.
                mActivity.startActivity(Intent.createChooser(i,
                        "sharePictureToWechatFriend"));
            }
        } catch (Exception e) {
            ToastUtils.TextToast(activity, "图片加载失败，请稍后重试", 2000);
            menuWindow.dismiss();
        }
    }

    //分享朋友圈
    public static void sharePictureToTimeLine(Context mActivity) {
        //进入判断微信是否有安装
        if (wxApi.isWXAppInstalled()) {
            // Nothing here runs when WeChat is missing; the click handler has already returned in
            // that case.
            BUTaskUtils.completeTask(activity, 1, jumpId, commId);
            stopProgressDialog();
            try {
                System.out.println("获取的bitmap值是:" + mp.toString());
                picFile = ImageUtils.saveImageToGallerys(activity, mp);
                Intent i = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                i.setComponent(comp);
                i.setAction(Intent.ACTION_SEND);
                i.setType("image/*");
                // Unlike the friend share, the file is attached without the existence check; any
                // exception becomes the load-failure toast.
                i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picFile));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(i);
            } catch (Exception e) {
                ToastUtils.TextToast(activity, "图片加载失败，请稍后重试", 2000);
                System.out.println("错误信息是:" + e.toString());
                menuWindow.dismiss();
            }
        }

    }

    /*
     * 显示加载框
     * */
    public static void startProgressDialog() {
        // Same steps as startProgressDialog(String) with a fixed message, but without setting the
        // dialog cancelable.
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


    /*
     * 图片转为JPEG字节数组
     * */

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        // Quality 100 is the highest JPEG setting, so the byte size depends on the 300x300
        // dimensions of thumbs rather than on compression.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }


}
