/*
 * Shows the signed-in user's current red packets in a paged XListView and, in a separate request,
 * the user's total amount. Each page comes from a signed POST to HttpConstant.NEW_HOST that names
 * a service path and carries the user id from SPDBService. onRefresh and onLoadMore set pageNo and
 * ismore before calling getData, and its callback reads them back to clear or append rows and to
 * decide whether more pages exist. When a short page arrives, a footer leading to
 * RedUserListActivity is attached once. The list and amount requests run independently, so either
 * may finish first.
 */
package com.seltalix.android.ui.red;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class RedListActivity extends MyActivity implements View.OnClickListener, XListView.IXListViewListener {
    private XListView xListView;
    private List<StoreInfo> list;
    private RedAdapter adapter;
    private TextView lose_red;
    private TextView all_red_money;
    private ImageView red_tishi;
    private View header;
    private View footer;
    /**
     * One-based page requested next; getData sends it as pageNum, and a value of 1 makes the
     * callback clear the list before appending.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per page; a reply shorter than this, e.g. 7 of 10, is treated as the last
     * page.
     */
    private int pageSize = 10;
    /**
     * True while the pending request came from onLoadMore, false after onCreate or onRefresh.
     */
    private boolean ismore = false;
    private StatusLinearLayout fensi_st_lay;
    private boolean isFirstMore = false;
    /**
     * Becomes true when the success callback attaches the history footer; it is set back to false
     * only in onCreate.
     */
    private boolean isFirstRefresh = false;

    /**
     * Launcher helper that starts this screen from the given Context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RedListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_list);
        ismore = false;
        isFirstMore = false;
        isFirstRefresh = false;
        xListView = findViewById(R.id.red_list);

        fensi_st_lay = findViewById(R.id.fensi_st_lay);
        // The status layout shows loading until a list reply or a failure sets another state.
        fensi_st_lay.setStatus(NetStatus.LOADING);

        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        // Only pull-up loading is enabled, so onLoadMore rather than a pull gesture asks for
        // further pages.
        xListView.setPullRefreshEnable(false);

        list = new ArrayList<>();
        adapter = new RedAdapter(this, list);
        adapter.setType(1);
        xListView.setAdapter(adapter);

        TextView back = findViewById(R.id.back);
        back.setOnClickListener(this);

        TextView title = findViewById(R.id.title);
        title.setText("我的红包");

        lose_red = findViewById(R.id.lose_red);
        lose_red.setOnClickListener(this);
        red_tishi = findViewById(R.id.red_tishi_no_list);
        red_tishi.setOnClickListener(this);
        all_red_money = findViewById(R.id.all_red_money);

        // Both requests start at once and update separate views; a failed amount request also sets
        // the whole status layout to NO_NET.
        getData();
        getAllMoney();
    }

    private LinearLayout foot_view;

    private View getHeadView() {
        header = LayoutInflater.from(this).inflate(R.layout.red_list_head_lay, null);

        return header;
    }

    /**
     * Inflates the footer without a parent and routes taps on foot_view to onClick, which opens
     * the history list just as lose_red does.
     */
    private View getFootView() {

        footer = LayoutInflater.from(this).inflate(R.layout.red_list_foot_lay, null);
        foot_view = footer.findViewById(R.id.foot_view);
        foot_view.setOnClickListener(this);
        return footer;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.back:
                backLast();
                break;

            case R.id.lose_red:
                ToolUtlis.startActivity(RedListActivity.this, RedUserListActivity.class);

                break;

            case R.id.foot_view:
                ToolUtlis.startActivity(RedListActivity.this, RedUserListActivity.class);

                break;
            case R.id.red_tishi_no_list:
                // Opens the red packet introduction page named in HttpConstant inside
                // ShopWebViewActivity.
                ToolUtlis.startActivityAnim(this, ShopWebViewActivity.class, HttpConstant.HONGBAO_INTRODUCE);
                break;
            default:
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the callback clear the list; the footer is detached before
        // the reload.
        pageNo = 1;
        ismore = false;

        xListView.removeFooterView(footer);
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so the callback sees the new number, e.g. 2
        // after the first load-more, and appends rather than clears.
        pageNo++;
        ismore = true;
        getData();
    }

    private void getData() {

        Map<String, Object> params = new HashMap<>();
        params.put("service", "/ilife/mobile/queryUserMyRedBagList");
        // The user id is read from SPDBService; page values are sent as strings, and getSignParams
        // builds the signed form from these entries.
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
                        xListView.setVisibility(View.VISIBLE);
                        // Any reply that reaches onSuccess sets the status to NORMAL before the
                        // code is checked; a non-200 code then overrides it with SYSTEM_MAINTAIN.
                        fensi_st_lay.setStatus(NetStatus.NORMAL);

                        if (s.getCode() == 200) {
                            if (pageNo == 1) {

                                list.clear();
                            }
                            // This logs the size before the null check below; a null list logs as 0.
                            System.out.println("获取的list长度是:"+(s.getDatas().list == null ? 0 : s.getDatas().list.size()));
                            if (s.getDatas().list != null && s.getDatas().list.size() > 0) {

                                list.addAll(s.getDatas().list);
                                adapter.notifyDataSetChanged();
                            }

                            // With pageSize 10, a page of 7 rows or a null list stops further
                            // loading and attaches the footer, while exactly 10 rows keep
                            // load-more available.
                            if (s.getDatas().list == null || s.getDatas().list.size() < pageSize) {

                                xListView.setNoLoadMore();

                                // 最后一页只添加一次底部入口
                                if (!isFirstRefresh) {
                                    xListView.addFooterView(getFootView());
                                    isFirstRefresh = true;

                                }
                            } else {
                                xListView.setLoadMoreVisible();
                            }
                            // An empty reply leaves the status NORMAL whether or not it came from
                            // a load-more, so an empty first page shows the list area rather than
                            // a no-data state.
                            if (s.getDatas().list == null || s.getDatas().list.size() == 0) {
                                if (ismore) {

                                    fensi_st_lay.setStatus(NetStatus.NORMAL);
                                }

                            }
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
     * Ends both pull indicators and calls stopProgressDialog; it is called at the end of a 200
     * reply.
     */
    private void loaded() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        stopProgressDialog();
    }


    private void getAllMoney() {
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
                            // The amount gets a ¥ prefix only on a 200 reply; another code or a
                            // failure shows a bare 0.
                            all_red_money.setText("¥" + j.getDatas().getData().userAmount);
                        } else {
                            all_red_money.setText("0");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String s) {
                        all_red_money.setText("0");
                        // This failure path also marks the whole screen as offline, even if the
                        // list request succeeded.
                        fensi_st_lay.setStatus(NetStatus.NO_NET);
                        super.onFailure(t, errorNo, s);
                    }
                }
        );
    }

}
