// Stand-in for the Aliyun OSS Android SDK (the storage server can't be had): takes the upload (reads the local file), reports
// progress and success through the callbacks the app hands in; nothing leaves the device.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

public class OSSClient {
    private final String endpoint;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint;
    }

    /**
     * Calls back on the caller's thread before returning and sends nothing; the OSS SDK uploads in
     * the background and calls back later from another thread.
     */
    public OSSAsyncTask asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        File file = new File(request.getUploadFilePath());
        if (!file.isFile()) {
            callback.onFailure(request, new ClientException("file not found: " + file), null);
        } else {
            if (request.getProgressCallback() != null) {
                request.getProgressCallback().onProgress(request, file.length(), file.length());
            }
            callback.onSuccess(request, new PutObjectResult("http://" + endpoint + "/" + request.getObjectKey()));
        }
        return new OSSAsyncTask();
    }
}
