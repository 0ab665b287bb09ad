/*
 * Requests the logged-in user's followed contacts from the server, either as a plain page or
 * filtered by a keyword, and reports each stage to a ShareView. Both methods put the getFriendList
 * service, the login token and the paging values in a map, pass it through
 * AjaxParams.getSignParams and post it to HttpConstant.NEW_HOST. The view's onStartRequest is
 * called when a request starts, and onEnd is called before any result or error callback. pageNo 1
 * counts as the first page: it chooses between the empty-state and no-more callbacks and becomes
 * the view's first-page flag.
 */
package com.seltalix.android.ui.share;

import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareControls
{
    ShareView share;

    public ShareControls(ShareView view)
    {
        this.share = view;
    }

    //获取关注人
    public void getAllFocusPerson(final int pageSize, final int pageNo)
    {
        FinalHttp http = new FinalHttp();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "getFriendList");
        map.put("token", SPDBService.getLoginToken());
        map.put("pageSize", pageSize + "");
        map.put("pageNo", pageNo + "");
        http.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<DatasTwo<BaseContactsModle>>>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                share.onStartRequest();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg)
            {
                super.onFailure(t, errorNo, strMsg);
                share.onEnd();
                if (pageNo == 1)
                {
                    share.onNetErr(true);
                } else
                {
                    share.onNetErr(false);
                }
            }

            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<BaseContactsModle>> t)
            {
                super.onSuccess(t);
                share.onEnd();
                if (t.getCode() == 200)
                {
                    // A null or empty list means the end: on page 1 nothing was found at all, and
                    // on later pages there is no further page.
                    if (t.getDatas().getList() == null || t.getDatas().getList().size() == 0)
                    {
                        if (pageNo == 1)
                        {
                            share.onNoShareData();
                        } else
                        {
                            share.onNoMore();
                        }
                    } else
                    {
                        // A short page is taken as the last one, e.g. pageSize 20 with 12 returned
                        // calls onNoMore, which runs before the list is delivered.
                        if (t.getDatas().getList().size() < pageSize)
                        {
                            share.onNoMore();
                        }
                        if (pageNo == 1)
                        {
                            share.onSuccessFocusList(true, t.getDatas().getList());
                        } else
                        {
                            share.onSuccessFocusList(false, t.getDatas().getList());
                        }
                    }
                } else
                {
                    // Any code other than 200 passes the server's message to onSystemErr, and the
                    // list is not read.
                    share.onSystemErr(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends the same request as getAllFocusPerson plus a keyWord filter; results go to the search
     * callbacks, which receive the raw pageNo instead of a first-page flag.
     */
    public void getSearchPerson(final int pageSize, final int pageNo, final String key)
    {
        final FinalHttp http = new FinalHttp();
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "getFriendList");
        map.put("token", SPDBService.getLoginToken());
        map.put("pageSize", pageSize + "");
        map.put("pageNo", pageNo + "");
        map.put("keyWord", key);//关键字
        http.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<DatasTwo<BaseContactsModle>>>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                share.onStartRequest();
            }

            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<BaseContactsModle>> t)
            {
                super.onSuccess(t);
                share.onEnd();
                if (t.getCode() == 200)
                {
                    if (t.getDatas().getList() == null || t.getDatas().getList().size() == 0)
                    {
                        // An empty result on a later page produces no callback beyond onEnd.
                        if (pageNo == 1)
                        {
                            share.onNoSearchData();
                        }
                    } else
                    {
                        share.onSearchSuccess(pageNo, t.getDatas().getList());
                    }
                } else
                {
                    // Server errors and network failures both end in onSearchErr, with no message.
                    share.onSearchErr();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg)
            {
                super.onFailure(t, errorNo, strMsg);
                share.onEnd();
                share.onSearchErr();
            }
        });
    }

    /**
     * Callbacks the controls drive: onStartRequest when a request starts, then onEnd, then one
     * outcome callback, except that a short page of focus results gets onNoMore followed by
     * onSuccessFocusList.
     */
    public interface ShareView
    {
        void onStartRequest();

        void onNetErr(boolean isFirst);

        void onEnd();

        void onSystemErr(String msg);

        void onNoShareData();

        void onSuccessFocusList(boolean isFirst, List<BaseContactsModle> list);

        void onSearchSuccess(int pageNo, List<BaseContactsModle> list);

        void onNoSearchData();

        void onSearchErr();

        void onNoMore();
    }
}
