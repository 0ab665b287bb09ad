/*
 * Shows one local BaseContactsModle with orderPatternType 1 and orderStatus 2 through
 * MerchantAdapter1, without any network request. Refresh and load-more only change pageNo and stop
 * the list's loading indicators, so the row shown never changes.
 */
package com.seltalix.android.ui.newmain.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.newmain.order.ordernew.adapter.MerchantAdapter1;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment3 extends BaseFragment implements XListView.IXListViewListener {
    private XListView xListView;
    private StatusLinearLayout fensi_st_lay;
    private MerchantAdapter1 adapter;
    private List<BaseContactsModle> listData = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coummuntity_list_fragments, container, false);
        xListView = (XListView) view.findViewById(R.id.creditextension_listview);
        fensi_st_lay = (StatusLinearLayout) view.findViewById(R.id.fensi_st_lay);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        BaseContactsModle baseCommunityDetailModle = new BaseContactsModle();
        // Each pass writes the same two values into the same object, so it ends with
        // orderPatternType 1 and orderStatus 2. Only one item is added to listData.
        for (int i = 0; i < 4; i++) {
            baseCommunityDetailModle.orderPatternType = 1;
            baseCommunityDetailModle.orderStatus = 2;
        }
        listData.add(baseCommunityDetailModle);
        adapter = new MerchantAdapter1(getActivity(), listData);
        xListView.setAdapter(adapter);
        return view;
    }

    @Override
    public void init() {

    }

    @Override
    public void onResume() {
        // Resuming loads nothing here, so listData keeps its one local row.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 加载完毕
     */
    private void loaded() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
    }

    @Override
    public void onRefresh() {
        // Resets the page index, but no request follows. Only the indicators are stopped and the
        // refresh time is updated.
        pageNo = 1;
        loaded();
    }

    @Override
    public void onLoadMore() {
        // pageNo grows with each load-more, but this class never sends it anywhere. Only onRefresh
        // resets it.
        pageNo++;
        loaded();
    }
}
