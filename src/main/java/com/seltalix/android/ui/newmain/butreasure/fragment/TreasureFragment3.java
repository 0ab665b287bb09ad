/*
 * Shows a paged, pull-to-refresh list of recommended items fetched from the server, and opens a
 * web page for an item when it is tapped. init builds the layout once into mParent and makes this
 * fragment the XListView's refresh and load-more listener. It also hands the shared listData list
 * to a TreasureAdapter, then requests the first page. onRefresh resets pageNo and onLoadMore
 * advances it before onLoad sends the request. The callback then replaces or extends listData and
 * calls loaded to stop the list's indicators.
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

public class TreasureFragment3 extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    private TextView ji_shi, qi_num, tv_hour, tv_min, tv_second;

    private TreasureAdapter adapter;
    private View mParent;
    private XListView xListView;
    /**
     * The adapter shares this list by reference, so it is changed in place and never reassigned;
     * notifyDataSetChanged then shows the new contents.
     */
    private List<RecommendBean.CommsBean> listData = new ArrayList<>();
    /**
     * One-based page number sent as pageNum. Refresh sets it back to 1 and load-more increments
     * it.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the view built by init once it exists, instead of inflating a new one.
        if (mParent != null) {
            return mParent;
        }
        return inflater.inflate(R.layout.treasure_fragment_list, null);
    }

    @Override
    public void init() {
        // The layout is created only once, so calling init again keeps the same view tree.
        if (mParent == null) {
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
        xListView = mParent.findViewById(R.id.index_bottom_list);
        // This fragment receives the list's onRefresh and onLoadMore callbacks.
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        adapter = new TreasureAdapter(getActivity(), listData);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("onitem", i + " clicked");
                    // Click positions sit one ahead of listData indices (the pull-to-refresh header),
                    // so this offset must change if rows above the data change.
                    RecommendBean.CommsBean commsBean = listData.get(i - 1);
                    String url = "";
                    // contentPattern 2 selects the goods-detail route and 3 the ticket-detail
                    // route, each ending in the commId. For pattern 2 and commId 57 the url is
                    // Urls.ILIFE + "/#/goods_detail/57". Any other pattern leaves url empty, and
                    // the web activity is still started with it.
                    if (commsBean.getContentPattern() == 2) {
                        url = Urls.ILIFE + "/#/goods_detail/" + commsBean.getCommId();
                    } else if (commsBean.getContentPattern() == 3) {
                        url = Urls.ILIFE + "/#/ticket_detail/" + commsBean.getCommId();
                    }
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, url, "");
            }
        });

        // Requests the first page as soon as the views are wired, while pageNo is still 1.
        onLoad();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // 刷新
        refresh();
    }

    @Override
    public void onClick(View view) {
        // Every click needs a stored login token first. Without one the login screen opens and the
        // click goes no further.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
            return;
        }
        switch (view.getId()) {
            default:
                break;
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
        // With pageNo at 1, onSuccess clears listData before adding, so a refresh replaces the
        // rows instead of appending.
        pageNo = 1;
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request is sent. For example, after page 1 the
        // request carries pageNum "2".
        pageNo++;
        onLoad();
        loaded();
    }

    public void onLoad() {
        HashMap<String, String> map = new HashMap<>();
        // The city id comes from app preferences and falls back to "62" when none is stored. The
        // cast expects the stored value to be a String.
        map.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        map.put("recommendId", "124");
        // Both values are sent as strings because the parameter map is String to String.
        map.put("pageNum", pageNo + "");
        map.put("pageSize", pageSize + "");
        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), map, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(), false) {

            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    // Only the first page clears the existing rows; later pages append after them.
                    if (pageNo == 1) {
                        listData.clear();
                    }
                    listData.addAll(response.body().getData().getComms());
                    adapter.notifyDataSetChanged();
                }
                // Runs whether or not the server reported success, so the refresh and load-more
                // indicators stop in both cases.
                loaded();
            }

            @Override
            public void onError(Response<BaseResponse<RecommendBean>> response) {
                super.onError(response);
                // Also stops the indicators when the request fails.
                loaded();
            }
        });
    }

    /**
     * Closes both the pull-down header and the load-more footer, then stamps the header with the
     * current time in short format.
     */
    private void loaded() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
    }
}
