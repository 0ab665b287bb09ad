/*
 * Handles join requests for groups by first approving or rejecting the applicant on the app server
 * and then accepting or refusing the matching IM pending request. The constructor asks
 * GroupManagerPresenter for up to 300 pending items, and onGetGroupManageMessage stores them in
 * messageList, which acceptOrRefuse waits for. Results reach the caller as integer codes through
 * AbstractCallback. 1 means success and 0 means a failed server request. 2 means a non-200 server
 * reply, a failed IM refusal, or IM error 10014. 3 means no matching pending item was found, and 4
 * means any other IM accept error.
 */
package com.seltalix.android.ui.im.service;

import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.im.message.GroupManagerPresenter;
import com.seltalix.android.ui.im.widget.GroupManageMessageView;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupPendencyItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群组申请管理
 * 1.查找申请
 * 2.services 审批
 * 3.IM 同意或拒绝
 */
public class GroupManagerService implements GroupManageMessageView {
    /**
     * Page size passed to the presenter when loading pending requests.
     */
    private final int PAGE_SIZE = 300;
    /**
     * Null until the presenter reports back; acceptOrRefuse polls it from a worker thread.
     */
    private List<TIMGroupPendencyItem> messageList;
    private GroupManagerPresenter presenter;

    /**
     * The load starts here, so a service created just before acceptOrRefuse may still have a null
     * list when the call is made. The worker thread waits for it.
     */
    public GroupManagerService() {
        presenter = new GroupManagerPresenter(this);
        presenter.getGroupManageMessage(PAGE_SIZE);
    }

    @Override
    public void onGetGroupManageMessage(List<TIMGroupPendencyItem> timGroupPendencyItems) {
        this.messageList = timGroupPendencyItems;
    }

    @Override
    public void onGetGroupManageLastMessage(TIMGroupPendencyItem timGroupPendencyItem, long time) {

    }

    /**
     * 同意或拒绝
     *
     * @param bureauId
     * @param groupId
     * @param fromUser
     * @param applyMark
     * @param callback
     */
    public void acceptOrRefuse(final String bureauId, final String groupId, final String fromUser, final long applyMark, final AbstractCallback callback) {
        // Polls messageList every 500 ms: num rises by 500 up to 5000, giving ten checks and
        // roughly five seconds. An exception during the sleep ends the wait at once. If the list
        // is still null, or no item matches both groupId and fromUser, the result is code 3.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int num = 0;
                while (messageList == null && num < 5000) {
                    num += 500;
                    try {
                        System.out.println("点击同意_thread" + num);
                        Thread.sleep(500);
                    } catch (Exception e) {
                        LogUtils.epn(e);
                        num = 5000;
                    }
                }
                System.out.println("点击同意__Im");
                if (messageList == null) {
                    System.out.println("点击同意__3");
                    callback.callback(3);
                    return;
                }
                // Only the first item matching both groupId and fromUser is handled.
                for (TIMGroupPendencyItem item : messageList) {
                    if (groupId.equals(item.getGroupId()) && fromUser.equals(item.getFromUser())) {
                        acceptOrRefuse(bureauId, fromUser, applyMark, item, callback);
                        return;
                    }
                }
                callback.callback(3);
            }
        }).start();
    }

    /**
     * Posts the approval to the server with applyMark. On a 200 reply, applyMark 1 accepts the IM
     * request and any other value refuses it. A non-200 reply reports 2 and then sends a second
     * request with applyMark 0 through acceptOrRefuses.
     */
    public void acceptOrRefuse(String bureauId, final String fromUser, final long applyMark, final TIMGroupPendencyItem item, final AbstractCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("service", "/ilife/user/approvalBureauApply");
        params.put("bureauId", bureauId);
        params.put("applyUser", fromUser);
        params.put("applyMark", applyMark);
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false),
                new AjaxCallBack<ResultNewInfo<Object>>() {

                    @Override
                    public void onSuccess(ResultNewInfo<Object> resultInfo) {
                        super.onSuccess(resultInfo);
                        if (resultInfo.getCode() == 200) {
                            System.out.println("点击同意接口这成功");
                            if (applyMark == 1) {
                                accept(item, callback);
                            } else
                                refuse(item, callback);
                        } else {
                            System.out.println("点击同意接口这失败 人数已经满员，再次调用拒绝接口 ");
                            callback.callback(2);
                            // This follow-up runs after the caller has already received 2. If it
                            // fails, it can report 0 on the same callback.
                            acceptOrRefuses(bureauId, fromUser, 0, item, callback);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        callback.callback(0);
                    }
                });
    }

    /**
     * Sends the same server request as acceptOrRefuse, but a success triggers no IM action and no
     * callback. Only a network failure reports 0.
     */
    public void acceptOrRefuses(String bureauId, final String fromUser, final long applyMark, final TIMGroupPendencyItem item, final AbstractCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("service", "/ilife/user/approvalBureauApply");
        params.put("bureauId", bureauId);
        params.put("applyUser", fromUser);
        params.put("applyMark", applyMark);
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false),
                new AjaxCallBack<ResultNewInfo<Object>>() {

                    @Override
                    public void onSuccess(ResultNewInfo<Object> resultInfo) {
                        super.onSuccess(resultInfo);
                        if (resultInfo.getCode() == 200) {

                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        callback.callback(0);
                    }
                });
    }

    /**
     * IM 同意
     *
     * @param item
     * @param callback
     */
    private void accept(TIMGroupPendencyItem item, final AbstractCallback callback) {
        // IM error code 10014 reports 2, any other error reports 4, and success reports 1.
        item.accept("同意", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //接受请求失败
                if (code == 10014) {
                    callback.callback(2);
                } else {
                    callback.callback(4);
                }
                System.out.println("同意进群失败错误码:" + code + "错误信息" + desc);
            }
            @Override
            public void onSuccess() {
                //接受请求成功
                callback.callback(1);
            }
        });
    }

    /**
     * IM 拒绝
     *
     * @param item
     * @param callback
     */
    private void refuse(TIMGroupPendencyItem item, final AbstractCallback callback) {
        // Any IM error reports 2, and success reports 1.
        item.refuse("拒绝", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //拒绝请求失败
                callback.callback(2);
            }

            @Override
            public void onSuccess() {
                //拒绝请求成功
                callback.callback(1);
            }
        });
    }


}
