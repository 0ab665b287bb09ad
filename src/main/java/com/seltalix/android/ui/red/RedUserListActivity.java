/*
 * Shows the user's past red packets in a paged XListView, five per page, along with the same total
 * amount request that RedListActivity makes. onRefresh and onLoadMore set pageNo and ismore before
 * calling getData. The success callback reads both to decide whether to clear the list, whether
 * more pages exist and which status to show. Unlike the current list, an empty first page shows a
 * no-data state, and no footer is ever added.
 */
package com.seltalix.android.ui.red;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.Details;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.red.adapter.RedAdapter;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedUserListActivity extends MyActivity implements View.OnClickListener, XListView.IXListViewListener {

    private XListView xListView;
    private List<StoreInfo> list;
    private RedAdapter adapter;
    private TextView all_red_money;
    private ImageView red_tishi;
    private View header;
    private int pageNo = 1;
    /**
     * A reply shorter than five rows ends paging; e.g. 3 rows call setNoLoadMore, while 5 rows
     * keep load-more visible.
     */
    private int pageSize = 5;
    /**
     * True while the pending request came from onLoadMore; it decides whether an empty reply shows
     * NODATA or keeps the list.
     */
    private boolean ismore = false;
    private StatusLinearLayout fensi_st_lay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_use_list);
        ismore = false;
        xListView = findViewById(R.id.red_list);

        fensi_st_lay = findViewById(R.id.fensi_st_lay);
        fensi_st_lay.setStatus(NetStatus.LOADING);

        xListView.setXListViewListener(this);
        // Pull-up loading is enabled; pull-to-refresh is not configured here.
        xListView.setPullLoadEnable(true);

        list = new ArrayList<>();
        adapter = new RedAdapter(this, list);
        adapter.setType(2);
        xListView.setAdapter(adapter);

        TextView back = findViewById(R.id.back);
        back.setOnClickListener(this);

        TextView title = findViewById(R.id.title);
        title.setText("历史红包");

        red_tishi = findViewById(R.id.red_tishi);
        red_tishi.setOnClickListener(this);
        all_red_money = findViewById(R.id.all_red_money);

        // The list and amount requests run in parallel; an amount failure sets the status layout
        // to NO_NET whatever the list result.
        getData();
        getAllMoney();
    }

    private View getHeadView() {
        header = LayoutInflater.from(this).inflate(R.layout.red_list_head_lay, null);
        return header;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.back:
                backLast();
                break;

            case R.id.red_tishi:
                // Opens a fixed red packet help page inside ShopWebViewActivity.
                ToolUtlis.startActivityAnim(this, ShopWebViewActivity.class, "https://static.app.example/html/hb_sm.html");
                break;
            default:
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the next reply replace the list instead of appending to it.
        pageNo = 1;
        ismore = false;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request, so page 2 is asked for after the first pull-up.
        pageNo++;
        ismore = true;
        getData();
    }

    private void getData() {

        Map<String, Object> params = new HashMap<>();
        params.put("service", "/ilife/mobile/queryUserHistoryRedBagList");
        // The user id comes from SPDBService; page values go into the signed form as strings.
        params.put("userId", SPDBService.getNewUserInfo(this).getUserInfoInfo().getUserId());
        params.put("pageSize", pageSize + "");
        params.put("pageNum", pageNo + "");

        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<Details>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<Details> s) {
                        super.onSuccess(s);
                        // The list is made visible for any reply, while the status layout is
                        // changed only in the branches below.
                        xListView.setVisibility(View.VISIBLE);

                        if (s.getCode() == 200) {
                            if (pageNo == 1) {
                                list.clear();
                            }
                            if (s.getDatas().list != null && s.getDatas().list.size() > 0) {

                                list.addAll(s.getDatas().list);
                                adapter.notifyDataSetChanged();
                                // The status turns NORMAL here only when rows arrive; empty
                                // replies set it in the later branch.
                                fensi_st_lay.setStatus(NetStatus.NORMAL);
                            }
                            // A null list counts as a short page, in line with the null
                            // check just above and the one below.
                            if (s.getDatas().list == null || s.getDatas().list.size() < pageSize) {
                                xListView.setNoLoadMore();
                            } else {
                                xListView.setLoadMoreVisible();
                            }
                            if (s.getDatas().list == null || s.getDatas().list.size() == 0) {
                                // 首页无数据显示空页面，加载更多时保持列表
                                if (!ismore) {

                                    fensi_st_lay.setStatus(NetStatus.NODATA);
                                } else {

                                    fensi_st_lay.setStatus(NetStatus.NORMAL);
                                }

                            }
                            // loaded() is reached only for code 200; other codes show
                            // SYSTEM_MAINTAIN and call setNotLoadMoreState.
                            loaded();
                        } else {
                            xListView.setNotLoadMoreState();
                            fensi_st_lay.setStatus(NetStatus.SYSTEM_MAINTAIN);
                        }


                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String s) {
                        fensi_st_lay.setStatus(NetStatus.NO_NET);
                        super.onFailure(t, errorNo, s);
                    }
                }
        );
    }

    /**
     * Stops both pull indicators and calls stopProgressDialog from MyActivity.
     */
    private void loaded() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        stopProgressDialog();
    }


    private void getAllMoney() {
        // Logs the user id before building the request; the same id is read again for the
        // parameter.
        System.out.println("用户id是:"+SPDBService.getNewUserInfo(this).getUserInfoInfo().getUserId());
        Map<String, Object> params = new HashMap<>();
        params.put("service", "/ilife/mobile/queryUserAmountUnlack");
        params.put("userId", SPDBService.getNewUserInfo(this).getUserInfoInfo().getUserId());

        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<Datas> j) {
                        super.onSuccess(j);
                        xListView.setVisibility(View.VISIBLE);

                        if (j.getCode() == 200) {
                            // A 200 reply shows the amount with a ¥ prefix, e.g. a userAmount of
                            // 12.5 reads ¥12.5; any other code shows a bare 0.
                            all_red_money.setText("¥" + j.getDatas().getData().userAmount);
                        } else {
                            all_red_money.setText("0");
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String s) {
                        // A failure also shows 0 and marks the whole screen NO_NET, even when the
                        // list request succeeded.
                        all_red_money.setText("0");
                        fensi_st_lay.setStatus(NetStatus.NO_NET);
                        super.onFailure(t, errorNo, s);
                    }
                }
        );
    }

}
