/*
 * Home-style fragment that builds its whole screen once in init: a rotating banner gallery with
 * dot indicators, a grid of icon buttons, a store list without pull-to-refresh, and a search
 * entry. The inflated view is cached in mParent and returned from onCreateView. The banner timer
 * follows visibility, starting in onStart and stopping in onStop. Banner, icon and store data come
 * from lists built inside this class.
 */
package com.seltalix.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyPagerGalleryView;
import com.seltalix.android.common.widget.NoScrollGridView;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.home.BannerInfo;
import com.seltalix.android.entity.home.IconsInfo;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.group.GroupSearchInputActivity;
import com.seltalix.android.ui.home.IndexIconsGridAdapter;
import com.seltalix.android.ui.store.StoreItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment implements View.OnClickListener {

    private View mParent;
    private MyPagerGalleryView gallery;
    private LinearLayout ovalLayout;
    private NoScrollGridView index_icons_grid;
    private XListView listView;
    private List<StoreInfo> sellerInfoList;
    private StoreItemAdapter sellertItemAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init already ran in the base onCreate, so mParent is normally returned here.
        if (mParent != null) {
            return mParent;
        } else {
            return inflater.inflate(R.layout.main_index_layout, null);
        }
    }

    public void init() {
        if (mParent == null) {
            mParent = View.inflate(getActivity(), R.layout.main_index_layout, null);
        }
        gallery = (MyPagerGalleryView) mParent.findViewById(R.id.widget_index_banner_gallery);
        ovalLayout = (LinearLayout) mParent.findViewById(R.id.widget_index_banner_point);
        index_icons_grid = (NoScrollGridView) mParent.findViewById(R.id.index_icons_grid);
        listView = (XListView) mParent.findViewById(R.id.index_bottom_list);
        // The adapter wraps sellerInfoList itself, so getSellerInfoList can append to that list
        // and notify.
        sellerInfoList = new ArrayList<>();
        sellertItemAdapter = new StoreItemAdapter(getActivity(), sellerInfoList);
        listView.setAdapter(sellertItemAdapter);
        listView.setPullRefreshEnable(false);
        listView.setLoadMoreVisible();
        mParent.findViewById(R.id.index_search).setOnClickListener(this);
        // These loaders run only after all the views above are found, since each one writes into
        // one of them.
        getBannerDataList();
        initIcons();
        getSellerInfoList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getSellerInfoList() {
        List<StoreInfo> list = new ArrayList<>();
        // The source list is empty, so nothing is added and the store list stays empty after the
        // refresh.
        sellerInfoList.addAll(list);
        sellertItemAdapter.setList(sellerInfoList);
        sellertItemAdapter.notifyDataSetChanged();
    }

    private List<BannerInfo> getBannerDataList() {
        List<BannerInfo> list = new ArrayList<BannerInfo>();
        BannerInfo info = new BannerInfo();
        info.bannerImg = "https://shop.example/upload/special/cMMRKO6nAl56qoDyshBIlRIThJT3hlX39qnlpmdA.jpeg";
        list.add(info);
        BannerInfo info2 = new BannerInfo();
        info2.bannerImg = "https://shop.example/upload/special/xxPWfvhs7AGfiCHs1riYotmFBJJUz21AOtbfMl3v.jpeg";
        list.add(info2);
        // Starts the carousel with the two banners, 3000 as its timing argument, the dot container
        // and the focused and normal dot drawables, using the application context.
        gallery.start(getActivity().getApplicationContext(), list, 3000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal);
        gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        // The timer starts here and again in onStart, and onStop halts it so it does not run while
        // the fragment is hidden.
        gallery.startTimer();
        return list;
    }

    /**
     * 设置导航按钮
     */
    private void initIcons() {
        List<IconsInfo> iconList = new ArrayList<>();
        // The grid gets an empty icon list with 1 as the third argument, so no buttons appear.
        IndexIconsGridAdapter iconGridAdapter = new IndexIconsGridAdapter(getContext(), iconList, 1);
        index_icons_grid.setAdapter(iconGridAdapter);
        iconGridAdapter.notifyDataSetChanged();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops the banner rotation when the fragment leaves the screen; onStart restarts it.
        gallery.stopTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        gallery.startTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.index_search:
                // A tap on the search box opens GroupSearchInputActivity.
                ToolUtlis.startActivity(getActivity(), GroupSearchInputActivity.class);
                break;
            default:
                break;
        }
    }
}
