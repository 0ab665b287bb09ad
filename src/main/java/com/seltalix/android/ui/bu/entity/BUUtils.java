/*
 * Builds the share-task page address. Fixed fields plus the stored user's phone and nickname go
 * into a JSON object, which is Base64-encoded and appended after json=.
 */
package com.seltalix.android.ui.bu.entity;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.entity.PersonalUserInfo;

import org.json.JSONObject;

public class BUUtils {

    public static String getShareTaskUrl(Context context){
        String url = HttpConstant.BU_WEB_HOST  + "/share/task?json=";
        PersonalUserInfo personalUserInfo = SPDBService.getNewUserInfo(context).getUserInfoInfo();
        // 用户信息需转义后再拼入 JSON
        String arg = "{\"name\":\"i生活\",\"url\":\"http://openbox.mobilem.360.cn/index/d/sid/3017670\"," +
                "\"phone\":"+JSONObject.quote(String.valueOf(personalUserInfo.getUserPhone()))+"," +
                "\"nickname\":"+JSONObject.quote(String.valueOf(personalUserInfo.getNickname()))+"}";
        // NO_WRAP keeps the Base64 text on one line, and Uri.encode then escapes its '+', '/' and
        // '=' so they survive as a query value.
        return url+ Uri.encode(new String(Base64.encode(arg.getBytes(),Base64.NO_WRAP)));
    }
}
