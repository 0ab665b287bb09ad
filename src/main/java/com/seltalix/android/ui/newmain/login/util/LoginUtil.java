/*
 * Carries a third-party login through to a session and holds several small server calls made
 * around it. getAndLoginZhiFuInfo posts the open id to the login endpoint. On success it hands the
 * returned tokens to getUserfo, which checks the account and stores the session in SPDBService. It
 * then calls getAccId and opens either the invitation screen or the main screen. exitLogin clears
 * that stored session and the WebView cookies. The other methods send event reports or cache a
 * role id or a flag through SPDBService and SPUtils, where later code reads them.
 */
package com.seltalix.android.ui.newmain.login.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.jpush.android.api.JPushInterface;

import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.StrConstants;
import com.seltalix.android.common.utils.AuthResult;
import com.seltalix.android.common.utils.ExitUtils;
import com.seltalix.android.common.utils.QIYUUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.home.MainActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.MyStringCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.Bean.getAccIdInfo;
import com.seltalix.android.ui.newmain.login.BindZhifuBaoActivity;
import com.seltalix.android.ui.newmain.login.InvitationActivity;
import com.seltalix.android.ui.newmain.login.LoginNewSetPassWordActivity;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static helpers; all shared state lives in SPDBService and SPUtils, so every
 * method needs a live Context or Activity.
 */
public class LoginUtil {


    /**
     * 获取用户个人信息
     *
     * @param activity
     * @param info
     */
    public static void getAilUserInfo(final Activity activity, AuthResult info) {
        // Only the open id is passed; nickname and headUrl go in as empty strings, so the bind
        // screen receives empty values on this path.
        getAndLoginZhiFuInfo(activity, info.getAlipayOpenId(), "", "");
    }


