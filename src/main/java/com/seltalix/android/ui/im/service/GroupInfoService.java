/*
 * Supplies group details from the local database, falling back to the IM SDK and caching what it
 * fetches: name, avatar, and a notReceive flag derived from the user's receive option. A
 * single-group lookup calls getGroupPublicInfo and then getSelfInfo, filling one GroupInfoModel
 * across both callbacks before it reports and stores the model. The group list is served from the
 * database at once and then refreshed through GroupManagerPresenter, whose showGroupList callback
 * stores each group. Failed public-info requests are retried up to three more times after
 * ten-second waits on new threads.
 */
package com.seltalix.android.ui.im.service;

import android.content.Context;

import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.common.db.DbService;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.GroupUtils;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.entity.im.GroupInfoModel;
import com.seltalix.android.ui.im.message.GroupManagerPresenter;
import com.seltalix.android.ui.im.widget.GroupInfoView;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMGroupSelfInfo;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取群组信息
 * 1.数据库
 * 2.数据库没有则从IM获取，并保存到数据库
 */
public class GroupInfoService {
    private String TAG = "GroupInfoService";

    /**
     * 获取群组信息
     *
     * @param context
     * @param groupId
     * @param callback
     */
    public void getGroupInfo(Context context, final String groupId, final AbstractCallback callback) {
        // Public entry point; it starts the lookup with a retry count of zero.
        getGroupInfo(context, groupId, callback, 0);
    }

