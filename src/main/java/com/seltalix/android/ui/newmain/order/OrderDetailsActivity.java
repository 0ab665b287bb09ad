/*
 * Builds an order-details screen whose back button closes it, and fills a ticket list and a
 * recommendation grid with placeholder entries. init must set the content view first, because
 * every findViewById after it resolves against that layout. Each adapter is created over its list
 * before it is attached to its view.
 */
package com.seltalix.android.ui.newmain.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.GridviewForScrool;
import com.seltalix.android.common.widget.MyListView;
import com.seltalix.android.entity.home.IconsInfo;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.newmain.order.ordernew.adapter.OrderTicketAdapter;
import com.seltalix.android.ui.newmain.order.ordernew.adapter.OrderTuiJianAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView image_logo;
    private TextView name, phone, adress, update_ardess, shop_name, order_type, share,
            time, all_money;
    /**
     * Gets two references to one empty StoreInfo in init, so OrderTicketAdapter shows two rows
     * that share the same object. Changing one entry changes both.
     */
    private List<StoreInfo> sellerInfoList = new ArrayList<>();
    /**
     * Gets four references to the same IconsInfo in init, which gives the recommendation grid four
     * cells backed by one object.
     */
    private List<IconsInfo> dataList4 = new ArrayList<>();
    private MyListView listview;
    private OrderTicketAdapter adapter;
    private OrderTuiJianAdapter indexFourGridAdapter;
    private GridviewForScrool tags_for_add_gridView1;

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.order_detail_activity);
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("我的订单");
        listview = (MyListView) findViewById(R.id.listview);
        StoreInfo shopInfo = new StoreInfo();
        for (int i = 0; i < 2; i++) {
            sellerInfoList.add(shopInfo);
        }
        adapter = new OrderTicketAdapter(this, sellerInfoList);
        listview.setAdapter(adapter);
        //初始化推荐表格数据
        IconsInfo infoData = new IconsInfo();
        for (int i = 0; i < 4; i++) {
            dataList4.add(infoData);
        }
        tags_for_add_gridView1 = (GridviewForScrool) findViewById(R.id.tags_for_add_gridView1);
        indexFourGridAdapter = new OrderTuiJianAdapter(getActivity(), dataList4);
        tags_for_add_gridView1.setAdapter(indexFourGridAdapter);
    }

    @Override
    public void onClick(View view) {
        // Only the back view is handled here. A click from any other view matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();

                break;
        }
    }
}
