/*
 * Passes the signed-in user from FindbynetworkInfo to the Qiyu customer-service SDK: the phone
 * number becomes the user id, and the real name, or the nickname when that is empty, goes with the
 * phone into the data field.
 */
package com.seltalix.android.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;

import org.json.JSONException;

/** Customer-service (Qiyu) user hand-over: isPass as OpenPassUtils; isPassNew for the network info. */
public class QIYUUtils extends OpenPassUtils {
    public static void isPassNew(Activity context, FindbynetworkInfo info) {
        if (info == null) return;
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = info.getPhone();
        try {
            // If building the data fails, the error is logged and the user is still set, without
            // data.
            userInfo.data = userInfoData(TextUtils.isEmpty(info.realname) ? info.nickName : info.realname, info.getPhone());
        } catch (JSONException e) {
            LogUtils.epn(e);
        }
        Unicorn.setUserInfo(userInfo);
    }
}
