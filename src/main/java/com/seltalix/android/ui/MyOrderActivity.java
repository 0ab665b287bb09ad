/*
 * Shows the order list under a title bar whose left button closes the screen; its right button
 * does nothing.
 */
package com.seltalix.android.ui;

import android.os.Bundle;

import com.seltalix.android.R;
import com.seltalix.android.ui.newmain.order.OrderNewFragment;

/**
 * 我的订单: the order list, shown through OrderNewFragment's tabs.
 */
public class MyOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        topInfoSet("我的订单", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        // On recreation the fragment manager restores the fragment already in order_container, so
        // adding only on a first start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.order_container, new OrderNewFragment()).commit();
        }
    }
}