    /**
     * 获取群组信息
     * 此接口获取群组自己的信息
     *
     * @param context
     * @param groupId
     * @param callback
     * @param pinCount
     */
    private void getGroupInfo(final Context context, final String groupId, final AbstractCallback callback, final int pinCount) {
        // A stored row skips the IM calls entirely, so cached details are returned until the row
        // is rewritten or deleted.
        List<GroupInfoModel> list = DbService.getInstance(context).select(GroupInfoModel.class,
                "groupId=?", new String[]{groupId}, null);
        if (list != null && list.size() > 0) {
            callback.callback(list.get(0));
        } else {
            List<String> groupList = new ArrayList<>();
            groupList.add(groupId);
            TIMGroupManager.getInstance().getGroupPublicInfo(groupList, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                @Override
                public void onError(int i, String s) {
                    LogUtils.i("getGroupInfo_public", s);
                    // A pinCount of 0 to 2 retries, giving at most four attempts. No callback is
                    // made on an error, so a group that never loads produces no callback.
                    if (pinCount < 3) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.currentThread();
                                    Thread.sleep(1000 * 10);
                                } catch (Exception e) {

                                }
                                getGroupInfo(context, groupId, callback, pinCount + 1);
                            }
                        }).start();
                    }
                }

                @Override
                public void onSuccess(List<TIMGroupDetailInfo> list) {
                    final GroupInfoModel groupInfoModel = new GroupInfoModel();
                    LogUtils.i("getGroupInfo_public", "onSuccess");
                    // An empty result ends the lookup without a callback.
                    if (list != null && list.size() > 0) {
                        groupInfoModel.groupId = groupId;
                        groupInfoModel.groupName = list.get(0).getGroupName();
                        groupInfoModel.groupImg = list.get(0).getFaceUrl();
                        // getSelfInfo fills notReceive. The model is reported and stored only
                        // inside its callbacks, so the groupName and groupImg set above travel
                        // with it.
                        TIMGroupManager.getInstance().getSelfInfo(groupId, new TIMValueCallBack<TIMGroupSelfInfo>() {
                            @Override
                            public void onError(int i, String s) {
                                LogUtils.i("getGroupInfo_getSelfInfo", s);
                                if (callback != null) {
                                    // If the self info cannot be read, the group is stored with
                                    // notReceive 1.
                                    groupInfoModel.notReceive = 1;
                                    callback.callback(groupInfoModel);
                                    // The callback runs before the insert, so the caller already
                                    // has the model if saving throws.
                                    addGroupInfo(context, groupInfoModel);
                                }
                            }

                            @Override
                            public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                                if (callback != null) {
                                    // Only ReceiveNotNotify maps to 1; every other receive option
                                    // maps to 0.
                                    if (timGroupSelfInfo.getRecvOpt() == TIMGroupReceiveMessageOpt.ReceiveNotNotify) {
                                        groupInfoModel.notReceive = 1;
                                    } else {
                                        groupInfoModel.notReceive = 0;
                                    }
                                    LogUtils.i("getGroupInfo_getSelfInfo", "onSuccess");
                                    callback.callback(groupInfoModel);
                                    addGroupInfo(context, groupInfoModel);
                                }
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * 获取群组列表
     *
     * @param context
     * @param callback
     */
    public void getGroupList(final Context context, final AbstractCallback callback) {
        // Cached groups are reported first when any exist. The IM refresh below always runs, so
        // callback can fire twice, the second time with only the freshly fetched groups or with
        // null.
        List<GroupInfoModel> list = DbService.getInstance(context).select(GroupInfoModel.class, null, null, null);
        if (list != null && list.size() > 0) {
            LogUtils.i(TAG, "group database not null");
            LogUtils.i(TAG, "group num " + list.size());
            callback.callback(list);
        }

        GroupInfoView groupMessageView = new GroupInfoView() {
            @Override
            public void errShow() {

            }

            @Override
            public void showGroupList(List<TIMGroupBaseInfo> timGroupBaseInfos) {
                if (timGroupBaseInfos != null && timGroupBaseInfos.size() > 0) {
                    LogUtils.i(TAG, "im get group information is not null");
                    List<GroupInfoModel> fetchedList = new ArrayList<>();
                    for (TIMGroupBaseInfo groupInfo : timGroupBaseInfos) {
                        GroupInfoModel groupInfoModel = new GroupInfoModel();
                        groupInfoModel.groupId = groupInfo.getGroupId();
                        groupInfoModel.groupName = groupInfo.getGroupName();
                        groupInfoModel.groupImg = groupInfo.getFaceUrl();
                        // Fills nameListStr from the group name, as ContactsService fills nameList
                        // for contacts.
                        groupInfoModel.nameListStr = GroupUtils.getInstance().nameToList(groupInfo.getGroupName());
                        // Each group is inserted as soon as it is built. Groups that IM no longer
                        // returns but that are still in the database are not removed here.
                        DbService.getInstance(context).insert(groupInfoModel);
                        fetchedList.add(groupInfoModel);
                    }
                    // This passes the groups just fetched and inserted.
                    callback.callback(fetchedList);
                } else {
                    LogUtils.i(TAG, "im get group information is null");
                    callback.callback(null);
                }
            }

            @Override
            public void showGroupInfo(List<TIMGroupDetailInfo> groupInfos) {

            }
        };
        // Only the constructor is called; the results arrive in showGroupList above.
        new GroupManagerPresenter(groupMessageView);

    }

    /**
     * Refreshes on a new thread using the application context, starting at retry count zero. There
     * is no callback, so results only reach the database.
     */
    public void refeshGroupInfo(final String groupId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                refeshGroupInfo(MyApplication.mContext, groupId, 0);
            }
        }).start();

    }

    /**
     * Performs the same two-step fetch as getGroupInfo but skips the database check and only
     * stores the result. An empty public-info list stores nothing.
     */
    private void refeshGroupInfo(final Context context, final String groupId, final int pinCount) {
        List<String> groupList = new ArrayList<>();
        groupList.add(groupId);
        TIMGroupManager.getInstance().getGroupPublicInfo(groupList, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int i, String s) {
                // A pinCount of 0 to 2 retries after ten seconds, for at most four attempts.
                if (pinCount < 3) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.currentThread();
                                Thread.sleep(1000 * 10);
                            } catch (Exception e) {
                            }
                            refeshGroupInfo(context, groupId, pinCount + 1);
                        }
                    }).start();
                }
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> groupList) {
                final GroupInfoModel groupInfoModel = new GroupInfoModel();
                if (groupList != null && groupList.size() > 0) {
                    groupInfoModel.groupId = groupId;
                    groupInfoModel.groupName = groupList.get(0).getGroupName();
                    groupInfoModel.groupImg = groupList.get(0).getFaceUrl();
                    TIMGroupManager.getInstance().getSelfInfo(groupId, new TIMValueCallBack<TIMGroupSelfInfo>() {
                        @Override
                        public void onError(int i, String s) {
                            // If getSelfInfo fails, the group is still stored, with notReceive 1.
                            groupInfoModel.notReceive = 1;
                            addGroupInfo(context, groupInfoModel);
                        }

                        @Override
                        public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                            if (timGroupSelfInfo.getRecvOpt() == TIMGroupReceiveMessageOpt.ReceiveNotNotify) {
                                groupInfoModel.notReceive = 1;
                            } else {
                                groupInfoModel.notReceive = 0;
                            }
                            addGroupInfo(context, groupInfoModel);
                        }
                    });
                }
            }
        });
    }

    /**
     * Both the lookup path and the refresh path write a GroupInfoModel through DbService.insert
     * here.
     */
    public void addGroupInfo(Context context, GroupInfoModel groupInfoModel) {
        DbService.getInstance(context).insert(groupInfoModel);
    }

    /**
     * 删除
     *
     * @param context
     * @param groupId
     */
    public void delGroupInfo(final Context context, final String groupId) {
        // Deletes every row whose groupId matches, on a new thread, so the call returns before the
        // delete runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DbService.getInstance(context).delete(GroupInfoModel.class, "groupId=?",
                        new String[]{groupId});
            }
        }).start();

    }
}
