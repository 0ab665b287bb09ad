/*
 * Shows one category's goods as a paged, sortable, pull-to-refresh list, with optional
 * second-level category tabs and four sort filters. newInstance stores the category bean and a
 * tab-visibility flag, and onCreateView reads them back, builds the views and tabs, and starts the
 * first load. Pull refresh, load-more, tab selection and filter clicks all change the shared
 * pageNo, sortType and configId and then call onLoad. onLoad tags each request with loadSeq so
 * that only the newest reply updates the list, and loaded() resets the list widget's state.
 * getVipType stores a role id, and that id decides whether the fourth filter is shown, both when
 * the role reply arrives and in onResume.
 */
package com.seltalix.android.ui.newmain;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.seltalix.android.entity.GeneralClassifyBean;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.seltalix.android.ui.newmain.Bean.NewGoodsDataBean;
import com.seltalix.android.ui.newmain.adapter.HomeFragmentJDOrLifeOrGoodsAdapter;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePageShiWuGoodsFragment extends BaseFragment implements View.OnClickListener, HomeFragmentJDOrLifeOrGoodsAdapter.OperateClickListener {

    private GeneralClassifyBean mGeneralClassifyBean; //一级分类
    private XRecyclerView listView;
    private HomeFragmentJDOrLifeOrGoodsAdapter mHomeFragmentJDOrLifeOrGoodsAdapter;
    /**
     * Handed to the adapter at creation. onLoad clears it for page 1, appends later pages, and
     * then notifies the adapter.
     */
    private List<NewGoodsDataBean.DataList> listData = new ArrayList<>();
    /**
     * Page number of the next request, counted from 1. Refresh, tab and sort changes set it back
     * to 1, and load-more raises it.
     */
    private int pageNo = 1;
    /**
     * Counts requests sent by onLoad. A reply is applied only while its captured number still
     * equals this field.
     */
    private int loadSeq = 0;
    private int pageSize = 20;

    /**
     * Set from the size of the last page. loaded() reads it to enable load-more or mark the end of
     * the list.
     */
    private boolean isMoreData;

    private LinearLayout empty_view;
    private StatusLinearLayout fensi_st_lay;

    private String groupId;
    private TextView txt_filter_menu1;
    private TextView txt_filter_menu2;
    private TextView txt_filter_menu3;
    private TextView txt_filter_menu4;
    private boolean isShowMenu = true;
    private TabLayout tab_layout;

    private List<GeneralClassifyBean> configIdList = new ArrayList<>();
    /**
     * Sent as categoryIdTwo. It stays "0" when the bean has no children; otherwise it starts as
     * the first child's id and then follows the selected tab.
     */
    private String configId = "0";
    /**
     * Sent as sort. The values "1" to "4" match the four filter views, and the default "1" matches
     * setFilterStatus(1) in onCreateView.
     */
    private String sortType = "1";
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * onCreateView reads these two argument keys back, so the fragment must be built here. The
     * bean may be null, and onCreateView copes with that.
     */
    public static HomePageShiWuGoodsFragment newInstance(GeneralClassifyBean mGeneralClassifyBean, boolean isShowMenu) {
        Bundle args = new Bundle();
        args.putSerializable("GeneralClassifyBean", mGeneralClassifyBean);
        args.putBoolean("isShowMenu", isShowMenu);
        HomePageShiWuGoodsFragment fragment = new HomePageShiWuGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mGeneralClassifyBean = (GeneralClassifyBean) getArguments().getSerializable("GeneralClassifyBean");
        isShowMenu = getArguments().getBoolean("isShowMenu");
        View view = inflater.inflate(R.layout.fragment_homepage_goods, container, false);
        tab_layout = (TabLayout) view.findViewById(R.id.tab_layout);
        // The tab bar is shown only when the bean has children and isShowMenu is true.
        // configIdList and configId are still filled when the bar is hidden, so requests then use
        // the first child.
        if (mGeneralClassifyBean != null && mGeneralClassifyBean.getChildren() != null && mGeneralClassifyBean.getChildren().size() != 0) {
            configIdList.clear();
            configIdList.addAll(mGeneralClassifyBean.getChildren());
            configId = configIdList.get(0).getCategoryId();
            tab_layout.setVisibility(View.VISIBLE);
            if (isShowMenu) {
                tab_layout.setVisibility(View.VISIBLE);
            } else {
                tab_layout.setVisibility(View.GONE);

            }
        } else {
            tab_layout.setVisibility(View.GONE);
        }
        // With no bean, groupId stays null and the adapter gets the fixed fallback name below.
        if (mGeneralClassifyBean != null) {
            groupId = mGeneralClassifyBean.getCategoryId();
            KLog.d("----------group" + mGeneralClassifyBean.getCategoryName());
        }

        listView = (XRecyclerView) view.findViewById(R.id.index_bottom_list);
        empty_view = (LinearLayout) view.findViewById(R.id.empty_view);
        fensi_st_lay = (StatusLinearLayout) view.findViewById(R.id.fensi_st_lay);

        txt_filter_menu1 = (TextView) view.findViewById(R.id.txt_filter_menu1);
        txt_filter_menu2 = (TextView) view.findViewById(R.id.txt_filter_menu2);
        txt_filter_menu3 = (TextView) view.findViewById(R.id.txt_filter_menu3);
        txt_filter_menu4 = (TextView) view.findViewById(R.id.txt_filter_menu4);
        txt_filter_menu1.setOnClickListener(this);
        txt_filter_menu2.setOnClickListener(this);
        txt_filter_menu3.setOnClickListener(this);
        txt_filter_menu4.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(OrientationHelper.VERTICAL);

        listView.setLayoutManager(manager);

        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);

        mHomeFragmentJDOrLifeOrGoodsAdapter = new HomeFragmentJDOrLifeOrGoodsAdapter(getActivity(), listData, this);
        mHomeFragmentJDOrLifeOrGoodsAdapter.setfirstLevelGroupName(mGeneralClassifyBean == null ? "京东精选" : mGeneralClassifyBean.getCategoryName());
        listView.setAdapter(mHomeFragmentJDOrLifeOrGoodsAdapter);



        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        // The four paths that change the list all end in onLoad, which reads the pageNo, sortType
        // and configId they have just set.
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull refresh also re-reads the user's role, which can change whether the
                // fourth filter is visible.
                getVipType();
                pageNo = 1;
                onLoad();
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request and is rolled back on failure, so
                // a failed load-more asks for that page again on the next attempt.
                ++pageNo;
                onLoad();
            }
        });
        // The first page is requested with the configId chosen above, before the tabs exist.
        onLoad();
        for (int i = 0; i < configIdList.size(); i++) {
            TabLayout.Tab tab = tab_layout.newTab();
            View tabView = View.inflate(getActivity(), R.layout.tab_homefragment_view, null);
            TextView txt = (TextView) tabView.findViewById(R.id.txt_second_menu);
            ImageView imgview = (ImageView) tabView.findViewById(R.id.imgview);
            LinearLayout lin_imgview = (LinearLayout) tabView.findViewById(R.id.lin_imgview);
            txt.setText(configIdList.get(i).getCategoryName());
            Glide.with(getActivity()).load(configIdList.get(i).getCategoryImg()).into(imgview);
            tab.setCustomView(tabView);
            // Each tab carries its category id as its tag, and onTabSelected reads that tag back
            // as a String.
            tab.setTag(configIdList.get(i).getCategoryId());
            tab_layout.addTab(tab);
        }

        // The listener is attached after the tabs are added. Adding the first tab selects it, so
        // the listener does not see that selection and no second load is fired.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                KLog.d("--------onTabSelected-" + tab.getTag());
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


        // Only the highlight is set here. sortType already defaults to "1", so no reload is
        // needed.
        setFilterStatus(1);

        return view;
    }


    public void getVipType() {
        // Without a login token, no request is made and the stored role id is left unchanged.
        if (TextUtils.isEmpty(SPDBService.getLoginToken())) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SPDBService.getNotId(getActivity()));
        OkGoUtil.okGoGet(Urls.VIPTYPE, getActivity(), map, true, false, new DialogCallback<BaseResponse<UserInfo>>(getActivity(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (response.body().isSuccessed()) {
                    SPDBService.putRoleIdype(response.body().getData().roleId);
                    // Only roles "-2" and "2" see the fourth filter. The same check runs in
                    // onResume using the stored value.
                    if (SPDBService.getRoleIdype().equals("-2") || SPDBService.getRoleIdype().equals("2")) {
                        txt_filter_menu4.setVisibility(View.VISIBLE);
                    } else {
                        txt_filter_menu4.setVisibility(View.GONE);
                    }
                } else {
                    // A failed reply or a network error stores "-100". That value matches neither
                    // role, so the fourth filter is hidden on the next onResume.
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
    public void init() {

    }


    /**
     * 根据角色显示或隐藏第四个筛选项
     */
    @Override
    public void onResume() {
        super.onResume();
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
     * 按当前页码、排序和分类获取数据
     */
    public void onLoad() {




        HashMap map = new HashMap();


        // A first-page load scrolls to the top, so the replaced list is shown from its start.
        if (pageNo==1){
            listView.scrollToPosition(0);
        }



        map.put("pageNum", pageNo + "");
        map.put("pageSize", pageSize + "");
        map.put("sort", sortType);
        map.put("categoryIdTwo", configId);
        // For example, a sort tap sends request 3 and a tab tap then sends request 4. When reply 3
        // arrives, 3 != 4, so it is dropped.
        final int requestSeq = ++loadSeq;
        OkGoUtil.okGoGet(Urls.getShiwuList, getContext(), map, true, false, new DialogCallback<BaseResponse<NewGoodsDataBean>>(getContext(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<NewGoodsDataBean>> response) {
                // A dropped reply leaves the list untouched. Its onFinish still calls loaded(),
                // which only resets the widget state.
                if (requestSeq != loadSeq) {
                    return;
                }

                loaded();
                if (response.body().isSuccessed()) {
                    // On page 1, a missing or empty list shows the empty view in place of the
                    // list. Later pages always keep the list visible.
                    if (pageNo == 1) {
                        if (response.body().getData() == null || response.body().getData().getList() == null || response.body().getData().getList().size() == 0) {
                            empty_view.setVisibility(View.VISIBLE);
                            fensi_st_lay.setVisibility(View.GONE);
                        } else {
                            empty_view.setVisibility(View.GONE);
                            fensi_st_lay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        empty_view.setVisibility(View.GONE);
                        fensi_st_lay.setVisibility(View.VISIBLE);
                    }
                    // When data is null, nothing below runs, so listData and isMoreData keep their
                    // previous values.
                    if (response.body().getData() == null) {
                        return;
                    }
                    // Page 1 replaces the items, and every later page is appended to them.
                    if (pageNo == 1) {
                        listData.clear();
                    }
                    if (response.body().getData().getList() != null && response.body().getData().getList().size() > 0 && !response.body().getData().getList().isEmpty()) {
                        listData.addAll(response.body().getData().getList());
                    }

                    // With pageSize 20, a page of 12 items sets isMoreData to false and load-more
                    // turns off. A page of 20, or an empty page, sets it to true.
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
                // OkGo calls onFinish after onSuccess or onError. This second loaded() therefore
                // sees the isMoreData value that onSuccess has just set.
                loaded();

            }


            @Override
            public void onError(Response<BaseResponse<NewGoodsDataBean>> response) {
                super.onError(response);
                // Page 1 is never lowered, so a failed refresh still requests page 1 next time.
                if (pageNo > 1) {
                    pageNo--;
                }
                loaded();
            }

        });
    }

    private void loaded() {
        listView.refreshComplete();
        // When isMoreData is false, the footer is marked as having no more data and load-more is
        // disabled.
        listView.loadMoreComplete(!isMoreData);
        listView.setLoadingMoreEnabled(isMoreData);
    }


    @Override
    public void onClick(View view) {
        // Each filter resets to page 1, sets its sort code, starts the refresh indicator, loads
        // and then moves the highlight. configId is left as it was, so the selected tab is kept.
        switch (view.getId()) {
            case R.id.txt_filter_menu1:
                pageNo = 1;
                sortType="1";
                listView.startRefresh();
                onLoad();

                setFilterStatus(1);
                break;
            case R.id.txt_filter_menu2:
                pageNo = 1;
                sortType="2";
                listView.startRefresh();
                onLoad();
                setFilterStatus(2);

                break;
            case R.id.txt_filter_menu3:
                pageNo = 1;
                sortType="3";
                listView.startRefresh();
                onLoad();
                setFilterStatus(3);

                break;
            case R.id.txt_filter_menu4:
                pageNo = 1;
                sortType=4+"";
                listView.startRefresh();
                onLoad();
                setFilterStatus(4);
                break;
            default:
                break;
        }
    }

    /**
     * All four filters are cleared first, so exactly one is selected for tags 1 to 4, and none for
     * any other value.
     */
    private void setFilterStatus(int filterTag) {
        txt_filter_menu1.setSelected(false);
        txt_filter_menu2.setSelected(false);
        txt_filter_menu3.setSelected(false);
        txt_filter_menu4.setSelected(false);
        switch (filterTag) {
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
    public void onOperateClick(int id, String from, NewGoodsDataBean.DataList item) {
        // Only operation id 4 is handled; other ids are ignored. When from is "3", the share uses
        // type "2" without the item's name and newshare() is called.
        switch (id) {
            case 4:
                if (from.equals("3")) {
                    new ShareListUtil(getActivity(), item.getCommCoverImg(), "", "", "2", item.getCommId(), from).newshare();
                }else {
                    new ShareListUtil(getActivity(), item.getCommCoverImg(), "", item.getCommName(), "1", item.getCommId(), from);
                }
                break;
        }

    }
}
