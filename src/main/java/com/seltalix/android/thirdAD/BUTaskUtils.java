/*
 * Reports a finished task to the server as a signed JSON POST. completeTask chooses from TaskId
 * which jump fields to send, then adds the user id, subtask id and app id and signs the map. A
 * successful response sets the shared isRefresh flag.
 */
package com.seltalix.android.thirdAD;

import android.content.Context;
import android.text.TextUtils;

import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.NewGoodsDataBean;
import com.seltalix.android.ui.newmain.login.util.TaskSignUtil;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.HashMap;

public class BUTaskUtils {

    /**
     * Set to true after a successful report; nothing in this class resets it.
     */
    public  static  boolean isRefresh;

    public static  void  completeTask( Context context,int TaskId,String jumpId,String jumpValue){
        KLog.d("-----jumpId-jumpId:"+jumpId+"  jumpValue: "+jumpValue +  " TaskId："+TaskId);
        HashMap<String, String> maps = new HashMap<>();
        // TaskId 1 sends both jump fields as given. Ids 6, 18, 19 and 23 send only jumpValue and
        // return without any request when it is null or empty. Any other id sends neither field.
        // For example, TaskId 19 with an empty jumpValue sends nothing.
        if (TaskId==1){
            maps.put("jumpId",jumpId);
            maps.put("jumpValue",jumpValue);
        }else if (TaskId==6){ //视频激励广告
            KLog.d("视频激励广告"+jumpValue);
            if (TextUtils.isEmpty(jumpValue)){
                return;
            }
            maps.put("jumpValue",jumpValue);
        } else if (TaskId==18||TaskId==19||TaskId==23){
            if (TextUtils.isEmpty(jumpValue)){
                return;
            }
            maps.put("jumpValue",jumpValue);
        }
        maps.put("userId", SPDBService.getUserId(context));
        maps.put("subtaskId", TaskId+"");
        maps.put("appid", TaskSignUtil.APPID);
        // The sign is computed over every entry put so far, so it does not cover itself or any
        // field added after this line.
        maps.put("sign", TaskSignUtil.getSign(maps, TaskSignUtil.key));
        OkGoUtil.okGoPostJson(Urls.BU_TASK_CPMPLETE, context, maps,true, false,new DialogCallback<BaseResponse<NewGoodsDataBean>>(context,false) {
            @Override
            public void onSuccess(Response<BaseResponse<NewGoodsDataBean>> response) {
                // Only a body that reports success sets isRefresh; error responses are left to
                // DialogCallback.
                if (response.body().isSuccessed()) {
                    isRefresh=true;

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onError(Response<BaseResponse<NewGoodsDataBean>> response) {
                super.onError(response);
            }
        });
    }
}
