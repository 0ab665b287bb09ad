/*
 * Contract for three remote profile calls; each reports through its RemoteCallBack with either the
 * two-part TDatas payload or an error string.
 */
package com.seltalix.android.ui.mine.sixcommunity.personalinfo.mvp;

import com.seltalix.android.base.RemoteCallBack;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.PersonalBean;

import java.util.Map;

public interface UserDataReposity {
    void motifyInfo(Map params, RemoteCallBack<TDatas<PersonalBean, PersonalBean>> remoteCallBack);
    void getUserInfo(String userId, String friendId, RemoteCallBack<TDatas<PersonalBean, PersonalBean>> remoteCallBack);
    void getUserGroupInfo(String userId, String groupId, String friendId, RemoteCallBack<TDatas<PersonalBean, PersonalBean>> remoteCallBack);

}
