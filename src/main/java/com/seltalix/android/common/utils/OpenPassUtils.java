/*
 * Pushes the signed-in user's identity into the Unicorn customer-service SDK. isPass first stores
 * a flag in shared preferences. It then schedules two tasks on one Handler: at 1500 ms the SDK's
 * current user is cleared, and at 2500 ms a YSFUserInfo is sent whose data is the JSON array built
 * by userInfoData and userInfoDataItem. When the SDK accepts the user, the success callback
 * applies avatar and title options and turns on status-bar notifications. isPass must run on a
 * thread that has a Looper, because the no-argument Handler binds to the calling thread's Looper.
 */
package com.seltalix.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.entity.PersonalUserInfo;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenPassUtils {
    /**
     * Returns at once, and all SDK work happens later on the Handler's thread. The userInfoInfo
     * fields are read when the second task runs, not at call time, so changes made to that object
     * within the first 2500 ms are picked up.
     */
    public static void isPass(final Activity context, final PersonalUserInfo userInfoInfo) {
        Handler handler = new Handler();
            SharedPreferences sp = context.getSharedPreferences("first_yiyu", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isFirstyiyu", false);
            // commit writes synchronously, so the flag is stored before either delayed task is
            // posted.
            editor.commit();

            // 先清除七鱼中的旧用户信息
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Unicorn.setUserInfo(null);
                }
            }, 1500);

            // This task is posted to the same Handler 1000 ms after the reset, so the null user is
            // applied before the new identity is set.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                        final YSFUserInfo userInfo = new YSFUserInfo();
                        try {
                            // The phone number doubles as the SDK user id.
                            userInfo.userId = userInfoInfo.getUserPhone();
                            System.out.println("传入七鱼数据是:"+OpenPassUtils.userInfoData(userInfoInfo.getNickname(), userInfoInfo.getUserPhone()));

                            // The real name is preferred for the real_name entry, and an empty or
                            // null real name falls back to the nickname. For example, realname ""
                            // with nickname "Ann" sends Ann.
                            if (!TextUtils.isEmpty(userInfoInfo.getRealname()))
                                userInfo.data =  OpenPassUtils.userInfoData(userInfoInfo.getRealname(),userInfoInfo.getUserPhone());
                            else
                                userInfo.data = OpenPassUtils.userInfoData(userInfoInfo.getNickname(), userInfoInfo.getUserPhone());
                            System.out.println("传入七鱼的userid是:"+userInfo.userId);
                                // A false return is only logged below; the UI options and
                                // notifications are set only inside onSuccess.
                                boolean success = Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        System.out.println("传入七鱼成功" + userInfo.userId);
                                        final YSFOptions ysfOptions = new YSFOptions();
                                        //UI自定义
                                        UICustomization customization = new UICustomization();
                                        //替换头像
                                        if (SPDBService.getNewUserInfo(context)!=null){
                                            customization.rightAvatar = SPDBService.getNewUserInfo(context).getUserInfoInfo().getHeadImg();
                                        }
                                        customization.avatarShape = 0;
                                        customization.titleCenter = true;
                                        ysfOptions.uiCustomization = customization;
                                        ysfOptions.statusBarNotificationConfig = new StatusBarNotificationConfig();
                                        Unicorn.updateOptions(ysfOptions);
                                        Unicorn.toggleNotification(true);
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        System.out.println("传入七鱼失败");
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        // Exceptions go down the failure path with code 0, so both
                                        // cases end in the same log line.
                                        onFailed(0);
                                    }
                                });
                                if (!success) {
                                    System.out.println("传入七鱼格式错误");
                                }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

            }, 2500);
    }
        /**
         * 七鱼信息的字段:用户昵称(real_name)与用户手机号(mobile_phone)
         * @param userName
         * @param userPhone
         * @return
         * @throws JSONException
         */
        public static String userInfoData(String userName, String userPhone) throws JSONException {
            // Builds exactly two entries in a fixed order. For userInfoData("Ann", "100") the
            // result is [{"key":"real_name","value":"Ann"},{"key":"mobile_phone","value":"100"}],
            // because the defaults passed below add no optional fields.
            JSONArray array = new JSONArray();
            array.put(userInfoDataItem("real_name", userName, false, -1, null, null));
            array.put(userInfoDataItem("mobile_phone", userPhone, false, -1, null, null));
            return array.toString();
        }

        /**
         * Adds each optional field only when it carries information: hidden only when true, index
         * only when zero or more, and label and href only when non-empty. The -1 and null defaults
         * used above therefore leave just key and value. With org.json, putting a null value
         * removes the key, so a null value yields an object holding only key.
         */
        public static JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index, String label, String href) throws JSONException {
            JSONObject json = new JSONObject();
            json.put("key", key);
            json.put("value", value);
            if (hidden) {
                json.put("hidden", true);
            }
            if (index >= 0) {
                json.put("index", index);
            }
            if (!TextUtils.isEmpty(label)) {
                json.put("label", label);
            }
            if (!TextUtils.isEmpty(href)) {
                json.put("href", href);
            }
            return json;
        }



}
