/*
 * Shows one category's goods as a paged, pull-to-refresh list with up to four sort filters. Which
 * endpoint is queried depends on the shared ClassificationFragment.classficationType: "0" and any
 * value other than "1" go through onLoad's two URLs, while "1" with a non-empty group id goes
 * through onJingDongLoad. pageNo, sort and loadSeq are shared state. Refresh and filter clicks
 * reset pageNo to 1, load-more advances it, failures roll it back, and loadSeq discards responses
 * overtaken by a newer request. Both loaders fill the same listData and end in loaded(), which
 * syncs the list's refresh and load-more state with isMoreData.
 */
package com.seltalix.android.ui.newmain;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ShareListUtil;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.NewGoodsDataBean;
import com.seltalix.android.ui.newmain.adapter.HomeFragmentJDOrLifeOrGoodsAdapter;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassificationInnerFragment extends BaseFragment implements View.OnClickListener, HomeFragmentJDOrLifeOrGoodsAdapter.OperateClickListener {
    private TabLayout tab_layout;
    private XRecyclerView listView;
    private LinearLayout empty_view;
    private HomeFragmentJDOrLifeOrGoodsAdapter mHomeFragmentJDOrLifeOrGoodsAdapter;
    /**
     * Passed to the adapter as its data, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<NewGoodsDataBean.DataList> listData = new ArrayList<>();
    /**
     * 1-based page number sent as pageNum.
     */
    private int pageNo = 1;
    /**
     * Incremented by every request; a callback whose captured number no longer equals it is stale,
     * and its onSuccess is ignored.
     */
    private int loadSeq = 0;
    private int pageSize = 20;
    private String categoryIdThree;
    /**
     * Sort key sent with each request; filter N sets it to "N", and it starts at "1" to match the
     * setFilterStatus(1) done on creation.
     */
    private String sort = "1";
    private TextView txt_filter_menu1, txt_filter_menu2, txt_filter_menu3, txt_filter_menu4;
    /**
     * Starts false; after each successful page it holds whether another page may exist, and
     * loaded() reads it.
     */
    private boolean isMoreData;
    private StatusLinearLayout fensi_st_lay;
    private String jdGroupId;
//------------------添加定位------------------------
    private String lat;
    private String lon;
    private String cityId;

    /**
     * firstJDGroupId is used only on the "1" type path, where a non-empty value switches loading
     * to onJingDongLoad. categoryId is the category id sent with every request.
     */
    public static ClassificationInnerFragment newInstance(String firstJDGroupId,String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString("jdGroupId",firstJDGroupId);
        bundle.putString("strId",categoryId);
        ClassificationInnerFragment fragment = new ClassificationInnerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void init() {


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        categoryIdThree=getArguments().getString("strId");

        jdGroupId=getArguments().getString("jdGroupId");

        View view = inflater.inflate(R.layout.fragment_homepage_goods, container, false);
        tab_layout = (TabLayout) view.findViewById(R.id.tab_layout);
        // This layout's own tab strip is hidden, so the three tabs built below never show and
        // their listener only logs.
        tab_layout.setVisibility(View.GONE);
        listView = (XRecyclerView) view.findViewById(R.id.index_bottom_list);
        empty_view = (LinearLayout) view.findViewById(R.id.empty_view);
        fensi_st_lay = (StatusLinearLayout) view.findViewById(R.id.fensi_st_lay);
        view.findViewById(R.id.line).setVisibility(View.GONE);
        txt_filter_menu1 = (TextView)view.findViewById(R.id.txt_filter_menu1);
        txt_filter_menu2 = (TextView)view.findViewById(R.id.txt_filter_menu2);
        txt_filter_menu3 = (TextView)view.findViewById(R.id.txt_filter_menu3);
        txt_filter_menu4 = (TextView)view.findViewById(R.id.txt_filter_menu4);
        txt_filter_menu1.setOnClickListener(this);
        txt_filter_menu2.setOnClickListener(this);
        txt_filter_menu3.setOnClickListener(this);
        txt_filter_menu4.setOnClickListener(this);
        //角色为-2或2时显示第4个筛选项，其他角色隐藏
        if(SPDBService.getRoleIdype().equals("-2")||SPDBService.getRoleIdype().equals("2")){
            txt_filter_menu4.setVisibility(View.VISIBLE);
        }else{
            txt_filter_menu4.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutmanager);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        // The adapter gets this fragment as its OperateClickListener, so item actions arrive in
        // onOperateClick.
        mHomeFragmentJDOrLifeOrGoodsAdapter = new HomeFragmentJDOrLifeOrGoodsAdapter(getActivity(), listData,this);
        listView.setAdapter(mHomeFragmentJDOrLifeOrGoodsAdapter);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        // Refresh restarts at page 1; load-more moves pageNo forward before loading, and onError
        // moves it back if that request fails.
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo=1;
                onLoad();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                onLoad();
            }
        });
        String[] tab_titles = {"最新", "热门", "我的"};
        for (int i = 0; i < tab_titles.length; i++) {
            TabLayout.Tab newTab = tab_layout.newTab();
            View tabCustomView = View.inflate(getActivity(), R.layout.tab_homefragment_view, null);
            TextView txt_second_menu = tabCustomView.findViewById(R.id.txt_second_menu);
            txt_second_menu.setText(tab_titles[i]);
            newTab.setCustomView(tabCustomView);
            tab_layout.addTab(newTab);
        }
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                KLog.d("--------onTabSelected-");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                KLog.d("--------onTabUnselected-");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                KLog.d("--------onTabReselected-");
            }
        });

        // Location and city come from app preferences, falling back to fixed defaults when nothing
        // is stored; only the last branch of onLoad sends them.
        lat = (String) SPUtils.getFromApp("lat","29.552948");
        lon = (String) SPUtils.getFromApp("lng","106.506227");
        cityId = (String) SPUtils.getFromApp("city_id","62");

        // Only the third filter's label follows the list type; clicking it still sends sort "3".
        if("0".equals(ClassificationFragment.classficationType)){
            txt_filter_menu3.setText("高成单量");
        }else if("1".equals(ClassificationFragment.classficationType)){
            txt_filter_menu3.setText("热门");
        }else{
            txt_filter_menu3.setText("上新");
        }
        // The views are wired before the first load because onLoad scrolls listView and its
        // callbacks toggle empty_view and fensi_st_lay.
        onLoad();
        setFilterStatus(1);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onLoad() {
        HashMap hashMap = new HashMap();
        // A first-page load jumps back to the top so the replaced list is not shown mid-scroll.
        if(pageNo==1){
            listView.scrollToPosition(0);
        }
        String url="";

        KLog.d("----------classficationType"+ClassificationFragment.classficationType);


        // Type "0" and every value other than "1" send the same paging and sort params; the last
        // branch adds cityId, lat and lon.
        if("0".equals(ClassificationFragment.classficationType)){
            KLog.d("----------实物");
            url= Urls.getShiwuList;
            hashMap.put("pageNum"+"",pageNo+"");
            hashMap.put("pageSize"+"",pageSize+"");
            hashMap.put("sort",sort);
            hashMap.put("categoryIdThree",categoryIdThree);
        }else   if("1".equals(ClassificationFragment.classficationType)){
            // A non-empty group id hands the whole load to onJingDongLoad, which takes its own
            // loadSeq number.
            if(!TextUtils.isEmpty(jdGroupId)){
                onJingDongLoad();
                return;
            }
        }else{
            KLog.d("----------票券");
            url= Urls.getTicketList;
            hashMap.put("pageNum"+"",pageNo+"");
            hashMap.put("pageSize"+"",pageSize+"");
            hashMap.put("sort",sort);
            hashMap.put("categoryIdThree",categoryIdThree);
            hashMap.put("cityId",cityId);
            hashMap.put("lat",lat);
            hashMap.put("lon",lon);
        }
        // Captured per request. If a filter change or refresh starts another load before this one
        // answers, loadSeq moves on and this onSuccess returns early. For example, after clicking
        // filter 2 and then filter 3 quickly, the requests get numbers 2 and 3, and a late reply
        // for request 2 sees loadSeq 3 and is dropped.
        final int requestSeq = ++loadSeq;
        OkGoUtil.okGoGet(url, getContext(), hashMap, true, false, new DialogCallback<BaseResponse<NewGoodsDataBean>>(getContext(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<NewGoodsDataBean>> response) {
                if (requestSeq != loadSeq) {
                    return;
                }
                //加载完成
                loaded();
                // Only a body reporting success changes the views or listData.
                if (response.body().isSuccessed()) {
                    // The empty state is decided on page 1 only: null data, a null list or zero
                    // items show empty_view, while a short later page keeps the list visible.
                    if (pageNo == 1 && (response.body().getData() == null || response.body().getData().getList() == null || response.body().getData().getList().size() == 0)) {
                        empty_view.setVisibility(View.VISIBLE);
                        fensi_st_lay.setVisibility(View.GONE);
                    } else {
                        empty_view.setVisibility(View.GONE);
                        fensi_st_lay.setVisibility(View.VISIBLE);
                    }
                    // With null data, listData is left as it was, even on page 1.
                    if (response.body().getData() == null) {
                        return;
                    }
                    // Clearing only on page 1 lets a refresh replace the list while later pages
                    // append to it.
                    if (pageNo == 1) {
                        listData.clear();
                    }
                    if (response.body().getData().getList() != null && response.body().getData().getList().size() > 0 && !response.body().getData().getList().isEmpty()) {
                        listData.addAll(response.body().getData().getList());
                    }

                    // More data is assumed unless a non-empty page is shorter than pageSize. With
                    // pageSize 20, 7 items set false, 20 items set true, and a null or empty list
                    // also sets true.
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
                // Undoes the load-more increment so the next load-more asks for the same page
                // again; page 1 stays at 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                loaded();
            }
        });
    }

    /**
     * Queries the group endpoint with the category id as configId, the group id as groupId and the
     * sort key as sortType.
     */
    public void onJingDongLoad() {
        HashMap hashMap = new HashMap();
        hashMap.put("pageNum"+"",pageNo+"");
        hashMap.put("pageSize"+"",pageSize+"");
        hashMap.put("configId",categoryIdThree);
        hashMap.put("groupId",jdGroupId);
        hashMap.put("sortType",sort);
        final int requestSeq = ++loadSeq;
        OkGoUtil.okGoGet(Urls.getHomefregmentJDList, getContext(), hashMap, true, false, new DialogCallback<BaseResponse<NewGoodsDataBean>>(getContext(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<NewGoodsDataBean>> response) {
                if (requestSeq != loadSeq) {
                    return;
                }
                //加载完成
                loaded();
                // Same success handling as onLoad, including the page-1 empty check and the
                // pageSize test for isMoreData.
                if (response.body().isSuccessed()) {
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
                    if (pageNo == 1) {
                        listData.clear();
                    }
                    if (response.body().getData().getList() != null && response.body().getData().getList().size() > 0 && !response.body().getData().getList().isEmpty()) {
                        // Copies each item's sku id, name and image into the comm fields and sets
                        // type "3"; onOperateClick reads exactly these comm fields and that type
                        // when sharing.
                        for (int i=0;i<response.body().getData().getList().size();i++){
                            response.body().getData().getList().get(i).setCommId(response.body().getData().getList().get(i).getSkuId()+"");
                            response.body().getData().getList().get(i).setCommName(response.body().getData().getList().get(i).getSkuName());
                            response.body().getData().getList().get(i).setCommCoverImg(response.body().getData().getList().get(i).getSkuUrl());
                            response.body().getData().getList().get(i).setType("3");
                        }
                        listData.addAll(response.body().getData().getList());
                    }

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
                // Rolls back a failed load-more the same way onLoad does.
                if (pageNo > 1) {
                    pageNo--;
                }
                loaded();
            }
        });
    }
    /**
     * Ends the pull-refresh animation and marks load-more finished, flagged as having no more data
     * when isMoreData is false. Load-more is switched off in that case until a later first page
     * reports more data.
     */
    private void loaded() {
        listView.refreshComplete();
        listView.loadMoreComplete(!isMoreData);
        listView.setLoadingMoreEnabled(isMoreData);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txt_filter_menu1:
                pageNo=1;
                sort="1";
                listView.startRefresh();
                onLoad();
                setFilterStatus(1);
                break;
            case R.id.txt_filter_menu2:
                pageNo=1;
                sort="2";
                listView.startRefresh();
                onLoad();
                setFilterStatus(2);
                break;
            case R.id.txt_filter_menu3:
                pageNo=1;
                sort="3";
                listView.startRefresh();
                onLoad();
                setFilterStatus(3);
                break;
            case R.id.txt_filter_menu4:
                pageNo=1;
                sort="4";
                listView.startRefresh();
                onLoad();
                setFilterStatus(4);
                break;
        }
    }
    /**
     * Clears all four selections, then selects the given one; an index outside 1..4 leaves none
     * selected.
     */
    private void setFilterStatus(int filterIndex){
        txt_filter_menu1.setSelected(false);
        txt_filter_menu2.setSelected(false);
        txt_filter_menu3.setSelected(false);
        txt_filter_menu4.setSelected(false);
        switch (filterIndex){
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
    public void onOperateClick(int operateType, String type, NewGoodsDataBean.DataList dataList) {
        // Only operateType 4 is handled. For items of type "3", it builds a ShareListUtil from the
        // cover image and id, with "2" as the fourth argument, and calls newshare.
        switch (operateType){
            case 4:
                if(type.equals("3")){
                    ShareListUtil shareListUtil = new ShareListUtil(getActivity(), dataList.getCommCoverImg(), "", "", "2", dataList.getCommId(),type);
                    shareListUtil.newshare();
                }else{
                    ShareListUtil shareListUtil =  new ShareListUtil(getActivity(), dataList.getCommCoverImg(), "", dataList.getCommName(), "1", dataList.getCommId(),type);
                }
                break;
        }
    }
}
