/*
 * Stores and reads group notification records in the local database, and asks the Tencent IM SDK
 * whether the signed-in user has muted a group. addNotification runs a group-info lookup on a new
 * thread, copies the group's image and name into the record, saves it, passes it to the caller,
 * and then asks GroupInfoService to delete its entry for that group. The two list methods run the
 * same query with no selection arguments; the second wraps each row in a GroupFuture for display.
 * getGroupVoice turns the user's receive option for the group into 1 or 0.
 */
package com.seltalix.android.ui.im.service;

import android.content.Context;

import com.seltalix.android.common.db.DbService;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.entity.im.GroupInfoModel;
import com.seltalix.android.entity.im.GroupNotificationModle;
import com.seltalix.android.ui.im.message.GroupFuture;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMGroupSelfInfo;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class GroupNotificationService {

    /**
     * The lock covers only creating and starting the thread. The lookup, insert and callback run
     * later outside it, so concurrent calls are not serialised.
     */
    public synchronized void addNotification(final Context context, final GroupNotificationModle modle, final AbstractCallback callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                new GroupInfoService().getGroupInfo(context, modle.groupId, new AbstractCallback() {
                    @Override
                    public void callback(Object o) {
                        super.callback(o);
                        // A null lookup result still stores the record, keeping whatever image and
                        // name it arrived with.
                        if (o != null) {
                            GroupInfoModel temp = (GroupInfoModel) o;
                            modle.groupImg = temp.groupImg;
                            modle.groupName = temp.groupName;
                        }
                        DbService.getInstance(context).insert(modle);
                        callback.callback(modle);
                        // The group-info entry is deleted only after the insert and the caller's
                        // callback have run.
                        new GroupInfoService().delGroupInfo(context, modle.groupId);
                    }
                });
            }
        }).start();

    }


    public List<GroupNotificationModle> getNotificationList(Context context) {
        return (List<GroupNotificationModle>) DbService.getInstance(context).select(GroupNotificationModle.class, null, null, null);
    }

    /**
     * Returns an empty list, never null, when the query yields null or no rows.
     */
    public List<GroupFuture> getNotificationList2(Context context) {
        List<GroupNotificationModle> modleList = (List<GroupNotificationModle>) DbService.getInstance(context).select(GroupNotificationModle.class, null, null, null);
        List<GroupFuture> list = new ArrayList<>();
        if (modleList != null && modleList.size() > 0) {
            for (GroupNotificationModle modle : modleList) {
                GroupFuture notificationModle = new GroupFuture();
                notificationModle.notificationModlemodle = modle;
                // The flag marks the item as a group notification. The image and name are copied
                // to top-level fields so they can be shown without unwrapping the record.
                notificationModle.isGroutNotification = true;
                notificationModle.groupImg = modle.groupImg;
                notificationModle.groupName = modle.groupName;
                list.add(notificationModle);
            }
        }
        return list;
    }


    public void deleteNotification(Context context, String groupId) {
        // Every row whose groupId matches is removed, with the id passed as a bound parameter.
        DbService.getInstance(context).delete(GroupNotificationModle.class, "groupId=?", new String[]{groupId});
    }

    // Reports 1 when group messages are muted, otherwise 0.
    public void getGroupVoice(String groupId, final AbstractCallback callback) {
        TIMGroupManager.getInstance().getSelfInfo(groupId, new TIMValueCallBack<TIMGroupSelfInfo>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                // Only ReceiveNotNotify, where messages arrive without notifying, gives 1; every
                // other receive option gives 0.
                if (timGroupSelfInfo.getRecvOpt() == TIMGroupReceiveMessageOpt.ReceiveNotNotify) {
                    callback.callback(1);
                } else {
                    callback.callback(0);
                }
            }
        });
    }


}
