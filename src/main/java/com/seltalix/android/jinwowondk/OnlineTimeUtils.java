/*
 * Stores a device identity (IMSI and IMEI), a server-confirmed rand value and the user name in app
 * preferences, and uses them to register, check and update that identity with an authentication
 * service. randNReceived confirms a rand with a PUT and, on code "00000", saves it and calls
 * checkIsHave3Tips. checkIsHave3Tips queries the server and, by response code, calls upload3Tips
 * or update3Tips, or stores the combined online value. Every guarded step needs all four stored
 * values to be non-empty, so getAndSaveImeiImsi and a saved user name must come first. Results
 * arrive in asynchronous callbacks, and most exceptions are caught and dropped.
 */
package com.seltalix.android.jinwowondk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.entity.TokenNBean;
import com.socks.library.KLog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class OnlineTimeUtils {
    /**
     * Shared static state holding the last secret string sent. checkIsHave3Tips, upload3Tips,
     * update3Tips and yanzheng write it; getSercet does not.
     */
    public static String sercet;
    /**
     * Base for every /aaa/authentication request here; getServiceRand posts to
     * HttpConstant.NEW_HOST instead.
     */
    public static final String URL = HttpConstant.AUTH_HTTP_URL;

    /**
     * Preference keys for the stored IMEI, IMSI, combined online value, expiry entry and rand; the
     * user name is read under the literal key "userName".
     */
    public static final String imei_key = "imei_key";
    public static final String imsi_key = "imsi_key";
    public static final String ONLINE_KEY = "online_key";
    public static final String expired_time = "expired_time";
    public static final String RAND_KEY = "rand_key";

    //获取加密sercert
    public static String getSercet() {
        // Each of the four stored values must be non-empty, or the method returns "" before
        // building result; any exception in the reads also yields "".
        try {
            if(TextUtils.isEmpty(SPUtils.getFromApp(RAND_KEY,"").toString())){
                return "";
            }
            if(TextUtils.isEmpty(SPUtils.getFromApp(imsi_key,"").toString())){
                return "";
            }
            if(TextUtils.isEmpty(SPUtils.getFromApp(imei_key,"").toString())){
                return "";
            }

            if(TextUtils.isEmpty(SPUtils.getFromApp("userName","").toString())){
                return "";
            }

            KLog.d("在线时长获得sercert前 imsi="+SPUtils.getFromApp(imsi_key,"").toString());
            KLog.d("在线时长sercert前    imei="+SPUtils.getFromApp(imei_key,"").toString());
            KLog.d("在线时长sercert前    手机号="+SPUtils.getFromApp("userName","").toString());
            KLog.d("在线时长sercert前     rand ="+SPUtils.getFromApp(RAND_KEY,"").toString());
            // Unlike checkIsHave3Tips, result is returned as is, with no Base64 step and no write
            // to the sercet field.
            String result = "";
            KLog.d("在线时长sercert前    生成sercert ="+result);
            return result;
        } catch (Exception e) {
            return "";
        }
    }

    //获取token
    public static void getServiceRand() {
        KLog.d("getServiceRand  更新tokenN  开始token   "+SPDBService.getLoginToken());
        try {
            // Parameters for the generateCncToken service carry the current login token, with
            // refreshToken sent as "0".
            Map<String, Object> params = new HashMap<String, Object>();
            FinalHttp finalHttp = new FinalHttp();
            params.put("service", "generateCncToken");
            params.put("token", SPDBService.getLoginToken());
            params.put("refreshToken", "0");
            // getSignParams is called with false here, while every authentication request in this
            // class passes true.
            finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<TokenNBean>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(TokenNBean bean) {
                    super.onSuccess(bean);
                    try {

                        // Only code "200" with non-null datas leads to SPDBService.getMoblie;
                        // apart from that, the bean is only logged.
                        if("200".equals(bean.getCode())&&bean.getDatas()!=null){
                                SPDBService.getMoblie(MyApplication.mContext);
                        }
                    } catch (Exception e) {

                    }
                    KLog.d("getServiceRand  更新tokenN  onSuccess "+bean.toString());

                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    KLog.d("getServiceRand  更新tokenN  onFailure "+strMsg+"  "+errorNo);

                }
            });
        }catch (Exception e){

        }
    }

    //随手机附加码确定Received
    public static void randNReceived(final  String rand){
       // This path saves the rand argument only after the server confirms it.
       try {
           Map<String, String> params = new HashMap<>();
           // userId comes from the stored user info; if that chain throws, the outer catch drops
           // the whole request.
           params.put("userId", SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());
           OtherOkHttpUtils.put(URL+"/aaa/authentication/rand/confirmation",params,new StringCallback() {
               @Override
               public void onError(Call call, Exception e, int id) {
                    // A network error leaves RAND_KEY unchanged, and no three-element check
                    // follows.
                    return;
               }
               @Override
               public void onResponse(String response, int id) {
                   try {
                       OnLineHeartBean bean = new Gson().fromJson(response, OnLineHeartBean.class);
                       // A response that fails to parse or lacks a code throws inside the try and
                       // is swallowed.
                       if(bean.getCode().equals("00000")){
                          SPUtils.saveToApp(RAND_KEY,rand);
                           // The check starts only after rand is saved, because checkIsHave3Tips
                           // returns early while RAND_KEY is empty.
                           checkIsHave3Tips();
                       }
                   }catch (Exception e){

                   }
               }
           });
       }catch (Exception e){

       }

    }

    //请求三元组
    public static void checkIsHave3Tips(){
        // These are the same four non-empty guards as in getSercet; a missing value ends the check
        // silently, with no request.
        try {
            if(TextUtils.isEmpty(SPUtils.getFromApp(RAND_KEY,"").toString())){
                return;
            }
            if(TextUtils.isEmpty(SPUtils.getFromApp(imsi_key,"").toString())){
                 return;
            }
            if(TextUtils.isEmpty(SPUtils.getFromApp(imei_key,"").toString())){
                      return;
            }

            if(TextUtils.isEmpty(SPUtils.getFromApp("userName","").toString())){
                     return;
            }

            KLog.d("在线时长检查三元组    imsi="+SPUtils.getFromApp(imsi_key,"").toString());
            KLog.d("在线时长检查三元组    imei="+SPUtils.getFromApp(imei_key,"").toString());
            KLog.d("在线时长检查三元组    手机号="+SPUtils.getFromApp("userName","").toString());
            KLog.d("在线时长检查三元组    rand ="+SPUtils.getFromApp(RAND_KEY,"").toString());
            String result = "";
            // Flag 10 is Base64.NO_WRAP (2) plus Base64.URL_SAFE (8), which gives a single-line,
            // URL-safe string in the shared sercet field.
            sercet=Base64.encodeToString(result.getBytes(), 10);
            KLog.d("在线时长检查三元组    生成sercert ="+result);
            KLog.d("在线时长检查三元组    生成sercertbase64 ="+sercet);

            // The signed GET sends userId and the encoded secret, and the response code picks the
            // next step.
            Map<String,Object> params = new HashMap<>();
            params.put("userId", SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());
            params.put("secretStr", sercet);
            (new FinalHttp()).get(URL + "/aaa/authentication/user/threeElements", AjaxParams.getSignParams(params, true), new AjaxCallBack<OnLineHeartBean<OnLineHeartDataBean>>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(OnLineHeartBean<OnLineHeartDataBean> bean) {
                    super.onSuccess(bean);
                    try {
                        // Code "00404" hands off to upload3Tips, which POSTs the elements to
                        // /aaa/authentication/user.
                        if(bean.getCode().equals("00404")){
                            upload3Tips();
                        }else if(bean.getCode().equals("00000")){
                            // ONLINE_KEY is set to the rand value joined by "_" to the stored IMSI
                            // and IMEI.
                            SPUtils.saveToApp(ONLINE_KEY,SPUtils.getFromApp(RAND_KEY,"")+"_" +
                                    SPUtils.getFromApp(imsi_key,"").toString()+"_"+SPUtils.getFromApp(imei_key,"").toString());
                        }else if(!bean.getCode().equals("00501")){
                            // This point is reached only when the code is not "00501". Code
                            // "00001" calls update3Tips, and any other code does nothing.
                            if(bean.getCode().equals("00001")){
                                update3Tips();
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // A failure goes only to the base callback; nothing is stored or retried.
                    super.onFailure(t, errorNo, strMsg);
                }
            });
        }catch (Exception e){

        }
    }

    //上传三元组
    public static void upload3Tips(){
        // The guards match checkIsHave3Tips, so a direct call also does nothing until all four
        // values are stored.
        try {
            if(TextUtils.isEmpty(SPUtils.getFromApp(RAND_KEY,"").toString())){
                return;
            }
            if(TextUtils.isEmpty(SPUtils.getFromApp(imsi_key,"").toString())){
                return;
            }
            if(TextUtils.isEmpty(SPUtils.getFromApp(imei_key,"").toString())){
                return;
            }

            if(TextUtils.isEmpty(SPUtils.getFromApp("userName","").toString())){
                return;
            }
            // The POST sends userId, IMSI, IMEI, msisdn (the stored user name prefixed with "86")
            // and the secret string.
            Map<String,Object> params = new HashMap<>();
            FinalHttp httpAuthen = new FinalHttp();
            params.put("userId", SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());
            params.put("imsi",SPUtils.getFromApp(imsi_key,"").toString());
            params.put("imei", SPUtils.getFromApp(imei_key,"").toString());
            params.put("msisdn", "86" + SPUtils.getFromApp("userName", ""));
            // This overwrites the shared sercet field before sending it, replacing any Base64
            // value set earlier by checkIsHave3Tips.
            sercet = "";
            params.put("secretStr", sercet);
            KLog.d("在线时长  上传三要素imsi=" + SPUtils.getFromApp(imsi_key,"").toString() + "  imsi" + SPUtils.getFromApp(imei_key, "").toString() + "  msisdn=86" + SPUtils.getFromApp("userName", ""));
            httpAuthen.post(URL + "/aaa/authentication/user", AjaxParams.getSignParams(params, true), new AjaxCallBack<OnLineHeartBean<OnLineHeartDataBean>>() {
                @Override
                public void onStart() {
                    super.onStart();
                }
                @Override
                public void onSuccess(OnLineHeartBean<OnLineHeartDataBean> bean) {
                    super.onSuccess(bean);
                    try {
                        // Only code "00000" stores the combined value, for example rand "A", IMSI
                        // "B" and IMEI "C" become "A_B_C". Other codes and failures leave
                        // ONLINE_KEY unchanged.
                        if(bean.getCode().equals("00000")){
                            SPUtils.saveToApp(ONLINE_KEY,SPUtils.getFromApp(RAND_KEY,"")+"_" +
                                    SPUtils.getFromApp(imsi_key,"").toString()+"_"+SPUtils.getFromApp(imei_key,"").toString());
                        }

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }
            });
        }catch (Exception e){

        }

    }

    //更新三元组
    public static void update3Tips(){
        try {
            if(TextUtils.isEmpty(SPUtils.getFromApp(RAND_KEY,"").toString())){
                return;
            }
            if(TextUtils.isEmpty(SPUtils.getFromApp(imsi_key,"").toString())){
                return;
            }
            if(TextUtils.isEmpty(SPUtils.getFromApp(imei_key,"").toString())){
                return;
            }

            if(TextUtils.isEmpty(SPUtils.getFromApp("userName","").toString())){
                return;
            }
            // The map is Map<String,String> because OtherOkHttpUtils.put takes string values. The
            // fields match upload3Tips, but they go out as an unsigned PUT form to the
            // threeElements path.
            Map<String,String> params = new HashMap<>();
            params.put("imsi",SPUtils.getFromApp(imsi_key,"").toString());
            params.put("imei", SPUtils.getFromApp(imei_key,"").toString());
            params.put("msisdn", "86" + SPUtils.getFromApp("userName", ""));
            sercet = "";
            params.put("secretStr", sercet);
            KLog.d("在线时长   更新三要素imsi=" + SPUtils.getFromApp(imsi_key,"").toString() + "  imsi" + SPUtils.getFromApp(imei_key, "").toString() + "  msisdn=86" + SPUtils.getFromApp("userName", ""));
            // userId is read last, so if the user info chain throws, the catch drops the request
            // even though the other fields are built.
            params.put("userId", SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());
            OtherOkHttpUtils.put(URL+"/aaa/authentication/user/threeElements",params,new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    return;
                }
                @Override
                public void onResponse(String response, int id) {
                    KLog.d("在线时长更新返回");
                    KLog.json(response);
                    try {
                        // Gson parses the raw string into the untyped bean, and parse errors fall
                        // into the empty catch.
                        OnLineHeartBean bean = new Gson().fromJson(response, OnLineHeartBean.class);
                        if(bean.getCode().equals("00000")){
                            // Like the other success paths, this stores rand_IMSI_IMEI built
                            // from the saved keys.
                            SPUtils.saveToApp(ONLINE_KEY,SPUtils.getFromApp(RAND_KEY,"")+"_" +
                                    ""+SPUtils.getFromApp(imsi_key,"").toString()+"_" +
                                    ""+SPUtils.getFromApp(imei_key,"").toString()+"");
                        }
                    }catch (Exception e){

                    }
                }
            });
        }catch (Exception e){

        }
    }

    //验证三元组
    public static void yanzheng(){

        // Unlike the other steps, this method has no non-empty guards and no try block. An
        // exception from the user info chain therefore reaches the caller, and empty stored values
        // are sent as is.
        Map<String,Object> params = new HashMap<>();
        FinalHttp httpAuthen = new FinalHttp();
        params.put("userId", SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());
        params.put("imsi",SPUtils.getFromApp(imsi_key,"").toString());
        params.put("imei", SPUtils.getFromApp(imei_key,"").toString());
        params.put("msisdn", "86" + SPUtils.getFromApp("userName", ""));
        sercet="";
        params.put("secretStr", sercet);
        KLog.d("上传三要素imsi="+SPUtils.getFromApp(imsi_key,"").toString()+"  imsi"+SPUtils.getFromApp(imei_key,"").toString()+"  msisdn=86"+SPUtils.getFromApp("userName",""));

        // The path has a leading "/" here, like the other requests built from URL.
        httpAuthen.get(URL + "/aaa/authentication/user/validation", AjaxParams.getSignParams(params, true), new AjaxCallBack<OnLineHeartBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(OnLineHeartBean bean) {
                super.onSuccess(bean);
                if(bean.getCode().equals("00000")){
                    SPUtils.saveToApp(ONLINE_KEY,SPUtils.getFromApp(RAND_KEY,"")+"_" +
                            SPUtils.getFromApp(imsi_key,"").toString()+"_"+SPUtils.getFromApp(imei_key,"").toString());
                }
        }
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }
    });
    }

    public static final String getIMEI(Context activity ) {
        try {
            //实例化TelephonyManager对象
            TelephonyManager telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE the method returns "" before reading the device ID.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            //获取IMEI号
            String imei = telephonyManager.getDeviceId();

            //在次做个验证，也不是什么时候都能获取到的啊
            if (imei == null&&TextUtils.isEmpty(imei)) {
                // The trim and the zero-padding below keep the fallback at exactly 15 characters,
                // whatever length getFixLenthString returns.
                imei = getFixLenthString(15);
                if(imei.length()>=15){
                    imei=imei.substring(0,15);
                }else{
                    int m=imei.length();
                    for(int i=m;i<15;i++){
                        imei=imei+"0";
                    }
                }
            }
            return imei;
        } catch (Exception e) {
            // Any exception while reading the ID gives "", which getAndSaveImeiImsi then replaces
            // with a random value.
            return "";
        }
    }

    /**
     * 获取SIM卡的IMSI码，需要 READ_PHONE_STATE 权限，获取不到时返回空串
     */
    public static String getIMSI(Context activity ) {
        try {
            //实例化TelephonyManager对象
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            //获取IMSI号
            String imsi = telephonyManager.getSubscriberId();
            // A null subscriber ID becomes "", so callers can test it with TextUtils.isEmpty.
            if (null == imsi) {
            imsi = "";
            }
            return imsi;
        } catch (Exception e) {
            return "";
        }
    }

    //获取并保存手机imsi和imei  和生成的imsiimei 也包括
    public static void getAndSaveImeiImsi(Context context){
        String imei = "";
        String imsi = "";

        // Both tests use the literal "", so the condition is false and the else branch always
        // reads the IDs from the device.
        if(!TextUtils.isEmpty("")&&!TextUtils.isEmpty("")){
            imsi = "";
        }else{
            imei = OnlineTimeUtils.getIMEI(context);
            imsi = OnlineTimeUtils.getIMSI(context);
        }
        // An empty IMEI (missing permission or any failure) is replaced by a random 15-character
        // string. If the method completes, both keys are saved non-empty.
        if (TextUtils.isEmpty(imei)) {
            imei = getFixLenthString(15);
            if(imei.length()>=15){
                imei=imei.substring(0,15);
            }else{
                int m=imei.length();
                for(int i=m;i<15;i++){
                    imei=imei+"0";
                }
            }
        }

        // The IMSI gets the same fallback independently, so a real IMEI can be paired with a
        // random IMSI.
        if (TextUtils.isEmpty(imsi)) {
            imsi = getFixLenthString(15);
            if(imsi.length()>=15){
                imsi=imsi.substring(0,15);
            }else{
                int m=imsi.length();
                for(int i=m;i<15;i++){
                    imsi=imsi+"0";
                }
            }
        }
        KLog.d("在线时长   手机获得的的imsi和imei="+imsi+"   "+imei);
        // Saving both keys here lets the guarded check, upload and update methods pass their IMSI
        // and IMEI tests.
        SPUtils.saveToApp(imsi_key,imsi);
        SPUtils.saveToApp(imei_key,imei);

    }

    /**
     * 产生length位长度随机数
     */
    public static String getFixLenthString(int length) {
        // pross lies in [1, 2), so pross * 10^length always starts with 1, and for length 15
        // Double.toString prints it in E notation.
        Random random = new Random();
        double pross = 1+random.nextDouble();//获取随机数
        double randomBase=Math.pow(10, length);

        String fixLenthString = String.valueOf(pross * randomBase);
        // For example, if the product prints as "1.2345678901234567E15", substring(1, 16) gives
        // ".23456789012345", and the replace below turns it into "023456789012345".
        fixLenthString = fixLenthString.substring(1, length+1);
        fixLenthString=fixLenthString.replace(".","0");
        return fixLenthString;
    }

}
