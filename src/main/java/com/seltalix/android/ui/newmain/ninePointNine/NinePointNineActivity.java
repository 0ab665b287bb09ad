/*
 * Shows a paged list of goods from one fixed recommendation id, with pull-to-refresh and load-more
 * both going through getList. pageNum and noMore are shared state: a refresh resets pageNum to 1,
 * each non-empty reply advances it, and noMore turns true once a page comes back shorter than
 * pageSize. The adapter holds the same listData that getList fills, so each successful reply ends
 * with notifyDataSetChanged. When a request finishes, loaded stops the list's indicators and sets
 * its footer from noMore.
 */
package com.seltalix.android.ui.newmain.ninePointNine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ShareListUtil;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.NewGoodsDataBean;
import com.seltalix.android.ui.newmain.adapter.MainNewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NinePointNineActivity extends BaseActivity {

    StatusLinearLayout nine_point_nine_list;
    XListView nine_point_nine_list_recycle_view;
    LinearLayout empty_view;
    MainNewAdapter mainNewAdapter;
    /**
     * Shared with mainNewAdapter. It is changed in place and never reassigned, so the adapter
     * keeps seeing the current items.
     */
    List<NewGoodsDataBean.DataList> listData = new ArrayList<>();
    Integer pageNum = 1;
    Integer pageSize = 20;
    Boolean noMore = false;
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.nine_point_nine_activity);
        findViewById(R.id.back).setOnClickListener(this::onClick);
        ((TextView)findViewById(R.id.title)).setText("9.9好物");
        nine_point_nine_list = (StatusLinearLayout) findViewById(R.id.nine_point_nine_list);
        nine_point_nine_list_recycle_view = (XListView) findViewById(R.id.nine_point_nine_list_recycle_view);
        mainNewAdapter = new MainNewAdapter(this, listData, 1, this::onOperateClick);
        nine_point_nine_list_recycle_view.setAdapter(mainNewAdapter);
        nine_point_nine_list_recycle_view.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getList(true);
            }

            @Override
            public void onLoadMore() {
                getList(false);
            }
        });
        empty_view = (LinearLayout) findViewById(R.id.nine_point_nine_list_no_data);
        // Only this first load opens a progress dialog, which onFinish closes; loads started by
        // pull or scroll do not open one here.
        startProgressDialog();
        getList(true);
    }


    /**
     * Sharing starts only for code 4 with type "3", using the item's cover image and id. Other
     * codes and types do nothing.
     */
    public void onOperateClick(int code, String type, NewGoodsDataBean.DataList bean) {
        if (code == 4&&type.equals("3")) {
            //分享
            new ShareListUtil(getActivity(), bean.getCommCoverImg(), "", "", "2", bean.getCommId(),type).newshare();
        }
    }

    private void getList(final Boolean isFirst) {
        // Load-more keeps the current pageNum, which already points at the next page after the
        // last non-empty reply.
        if (isFirst) pageNum = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("recommendId", "323");

        OkGoUtil.okGoGet(Urls.RECOMMEND, NinePointNineActivity.this, params, true, false, new DialogCallback<BaseResponse<NewGoodsDataBean>>(NinePointNineActivity.this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<NewGoodsDataBean>> response) {

                if (response.body().isSuccessed()) {
                    List<NewGoodsDataBean.DataList> datas = response.body().getData().getComms();
                    int dataSize = datas.size();
                    if (dataSize > 0) {
                        nine_point_nine_list.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                        // A page-1 reply replaces the list instead of appending to it, so a
                        // refresh drops the old items.
                        if (pageNum == 1) {
                            listData.clear();
                        }
                        for (int i = 0; i <dataSize; i++) {
                            NewGoodsDataBean.DataList dataList = datas.get(i);
                            // Every fetched item is tagged with type "1" before it reaches the
                            // adapter.
                            dataList.setType("1");
                        }
                        listData.addAll(datas);
                        pageNum++;
                        // With pageSize 20, a page of 13 items sets noMore to true. A full page of
                        // 20 leaves it false, so another load can follow.
                        noMore = dataSize < pageSize;
                    } else {
                        // An empty page 1 shows the empty view. An empty later page leaves the
                        // list and noMore unchanged.
                        if (pageNum == 1) {
                            nine_point_nine_list.setVisibility(View.GONE);
                            empty_view.setVisibility(View.VISIBLE);
                            listData.clear();
                            noMore = true;
                        }
                    }
                    mainNewAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(NinePointNineActivity.this, response.body().getMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                stopProgressDialog();
                NinePointNineActivity.this.loaded();
            }
        });
    }

    private void loaded() {
        nine_point_nine_list_recycle_view.stopRefresh();
        nine_point_nine_list_recycle_view.stopLoadMore();
        nine_point_nine_list_recycle_view.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
        // The footer and load-more both follow noMore, so load-more is turned off once a short
        // page has arrived.
        nine_point_nine_list_recycle_view.setFooterNoMore(noMore);
        nine_point_nine_list_recycle_view.setMore(!noMore);
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
