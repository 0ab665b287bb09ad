/*
 * Shows a paged, pull-to-refresh list of goods loaded from one of two endpoints, chosen by the
 * isShowMenu argument. onCreateView reads the arguments set by newInstance, builds the config tabs
 * and filter buttons, and sends the first request. Tab selection, filter clicks, refresh and
 * load-more each change the shared paging and filter state (pageNo, configId, sortType) and then
 * call onLoad. onLoad sends the request and merges the returned items into the list the adapter
 * holds, and loaded() resets the list widget from isMoreData. getVipType and onResume show or hide
 * the fourth filter button from a stored role id.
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

public class HomePageJDGoodsFragment extends BaseFragment implements View.OnClickListener, HomeFragmentJDOrLifeOrGoodsAdapter.OperateClickListener {
    private LocalCharacterTabBean JDGroupBean;
    private XRecyclerView listView;
    private LinearLayout empty_view;
    private StatusLinearLayout fensi_st_lay;
    /**
     * The adapter is given this same list object, so it is cleared on page 1, appended to on later
     * pages, and the adapter is notified after each successful load.
     */
    private List<NewGoodsDataBean.DataList> listData = new ArrayList<>();
    private HomeFragmentJDOrLifeOrGoodsAdapter mHomeFragmentJDOrLifeOrGoodsAdapter;
    /**
     * One-based page number sent as pageNum; refresh, a tab change and a filter click set it back
     * to 1, and load-more raises it.
     */
    private int pageNo = 1;
    private int loadSeq = 0;
    private int pageSize = 20;
    /**
     * Starts false, so a first request that fails leaves load-more disabled when loaded() runs.
     */
    private boolean isMoreData;
    private TabLayout tab_layout;
    private TextView txt_filter_menu1, txt_filter_menu2, txt_filter_menu3, txt_filter_menu4;
    /**
     * Replaced by the argument in onCreateView; it picks the endpoint and request parameters in
     * onLoad and decides whether the tabs are shown.
     */
    private boolean isShowMenu = true;

    private List<LocalCharacterTabBean.listData> configIdList = new ArrayList<>();
    private String groupId;
    /**
     * Stays "0" when the bean has no config entries, and is sent only in the isShowMenu branch of
     * onLoad.
     */
    private String configId = "0";
    /**
     * "1" matches the first filter button, which setFilterStatus(1) marks as selected when the
     * view is created.
     */
    private String sortType = "1";

    /**
     * The two keys written here must match the keys onCreateView reads back from getArguments().
     */
    public static HomePageJDGoodsFragment newInstance(LocalCharacterTabBean bean, boolean isShowMenu) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("JDGroupBean", bean);
        mBundle.putBoolean("isShowMenu", isShowMenu);
        HomePageJDGoodsFragment mFragment = new HomePageJDGoodsFragment();
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments exist only when the fragment is made through newInstance; otherwise
        // getArguments() is null and this line throws.
        JDGroupBean = (LocalCharacterTabBean) getArguments().getSerializable("JDGroupBean");
        isShowMenu = getArguments().getBoolean("isShowMenu");
        View contentView = inflater.inflate(R.layout.fragment_homepage_goods, container, false);
        tab_layout = contentView.findViewById(R.id.tab_layout);

        // Tabs are built only for a non-empty config list, and configId takes the first entry's id
        // so that the first load matches the first tab. The final visibility then depends on
        // isShowMenu alone.
        if (JDGroupBean != null && JDGroupBean.getList() != null && JDGroupBean.getList().size() != 0) {
            configIdList.clear();
            configIdList.addAll(JDGroupBean.getList());
            configId = configIdList.get(0).getJdConfigId();
            tab_layout.setVisibility(View.VISIBLE);

            if (isShowMenu) {
                tab_layout.setVisibility(View.VISIBLE);
            } else {
                tab_layout.setVisibility(View.GONE);
            }
        } else {
            tab_layout.setVisibility(View.GONE);
        }

        // With no bean, groupId stays null and is still put into the request map when isShowMenu
        // is true.
        if (JDGroupBean != null) {
            groupId = JDGroupBean.getJdGroupId();
            KLog.d("----------group" + JDGroupBean.getGroupName());
        }

        listView = contentView.findViewById(R.id.index_bottom_list);
        empty_view = contentView.findViewById(R.id.empty_view);
        fensi_st_lay = contentView.findViewById(R.id.fensi_st_lay);
        txt_filter_menu1 = (TextView) contentView.findViewById(R.id.txt_filter_menu1);
        txt_filter_menu2 = (TextView) contentView.findViewById(R.id.txt_filter_menu2);
        txt_filter_menu3 = (TextView) contentView.findViewById(R.id.txt_filter_menu3);
        txt_filter_menu4 = (TextView) contentView.findViewById(R.id.txt_filter_menu4);
        txt_filter_menu1.setOnClickListener(this);
        txt_filter_menu2.setOnClickListener(this);
        txt_filter_menu3.setOnClickListener(this);
        txt_filter_menu4.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        mHomeFragmentJDOrLifeOrGoodsAdapter = new HomeFragmentJDOrLifeOrGoodsAdapter(getActivity(), listData, this);
        // A missing bean falls back to a fixed group name for the adapter.
        mHomeFragmentJDOrLifeOrGoodsAdapter.setfirstLevelGroupName(JDGroupBean == null ? "京东精选" : JDGroupBean.getGroupName());
        listView.setAdapter(mHomeFragmentJDOrLifeOrGoodsAdapter);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The role lookup and the list reload are sent together, so a refresh also updates
                // whether the fourth filter button is visible.
                getVipType();
                pageNo = 1;
                onLoad();
            }

            @Override
            public void onLoadMore() {
                // pageNo is raised before the request and stepped back if it fails, so the next
                // load-more asks for the same page again.
                pageNo++;
                onLoad();
            }
        });
        // The first page is requested before the tabs exist, using the configId chosen above or
        // "0".
        onLoad();

        for (int i = 0; i < configIdList.size(); i++) {
            TabLayout.Tab tab = tab_layout.newTab();
            View customView = View.inflate(getActivity(), R.layout.tab_homefragment_view, null);
            TextView txt_name = customView.findViewById(R.id.txt_second_menu);
            ImageView img_icon = customView.findViewById(R.id.imgview);
            LinearLayout lin_imgview = customView.findViewById(R.id.lin_imgview);
            txt_name.setText(configIdList.get(i).getKeyWord());
            Glide.with(getActivity()).load(configIdList.get(i).getImageUrl()).into(img_icon);
            //自定义布局
            tab.setCustomView(customView);
            // The tag carries the config id that onTabSelected reads back as the new configId.
            tab.setTag(configIdList.get(i).getJdConfigId());
            tab_layout.addTab(tab);
        }
        // The listener is attached after the tabs are added, and TabLayout selects the first tab
        // during addTab. That automatic selection therefore fires no callback, and only the onLoad
        // call above loads the first page.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                KLog.d("--------onTabSelected-" + tab.getTag());
                // A tab change restarts at page 1 with the tab's config id, and the current
                // sortType is kept.
                configId = (String) tab.getTag();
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
        // Marks the first filter button as selected to match the default sortType of "1".
        setFilterStatus(1);
        return contentView;
    }

    //获取会员类型
    public void getVipType() {
        if (TextUtils.isEmpty(SPDBService.getLoginToken())) {
            return;
        }
        HashMap<String, String> parma = new HashMap<>();
        parma.put("userId", SPDBService.getNotId(getActivity()));
        OkGoUtil.okGoGet(Urls.VIPTYPE, getActivity(), parma, true, false, new DialogCallback<BaseResponse<UserInfo>>(getActivity(), false) {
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
        // Brings the fourth filter button in line with whatever role was stored while the fragment
        // was away, using the same "-2" or "2" rule as getVipType.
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

    @Override
    public void init() {
    }


    public void onLoad() {
        String url;
        HashMap<String, String> pama = new HashMap<>();
        // The list scrolls to the top as soon as page 1 is requested, before the old items are
        // replaced.
        if (pageNo == 1) {
            listView.scrollToPosition(0);
        }
        // The menu endpoint always gets config, group and sort. The other endpoint gets isManual
        // and adds sortType only when it is not the default "1". For example, sortType "3" on page
        // 2 sends pageNum "2", pageSize "20", isManual "1" and sortType "3".
        if (isShowMenu) {
            pama.put("pageNum", pageNo + ""); // 当前页码
            pama.put("pageSize", pageSize + ""); // 每页显示个数
            pama.put("configId", configId); // 精选id
            pama.put("groupId", groupId); // 群组id
            pama.put("sortType", sortType); //排序方式
            url = Urls.getHomefregmentJDList;
        } else {
            pama.put("pageNum", pageNo + ""); // 当前页码
            pama.put("pageSize", pageSize + ""); // 每页显示个数
            pama.put("isManual", "1");
            if (!"1".equals(sortType)) {
                pama.put("sortType", sortType); //排序方式
            }
            url = Urls.JINGDONG_SKU_LIST;
            KLog.d("---------京东精选");
        }
        // A response for an older page can land after a filter or tab change has reset pageNo; it
        // is dropped, as a later request has been sent since.
        final int requestSeq = ++loadSeq;
        OkGoUtil.okGoGet(url, getContext(), pama, true, false, new DialogCallback<BaseResponse<NewGoodsDataBean>>(getContext(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<NewGoodsDataBean>> response) {
                if (requestSeq != loadSeq) {
                    return;
                }
                // This call still sees the previous isMoreData value. OkGo calls onFinish after
                // onSuccess or onError, and onFinish calls loaded() again once the flag below has
                // been updated.
                loaded();
                if (response.body().isSuccessed()) {
                    // The empty view appears only when page 1 returns no items, so an empty later
                    // page keeps the existing list visible.
                    if (pageNo == 1 && (response.body().getData() == null || response.body().getData().getList() == null || response.body().getData().getList().size() == 0)) {
                        empty_view.setVisibility(View.VISIBLE);
                        fensi_st_lay.setVisibility(View.GONE);
                    } else {
                        empty_view.setVisibility(View.GONE);
                        fensi_st_lay.setVisibility(View.VISIBLE);
                    }
                    // When a success carries no data, only the empty view is updated, and the list
                    // and isMoreData are left unchanged.
                    if (response.body().getData() == null) {
                        return;
                    }
                    // Old items are cleared only once a successful page-1 response arrives, so
                    // they stay on screen while the request is in flight.
                    if (pageNo == 1) {
                        listData.clear();
                    }
                    if (response.body().getData().getList() != null && response.body().getData().getList().size() > 0 && !response.body().getData().getList().isEmpty()) {
                        // Each SKU's fields are copied into the generic comm fields that the
                        // adapter and share action read, and type is set to "3". For example,
                        // skuId 12345 becomes commId "12345".
                        for (int i = 0; i < response.body().getData().getList().size(); i++) {
                            response.body().getData().getList().get(i).setCommId(response.body().getData().getList().get(i).getSkuId() + "");
                            response.body().getData().getList().get(i).setCommName(response.body().getData().getList().get(i).getSkuName());
                            response.body().getData().getList().get(i).setCommCoverImg(response.body().getData().getList().get(i).getSkuUrl());
                            response.body().getData().getList().get(i).setType("3");
                        }

                        listData.addAll(response.body().getData().getList());
                    }
                    // More data is assumed unless a non-empty page is shorter than pageSize. With
                    // pageSize 20, a page of 7 items sets false, while pages of 20 items or 0
                    // items both set true.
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
                loaded();

            }

            @Override
            public void onError(Response<BaseResponse<NewGoodsDataBean>> response) {
                super.onError(response);
                // pageNo never goes below 1, so a failed first page is retried as page 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                loaded();
            }
        });
    }

    /**
     * Ends both the refresh and load-more indicators, and turns load-more off when the last
     * response had fewer items than a full page.
     */
    private void loaded() {
        listView.refreshComplete();
        listView.loadMoreComplete(!isMoreData);
        listView.setLoadingMoreEnabled(isMoreData);
    }


    @Override
    public void onClick(View v) {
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
     * All four buttons are cleared first, so exactly one is selected for states 1 to 4 and none
     * for any other value.
     */
    private void setFilterStatus(int state) {
        txt_filter_menu1.setSelected(false);
        txt_filter_menu2.setSelected(false);
        txt_filter_menu3.setSelected(false);
        txt_filter_menu4.setSelected(false);

        switch (state) {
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
    public void onOperateClick(int operate, String type, NewGoodsDataBean.DataList item) {
        switch (operate) {
            case 4://分享
                if (type.equals("3")) {
                    new ShareListUtil(getActivity(), item.getCommCoverImg(), "", "", "2", item.getCommId(), type).newshare();
                } else {
                    new ShareListUtil(getActivity(), item.getCommCoverImg(), "", item.getCommName(), "1", item.getCommId(), type);
                }
                break;
        }
    }
}
