/*
 * Contract for three asynchronous TIM SDK lookups: own group membership, a group's members, and
 * user profiles, each answered through a TIMValueCallBack.
 */
package com.seltalix.android.ui.group.mvp;

import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupSelfInfo;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.List;

public interface BaseResposity {
    void getSelfInfoInGroup(String id, TIMValueCallBack<TIMGroupSelfInfo> callBack);

    void getGroupMemberList(String id, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack);

    void getGroupMemberInfoList(List<String> infoList, TIMValueCallBack<List<TIMUserProfile>> callBack);
}