    /**
     * Posts the login request and then picks one of four outcomes from the response: full login,
     * registration, binding, or an error toast.
     */
    public static void getAndLoginZhiFuInfo(final Activity context, final String openid, final String nickname, final String headUrl) {
        HashMap<String, String> header = new HashMap<>();
        // The same open id fills both the union id and the open id fields.
        header.put("thirdUnionid", openid);
        header.put("thirdOpenid", openid);
        // Third-party type "3" is also the last argument given to the registration screen below,
        // so the two values must change together.
        header.put("thirdType", "3");
        header.put("deviceId", getIMEI(context));
        header.put("model", Build.BRAND + " " + StrConstants.deviceModel);
        header.put("os", "1");
        OkGoUtil.okGoPost(Urls.WEILOGIN, context, header, true, false,
                new DialogCallback<BaseResponse<FindbynetworkInfo>>(context, true) {
                    @Override
                    public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                        super.onError(response);
                        // A failed request closes the calling Activity, so the user falls back to
                        // the screen beneath it.
                        context.finish();
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                        if (response.body().isSuccessed()) {
                            // Tokens are not saved here; getUserfo stores them only after the
                            // account check passes.
                            getUserfo(context, response.body().getData().userPhone, response.body().getData().isOnePass, response.body().getData().networkId, response.body().getData().token, response.body().getData().refreshToken);
                        } else if ("1010".equals(response.body().getCode()) || "1043".equals(response.body().getCode())) {//跳转到注册界面 //还未注册 1010

                            // This branch opens the registration screen without finishing the
                            // caller, unlike the bind branch.
                            LoginNewSetPassWordActivity.start(context, "", openid, "", "3");
                        } else if ("1210".equals(response.body().getCode()) || "1118".equals(response.body().getCode())) {//跳转到绑定界面
                            // Codes 1210 and 1118 open the bind screen, with the open id under the
                            // "value" key, then close the caller.
                            Intent intent = new Intent();
                            intent.putExtra("value", openid);
                            intent.putExtra("nickname", nickname);
                            intent.putExtra("headUrl", headUrl);
                            intent.setClass(context, BindZhifuBaoActivity.class);
                            context.startActivity(intent);
                            context.finish();
                        } else {
                            // Any other code shows the server's message for 2000 ms and leaves the
                            // screen open.
                            ToastUtils.TextToast(context, response.body().getMsg(), 2000);
                        }
                    }
                });
    }


    /**
     * Second login step: fetches user info by network id and commits the session only when the
     * account is usable.
     */
    public static void getUserfo(final Activity activity, final String userMobile, final String isOnePass, final String networkId, final String token, final String refreshToken) {
        // Written before the request, so the mobile number stays saved even if the fetch fails or
        // the account turns out to be cancelled.
        SPUtils.saveToApp("userName", userMobile);
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("userNetworkId", networkId);
        OkGoUtil.okGoGet(Urls.IUNFO, activity, header, true, false,
                new DialogCallback<BaseResponse<FindbynetworkInfo>>(activity, true) {
                    @Override
                    public void onSuccess(final Response<BaseResponse<FindbynetworkInfo>> response) {
                        if (response.body().isSuccessed()) {
                            // Null data and status "1" are handled the same way: exitLogin with
                            // true clears the session and opens LoginCodeActivity, and a
                            // cancelled-account toast is shown.
                            if (response.body().getData() == null) {
                                exitLogin(activity,true);
                                ToastUtils.TextToast(activity, "此账号已经被注销", 2000);
                                return;
                            }
                            if ("1".equals(response.body().getData().status)) {
                                exitLogin(activity,true);
                                ToastUtils.TextToast(activity, "此账号已经被注销", 2000);
                                return;
                            }
                            // The session is stored only past the checks above. getAccId on the
                            // next lines reads NotId and UserId back from SPDBService, so these
                            // puts must run before it; both hold networkId.
                            SPDBService.putUserId(activity, networkId);
                            SPDBService.putLogINToken(activity, token);
                            SPDBService.putPrescriptionToken(token);
                            SPDBService.putRefreshToken(refreshToken);
                            SPDBService.putNotId(activity, networkId);
                            getAccId(activity);
                            // Must come before the log line below, which reads the info back
                            // through getFindnetInfo.
                            SPDBService.PutNetInfo(activity, response.body().getData());
                            QIYUUtils.isPassNew(activity, response.body().getData());
                            SPDBService.putUserId(activity, networkId);
                            SPUtils.saveToApp("loginmumber", userMobile);

                            System.out.println("保存回去的用户信息:" + SPDBService.getFindnetInfo().realname + SPDBService.getFindnetInfo().logo);
                            // havePUser "0" sends the user to InvitationActivity. Any other value
                            // marks invitation type "1" for the stored mobile and closes
                            // LoginCodeActivity.
                            if ("0".equals(response.body().getData().havePUser)) {//没有填写邀请码进入
                                ToolUtlis.startActivity(activity, InvitationActivity.class);
                                activity.finish();
                            } else {
                                SPDBService.putInvitationType(SPDBService.getMoblie(activity), "1");
                                ExitUtils.getInstance().finishActvity("LoginCodeActivity");

                                // If a MainActivity is already open, this only finishes the
                                // current screen, so a second main screen is not stacked.
                                if (ExitUtils.getInstance().isHaveMainActivity()) {
                                    activity.finish();
                                } else {
                                    Intent intent = new Intent(activity, MainActivity.class);
                                    activity.startActivity(intent);
                                    activity.finish();

                                }

                            }
                        } else {
                            ToastUtils.TextToast(activity, response.body().getMsg(), 2000);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                        // Errors get only the base callback handling; nothing is stored and the
                        // current screen stays open.
                        super.onError(response);

                    }
                });
    }

    /**
     * Looks up account ids and stores the one of type "1". Both request values are read from
     * SPDBService, so the putUserId and putNotId calls must already have run.
     */
    public static void getAccId(final Activity activity) {
        HashMap<String, String> request = new HashMap<String, String>();
        request.put("networkId", SPDBService.getNotId(activity));
        // After getUserfo both stores hold networkId, so networkId and merchantId carry the same
        // value on that path.
        request.put("merchantId", SPDBService.getUserId(activity));

        OkGoUtil.okGoGet(Urls.infogetAccId,activity, request, true, false,
                new DialogCallback<BaseResponse<List<getAccIdInfo>>>(activity, false) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<getAccIdInfo>>> response) {
                        // A failed response stores nothing, so any earlier accID stays in place.
                        if (response.body().isSuccessed()) {
                            List<getAccIdInfo> list = response.body().getData();
                            if (list != null) {
                                if (list.isEmpty()) {
                                    return;
                                }
                                // Every entry of type "1" is written, so the last one wins.
                                // Example: [type "2" id A, type "1" id B, type "1" id C] leaves C
                                // stored.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getAccType().equals("1")) {
                                        SPDBService.putAccID(activity, list.get(i).getAccId());
                                    }
                                }
                            } else {
                                return;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<getAccIdInfo>>> response) {
                        super.onError(response);
                    }
                });

    }


    /**
     * 退出登录
     * @param activity
     * @param flag
     */
    public static void exitLogin(Activity activity,boolean flag){
        // Clears the stored account first, then drops all WebView cookies so no web session
        // survives the logout.
        SPDBService.clearCurrentAccount(activity);
        // createInstance must come before CookieSyncManager.getInstance, which throws if no
        // instance exists; sync pushes the cookie removal to storage.
        CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // The flag only chooses whether to open LoginCodeActivity; the calling Activity is not
        // finished here.
        if (flag){
            ToolUtlis.startActivityAnim(activity, LoginCodeActivity.class,BaseActivity.class.getSimpleName());
        }
    }





    /**
     * 跳转其他界面发送BU/fushiBU
     *
     * @param context
     * @param tpye 1.everclub申请试用 2.everclub推荐 3.everclub品拍 4.everclub拼团商品

     */
    public static void openBU(Context context, String tpye) {
        /** 是否开启定位权限，1/开启 */
        if (!(1 == ExitUtils.tocheckPermission(context, "android.permission.ACCESS_COARSE_LOCATION"))) {
            // Nothing is sent unless the coarse-location permission check returns 1.
            System.out.println("没有开启定位权限 不调用gps发bu接口");
            return;
        }

        // "fistLoc" is set to "1" as soon as the permission check passes, before the request and
        // whatever its result.
        SPUtils.saveToApp("fistLoc", "1");

        HashMap<String, String> map = new HashMap<>();
        map.put("appid", SignUtils.APPID);
        map.put("timestamp", System.currentTimeMillis()+"");
        map.put("event", tpye);
        map.put("deviceId", getIMEI(context));
        map.put("model", Build.BRAND + " " + StrConstants.deviceModel);
        map.put("os", "1");
        // The sign is computed over the six entries put above and added last, so it does not sign
        // itself; an entry added after this line would be left out of the signature.
        map.put("sign", SignUtils.getSign(map, SignUtils.key));

        OkGoUtil.okGoPost(Urls.OPENBU, context, map, true, false,
                new DialogCallback<BaseResponse<FindbynetworkInfo>>(context, false) {
                    // Fire-and-forget: a success response is ignored, and errors only get the base
                    // handling.
                    @Override
                    public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                    }

                    @Override
                    public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                        super.onError(response);
                    }
                });

    }


    /**
     * 跳转其他界面发送BU (隐式分享)
     *
     * @param context
     * @param string  1.everclub申请试用 2.everclub推荐
     * @param code    商品ID
     */
    public static void getBU(Context context, String string, String code) {
        KLog.d("--------------发BU-getBU" + string);
        // Reports are skipped when no login token is stored, so only logged-in users send them.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code", code);
        hashMap.put("type", string);
        // Unlike the other reports, this one posts its map as a JSON body.
        OkGoUtil.okGoPostJson(Urls.readShareGetBU, context, hashMap, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(context, false) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }


    /**
     * 跳转其他界面发送BU（显示分享）
     *
     * @param context
     * @param commImgId everclub拼团分享模板ID
     */
    public static void getBUByPlayBill(Context context, String commImgId) {
        KLog.d("--------------发BU-getBUByPlayBill" + commImgId);
        // Sent whether or not a login token exists, unlike getBU.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("commId", commImgId);
        OkGoUtil.okGoGet(Urls.shareCommImgGetBU, context, hashMap, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(context, false) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }



    public static String getIMEI(Context context) {
        // Uses ANDROID_ID as the device id sent in the login and report requests.
        String android_id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(android_id)) {
            // Falls back to the JPush registration id when ANDROID_ID is empty, and returns
            // whatever that call gives.
            android_id = JPushInterface.getRegistrationID(context);//返回极光设备id
        }
        return android_id;
    }


    /**
     * Caches the user's role id; the sentinel "-100" marks an unknown role.
     */
    public static void getVipType(Context context, final String userId) {
        HashMap<String, String> request = new HashMap<String, String>();
        request.put("userId", userId);
        OkGoUtil.okGoGet(Urls.VIPTYPE,context, request, true, false,
                new DialogCallback<BaseResponse<UserInfo>>(context, false) {
                    @Override
                    public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                        if (response.body().isSuccessed()) {
                            // Example: a successful reply with roleId "2" stores "2". A failure
                            // code or a network error stores "-100" instead.
                            SPDBService.putRoleIdype(response.body().getData().roleId);
                        } else {
                            SPDBService.putRoleIdype("-100");
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<UserInfo>> response) {
                        super.onError(response);
                        SPDBService.putRoleIdype("-100");
                    }
                });
    }





    /**
     * 查询是否有配置自媒体的微信群群推
     */
    public static void queryWechatGroupPush(Context context, String userId) {
        HashMap<String, String> params = new HashMap<>();
        // The query sends the user id stored in SPDBService, read through the application context.
        params.put("userId", SPDBService.getUserId(MyApplication.mContext));
        OkGoUtil.okGoGet(Urls.queryWechatGroupPush, context, params, true, false, new MyStringCallback(context, false) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    final JSONObject jObj = new JSONObject(response.body());
                    // getJSONArray throws JSONException when "data" is missing or is not an array;
                    // the catch below then leaves the flag unchanged.
                    JSONArray array = jObj.getJSONArray("data");
                    // An empty array stores false and a non-empty one stores true, so later code
                    // can check the flag without asking the server again.
                    if (array == null || array.length() == 0) {
                        KLog.d("-----------true  false");
                        SPUtils.saveToApp("isWechatGroupPush", false);
                    } else {
                        KLog.d("-----------true");
                        SPUtils.saveToApp("isWechatGroupPush", true);
                    }

                } catch (JSONException e) {
                    // On a parse failure the trace is printed and the previously saved
                    // "isWechatGroupPush" value stays in place.
                    e.printStackTrace();
                }
            }
        });
    }


}
