/*
 * Hosts one list fragment, chosen by the int type extra and placed into fl_content when the screen
 * is created.
 */
package com.seltalix.android.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltalix.android.R;
import com.seltalix.android.ui.BaseFragmentActivity;
import com.seltalix.android.ui.newmain.JDAreasGoodsFragment;
import com.seltalix.android.ui.newmain.baopin.BaoFragment;

/**
 * 承载单个列表页：1 爆品推荐，2 京东自营，3 京东高收益，4 京东秒杀
 */
public class ContainOneFragmentActivity extends BaseFragmentActivity {

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ContainOneFragmentActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain_one_fragment);
        // A missing extra counts as 1. A type of 1 gives BaoFragment; every other value is passed
        // unchanged to JDAreasGoodsFragment.newInstance, so 2, 3, 4 and any unlisted number all go
        // there.
        int type = getIntent().getIntExtra("type", 1);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, type == 1 ? new BaoFragment() : JDAreasGoodsFragment.newInstance(type))
                .commit();
    }
}
