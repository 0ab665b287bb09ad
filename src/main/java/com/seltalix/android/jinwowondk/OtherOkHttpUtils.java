/*
 * Sends a map of string pairs as a form-encoded PUT through OkHttpUtils and passes the outcome to
 * the given StringCallback.
 */
package com.seltalix.android.jinwowondk;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.FormBody;

public class OtherOkHttpUtils {
    public static void put(String url, Map<String, String> params,StringCallback callback) {

        FormBody.Builder builder=new FormBody.Builder();
        // Each map entry becomes one form field and is also printed to standard output; the field
        // order follows the map's key set.
        for(Object e:params.keySet()){
            String key=(String)e;
            String val=params.get(key);
            System.out.println("key:"+key+" vlaue:"+val);
            builder.add(key,val);
        }
        FormBody body=builder.build();
        OkHttpUtils
                .put()
                .requestBody(body)
                .url(url)
                .build()
                .execute(callback);
    }

}
