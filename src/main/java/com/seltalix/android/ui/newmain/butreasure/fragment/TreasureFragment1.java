/*
 * Displays a recommendation list with pull-to-refresh and pull-to-load-more, fetched page by page
 * from the recommend endpoint, and opens a tapped item's detail page in a web view. init binds the
 * views, wires the list and requests page 1; onRefresh and onLoadMore change pageNo and call
 * onLoad, whose callback clears or extends listData and then calls loaded to end the list's
 * indicators.
 */
package com.seltalix.android.ui.newmain.butreasure.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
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
import com.seltalix.android.ui.newmain.butreasure.adapter.TreasureAdapter;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TreasureFragment1 extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Root view built once by init; onCreateView returns it after that.
     */
    private View mParent;

    /**
     * Held by the adapter as the same object and only changed in place by clear and addAll, so
     * notifyDataSetChanged is enough to show new items.
     */
    private List<RecommendBean.CommsBean> listData = new ArrayList<>();
    private TreasureAdapter adapter;
    private XListView xListView;
    /**
     * One-based page sent as pageNum; onRefresh resets it to 1 and onLoadMore increments it.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    private TextView qi_num;
    private TextView ji_shi;
    private TextView tv_hour;
    private TextView tv_min;
    private TextView tv_second;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mParent != null) {
            return mParent;
        }
        return inflater.inflate(R.layout.treasure_fragment_list, null);
    }

    @Override
    public void init() {
        if (null == mParent) {
            mParent = View.inflate(getActivity(), R.layout.treasure_fragment_list, null);
        }
        mParent.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
            }
        });
        qi_num = mParent.findViewById(R.id.qi_num);
        ji_shi = mParent.findViewById(R.id.ji_shi);
        tv_hour = mParent.findViewById(R.id.tv_hour);
        tv_min = mParent.findViewById(R.id.tv_min);
        tv_second = mParent.findViewById(R.id.tv_second);


        xListView = (XListView) mParent.findViewById(R.id.index_bottom_list);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        adapter = new TreasureAdapter(getActivity(), listData);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // For example, a tap at pos 1 opens listData.get(0).
                Log.e("onitem", pos + " clicked");
                // 列表第一行为下拉刷新头部，数据下标需减1
                RecommendBean.CommsBean commsBean = listData.get(pos - 1);
                // Remains empty when contentPattern is neither 2 nor 3, and the web view is still
                // opened with it.
                String url = "";
                // Pattern 2 goes to goods detail and pattern 3 to ticket detail; commId 5 with
                // pattern 3 gives a path ending in /#/ticket_detail/5.
                if (commsBean.getContentPattern() == 2) {
                    url = Urls.ILIFE + "/#/goods_detail/" + commsBean.getCommId();
                } else if (commsBean.getContentPattern() == 3) {
                    url = Urls.ILIFE + "/#/ticket_detail/" + commsBean.getCommId();
                }
                ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class,
                        url, "");
            }
        });
        onLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // refresh only runs the base class version here, so resuming does not fetch again.
        this.refresh();
    }

    @Override
    public void onClick(View v) {
        // Without a login token, any click opens the login screen and stops there.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {//未登录跳转至登录页面
            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
            return;
        }
        switch (v.getId()) {


        }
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
    public String getTitle() {
        return "任务";
    }


    @Override
    public void onRefresh() {
        // Page 1 makes the success callback clear listData first, so a refresh replaces the list
        // instead of adding to it.
        pageNo = 1;
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request and not undone on error; from page 1 a pull sends pageNum
        // "2".
        pageNo++;
        onLoad();

        // Runs as soon as the request is sent, so the footer stops before the response; the
        // callback calls loaded again when it arrives.
        loaded();
    }


    public void onLoad() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Falls back to "62" when no city is stored in app preferences.
        String cityId = (String) SPUtils.getFromApp("city_id", "62");
        params.put("cityId", cityId);
        // recommendId chooses which recommendation list the server returns; this fragment asks for
        // "122".
        params.put("recommendId", "122");
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                // A body that is not successful leaves listData as it was but still reaches
                // loaded, as onError does.
                if (response.body().isSuccessed()) {
                    if (pageNo == 1) {
                        listData.clear();
                    }
                    listData.addAll(response.body().getData().getComms());
                    adapter.notifyDataSetChanged();
                }
                loaded();
            }

            @Override
            public void onError(Response<BaseResponse<RecommendBean>> response) {
                super.onError(response);
                loaded();
            }
        });
    }

    /**
     * Ends both the refresh header and the load-more footer and stamps the header with the current
     * time.
     */
    private void loaded() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
    }
}
