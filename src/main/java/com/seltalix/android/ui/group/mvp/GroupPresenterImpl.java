/*
 * Connects a GroupView to the shared GroupDataResposity: each presenter method starts a repository
 * request and turns its callback into view calls. The constructor registers the presenter with its
 * view, so the view can call back into it once built. Every error goes to onErr with the SDK's
 * code and message.
 */
package com.seltalix.android.ui.group.mvp;

import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupSelfInfo;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.List;

public class GroupPresenterImpl implements GroupContacts.GroupInfoPresenter {
    GroupContacts.GroupView groupView;
    BaseResposity groupDataResposity;

    public GroupPresenterImpl(GroupContacts.GroupView groupView) {
        this.groupView = groupView;
        // Called before the repository is assigned, so a view must not request data from inside
        // setPresenter.
        groupView.setPresenter(this);
        groupDataResposity = GroupDataResposity.getInstance();
    }

    @Override
    public void getShelfInfo(String id) {
        // Of the three requests, only self info signals start, and it does so before the request
        // is sent.
        groupView.start();
        groupDataResposity.getSelfInfoInGroup(id, new TIMValueCallBack<TIMGroupSelfInfo>() {
            @Override
            public void onError(int i, String s) {
                groupView.onErr(i, s);
            }

            @Override
            public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                groupView.onSelfInfoCallBack(timGroupSelfInfo);
            }
        });
    }

    @Override
    public void getGroupMemberList(String id) {
        groupDataResposity.getGroupMemberList(id, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                groupView.onErr(code, desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> list) {
                // A null or empty member list becomes nodata instead of a list callback, so the
                // view never receives an empty list here.
                if (list == null || list.size() == 0) {
                    groupView.nodata();
                } else {
                    groupView.onGroupMemberListCallBack(list);
                }
            }
        });
    }

    @Override
    public void getGroupMemberInfoList(List<String> infoList) {
        groupDataResposity.getGroupMemberInfoList(infoList, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                groupView.onErr(i, s);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> info_list) {
                // onSuccess runs before the profiles are delivered, so the view sees the
                // completion signal first.
                groupView.onSuccess();
                groupView.onGroupMemberListInfoCallBack(info_list);
            }
        });
    }
}
