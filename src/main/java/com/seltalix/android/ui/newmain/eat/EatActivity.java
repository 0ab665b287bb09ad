/*
 * Shows two recommendation lists, both fetched from Urls.RECOMMEND for the city id saved in app
 * preferences (defaulting to "62"). The header ListView is filled by getRecommendData with
 * recommendId "106", as a single page of up to 200 items. The two-column staggered XRecyclerView
 * grid is filled page by page by getBaoRecommendData with recommendId "133" and 10 items per page.
 * init builds the views, puts the header into the grid and loads the first grid page, while
 * onResume reloads the header list every time the screen comes forward. Pull-to-refresh reloads
 * both lists from page 1 and load-more appends the next grid page. Tapping a header item opens
 * ShopWebViewActivity on a page under Urls.ILIFE.
 */
package com.seltalix.android.ui.newmain.eat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BaiduAndPiwik;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyListView;
import com.seltalix.android.common.widget.xrecycleview.GridSpacingItemDecoration;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.eat.adapter.EatAdapter;
import com.seltalix.android.ui.newmain.eat.adapter.EatListAdapter;
import com.seltalix.android.ui.newmain.search.SearchStartActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页吃喝玩乐模块
 */
public class EatActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout index_search;
    /**
     * Backing list of the grid adapter, changed in place by getBaoRecommendData so that
     * notifyDataSetChanged shows the new items.
     */
    private List<RecommendBean.CommsBean> list = new ArrayList<>();
    private EatAdapter indexThreeGridAdapter;

    private MyListView listview;
    /**
     * Backing list of the header adapter. getRecommendData clears and refills it, and the item
     * click handler reads from it by position.
     */
    private List<RecommendBean.CommsBean> sellerInfoList = new ArrayList<>();
    private EatListAdapter adapter;
    View header;
    private AbstractCallback callback;
    public void setCallback(AbstractCallback callback) {
        this.callback = callback;
    }


    @Override
    public void init() {
        super.init();
        setContentView(R.layout.eat_activity);
        ((TextView)findViewById(R.id.back)).setOnClickListener(this);
        index_search = (RelativeLayout) findViewById(R.id.index_search);
        index_search.setOnClickListener(this);
        rv_eat = (XRecyclerView) findViewById(R.id.rv_eat);
        indexThreeGridAdapter = new EatAdapter(getActivity(), list);
        // Two columns in vertical orientation.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the layout manager does not move items around to close gaps
        // between the uneven columns.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv_eat.setLayoutManager(layoutManager);
        rv_eat.addItemDecoration(new GridSpacingItemDecoration(getResources()
                .getDimensionPixelSize(R.dimen.bladeview_popup_fontsize)));
        rv_eat.setPullRefreshEnabled(true);
        rv_eat.setLoadingMoreEnabled(true);
        // With no item animator, the notifyDataSetChanged calls rebind the grid without change
        // animations.
        rv_eat.setItemAnimator(null);
        // The header built by getHeadView holds the ListView and its adapter, which
        // getRecommendData fills later.
        rv_eat.addHeaderView(getHeadView());
        rv_eat.setAdapter(indexThreeGridAdapter);
        rv_eat.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next grid response clear the list before adding
                // to it. Load-more is switched on again, and both lists are fetched once more.
                pageNo = 1;
                rv_eat.setLoadingMoreEnabled(true);
                getRecommendData("106");
                getBaoRecommendData();
            }

            @Override
            public void onLoadMore() {
                // pageNo goes up before the request, so the response is appended. For example,
                // after two load-mores pageNo is 3, and with pageSize 10 the request asks for
                // items 21 to 30.
                pageNo++;
                getBaoRecommendData();
            }
        });
    // Loads the first grid page only; the header list is loaded by onResume.
    getBaoRecommendData();
}
    private XRecyclerView rv_eat;

    private View getHeadView(){
        header = View.inflate(this, R.layout.head_eat, null);
        listview = (MyListView) header.findViewById(R.id.listview);
        adapter = new EatListAdapter(this, sellerInfoList);
        listview.setAdapter(adapter);
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the click event before navigating.
                BaiduAndPiwik.startPage(EatActivity.this, "click_edf_ticket");
                RecommendBean.CommsBean recommendBeanInfo = sellerInfoList.get(position);
                String type = "";
                // contentPattern 2 opens a goods_detail path and 3 a ticket_detail path, each
                // followed by the item's commId. Any other pattern leaves type empty, and the
                // activity is still started with "".
                if (recommendBeanInfo.getContentPattern() == 2) {
                    type = Urls.ILIFE + "/#/goods_detail/" + recommendBeanInfo.getCommId();
                } else if (recommendBeanInfo.getContentPattern() == 3) {
                    type = Urls.ILIFE + "/#/ticket_detail/" + recommendBeanInfo.getCommId();
                }
                ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, type, "");
            }
        });
        return header;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the header list is fetched again each time and
        // replaced whole.
        getRecommendData("106");
        BaiduMtj.startPage(this,"吃喝玩乐页面");
    }
    @Override
    protected void onPause() {
        super.onPause();
        BaiduMtj.endPage(this,"吃喝玩乐页面");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.index_search:
                startActivity(new Intent(this, SearchStartActivity.class));
                break;
        }

    }
    private void getRecommendData(String recommendId) {
        HashMap<String, String> loginMap = new HashMap<>();
        // The city id comes from app preferences, with "62" used when none is stored. Page 1 with
        // size 200 fetches the whole header list in one request.
        loginMap.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        loginMap.put("recommendId",recommendId);
        loginMap.put("pageNum", "1");
        loginMap.put("pageSize", "200");

        OkGoUtil.okGoGet(Urls.RECOMMEND, this, loginMap, true, false, new DialogCallback<BaseResponse<RecommendBean>>(EatActivity.this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                // Only a successful body changes the list. clear and addAll keep the same list
                // object the header adapter already holds.
                if (response.body().isSuccessed()) {
                    sellerInfoList.clear();
                    sellerInfoList.addAll(response.body().getData().getComms());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    private int pageNo = 1;
    private int pageSize = 10;
    public void getBaoRecommendData() {
        // Both loading indicators are closed before the request is sent, so they stop whether or
        // not the request succeeds.
        rv_eat.refreshComplete();
        rv_eat.loadMoreComplete();

        HashMap<String, String> shopMap = new HashMap<>();
        shopMap.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        shopMap.put("recommendId","133");
        // Paging values go as strings, e.g. pageNo 2 and pageSize 10 become "2" and "10".
        shopMap.put("pageNum", "" + pageNo);
        shopMap.put("pageSize", "" + pageSize);
        OkGoUtil.okGoGet(Urls.RECOMMEND, this, shopMap, true, false, new DialogCallback<BaseResponse<RecommendBean>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    List<RecommendBean.CommsBean> list1 = response.body().getData().getComms();
                    // Page 1 replaces the grid's contents; any later page is appended to them.
                    if (pageNo == 1) {
                        list.clear();
                    }
                    list.addAll(list1);
                    indexThreeGridAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 65280 returned with RESULT_OK. It logs the returned code and
        // message, and returns early when the result carries no extras.
        if (requestCode == 65280 && RESULT_OK == resultCode) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            } else {
                // Bundle.getShort returns 0 when the "code" key is absent.
                short code = bundle.getShort("code");
                Log.e("eat  zhifu  ",code+"   "+bundle.getString("message"));
            }
        }
    }
}
