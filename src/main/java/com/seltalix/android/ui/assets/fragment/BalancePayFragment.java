/*
 * Lists the current user's balance flow records with direction "out", loading 20 per page from the
 * queryUserBalanceFlowPageList service into an XListView. onCreateView attaches a BalanceAdapter
 * over listData and fetches page 1. onRefresh goes back to page 1 with an empty list, and
 * onLoadMore moves pageNo forward; both call getFollowList. The reply callback appends the page to
 * listData, picks the StatusLinearLayout state and stops the refresh and load-more indicators.
 * Apart from the layout and the direction value, the flow matches BalanceIncomeFragment.
 */
package com.seltalix.android.ui.assets.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.entity.FenDatas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseFragment;
import com.seltalix.android.ui.assets.adapter.BalanceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalancePayFragment extends BaseFragment implements
        XListView.IXListViewListener {
    private View mParent = null;

    private StatusLinearLayout fensi_st_lay;
    private XListView mListView;
    /**
     * data
     */
    private int pageNo = 1; // 页码从1开始
    private int pageSize = 20; // 每一页显示条数
    private BalanceAdapter adapter;
    /**
     * Backing rows for the adapter; every change here is followed by notifyDataSetChanged on the
     * adapter created from this list.
     */
    private List<BaseContactsModle> listData = new ArrayList<BaseContactsModle>();
    private boolean ismore;

    /**
     * 初始化变量
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mParent = inflater.inflate(R.layout.banlance_pay_list_fragment,
                container, false);

        mListView = (XListView) mParent.findViewById(R.id.ba_pay_listview);
        ismore=false;
        adapter = new BalanceAdapter(getActivity(), listData);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setAdapter(adapter);
        fensi_st_lay = (StatusLinearLayout) mParent.findViewById(R.id.banlance_pay_lay);
        // Requests page 1 as a non-load-more call; LOADING is set after the request goes out and
        // is later replaced by the reply handlers.
        getFollowList(false);

        fensi_st_lay.setStatus(NetStatus.LOADING);
        return mParent;
    }

    @SuppressWarnings("unchecked")
    private void getFollowList( final Boolean isLoadMore) {
        Map map = new HashMap();
        map.put("service", "/ilife/mobile/queryUserBalanceFlowPageList");
        // The user id comes from stored data read through getActivity(), so the fragment must be
        // attached when this runs.
        map.put("userId", SPDBService.getNewUserInfo(getActivity()).getUserInfoInfo().getUserId());
        map.put("pageSize", pageSize + "");
        map.put("pageNo", pageNo + "");
        // "out" is what separates this list from BalanceIncomeFragment, which posts "in" to the
        // same service.
        map.put("direction", "out");

        FinalHttp http = new FinalHttp();

        http.post(HttpConstant.NEW_HOST, AjaxParams
                        .getSignParams(map, false),
                new AjaxCallBack<ResultNewInfo<FenDatas>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (!isLoadMore) {
                            mListView.setLoadMoreVisible();
                        }
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<FenDatas> resultInfo) {
                        super.onSuccess(resultInfo);
                        // Page 1 replaces the list only when the reply code is 200.
                        if (resultInfo.getCode()==200) {
                            if (pageNo == 1) {// 下拉刷新，新的列表内容覆盖旧的内容
                                listData.clear();
                            }

                            // A page with at least pageSize items is appended and load-more is
                            // left enabled, so a further page can be requested.
                            if(resultInfo.getDatas().list != null && resultInfo.getDatas().list.size()>0 && resultInfo.getDatas().list.size() >= pageSize ) {
                                System.out.println("进入不为空大于0");
                                fensi_st_lay.setStatus(NetStatus.NORMAL);
                                listData.addAll(resultInfo.getDatas().list);
                                adapter.notifyDataSetChanged();
                            }
                            // Null or empty pages set NODATA here. An empty list can still be
                            // changed by the next block, while a null list bypasses it and
                            // load-more is not touched.
                            if (resultInfo.getDatas().list == null
                                    || resultInfo.getDatas().list.size() == 0 ) {
                                fensi_st_lay.setStatus(NetStatus.NODATA);
                            }
                            // Fewer than 20 items means no further pages. For example, a page of
                            // 12 is appended and setNoLoadMore is called. An empty page during
                            // load-more resets the NODATA from above to NORMAL, keeping earlier
                            // rows on screen.
                            if(resultInfo.getDatas().list != null &&resultInfo.getDatas().list.size() < pageSize ) {
                                if (!resultInfo.getDatas().list.isEmpty()) {
                                    System.out.println("进入list不为空 内容小于20");
                                    fensi_st_lay.setStatus(NetStatus.NORMAL);
                                    listData.addAll(resultInfo.getDatas().list);
                                    adapter.notifyDataSetChanged();
                                    mListView.setNoLoadMore();

                                } else {
                                    System.out.println("进入list不为空 内容为空");
                                    if (!isLoadMore) {
                                        System.out.println("进入list不为空 内容为空1");
                                        fensi_st_lay.setStatus(NetStatus.NODATA);
                                    } else {
                                        System.out.println("进入list不为空 内容为空2");
                                        fensi_st_lay.setStatus(NetStatus.NORMAL);
                                        mListView.setNoLoadMore();
                                    }
                                }
                            }

                            // Stops the spinners after a code-200 reply. The maintenance branch
                            // and a failure stop them too.
                            loaded();

                        } else {
                            mListView.stopRefresh();
                            mListView.stopLoadMore();
                            fensi_st_lay.setStatus(NetStatus.SYSTEM_MAINTAIN);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        stopProgressDialog();
                        super.onFailure(t, errorNo, strMsg);
                        mListView.stopRefresh();
                        mListView.stopLoadMore();
                        fensi_st_lay.setStatus(NetStatus.NO_NET);
                        fensi_st_lay.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
                            @Override
                            public void onclick() {
                                onRefresh();
                            }

                            @Override
                            public void onLogin() {
                            }
                        });
                    }
                });
    }

    /**
     * Closing step for a code-200 reply: stops the refresh and load-more indicators, sets the
     * refresh time to the current time formatted by TimeUtils.formatTimeShort, and dismisses the
     * progress dialog.
     */
    private void loaded() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(TimeUtils
                .formatTimeShort(System.currentTimeMillis()));
        stopProgressDialog();
    }

    @Override
    public void onRefresh() {
        ismore=false;
        pageNo = 1;
        listData.clear();
        adapter.notifyDataSetChanged();
        getFollowList(false);
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        ismore=true;
        getFollowList(true);

    }

}
