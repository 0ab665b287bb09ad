/*
 * Shows a paged, sortable list of goods for one of three sections picked by the type argument. The
 * goods come from the JD_AREA_GOODS endpoint, with an eliteId chosen by type and a sortType chosen
 * by four filter labels. Pull-to-refresh, load-more, a filter click and a tab selection each set
 * pageNo and then call onLoad. Its callback clears or extends listData, the list handed to the
 * adapter, and calls loaded to settle the list's refresh and load-more state. A shared loadSeq
 * counter lets only the newest request's success change the list. The fourth filter label shows
 * only for role ids "-2" or "2"; getVipType fetches and stores the role id, and onResume reads it
 * back.
 */
package com.seltalix.android.ui.newmain;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.ShareListUtil;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.seltalix.android.ui.newmain.Bean.LocalCharacterTabBean;
import com.seltalix.android.ui.newmain.Bean.NewGoodsDataBean;
import com.seltalix.android.ui.newmain.adapter.HomeFragmentJDOrLifeOrGoodsAdapter;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JDAreasGoodsFragment extends BaseFragment implements View.OnClickListener, HomeFragmentJDOrLifeOrGoodsAdapter.OperateClickListener {

    private XRecyclerView listView;
    /**
     * Passed to the adapter in onCreateView; the success handler in onLoad clears it for page 1,
     * appends later pages and then calls notifyDataSetChanged.
     */
    private List<NewGoodsDataBean.DataList> listData = new ArrayList<>();
    /**
     * pageNo counts from 1; pageSize is sent with each request and is also the threshold that
     * decides whether more pages exist.
     */
    private int pageNo = 1, pageSize = 20;
    /**
     * Counts the requests started by onLoad. Each callback keeps the value it was issued with, and
     * its success handler returns early unless that value is still the latest.
     */
    private int loadSeq = 0;
    private LinearLayout empty_view;
    private StatusLinearLayout fensi_st_lay;
    private HomeFragmentJDOrLifeOrGoodsAdapter mHomeFragmentJDOrLifeOrGoodsAdapter;
    /**
     * isShowMenu is read in onCreateView to show or hide the tab strip. isMoreData stays false
     * until a successful page sets it, and loaded uses it to decide whether load-more stays
     * enabled.
     */
    private boolean isShowMenu = false, isMoreData;
    private int type;
    private TabLayout tab_layout;
    /**
     * Source of the tabs built in onCreateView, one tab per entry, each tagged with the entry's
     * jdConfigId.
     */
    private List<LocalCharacterTabBean.listData> configIdList = new ArrayList<>();
    /**
     * Sort key sent with every request; its start value "1" matches the first filter label, which
     * onCreateView marks as selected.
     */
    private String sortType = "1";
    private TextView txt_filter_menu1, txt_filter_menu2, txt_filter_menu3, txt_filter_menu4;


    /**
     * Stores type in the arguments. onCreateView reads it through getArguments(), so the fragment
     * must be built here to have arguments to read.
     */
    public static JDAreasGoodsFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        JDAreasGoodsFragment fragment = new JDAreasGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init() {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type =  getArguments().getInt("type");
        View rootView = inflater.inflate(R.layout.fragment_homepage_goods, container, false);
        tab_layout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        if (isShowMenu) {
            tab_layout.setVisibility(View.VISIBLE);
        } else {
            tab_layout.setVisibility(View.GONE);
        }
        listView = (XRecyclerView) rootView.findViewById(R.id.index_bottom_list);
        empty_view = (LinearLayout) rootView.findViewById(R.id.empty_view);
        fensi_st_lay = (StatusLinearLayout) rootView.findViewById(R.id.fensi_st_lay);
        txt_filter_menu1 = (TextView) rootView.findViewById(R.id.txt_filter_menu1);
        txt_filter_menu2 = (TextView) rootView.findViewById(R.id.txt_filter_menu2);
        txt_filter_menu3 = (TextView) rootView.findViewById(R.id.txt_filter_menu3);
        txt_filter_menu4 = (TextView) rootView.findViewById(R.id.txt_filter_menu4);
        txt_filter_menu1.setOnClickListener(this);
        txt_filter_menu2.setOnClickListener(this);
        txt_filter_menu3.setOnClickListener(this);
        txt_filter_menu4.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        // Type 4 uses the adapter constructor with the extra true flag; every other type uses the
        // shorter constructor.
        if (type == 4) {
            mHomeFragmentJDOrLifeOrGoodsAdapter = new HomeFragmentJDOrLifeOrGoodsAdapter(getActivity(), listData, true, this);
        } else {
            mHomeFragmentJDOrLifeOrGoodsAdapter = new HomeFragmentJDOrLifeOrGoodsAdapter(getActivity(), listData, this);
        }
        mHomeFragmentJDOrLifeOrGoodsAdapter.setJingDongArea(true);
        listView.setAdapter(mHomeFragmentJDOrLifeOrGoodsAdapter);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh re-fetches the role id so the fourth label's visibility follows the
                // latest role, then restarts from page 1.
                getVipType();
                pageNo = 1;
                onLoad();
            }

            @Override
            public void onLoadMore() {
                // pageNo advances before the request, and the response handler compares it with 1.
                // A late response to a request that a later one has overtaken is dropped.
                pageNo++;
                onLoad();
            }
        });
        // The first page loads as soon as the view is built, with pageNo 1 and sortType "1".
        onLoad();
        TabLayout.Tab tab;
        for (int index = 0; index < configIdList.size(); index++) {
            tab = tab_layout.newTab();
            View view = View.inflate(getActivity(), R.layout.tab_homefragment_view, null);
            TextView txt_second_menu = view.findViewById(R.id.txt_second_menu);
            ImageView imgview = view.findViewById(R.id.imgview);
            LinearLayout lin_imgview = view.findViewById(R.id.lin_imgview);
            txt_second_menu.setText(configIdList.get(index).getKeyWord());
            Glide.with(getActivity()).load(configIdList.get(index).getImageUrl()).into(imgview);
            tab.setCustomView(view);
            // The tag holds the entry's jdConfigId; onTabSelected only logs it.
            tab.setTag(configIdList.get(index).getJdConfigId());
            tab_layout.addTab(tab);
        }
        //tab 切换监听
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                KLog.d("--------onTabSelected-" + tab.getTag());
                // Selecting a tab restarts at page 1 and reloads with the current type and
                // sortType. Because pageNo is 1, onLoad also scrolls the list to the top.
                pageNo = 1;
                listView.startRefresh();
                onLoad();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Marks the first label selected to match the initial sortType "1".
        setFilterStatus(1);
        return rootView;
    }

    /**
     * Needs a login token; without one it returns before any request, leaving the stored role id
     * and the label's visibility unchanged. On success it stores the returned roleId and shows the
     * fourth label only for "-2" or "2". A failed body or an error stores "-100" instead, which
     * onResume treats as hidden.
     */
    public void getVipType() {
        if (TextUtils.isEmpty(SPDBService.getLoginToken())) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SPDBService.getNotId(getActivity()));
        OkGoUtil.okGoGet(Urls.VIPTYPE, getActivity(), params, true, false, new DialogCallback<BaseResponse<UserInfo>>(getActivity(), false) {

            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (response.body().isSuccessed()) {
                    SPDBService.putRoleIdype(response.body().getData().roleId);
                    if (SPDBService.getRoleIdype().equals("-2") || SPDBService.getRoleIdype().equals("2")) {
                        txt_filter_menu4.setVisibility(View.VISIBLE);
                    } else {
                        txt_filter_menu4.setVisibility(View.GONE);
                    }
                } else {
                    SPDBService.putRoleIdype("-100");
                }
            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
                SPDBService.putRoleIdype("-100");
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored role id from SPDBService rather than the network, so the label follows
        // whatever value was stored last; "-100" and every value other than "-2" or "2" hide it.
        if (SPDBService.getRoleIdype().equals("-2") || SPDBService.getRoleIdype().equals("2")) {
            txt_filter_menu4.setVisibility(View.VISIBLE);
        } else {
            txt_filter_menu4.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reads pageNo and sortType when it builds the request, so callers must set them first. For
     * page 1 it also scrolls the list to the top, so a fresh first page is seen from its start.
     */
    public void onLoad() {
        HashMap<String, String> params = new HashMap<>();
        String url = "";
        if (pageNo == 1) {
            listView.scrollToPosition(0);
        }
        params.put("pageNum", pageNo + "");
        params.put("pageSize", pageSize + "");
        if (type == 2) {
            params.put("eliteId","41");
            params.put("sortType","" + sortType);
            url = Urls.JD_AREA_GOODS;
        } else if (type == 3) {
            params.put("eliteId","40");
            params.put("sortType","" + sortType);
            url = Urls.JD_AREA_GOODS;
        } else if (type == 4) {
            params.put("eliteId","33");
            params.put("sortType","" + sortType);
            url = Urls.JD_AREA_GOODS;
        }
        KLog.d("--------请求"+url+"  type"+type);
        // Claims a new sequence number, which makes any request still in flight stale. For
        // example, a page-3 load-more overtaken by a filter click is ignored when it returns.
        final int requestSeq = ++loadSeq;
        OkGoUtil.okGoGet(url, getContext(), params, true, false, new DialogCallback<BaseResponse<NewGoodsDataBean>>(getContext(), false) {

            @Override
            public void onSuccess(Response<BaseResponse<NewGoodsDataBean>> response) {
                if (requestSeq != loadSeq) {
                    return;
                }
                // Settles the indicators before the body is read, using the isMoreData left by the
                // previous page because it is only updated below; onFinish calls loaded again once
                // the new value is set.
                loaded();
                if (response.body().isSuccessed()) {
                    // Only an empty first page shows the empty view; an empty later page keeps the
                    // list visible with the items it already has.
                    if (pageNo == 1 && (response.body().getData() == null || response.body().getData().getList() == null || response.body().getData().getList().size() == 0)) {
                        empty_view.setVisibility(View.VISIBLE);
                        fensi_st_lay.setVisibility(View.GONE);
                    } else {
                        empty_view.setVisibility(View.GONE);
                        fensi_st_lay.setVisibility(View.VISIBLE);
                    }
                    if (response.body().getData() == null) {
                        return;
                    }
                    // Clearing waits until the body has proved successful and carries data, so a
                    // failed refresh keeps the old items on screen.
                    if (pageNo == 1) {
                        listData.clear();
                    }
                    if (response.body().getData().getList() != null && response.body().getData().getList().size() > 0 && !response.body().getData().getList().isEmpty()) {
                        for (int i = 0; i < response.body().getData().getList().size(); i++) {
                            // Copies each item's skuId, skuName and skuUrl into its comm id, name
                            // and cover image fields. It also sets type "3", the commType value
                            // that onOperateClick's share branch matches.
                            response.body().getData().getList().get(i).setCommId(response.body().getData().getList().get(i).getSkuId() + "");
                            response.body().getData().getList().get(i).setCommName(response.body().getData().getList().get(i).getSkuName());
                            response.body().getData().getList().get(i).setCommCoverImg(response.body().getData().getList().get(i).getSkuUrl());
                            response.body().getData().getList().get(i).setType("3");
                        }
                        listData.addAll(response.body().getData().getList());
                    }
                    // A short, non-empty page ends paging. With pageSize 20, a page of 12 items
                    // sets isMoreData false and loaded then disables load-more; a page of 20 items
                    // sets it true.
                    if (response.body().getData().getList() != null && response.body().getData().getList().size() < pageSize && !response.body().getData().getList().isEmpty()) {
                        isMoreData = false;

                    } else {
                        isMoreData = true;
                    }
                    mHomeFragmentJDOrLifeOrGoodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs for this request even when a newer one exists, so the indicators settle
                // either way.
                loaded();
            }

            @Override
            public void onError(Response<BaseResponse<NewGoodsDataBean>> response) {
                super.onError(response);
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again. A failed page 3 sets pageNo back to 2, and the next load-more
                // requests page 3.
                if (pageNo > 1) {
                    pageNo--;
                }
                loaded();
            }
        });

    }

    /**
     * Ends both list indicators. loadMoreComplete receives true when no more data is expected, and
     * load-more stays enabled only while isMoreData is true.
     */
    private void loaded() {
        listView.refreshComplete();
        listView.loadMoreComplete(!isMoreData);
        listView.setLoadingMoreEnabled(isMoreData);
    }

    @Override
    public void onClick(View v) {
        // Each label resets to page 1 and sets its own sortType, "1" to "4", before onLoad reads
        // it. It then starts the refresh animation, reloads and moves the selection to itself.
        switch (v.getId()) {
            case R.id.txt_filter_menu1:
                pageNo = 1;
                sortType = "1";
                listView.startRefresh();
                onLoad();
                setFilterStatus(1);
                break;
            case R.id.txt_filter_menu2:
                pageNo = 1;
                sortType = "2";
                listView.startRefresh();
                onLoad();
                setFilterStatus(2);
                break;
            case R.id.txt_filter_menu3:
                pageNo = 1;
                sortType = "3";
                listView.startRefresh();
                onLoad();
                setFilterStatus(3);
                break;
            case R.id.txt_filter_menu4:
                pageNo = 1;
                sortType = "4";
                listView.startRefresh();
                onLoad();
                setFilterStatus(4);
                break;
        }
    }

    /**
     * Clears all four labels, then selects the one for position; a value outside 1 to 4 leaves
     * none selected.
     */
    private void setFilterStatus(int position) {
        txt_filter_menu1.setSelected(false);
        txt_filter_menu2.setSelected(false);
        txt_filter_menu3.setSelected(false);
        txt_filter_menu4.setSelected(false);
        switch (position) {
            case 1:
                txt_filter_menu1.setSelected(true);
                break;
            case 2:
                txt_filter_menu2.setSelected(true);
                break;
            case 3:
                txt_filter_menu3.setSelected(true);
                break;
            case 4:
                txt_filter_menu4.setSelected(true);
                break;
        }
    }

    @Override
    public void onOperateClick(int operate, String commType, NewGoodsDataBean.DataList item) {
        if (operate == 4) {
            if (commType.equals("3")) {
                ShareListUtil shareListUtil = new ShareListUtil(getActivity(), item.getCommCoverImg(), "", "", "2", item.getCommId(), commType);
                shareListUtil.newshare();
            } else {
                ShareListUtil shareListUtil = new ShareListUtil(getActivity(), item.getCommCoverImg(), "", item.getCommName(), "1", item.getCommId(), commType);
            }
        }
    }

}
