/*
 * Implements BaseResposity by forwarding each request to the TIM SDK managers and relaying their
 * onError and onSuccess results unchanged to the caller's callback. One shared instance is handed
 * out by getInstance.
 */
package com.seltalix.android.ui.group.mvp;

import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupSelfInfo;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.List;

//群成员资料仓库
public class GroupDataResposity implements BaseResposity {
    /**
     * Created by the first getInstance call and returned by every later call.
     */
    private static GroupDataResposity groupDataResposity;

    public static GroupDataResposity getInstance() {
        if (groupDataResposity == null) {
            groupDataResposity = new GroupDataResposity();
        }
        return groupDataResposity;
    }

    @Override
    public void getSelfInfoInGroup(String id, final TIMValueCallBack<TIMGroupSelfInfo> callBack) {
        // No handling of its own is added here: the error code, description and result pass
        // straight through to the caller.
        TIMGroupManager.getInstance().getSelfInfo(id, new TIMValueCallBack<TIMGroupSelfInfo>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                callBack.onSuccess(timGroupSelfInfo);
            }
        });
    }

    @Override
    public void getGroupMemberList(String id, final TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        TIMGroupManager.getInstance().getGroupMembers(id, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> list) {
                callBack.onSuccess(list);
            }
        });

    }

    @Override
    public void getGroupMemberInfoList(List<String> infoList, final TIMValueCallBack<List<TIMUserProfile>> callBack) {
        // Profiles come from TIMFriendshipManager rather than TIMGroupManager, looked up by the
        // list of identifiers the caller passes in.
        TIMFriendshipManager.getInstance().getUsersProfile(infoList, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> list) {
                callBack.onSuccess(list);
            }
        });
    }
}
