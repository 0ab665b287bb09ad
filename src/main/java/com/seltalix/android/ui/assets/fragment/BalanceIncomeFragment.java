/*
 * Shows a paged list of the current user's balance flow records with direction "in", fetched from
 * the queryUserBalanceFlowPageList service 20 at a time. onCreateView binds the XListView to a
 * BalanceAdapter over listData and requests page 1. Pull-to-refresh (onRefresh) resets pageNo to 1
 * and empties the list, load-more (onLoadMore) increments pageNo, and both go through
 * getFollowList. Its callback appends the returned page to listData, sets the StatusLinearLayout
 * state (NORMAL, NODATA, SYSTEM_MAINTAIN or NO_NET) and stops the list's refresh and load-more
 * indicators. pageNo and listData are the state shared between each request and its reply.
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

public class BalanceIncomeFragment extends BaseFragment implements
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
     * Rows shown by the adapter; the fragment changes this list and then calls
     * notifyDataSetChanged on the adapter built from it.
     */
    private List<BaseContactsModle> listData = new ArrayList<BaseContactsModle>();
    private boolean ismore;

    /**
     * 初始化变量
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mParent = inflater.inflate(R.layout.banlance_income_list_fragment,
                container, false);

        mListView = (XListView) mParent.findViewById(R.id.ba_pay_listview);
        ismore=false;
        adapter = new BalanceAdapter(getActivity(), listData);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setAdapter(adapter);
        fensi_st_lay = (StatusLinearLayout) mParent.findViewById(R.id.banlance_pay_lay);
        // Sends the page-1 request with isLoadMore false; LOADING is set after the request is
        // issued, and the reply handlers replace that state.
        getFollowList(false);

        fensi_st_lay.setStatus(NetStatus.LOADING);
        return mParent;
    }

    @SuppressWarnings("unchecked")
    private void getFollowList( final Boolean isLoadMore) {
        Map map = new HashMap();
        map.put("service", "/ilife/mobile/queryUserBalanceFlowPageList");
        // Reads the stored user through getActivity(), so this has to run while the fragment is
        // attached to an activity.
        map.put("userId", SPDBService.getNewUserInfo(getActivity()).getUserInfoInfo().getUserId());
        map.put("pageSize", pageSize + "");
        map.put("pageNo", pageNo + "");
        // This is the only request field that differs from BalancePayFragment, which sends "out"
        // to the same service.
        map.put("direction", "in");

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
                        // Clears after the code is checked, so a failing page-1 reply keeps the
                        // list. onRefresh has already cleared it too.
                        if (resultInfo.getCode()==200) {
                            if (pageNo == 1) {// 下拉刷新，新的列表内容覆盖旧的内容
                                listData.clear();
                            }

                            // A full page (20 or more items) is appended and load-more stays
                            // enabled, because another page may follow.
                            if(resultInfo.getDatas().list != null && resultInfo.getDatas().list.size()>0 && resultInfo.getDatas().list.size() >= pageSize ) {
                                System.out.println("进入不为空大于0");
                                fensi_st_lay.setStatus(NetStatus.NORMAL);
                                listData.addAll(resultInfo.getDatas().list);
                                adapter.notifyDataSetChanged();
                            }
                            // A null or empty list sets NODATA here. For an empty list the block
                            // below can override that state, but a null list skips that block and
                            // leaves load-more as it was.
                            if (resultInfo.getDatas().list == null
                                    || resultInfo.getDatas().list.size() == 0 ) {
                                fensi_st_lay.setStatus(NetStatus.NODATA);
                            }
                            // A short page marks the end. For example, 7 items on page 3 are
                            // appended and setNoLoadMore is called. An empty page on load-more
                            // turns the NODATA set above back into NORMAL, so the rows already
                            // shown stay visible.
                            if(resultInfo.getDatas().list != null &&resultInfo.getDatas().list.size() < pageSize ) {
                                System.out.println("进入不为空小于pagesize");
                                if (!resultInfo.getDatas().list.isEmpty()) {
                                    fensi_st_lay.setStatus(NetStatus.NORMAL);
                                    listData.addAll(resultInfo.getDatas().list);
                                    adapter.notifyDataSetChanged();
                                    mListView.setNoLoadMore();

                                } else {
                                    if (!isLoadMore) {
                                        fensi_st_lay.setStatus(NetStatus.NODATA);
                                    } else {
                                        System.out.println("进入list不为空 内容为空2");
                                        fensi_st_lay.setStatus(NetStatus.NORMAL);
                                        mListView.setNoLoadMore();
                                    }
                                }
                            }

                            // Runs on code 200. Other codes and failures stop the refresh and
                            // load-more spinners below.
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
     * Final step for code-200 replies: stops both indicators, stamps the header with the current
     * time formatted by TimeUtils.formatTimeShort, and dismisses the progress dialog.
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
        pageNo = 1;
        listData.clear();
        adapter.notifyDataSetChanged();
        ismore=false;
        getFollowList(false);
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        ismore=true;
        getFollowList(true);

    }

}
