/*
 * Shows a paged list of user messages with toPushType "1" in a pull-to-refresh XListView, fetched
 * from HttpConstant.NEW_HOST with a signed parameter map. onCreateView wires the view and the
 * adapter over the shared list and asks for page one. onRefresh and onLoadMore move pageNo before
 * calling getData again. Successful replies fill the list and finish through loaded, while
 * failures roll pageNo back and stop the indicators directly.
 */
package com.seltalix.android.ui.assets.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.DatasThree;
import com.seltalix.android.entity.MessageBean;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseFragment;
import com.seltalix.android.ui.assets.adapter.SystemPushInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageShopFragment extends BaseFragment implements
        XListView.IXListViewListener {

    /**
     * 分页数据
     */
    private int pageNo = 1;
    private int pageSize = 10;

    private XListView listView;
    private SystemPushInfoAdapter adapter;
    private List<MessageBean> list = new ArrayList<MessageBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.message_shop_fragment, container, false);
        listView = (XListView) v.findViewById(R.id.message_shop_listview);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new SystemPushInfoAdapter(getActivity(), list, 2);
        listView.setAdapter(adapter);
        // getData is called once listView and adapter are set, since the callbacks use them.
        getData();
        return v;
    }

    @Override
    public void onRefresh() {
        // Refresh resets pageNo to 1 and clears the list before the request, so stale items
        // disappear at once.
        pageNo = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // Advancing first puts the next page number in the request, for example 3 after two pages;
        // onFailure undoes it.
        pageNo = pageNo + 1;
        getData();

    }

    /**
     * 数据读取
     */
    private void getData() {

        // Built fresh on each call so it holds the current pageNo and the token of the saved user.
        Map<String, Object> map = new HashMap<String, Object>();

        // 接口名称
        map.put("service", "/ilife/user/queryUserMessage");
        // 推送对象
        map.put("toPushType", "1");

        // 页面编号
        map.put("pageNo", pageNo);

        // 页面大小
        map.put("pageSize", pageSize);

        // token凭证
        map.put("token",
                SPDBService.getNewUserInfo(getActivity()).getToken());

        FinalHttp fh = new FinalHttp();
        // The map is signed into params before posting, and the callback receives the reply as a
        // ResultNewInfo of DatasThree of MessageBean.
        AjaxParams params = AjaxParams.getSignParams(map, false);
        fh.post(HttpConstant.NEW_HOST, params, new AjaxCallBack<ResultNewInfo<DatasThree<MessageBean>>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Opened at request start and closed in both onSuccess and onFailure.
                        startProgressDialog();
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<DatasThree<MessageBean>> result) {
                        stopProgressDialog();
                        // Only code 200 changes the list; other codes show the server message in a
                        // short toast.
                        if (result.getCode() == 200) {
                            List<MessageBean> temp = result.getDatas().getInfo();
                            // Page 1 replaces the list and later pages append; an empty or null
                            // page adds nothing.
                            if (pageNo == 1) {
                                list.clear();
                            }
                            if (temp != null && temp.size() > 0) {
                                list.addAll(temp);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), result.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                        loaded();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        // The failure steps pageNo back so the failed page is asked for again,
                        // closes the dialog and stops the pull indicators without updating the
                        // refresh time.
                        super.onFailure(t, errorNo, strMsg);
                        if (pageNo > 1) {
                            pageNo = pageNo - 1;
                        }
                        stopProgressDialog();
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }
                });
    }

    /**
     * Used by onSuccess only: stops both pull indicators, sets the current time as the last
     * refresh time and closes the progress dialog.
     */
    private void loaded() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(TimeUtils.formatTimeShort(System
                .currentTimeMillis()));
        stopProgressDialog();
    }
}
