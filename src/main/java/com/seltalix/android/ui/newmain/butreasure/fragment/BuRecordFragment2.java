/*
 * Shows a paged, pull-to-refresh list of recommended items in an XListView and opens a web page
 * when an item is tapped. init sets this fragment as the list's refresh and load-more listener,
 * binds a RecordAdapter over listData and requests page 1 through onLoad. onRefresh and onLoadMore
 * adjust the shared pageNo before calling onLoad. The success callback checks pageNo to decide
 * whether to replace or extend the rows. Both response paths finish with loaded(), which resets
 * the list's header and footer.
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
import com.seltalix.android.ui.newmain.butreasure.adapter.RecordAdapter;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuRecordFragment2 extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Cached root view, so onCreateView returns the same tree on later calls; init only inflates
     * it while it is null.
     */
    private View mParent;
    private XListView xListView;

    private RecordAdapter adapter;
    /**
     * Shared by reference with the adapter, so the callback changes it in place and
     * notifyDataSetChanged is enough to redraw.
     */
    private List<RecommendBean.CommsBean> listData = new ArrayList<>();
    /**
     * Page to request next; 1 after a refresh, incremented on load-more, and 1 also signals
     * onSuccess to drop existing rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != mParent) {
            return mParent;
        } else {
            return inflater.inflate(R.layout.treasure_record_fragment_list, null);
        }
    }

    @Override
    public void init() {
        if (mParent == null) {
            mParent = View.inflate(getActivity(), R.layout.treasure_record_fragment_list, null);
        }
        mParent.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {

            }
        });
        xListView = (XListView) mParent.findViewById(R.id.index_bottom_list);

        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        adapter = new RecordAdapter(getActivity(), listData);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("onitem", position + " clicked");
                // XListView's pull-to-refresh header is the only row before the first data item, so
                // position 1 maps to listData index 0.
                RecommendBean.CommsBean commsBean = listData.get(position - 1);
                String myurl = "";
                // Content pattern 2 routes to goods_detail and 3 to ticket_detail, each followed
                // by the item's commId.
                if (commsBean.getContentPattern() == 2) {
                    myurl = Urls.ILIFE + "/#/goods_detail/" + commsBean.getCommId();
                } else if (commsBean.getContentPattern() == 3) {
                    myurl = Urls.ILIFE + "/#/ticket_detail/" + commsBean.getCommId();
                }
                ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, myurl, "");

            }
        });
        // Starts the first fetch once the list and adapter are in place, with pageNo still at 1.
        onLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onClick(View v) {
        // Clicks need a stored login token; with an empty one the user goes to LoginCodeActivity
        // and the click goes no further.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
            return;
        }
        switch (v.getId()) {

        }
    }

    @Override
    public void  refresh() {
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
        // Back to page 1 so the next response replaces listData rather than adding to it.
        pageNo=1;
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so with 20 rows showing (two pages of 10) the call asks
        // for pageNum=3 and its rows are appended.
        pageNo++;
        onLoad();
        loaded();
    }


    public void onLoad() {
        final HashMap<String, String> map = new HashMap<>();
        // City is read from app-wide stored values with a fixed default; pageNum tracks pageNo and
        // pageSize is always 10.
        map.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        map.put("recommendId", "122");
        map.put("pageNum", pageNo+"");
        map.put("pageSize", pageSize+"");
        // The request runs asynchronously and its callbacks see pageNo as it stands when the
        // response comes back.
        OkGoUtil.okGoGet(Urls.RECOMMEND, getContext(), map, true, false, new DialogCallback<BaseResponse<RecommendBean>>(getContext(),false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    // Only page 1 clears the list; every later page adds after the current rows.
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
                // The error path also calls loaded() so neither indicator is left in its loading
                // state.
                loaded();
            }


        });
    }

    private void loaded() {
        // Stops both indicators since the caller may be either a refresh or a load-more, then
        // stamps the header with the current time in short form.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));

    }

    @Override
    public String getTitle() {
        return "任务";
    }
}
