/*
 * Shows the fans list by placing a FansFragment2 into the fl_fans container, under a title bar
 * whose back button closes the screen. replace is used, so a second init swaps in a fresh fragment
 * instead of stacking two.
 */
package com.seltalix.android.ui.newmain.dcs;

import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.BaseActivity;

/**
 * 我的粉丝：承载粉丝列表 FansFragment2
 */
public class FansActivity extends BaseActivity {

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_fans);
        ((TextView) findViewById(R.id.common_top_title)).setText("我的粉丝");
        findViewById(R.id.common_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fans, new FansFragment2()).commit();
    }
}
