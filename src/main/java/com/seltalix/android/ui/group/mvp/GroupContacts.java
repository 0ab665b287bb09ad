/*
 * Pairs the presenter and view contracts for loading group member data: the presenter takes a
 * group id or a list of user ids, and the view receives start, result, empty-result and error
 * callbacks.
 */
package com.seltalix.android.ui.group.mvp;

import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupSelfInfo;
import com.tencent.TIMUserProfile;

import java.util.List;

//获取群成员信息
public interface GroupContacts {
    interface GroupInfoPresenter {
        void getShelfInfo(String id);

        void getGroupMemberList(String id);

        void getGroupMemberInfoList(List<String> list);

    }

    interface GroupView {
        void nodata();

        void start();

        /**
         * Lets the view keep the presenter that drives it.
         */
        void setPresenter(GroupInfoPresenter presenter);

        void onErr(int errCode, String errMsg);

        void onSelfInfoCallBack(TIMGroupSelfInfo self_info);

        void onGroupMemberListCallBack(List<TIMGroupMemberInfo> list);

        void onGroupMemberListInfoCallBack(List<TIMUserProfile> info_list);

        void onSuccess();
    }
}
