/*
 * Lists recommended items for the fixed recommend id "102" and opens a web page for a tapped item.
 * init builds or reuses mParent, wires the list and adapter over listData, then issues one request
 * whose success replaces the whole list. Pull-to-refresh and load-more go through loaded, which
 * only stops the indicators and stamps the time; the pageNo they change is not sent with any
 * request. onClick sends users without a login token to the login screen.
 */
package com.seltalix.android.ui.newmain.feng;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.feng.adapter.FengAdapter2;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fengfragment2 extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    private XListView xListView;
    private List<RecommendBean.CommsBean> listData = new ArrayList<>();
    private FengAdapter2 adapter;
    private int pageNo = 1;
    private int pageSize = 20;
    private View mParent;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // When mParent is still null, a fresh view is inflated and returned without being stored;
        // init builds mParent separately.
        if (mParent != null) {
            return mParent;
        }
        return inflater.inflate(R.layout.feng_fragment2, null);
    }

    @Override
    public void init() {

        // mParent is inflated once and reused on later init calls.
        if (mParent == null) {
            mParent = View.inflate(getActivity(), R.layout.feng_fragment2, null);
        }

        ViewTreeObserver vto = mParent.getViewTreeObserver();
        vto.addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {

            }
        });
        xListView = (XListView) mParent.findViewById(R.id.index_bottom_list);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        adapter = new FengAdapter2(getActivity(), listData);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("onitem", position + " clicked");
                // Subtracting the header count maps the click position to an index in listData.
                RecommendBean.CommsBean commsBean = listData.get(position - xListView.getHeaderViewsCount());
                String urlstr = "";
                // Pattern 2 opens a goods page and 3 a ticket page; any other value starts the web
                // view with an empty URL.
                if (commsBean.getContentPattern() == 2) {//商城商品
                    urlstr = Urls.ILIFE + "/#/goods_detail/" + commsBean.getCommId();
                } else if (commsBean.getContentPattern() == 3) {//门票
                    urlstr = Urls.ILIFE + "/#/ticket_detail/" + commsBean.getCommId();
                }
                ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, urlstr, "");
            }
        });
        // The recommend id is fixed here; no page number or size is sent.
        getFengData("102");
    }

    private void getFengData(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        params.put("recommendId", id);
        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    // Each successful response replaces the list rather than appending, so
                    // repeated calls never duplicate items.
                    listData.clear();
                    listData.addAll(response.body().getData().getComms());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        BusProvider.getBusInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh only delegates to BaseFragment.refresh, so resuming does not refetch the list
        // here.
        refresh();
    }

    @Override
    public void onClick(View v) {
        // Without a login token every click goes to the login screen; with one, the empty switch
        // does nothing.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
            return;
        }
        switch (v.getId()) {

        }
    }

    @Override
    public String getTitle() {
        return "任务";
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRefresh() {
        // Resets the page and stops the indicators; no new data is requested.
        pageNo = 1;
        loaded();
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        loaded();
    }

    /**
     * Shared by refresh and load-more: stops both indicators and records the current time as the
     * refresh time.
     */
    private void loaded() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
    }
}
