/*
 * Shows a paged list of user messages in a pull-to-refresh XListView, loaded by posting a signed
 * parameter map with toPushType "3" to HttpConstant.NEW_HOST. onCreateView sets up the list and a
 * SystemPushInfoAdapter over the shared list, then requests page one. onRefresh and onLoadMore
 * adjust pageNo before each getData call. The callbacks add MessageBean items to the list and
 * finish through loaded.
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
import com.seltalix.android.ui.assets.adapter.SystemPushInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSetFragment extends BaseFragment implements XListView.IXListViewListener {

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
        View v = inflater.inflate(R.layout.message_shop_fragment, container, false);
        listView = (XListView) v.findViewById(R.id.message_shop_listview);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new SystemPushInfoAdapter(getActivity(),list,2);
        listView.setAdapter(adapter);
        // Called after listView and adapter exist, because the reply callbacks update both.
        getData();
        return v;
    }
    
    @Override
    public void onRefresh() {
        // Refresh goes back to page 1 and empties the list right away, so the adapter shows
        // nothing until the new first page arrives.
        pageNo = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request; a failed request steps pageNo back, so that page
        // is asked for again.
        pageNo = pageNo + 1;
        getData();
        
    }

    /**
     * 数据读取
     */
    private void getData(){
        
        // The map is rebuilt on each call so it carries the current pageNo, and the token is read
        // from the saved user info at call time.
        Map<String, Object> map = new HashMap<String, Object>();

        // 接口名称
        map.put("service", "/ilife/user/queryUserMessage");
        // 推送对象
        map.put("toPushType", "3");

        // 页面编号
        map.put("pageNo", pageNo);

        // 页面大小
        map.put("pageSize", pageSize);

        // token凭证
        map.put("token", SPDBService.getNewUserInfo(getActivity()).getToken());
        FinalHttp fh = new FinalHttp();
        LogUtils.i("SystemPushInfoActivity", "queryUserNewsList");
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false),
                new AjaxCallBack<ResultNewInfo<DatasThree<MessageBean>>>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog opened here is closed in both onSuccess and onFailure.
                        startProgressDialog();
                    }

                    @Override
                    public void onSuccess(
                            ResultNewInfo<DatasThree<MessageBean>> result) {
                        stopProgressDialog();
                        // A code other than 200 shows the server message as a toast and changes
                        // nothing in the list.
                        if (result.getCode() == 200) {
                            List<MessageBean> temp = result.getDatas().getInfo();
                            // Page 1 replaces the list and later pages append, so a refresh never
                            // mixes old and new first-page items; an empty or null page leaves the
                            // list unchanged.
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
                        // Ends the pull indicators for both the success branch and the error-code
                        // branch.
                        loaded();
                    }

                    // The failure path steps pageNo back, closes the dialog and also resets the
                    // pull indicators through loaded.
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
     * Stops refresh and load-more, sets the current time as the last refresh time and closes the
     * progress dialog.
     */
    private void loaded() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
        stopProgressDialog();
    }
}
