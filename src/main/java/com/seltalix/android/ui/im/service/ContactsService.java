/*
 * Keeps a local database copy of the contact list in step with a remote friend-list service, and
 * answers lookups of contact names and avatars. updateContactas reads the cached contacts on a
 * worker thread and hands them to the caller through MyHandler. It then has the same handler start
 * the network request, which saves any returned contacts and calls back again with the full cached
 * list. The last sync time lives in a ConfigsModle row of type 1: getUpdateTime reads it and
 * setUpdateTime writes it. Name lookups try the database first and fall back to the IM SDK profile
 * query, retrying up to three more times after ten-second waits.
 */
package com.seltalix.android.ui.im.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.db.DbService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.GroupUtils;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.entity.ConfigsModle;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.NullEvent;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.im.GroupContactsModle;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsService {
    /**
     * Replaced on every updateContactas call. The worker thread reads this field when it runs, so
     * it posts to whatever handler the latest call installed.
     */
    Handler handler;
    private String updateTime = "";
    /**
     * Set to true once a non-empty cache has been delivered. It is passed to MyHandler as
     * firstReturn, so a later call sees true after an earlier call found cached contacts.
     */
    private boolean isReturn = false;

    /**
     * Delivers the cached contacts first as message 1, but only when the cache is non-empty and
     * back is set. It then always sends message 2 so the network refresh runs, which means back
     * may be called twice: once with the cache and once after the request. The handler is built on
     * the calling thread, so that thread needs a Looper; the cache delivery and the start of the
     * request both run on it.
     */
    public synchronized void updateContactas(final Context context, final AbstractCallback back, boolean firstReturn) {
        handler = new MyHandler(context, back, isReturn);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Rows are ordered by nameTag, so the caller receives the list already sorted.
                List<BaseContactsModle> list = DbService.getInstance(context).select(BaseContactsModle.class, null, null, "nameTag");
                LogUtils.i("ContactsService", "" + list.size());
                if (list != null && list.size() > 0 && back != null) {
                    isReturn = true;
                    Message message = new Message();
                    message.obj = list;
                    message.what = 1;
                    handler.sendMessage(message);
                }
                // Sent even when the cache is empty, so a first launch still fetches from the
                // network. The handler's message queue runs it after message 1.
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    /**
     * Posts a getFriendList request to NEW_HOST with the login token. Whether the request
     * succeeds, fails or returns a code other than 200, back (when set) finally receives the whole
     * cached table ordered by nameTag. New or changed rows saved here therefore arrive together
     * with the older ones.
     */
    private void getFriendLi(final AbstractCallback back, boolean firstReturn, final Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("service", "getFriendList");
        params.put("token", SPDBService.getLoginToken());
        updateTime = getUpdateTime(context);
        // An empty stored time leaves the updateTime parameter out of the request. This happens on
        // the first sync, when getUpdateTime finds no row.
        if (updateTime != null && updateTime.length() > 0) {
            params.put("updateTime", "" + updateTime);
        }
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false),
                new AjaxCallBack<ResultNewInfo<DatasTwo<BaseContactsModle>>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<DatasTwo<BaseContactsModle>> resultInfo) {
                        super.onSuccess(resultInfo);
                        if (resultInfo.getCode() == 200) {
                            List<BaseContactsModle> list = resultInfo.getDatas().getList();
                            if (list != null && list.size() > 0) {
                                try {
                                    // nameList must be filled before saveAll so that the stored
                                    // rows carry it.
                                    setNameList(list);
                                    DbService.getInstance(context).saveAll(list);
                                    // The stored time advances only after saveAll succeeds and
                                    // only for a non-empty list. An exception, or a response with
                                    // an empty list, keeps the previous time for the next request.
                                    updateTime = resultInfo.getDatas().currentTime;
                                    setUpdateTime(context, updateTime);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (back != null) {
                            // Re-reading the database instead of returning the response list gives
                            // the caller the merged set: the cached rows plus anything just saved.
                            List<BaseContactsModle> list = DbService.getInstance(context).select(BaseContactsModle.class, null, null, "nameTag");
                            LogUtils.i("ContactsService_Request", "" + list.size());
                            back.callback(list);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        if (back != null) {
                            List<BaseContactsModle> list = DbService.getInstance(context).select(BaseContactsModle.class, null, null, "nameTag");
                            back.callback(list);
                        }
                    }
                });
    }

    /**
     * Fills each contact's nameList from its display name with GroupUtils.nameToList, and logs how
     * many milliseconds the loop took.
     */
    private void setNameList(List<BaseContactsModle> list) {
        long time = System.currentTimeMillis();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).nameList = GroupUtils.getInstance().nameToList(list.get(i).getShowName());
        }
        LogUtils.i("转换时间", "" + (System.currentTimeMillis() - time));
    }

    /**
     * Looks up the stored contact for userId and overwrites its head image and name, keeping the
     * stored value for any argument passed as null. The row is written back with insert. A null or
     * empty userId returns at once.
     */
    private void updateName(Context context, String userId, String headSrc, String nickName) {
        if (userId == null || userId.length() == 0) {
            return;
        }
        DbService dbService = DbService.getInstance(context);

        List<BaseContactsModle> list = dbService.select(BaseContactsModle.class, "userId=?", new String[]{userId}, null);
        if (list != null && list.size() > 0) {
            BaseContactsModle model = list.get(0);
            if (headSrc != null) {
                model.headImg = headSrc;
            }
            if (nickName != null) {
                model.userName = nickName;
            }
            dbService.insert(model);
        } else {
            BaseContactsModle model = new BaseContactsModle();
            model.userId = userId;
            model.headImg = headSrc;
            model.userName = nickName;
        }
    }

    /**
     * The model passed to delete has only userId set.
     */
    public void delete(Context context, String userId) {
        BaseContactsModle mode = new BaseContactsModle();
        mode.userId = userId;
        DbService.getInstance(context).delete(mode);
    }

    /**
     * On a background thread, friendType 3 inserts the contact and any other type deletes it. The
     * update_c event carrying the model is posted right away on the calling thread, so subscribers
     * may receive it before the database write finishes.
     */
    public void add(final Context context, final BaseContactsModle mode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mode.friendType == 3) {
                        DbService.getInstance(context).insert(mode);
                    } else {
                        DbService.getInstance(context).delete(mode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


        try {
            NullEvent nullEvent = new NullEvent("update_c");
            nullEvent.setObj(mode);
            BusProvider.getBusInstance().post(nullEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a contact from the given fields and hands it to add, so friendType decides whether
     * the contact is stored (3) or removed (anything else).
     */
    public void addOrUpdate(final Context context, String userId, String headSrc, String nickName, int friendType) {
        BaseContactsModle mode = new BaseContactsModle();
        mode.userName = nickName;
        mode.userId = userId;
        mode.headImg = headSrc;
        mode.friendType = friendType;
        add(context, mode);
    }

    /**
     * 获取联系人列表
     *
     * @param context
     * @return
     */
    public List<BaseContactsModle> getFriendsList(Context context) {
        return DbService.getInstance(context).select(BaseContactsModle.class, null, null, "nameTag");
    }

    /**
     * Reads GroupContactsModle rows through select2, ordered by nameTag, with BaseContactsModle
     * passed as the extra class.
     */
    public List<GroupContactsModle> getFriendsList1(Context context) {
        return DbService.getInstance(context).select2(GroupContactsModle.class, null, null, "nameTag", BaseContactsModle.class);
    }


    /**
     * 获取用户信息
     *
     * @param context
     * @param userId
     * @param callback
     */
    public void getNameAndImg(final Context context, final String userId, final AbstractCallback callback) {
        // Runs the lookup on a new thread because the list overload queries the database
        // synchronously before any IM call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> ids = new ArrayList<>();
                ids.add(userId);
                getNameAndImg(context, ids, callback);
            }
        }).start();
    }

    public void getNameAndImg(final Context context, final List<String> userIds, final AbstractCallback callback) {
        // Starts the lookup with a retry count of zero.
        getNameAndImg(context, userIds, callback, 0);
    }

    /**
     * 获取用户资料
     * 数据库没有则去IM获取
     *
     * @param context
     * @param userIds
     * @param callback
     * @param pinCount
     */
    public void getNameAndImg(final Context context, final List<String> userIds, final AbstractCallback callback, final int pinCount) {
        // Null or empty input produces a single callback with null, so callback must not be null.
        if (userIds == null || userIds.size() == 0) {
            callback.callback(null);
            return;
        }
        String[] ids = userIds.toArray(new String[userIds.size()]);
        // Each id is bound to its own placeholder in an "in" clause.
        StringBuilder where = new StringBuilder("userId in (");
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        where.append(")");
        // If any of the ids has a stored row, only stored rows are reported and the other ids are
        // not asked of IM. Example: for ids [a, b] with only a stored, there is one callback, for
        // a.
        List<BaseContactsModle> contactsModles = DbService.getInstance(context).select(BaseContactsModle.class, where.toString(), ids, null);
        if (contactsModles != null && contactsModles.size() > 0) {
            for (BaseContactsModle model : contactsModles) {
                // The callback fires once per contact, each time with a single BaseContactsModle
                // rather than a list.
                callback.callback(model);
            }
        } else {
            TIMFriendshipManager.getInstance().getUsersProfile(userIds, new TIMValueCallBack<List<TIMUserProfile>>() {

                @Override
                public void onError(int i, String s) {
                    // The caller receives null on every failure, including ones that will be
                    // retried, so it may see null before a later success.
                    callback.callback(null);
                    // A pinCount of 0, 1 or 2 schedules a retry, so there are at most four IM
                    // attempts about ten seconds apart. Each retry checks the database again
                    // first.
                    if (pinCount < 3) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.currentThread();
                                    Thread.sleep(1000 * 10);
                                } catch (Exception e) {

                                }
                                getNameAndImg(context, userIds, callback, pinCount + 1);
                            }
                        }).start();
                    }
                }

                @Override
                public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                    // Profiles from IM are passed to the callback one at a time and are not saved
                    // to the database.
                    for (TIMUserProfile userProfile : timUserProfiles) {
                        BaseContactsModle modle = new BaseContactsModle();
                        modle.userId = userProfile.getIdentifier();
                        modle.headImg = userProfile.getFaceUrl();
                        modle.userName = userProfile.getNickName();
                        callback.callback(modle);
                    }
                }
            });
        }
    }

    /**
     * Queries IM directly, skipping the database, and reports all profiles at once as a list,
     * which is empty when IM returns none. Empty input or an IM error reports null, and there is
     * no retry.
     */
    public void getNameAndImgFromIM(final Context context, final List<String> userIds, final AbstractCallback callback) {
        if (userIds == null || userIds.size() == 0) {
            callback.callback(null);
            return;
        }
        TIMFriendshipManager.getInstance().getUsersProfile(userIds, new TIMValueCallBack<List<TIMUserProfile>>() {

            @Override
            public void onError(int i, String s) {
                callback.callback(null);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                List<BaseContactsModle> contactsModles = new ArrayList<>();
                if (timUserProfiles != null && timUserProfiles.size() > 0) {
                    for (TIMUserProfile userProfile : timUserProfiles) {
                        BaseContactsModle modle = new BaseContactsModle();
                        modle.userId = userProfile.getIdentifier();
                        modle.headImg = userProfile.getFaceUrl();
                        modle.userName = userProfile.getNickName();
                        contactsModles.add(modle);
                    }
                }
                callback.callback(contactsModles);
            }
        });
    }

    /**
     * Runs on the Looper of the thread that created it. Message 1 hands a cached list to back, and
     * message 2 starts the network request with the stored back, firstReturn and context.
     */
    private class MyHandler extends Handler {
        AbstractCallback back;
        Context context;
        boolean firstReturn;

        public MyHandler(Context context, AbstractCallback back, boolean firstReturn) {
            this.back = back;
            this.context = context;
            this.firstReturn = firstReturn;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        // The cast is unchecked; the only sender of message 1 in this class is
                        // updateContactas, and it always attaches a List<BaseContactsModle>.
                        List<BaseContactsModle> list = (List<BaseContactsModle>) msg.obj;
                        back.callback(list);
                    }
                    break;
                case 2:
                    getFriendLi(back, firstReturn, context);
                    break;
            }

        }
    }

    /**
     * The last sync time is the content of the first ConfigsModle row with type 1. With no such
     * row the result is an empty string, which makes getFriendLi leave the parameter out.
     */
    private String getUpdateTime(Context context) {
        List<ConfigsModle> list = DbService.getInstance(context).select(ConfigsModle.class, "type=?", new String[]{"1"}, null);
        if (list != null && list.size() > 0) {
            return list.get(0).content;
        } else {
            return "";
        }
    }

    /**
     * Stores the time as the content of a type 1 ConfigsModle, which is the row type getUpdateTime
     * reads.
     */
    private void setUpdateTime(Context context, String updateTime) {
        ConfigsModle configsModle = new ConfigsModle();
        configsModle.type = 1;
        configsModle.content = updateTime;
        DbService.getInstance(context).insert(configsModle);
    }
}
