/*
 * Implements the profile calls as signed POSTs to HttpConstant.NEW_HOST through the shared
 * FinalHttp instance. Every response is handled the same way: code 200 hands the datas payload to
 * onSuccess, any other code hands the server message to onFailure, and a transport failure hands
 * the throwable's text to onFailure. A single instance is created lazily and shared by all
 * callers.
 */
package com.seltalix.android.ui.mine.sixcommunity.personalinfo.mvp;

import android.text.TextUtils;

import com.seltalix.android.base.RemoteCallBack;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.PersonalBean;

import java.util.HashMap;
import java.util.Map;

public class UserDataReposityImpl implements UserDataReposity {
    /**
     * Created on the first getInstance call and returned on every later call; it holds no other
     * state.
     */
    private static UserDataReposityImpl userData;

    public static UserDataReposityImpl getInstance() {
        if (userData == null) {
            userData = new UserDataReposityImpl();
        }
        return userData;
    }

    @Override
    public void motifyInfo(Map params, final RemoteCallBack<TDatas<PersonalBean, PersonalBean>> remoteCallBack) {
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<TDatas<PersonalBean, PersonalBean>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<PersonalBean, PersonalBean>> personalBeanPersonalBeanResultNewInfo) {
                super.onSuccess(personalBeanPersonalBeanResultNewInfo);
                // getDatas may be null even on code 200, and the callback receives it unchanged.
                if (personalBeanPersonalBeanResultNewInfo.getCode() == 200) {
                    remoteCallBack.onSuccess(personalBeanPersonalBeanResultNewInfo.getDatas());
                } else {
                    remoteCallBack.onFailure(personalBeanPersonalBeanResultNewInfo.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // t.toString() gives the exception class and message, not strMsg.
                remoteCallBack.onFailure(t.toString());
            }
        });
    }

    @Override
    public void getUserInfo(String userId, String friendId, final RemoteCallBack<TDatas<PersonalBean, PersonalBean>> remoteCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("service", "/ilife/user/queryUserInfo");
        params.put("userId", userId);
        // friendId is sent only when non-null and non-empty; e.g. friendId "" yields a request
        // with just service and userId.
        if (!TextUtils.isEmpty(friendId))
            params.put("friendId", friendId);
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<TDatas<PersonalBean, PersonalBean>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<PersonalBean, PersonalBean>> tDatasResultNewInfo) {
                super.onSuccess(tDatasResultNewInfo);
                if (tDatasResultNewInfo.getCode() == 200) {
                    remoteCallBack.onSuccess(tDatasResultNewInfo.getDatas());
                } else {
                    remoteCallBack.onFailure(tDatasResultNewInfo.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                remoteCallBack.onFailure(t.toString());
            }
        });
    }

    @Override
    public void getUserGroupInfo(String userId, String groupId, String friendId, final RemoteCallBack<TDatas<PersonalBean, PersonalBean>> remoteCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("service", "/ilife/user/queryUserInfo");
        params.put("userId", userId);
        // Uses the same service as getUserInfo; with groupId "" and friendId "42" the request
        // matches getUserInfo(userId, "42").
        if (!TextUtils.isEmpty(groupId))
            params.put("groupId", groupId);
        if (!TextUtils.isEmpty(friendId))
            params.put("friendId", friendId);
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<TDatas<PersonalBean, PersonalBean>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<PersonalBean, PersonalBean>> tDatasResultNewInfo) {
                super.onSuccess(tDatasResultNewInfo);
                if (tDatasResultNewInfo.getCode() == 200) {
                    remoteCallBack.onSuccess(tDatasResultNewInfo.getDatas());
                } else {
                    remoteCallBack.onFailure(tDatasResultNewInfo.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                remoteCallBack.onFailure(t.toString());
            }
        });
    }
}
