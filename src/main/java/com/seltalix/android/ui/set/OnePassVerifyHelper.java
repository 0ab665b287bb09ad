/*
 * Records in app storage that a phone number passed one-pass verification. doVerify returns at
 * once when the flag phone + KEY_PRO is already true, and otherwise calls jiekou1. getJYMsg
 * validates the phone and shows a progress dialog when mContext is a BaseActivity. It then
 * requests a token whose result checkJiYan posts with signed parameters to HttpConstant.NEW_HOST.
 * Code 200 sets the flag, whose key is built from the phone field.
 */
package com.seltalix.android.ui.set;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.geetest.onepassv2.OnePassHelper;
import com.geetest.onepassv2.listener.OnePassListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.JiYanBean;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.socks.library.KLog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OnePassVerifyHelper{
    Context mContext;
    String phone;
    public void doVerify(Context context,String phone) {
        // Key example: phone 13800000000 gives 13800000000Verify; the default false makes an unset
        // key count as not verified.
        if((Boolean) SPUtils.getFromApp(phone + KEY_PRO, false)){
            //已经验证
            return;
        }
        jiekou1();
    }

    private void jiekou1() {
    }

    private void getJYMsg(String phone) {
        if(TextUtils.isEmpty(phone)) {
            Toast.makeText(mContext,"手机号不能为空",Toast.LENGTH_SHORT).show();
        } else if(phone.length()!=11){
            Toast.makeText(mContext,"手机号不正确",Toast.LENGTH_SHORT).show();
        } else {
            if(mContext instanceof BaseActivity){
                ((BaseActivity)mContext).startProgressDialog("免密验证中，请稍后...");
            }
            OnePassHelper.with().getToken(phone.trim(), "YOUR_ONEPASS_APP_ID", new OnePassListener() {
                // Failure only closes the progress dialog; no message is shown.
                @Override
                public void onTokenFail(JSONObject error) {
                    KLog.d("----onTokenFail-" + error);
                    if(mContext instanceof BaseActivity){
                        ((BaseActivity)mContext).stopProgressDialog();
                    }
                }

                @Override
                public void onTokenSuccess(JSONObject result) {
                    KLog.d("----onTokenSuccess-" + result);
                    Type type = new TypeToken<JiYanBean>() {}.getType();
                    Gson gson = new Gson();
                    JiYanBean bean = gson.fromJson(result.toString(),type);
                    checkJiYan(bean);
                }
            });
        }
    }

    private void checkJiYan(JiYanBean bean) {
        FinalHttp finalHttp = new FinalHttp();
        Map<String, Object> paramsMap = new HashMap<>();
        // phone here comes from the token result bean, not from the value checked in getJYMsg.
        paramsMap.put("phone",bean.getPhone());
        paramsMap.put("processId",bean.getProcess_id());
        paramsMap.put("accesscod",bean.getAccesscode());

        // system and service name the server-side operation, and getSignParams builds the request
        // from the whole map.
        paramsMap.put("system","ANDROID");
        paramsMap.put("service","/ilife/mobile/userLoginByJiYan");
        finalHttp.post(HttpConstant.NEW_HOST,AjaxParams.getSignParams(paramsMap, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if(mContext instanceof BaseActivity){
                    ((BaseActivity)mContext).stopProgressDialog();
                }
                ToastUtils.TextToast(mContext, "验证失败，请稍后重试", 2000);
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> rs) {
                super.onSuccess(rs);
                if(mContext instanceof BaseActivity){
                    ((BaseActivity)mContext).stopProgressDialog();
                }
                // Only code 200 writes the flag; other codes leave it unset silently, and the
                // catch toasts if reading the result throws.
                try {
                    if (rs.getCode() == 200) {
                        SPUtils.saveToApp(phone + KEY_PRO, true);
                    }
                }catch (Exception e){
                    ToastUtils.TextToast(mContext, "验证失败，请稍后重试", 2000);
                }
            }

            @Override
            public void onStart() {
            }
        });
    }
    /**
     * Suffix appended to a phone number to form its verified-flag key.
     */
    public static final String KEY_PRO = "Verify";
}
