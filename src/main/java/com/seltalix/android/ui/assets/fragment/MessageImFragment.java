/*
 * Shows a paged list of user messages in a pull-to-refresh XListView, fetched by posting a signed
 * parameter map to HttpConstant.NEW_HOST. onCreateView wires the list and asks for page one, and
 * onRefresh and onLoadMore move pageNo before calling getData again. Each reply is parsed into
 * MessageBean items that are added to the list shared with SystemPushImAdapter. loaded then ends
 * the pull indicators and the progress dialog.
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
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.DatasThree;
import com.seltalix.android.entity.MessageBean;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseFragment;
import com.seltalix.android.ui.assets.adapter.SystemPushImAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageImFragment extends BaseFragment implements
        XListView.IXListViewListener {

    /**
     * 分页数据
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private XListView listView;
    private SystemPushImAdapter adapter;
    private List<MessageBean> list = new ArrayList<MessageBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.message_shop_fragment, container, false);
        listView = (XListView) v.findViewById(R.id.message_shop_listview);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new SystemPushImAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        // getData runs only after listView and adapter are assigned, since its callbacks use both.
        getData();
        return v;
    }

    @Override
    public void onRefresh() {
        // Refresh resets to page 1 and clears at once, so the old items vanish before the reply
        // arrives.
        pageNo = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // pageNo advances before the request so the map carries the next page number, for example
        // 2 after the first page; onFailure steps it back.
        pageNo = pageNo + 1;
        getData();

    }

    private void getData() {

        // Each call builds a new map from the current pageNo and the saved user's token, and
        // AjaxParams.getSignParams turns it into the posted parameters.
        Map<String, Object> map = new HashMap<String, Object>();

        // 接口名称
        map.put("service", "/ilife/user/queryUserMessage");
        // 推送对象
        map.put("toPushType", "2");

        // 页面编号
        map.put("pageNo", pageNo);

        // 页面大小
        map.put("pageSize", pageSize);

        // 消息推送子类型
        map.put("toPushSubType", "2");

        // token凭证
        map.put("token",
                SPDBService.getNewUserInfo(getActivity()).getToken());
        FinalHttp fh = new FinalHttp();
        LogUtils.i("SystemPushInfoActivity", "queryUserNewsList");
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false),
                new AjaxCallBack<ResultNewInfo<DatasThree<MessageBean>>>() {

                    // Only the base onStart runs here, so this request opens no progress dialog.
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(
                            ResultNewInfo<DatasThree<MessageBean>> result) {
                        stopProgressDialog();
                        // Only code 200 touches the list; any other code shows the server message
                        // in a short toast and leaves the list as it was.
                        if (result.getCode() == 200) {
                            List<MessageBean> temp = result.getDatas().getInfo();
                            // Page 1 replaces the list while later pages append; an empty or null
                            // page adds nothing, and load-more stays enabled.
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
                        // loaded runs after both branches so the pull indicators stop either way.
                        loaded();
                    }

                    // A failure ends the refresh and load-more indicators and steps pageNo back so
                    // the failed page is asked for again.
                    @Override
                    public void onFailure(Throwable t, int errorNo,
                            String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        if (pageNo > 1) {
                            pageNo = pageNo - 1;
                        }
                        stopProgressDialog();
                        loaded();
                    }
                });
    }

    /**
     * Shared end step for the callbacks: stops both XListView indicators, records the current time
     * as the last refresh time and closes the progress dialog.
     */
    private void loaded() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(TimeUtils.formatTimeShort(System
                .currentTimeMillis()));
        stopProgressDialog();
    }
}
