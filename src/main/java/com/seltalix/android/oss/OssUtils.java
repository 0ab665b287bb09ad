/*
 * Uploads a list of local pictures to OSS one at a time, and builds image-resize URLs for pictures
 * already stored there. getOssToken fetches temporary STS credentials, the host and the bucket
 * from the server. upLoadOssReport then sends the first picture that has no OSS path through
 * asyncPutObjectFromLocalFile. Each success records that picture's URL and recurses on the next
 * picture without a path, until none remain. SDK callbacks are reposted through the shared static
 * handler, and the progress dialog and the last upload task are static, so only one batch is
 * tracked at a time.
 */
package com.seltalix.android.oss;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.widget.CustomProgressDialog;
import com.seltalix.android.entity.BasePicture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OssUtils {
    private static String TAG="LOG_OssUtils";
    /**
     * Shared across calls. startProgressDialog creates it lazily and stopProgressDialog sets it
     * back to null, so each batch builds a fresh dialog on the Context passed in.
     */
    private static CustomProgressDialog progressDialog;
    /**
     * Bound to the looper of the thread that first loads this class. Every upload callback is
     * posted through it, so UpLoadCallBack runs on that thread and not on the SDK's worker thread.
     */
    private static Handler handler=new Handler();
    /**
     * Final outcome of a batch: uploadResult once every picture has an OSS path, or uploadFailure
     * with a message on the first step that fails.
     */
    public interface PictureUpLoadResultCallBack {
        void uploadResult();
        void uploadFailure(String info);
    }
    public OssUtils() {
    }
    private static List<BasePicture> list = new ArrayList<>();
    /**
     * Holds only the most recent upload. Each asyncPutObjectFromLocalFile call overwrites it, so
     * cancel reaches just the picture currently being sent.
     */
    public static OSSAsyncTask task;

    /**
     * Does nothing when no upload has started or the last one has already completed.
     */
    public static void cancel(){
        if (task!=null && !task.isCompleted()){
            task.cancel();
        }
    }

    /**
     * Starts an asynchronous put of the file at uploadFilePath under objectKey in bucketName and
     * returns at once. back may be null, and then the upload only logs.
     */
    public static void asyncPutObjectFromLocalFile(OSSClient oss, String bucketName, String objectKey,
                                                String uploadFilePath, String callback,final UpLoadCallBack back) {
        final  PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, uploadFilePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                // Fraction of bytes sent; for example, 250000 of 1000000 bytes gives 0.25.
                Log.i(TAG, "onProgress: "+(float)currentSize/totalSize);

                if (back!=null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            back.onProgress((float)currentSize/totalSize);
                        }
                    });
                }
            }
        });
        // The returned task is kept in the static field so cancel can stop this upload.
        task = oss.asyncPutObject(put,new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.i(TAG, "onSuccess: ");
                if (back!=null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            back.callback(true);
                        }
                    });
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    // 本地异常如网络异常等

                    clientException.printStackTrace();
                }
                // The caller gets false on any failure, whether local (client exception) or
                // reported by the service; the exceptions themselves are only logged.
                if (back!=null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            back.callback(false);
                        }
                    });
                }
                // Service-side details go to the log only and are not passed to back.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());

                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Uploads pictureList.get(position) with a new client built from the STS provider. On success
     * it chains to the next picture whose OSS path is empty. The chain ends with
     * callBack.uploadResult, or stops at the first failure with uploadFailure.
     */
    private static void upLoadOssReport(final Context context,final String bucketName, final String ossUrl, final OSSCredentialProvider credentialProvider, final List<BasePicture> pictureList, final int position, final PictureUpLoadResultCallBack callBack) {
        OSSClient oss = new OSSClient(context.getApplicationContext(), ossUrl, credentialProvider,OssConfig.headImageUpload());
        final String fileLocalPath = pictureList.get(position).getStorePath();
        // The object key is the current time in milliseconds, then the stored user name, then .jpg
        // (for example <millis><userName>.jpg). Two uploads by the same user share a key only if
        // they start in the same millisecond.
        final String fileName = System.currentTimeMillis() + (String) SPUtils.getFromApp("userName", "") + ".jpg";
        final String endpoint = "http://" + ossUrl + "/" + fileName;
        asyncPutObjectFromLocalFile(oss, bucketName, fileName, fileLocalPath, HttpConstant.CALLBACKADR,new UpLoadCallBack() {
            @Override
            public void callback(boolean b) {
                // Dismissed after the first finished picture and not shown again for the following
                // pictures of the batch.
                stopProgressDialog();
                if (b) {
                    try {
                        // Setting the OSS path here makes getUnUploadPicture skip this picture, so
                        // the recursion moves forward and ends once every entry has a path.
                        pictureList.get(position).setOssPath(endpoint);
                        int index=getUnUploadPicture(pictureList);
                        if (index!=-1){
                            upLoadOssReport(context,bucketName, ossUrl, credentialProvider, pictureList,index, callBack);
                        }else {
                            callBack.uploadResult();
                        }
                    } catch (IndexOutOfBoundsException e) {

                    }
                } else {
                    callBack.uploadFailure("上传失败");
                }
            }

            @Override
            public void onProgress(float progress) {
                Log.i(TAG, "View.onProgress: "+progress);
                    try {
                        View view=pictureList.get(position).getView();
                        // The view's background must be a ClipDrawable for the cast. Levels run
                        // from 0 to 10000 and the level is 10000 minus the progress share, so
                        // progress 0.25 gives 7500 and the clipped overlay shrinks to nothing as
                        // the upload finishes.
                        if (view!=null){
                            ((ClipDrawable) view.getBackground()).setLevel(10000 - (int) (progress * 10000));
                        }
                    } catch (IndexOutOfBoundsException e) {

                    }

            }
        });
    }


    /**
     * 获取未上传图片的下标
     * @param list
     * @return
     */
    private static int getUnUploadPicture(List<BasePicture> list){
        // Returns the first index whose OSS path is null or empty, or -1 when every picture has
        // one; an empty list also gives -1.
        for (int i=0;i<list.size();i++){
            if(TextUtils.isEmpty(list.get(i).getOssPath())){
                return i;
            }
        }
        return -1;
    }

    /**
     * Reuses the dialog it already holds, cancelling and re-showing it when it is visible. The
     * Context is used only when a new dialog has to be created.
     */
    public static void startProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(context);
            progressDialog.setMessage("上传中...");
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
     * Calling this again after the dialog is gone does nothing, because the field is null.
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
            // Cleared even when the dialog was not showing, so the next startProgressDialog builds
            // a new one.
            progressDialog = null;
        }
    }


    /**
     * Requests temporary credentials, the OSS host and the bucket from the server, then starts the
     * upload chain at the first picture without an OSS path. When every picture already has a
     * path, only a toast is shown and pictureUpLoadResult is not called.
     */
    public static void getOssToken(final Context context,final List<BasePicture> listPicture,final PictureUpLoadResultCallBack pictureUpLoadResult){
        list.clear();
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.get(HttpConstant.ALI_OSS_TOKEN, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                startProgressDialog(context);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The response must carry status "200" as a string. Any other value ends the
                    // batch with a failure, and a missing key throws the JSONException handled
                    // below.
                    if (jsonObject.getString("status").equals("200")) {
                        // The access key id, secret and security token from the response form one
                        // provider, which is reused for every client in the chain.
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(jsonObject.getString("AccessKeyId"), jsonObject.getString("AccessKeySecret"), jsonObject.getString("SecurityToken"));
                        String ossUrl = jsonObject.getString("ossUrl");
                        String bucketName = jsonObject.getString("bucketName");
                        int index=getUnUploadPicture(listPicture);
                       if (index!=-1){
                           upLoadOssReport(context,bucketName, ossUrl, credentialProvider, listPicture,index, pictureUpLoadResult);
                       }else {
                           stopProgressDialog();
                           Toast.makeText(context, "图片已提交", Toast.LENGTH_SHORT).show();
                       }
                    } else {
                        stopProgressDialog();
                        pictureUpLoadResult.uploadFailure("图片提交失败");
                    }
                } catch (JSONException e) {
                    stopProgressDialog();
                    pictureUpLoadResult.uploadFailure(e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                stopProgressDialog();
                // Falls back to a generic network-error message when the HTTP layer supplies none.
                if (TextUtils.isEmpty(strMsg)) {
                    pictureUpLoadResult.uploadFailure("网络错误");
                } else {
                    pictureUpLoadResult.uploadFailure(strMsg);
                }
            }
        });
    }

    /**
     * 阿里图片处理
     * 限定缩略图的高，宽进行等比缩放，不裁剪
     * @return
     */
    public static String relizePic(String url,int size) {
        LogUtils.i("show_size",size+"");
        // For example, size 200 yields url?x-oss-process=image/resize,m_lfit,h_200,w_200, which
        // fits the image inside a 200 by 200 box and keeps its aspect ratio.
        String relizePicUrl= url + "?x-oss-process=image/resize,m_lfit,h_"+size+",w_"+size;
        return relizePicUrl;
    }

    /**
     * 阿里图片处理
     * 限定缩略图的宽进行等比缩放
     * @return
     */
    public static String relizePicWidth(String url,int size) {
        LogUtils.i("show_size",size+"");
        // For example, size 300 yields url?x-oss-process=image/resize,w_300, which fixes the width
        // and scales the height to match.
        String relizePicUrl= url + "?x-oss-process=image/resize,w_"+size;
        return relizePicUrl;
    }

    /**
     * Result and progress for one file; both methods are delivered through the handler.
     */
    public interface UpLoadCallBack {
        void callback(boolean b);
        void onProgress(float progress);
    }
}
