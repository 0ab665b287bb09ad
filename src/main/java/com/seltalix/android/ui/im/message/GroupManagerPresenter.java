/*
 * Wraps the IM SDK's group manager for two views. Built with a GroupManageMessageView, it fetches
 * join requests on demand, either the latest with the total count or one page. Built with a
 * GroupInfoView, it fetches the user's group list at once. Results go to the view's callbacks, and
 * errors from the request calls are ignored.
 */
package com.seltalix.android.ui.im.message;

import com.seltalix.android.ui.im.widget.GroupInfoView;
import com.seltalix.android.ui.im.widget.GroupManageMessageView;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupPendencyItem;
import com.tencent.TIMValueCallBack;

import java.util.List;

/**
 * Group join requests for a GroupManageMessageView, or the user's groups for a GroupInfoView.
 */
public class GroupManagerPresenter {
    /**
     * Set only by the first constructor; the getGroupManage methods need an instance built with
     * it.
     */
    private GroupManageMessageView view;

    public GroupManagerPresenter(GroupManageMessageView view) {
        this.view = view;
    }

    /** Starts loading the groups the user is in. */
    public GroupManagerPresenter(final GroupInfoView infoView) {
        // The request starts in the constructor, so the view must be ready to receive
        // showGroupList or errShow as soon as it builds the presenter.
        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String desc) {
                infoView.errShow();
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> groups) {
                infoView.showGroupList(groups);
            }
        });
    }

    public void getGroupManageLastMessage() {
        TIMGroupManager.getInstance().getGroupPendencyList(new TIMValueCallBack<List<TIMGroupPendencyItem>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupPendencyItem> items) {
                // An empty list reaches the view as no call at all.
                if (!items.isEmpty()) {
                    // Passes the first item with the total count, for example the first of 5 with
                    // 5.
                    view.onGetGroupManageLastMessage(items.get(0), items.size());
                }
            }
        });
    }

    public void getGroupManageMessage(final int pageSize) {
        TIMGroupManager.getInstance().getGroupPendencyList(new TIMValueCallBack<List<TIMGroupPendencyItem>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupPendencyItem> items) {
                // The whole list is fetched, then cut to the first pageSize items: 25 items with
                // pageSize 20 give items 0 to 19, and 5 items give all 5.
                view.onGetGroupManageMessage(items.subList(0, Math.min(pageSize, items.size())));
            }
        });
    }

    /**
     * Static, because it needs no view: it reports requests up to the given time as read and calls
     * back.
     */
    public static void readGroupManageMessage(long time, TIMCallBack callBack) {
        TIMGroupManager.getInstance().reportGroupPendencyReaded(time, callBack);
    }
}
