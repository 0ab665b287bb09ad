/*
 * Shows a single list of recommended items for the fixed recommendation id "103", loaded once in
 * init. Each successful response replaces the whole list. Tapping a row opens a goods or ticket
 * detail page in the web view. Load-more and refresh only move pageNo and stop their indicators;
 * neither of them sends a request.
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

public class FengFragment3 extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {
    private View mParent;
    private FengAdapter2 adapter;
    private XListView xListView;
    private List<RecommendBean.CommsBean> listData = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 20;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view init built in mParent when there is one; otherwise inflates a fresh
        // copy of the same layout.
        if (mParent != null) {
            return mParent;
        }
        return inflater.inflate(R.layout.feng_fragment2, null);
    }

    @Override
    public void init() {
        if (mParent == null) {
            mParent = View.inflate(getActivity(), R.layout.feng_fragment2, null);
        }
        mParent.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean b) {

            }
        });

        xListView = (XListView) mParent.findViewById(R.id.index_bottom_list);
        xListView.setXListViewListener(this);
        // Only load-more is switched on here; pull-to-refresh is not enabled in this class.
        xListView.setPullLoadEnable(true);
        adapter = new FengAdapter2(getActivity(), listData);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("onitem", position + " clicked");
                // The list's header row sits before the data, so positions are offset by the header count.
                RecommendBean.CommsBean commsBean = listData.get(position - xListView.getHeaderViewsCount());
                String url = "";
                // Pattern 2 opens a goods detail page and pattern 3 a ticket detail page, both
                // keyed by commId; other patterns pass an empty URL.
                if (commsBean.getContentPattern() == 2) {
                    url = Urls.ILIFE + "/#/goods_detail/" + commsBean.getCommId();
                } else if (commsBean.getContentPattern() == 3) {
                    url = Urls.ILIFE + "/#/ticket_detail/" + commsBean.getCommId();
                }
                ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, url, "");
            }
        });
        // Loading happens only here, once per init, and not on resume or refresh.
        getFengData("103");

    }
    private void getFengData(String recommendId) {
        HashMap<String, String> params = new HashMap<>();
        // The city id comes from app preferences, with a default when none is stored.
        params.put("cityId",(String) SPUtils.getFromApp("city_id", "62"));
        params.put("recommendId",recommendId);
        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    // Clearing before adding makes each response replace the list rather than
                    // extend it.
                    listData.clear();
                    listData.addAll(response.body().getData().getComms());
                    adapter.notifyDataSetChanged();
                }


            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh only calls the base class here, so resuming does not reload the list.
        refresh();
    }

    @Override
    public void onClick(View view) {
        // Without a stored login token any click opens the login screen; with one, no view id is
        // handled.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
        } else {
            switch (view.getId()) {
            }
        }
    }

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
        // Resetting pageNo sends no request, and loaded just ends the pull animation.
        pageNo =1;
        loaded();
    }

    @Override
    public void onLoadMore() {
        // The page counter grows but no request follows, so no rows are added.
        pageNo++;
        loaded();
    }

    private void loaded(){
        // Stops both indicators and stamps the current time as the last refresh time.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
    }
}
