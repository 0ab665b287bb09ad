/*
 * Downloads a list of image URLs in parallel and saves each one, showing progress in a bottom
 * popup window. The constructor stores the activity and URL list in static fields, and newshare
 * must then be called to open the window and enqueue one OkHttp request per URL. Each request's
 * callback posts a success or failure message to a static Handler, which counts finished requests,
 * updates the window's progress bar and text, and saves decoded images. The popup's button either
 * closes the window or cancels every outstanding call on the shared client first.
 */
package com.seltalix.android.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.SelectQueuePicWindow;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 批量下载图片并在弹出框中显示进度
 */
public class ImageQueueUtil extends Activity {

    public static Handler handlers=new Handler();
    public static final int IS_FAIL=0;
    public static final int IS_SUCCESS=1;
    private static SelectQueuePicWindow menuWindow; // 自定义的弹出框类
    public static View viewss;
    private static Activity activity;
    public static String content="";
    public static ArrayList<String>imgs;//图片的集合
    /**
     * Both values go into static fields, so a later instance replaces the activity and list that
     * the handler and click listener of any earlier batch read.
     */
    public ImageQueueUtil(Activity activity,ArrayList<String> mImgs) {
        this.activity=activity;
        this.imgs=mImgs;
    }
    public   void newshare(){
        // itemsOnClick is an instance field initialised before the constructor body runs, so it is
        // already set when the window is built here.
        menuWindow=new SelectQueuePicWindow(activity, itemsOnClick);
        viewss=LayoutInflater.from(activity).inflate(R.layout.shared_popupwindow, null);
        menuWindow.showAtLocation(viewss, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        if(imgs.size()==0||imgs.isEmpty()||imgs==null){
            ToastUtils.TextToast(activity,"素材为空",2000);
        }else{
            // The counter is reset before any request is enqueued so progress reflects only this
            // batch; with three URLs the window starts at 0/3.
            suimNum=0;
            menuWindow.setProgress(imgs.size(),0);
            menuWindow.setLinearLayout(1);
            menuWindow.setTextView("已下载"+0+"/"+imgs.size()+"个");
            // Every URL gets its own call on the shared client, so the static call field ends up
            // holding only the last request.
            for (int i=0;i<imgs.size();i++){

                Log.e("iamgeUrl",imgs.get(i));
                asyncGet(imgs.get(i));
            }
        }
    }

    public static int suimNum=0;
    //OkHttpClient的实例化对象
    public static OkHttpClient client;
    //请求的Request对象
    public static Request request;
    //请求接口的call对象
    public static Call call;
    //通过get 异步请求 返回结果 获取二进制
    public static void asyncGet(String mUrl){
        // The client is created lazily and then reused, which is what lets cancelAll in the click
        // listener reach every call of the batch.
        if(client==null){
            client = new OkHttpClient();
        }
        request=new Request.Builder()
                .get()
                .url(mUrl)
                .build();

        call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                System.out.println("进入下载异常");
                handler.sendEmptyMessage(IS_FAIL);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This callback runs on an OkHttp worker thread, so results are passed to the
                // handler as messages instead of touching the window here.
                Message message=handler.obtainMessage();
                if(response.isSuccessful()){
                    System.out.println("进入下载成功");

                    message.what=IS_SUCCESS;
                    // The whole body is read into memory before posting, so the handler receives
                    // the complete image bytes in msg.obj.
                    message.obj= response.body().bytes();//传字节
                    handler.sendMessage(message);
                }else{
                    System.out.println("进入下载失败");
                    handler.sendEmptyMessage(IS_FAIL);
                }

            }
        });
    }
public  static Handler handler=new Handler(){

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case IS_FAIL://下载失败
                System.out.println("进入保存失败");
                // A failure still advances the count, so with three URLs where one fails and two
                // succeed, the count reaches 3 and the progress layout is switched off.
                suimNum++;
                menuWindow.setProgress(imgs.size(),suimNum);
                menuWindow.setTextView("已下载"+suimNum+"/"+imgs.size()+"个");
                if(suimNum==imgs.size()){
                    menuWindow.setLinearLayout(0);
                }
                break;
            case IS_SUCCESS://下载成功
                System.out.println("进入保存成功");
                // Successful and failed downloads are both counted, so suimNum reaches
                // imgs.size() once every request has finished.
                suimNum++;
                menuWindow.setProgress(imgs.size(),suimNum);
                menuWindow.setTextView("已下载"+suimNum+"/"+imgs.size()+"个");
                if(suimNum==imgs.size()){
                    menuWindow.setLinearLayout(0);
                }
                byte[] bis=(byte[]) msg.obj;
                // The downloaded bytes are decoded into a bitmap, which is then saved using the
                // activity held in the static field.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bis,0, bis.length);
                //数据的保存
                ImageUtils.saveImageToNoGallery(activity,bitmap);
                break;
        }
    }
};
    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // Only the right-hand prompt button is handled; any other view falls through to
                // the default case and does nothing.
                case R.id.tv_common_prompt_right:
                    // When all downloads are done the window simply closes; otherwise the pending
                    // calls are cancelled first.
                    if (suimNum==imgs.size()){
                        menuWindow.dismiss();
                    }else{
                        System.out.println("进入取消下载");
                        // This cancels every queued and running call on the shared client.
                        client.dispatcher().cancelAll();
                        menuWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }

        }

    };
}
