package com.seltalix.android.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.thirdAD.ADClassListener;
import com.seltalix.android.thirdAD.JuHeStrategy;
import com.seltalix.android.thirdAD.ThirdADStrategy;
import com.seltalix.android.ui.BaseFragmentActivity;

/**
 * 启动页：展示开屏广告，结束后首次进入引导页，否则进入首页
 */
public class WelcomeActivity extends BaseFragmentActivity implements ADClassListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ThirdADStrategy mThirdADStrategy = new JuHeStrategy(this, (RelativeLayout) findViewById(R.id.rel_content),
                (RelativeLayout) findViewById(R.id.rel_welcome_bottom), (TextView) findViewById(R.id.txt_tip));
        mThirdADStrategy.setClickListener(this);
        mThirdADStrategy.showWelcomAd();
    }

    @Override
    public void AdCallBack(boolean isAdMaterial) {
        if (isFinishing()) {
            return;
        }
        boolean isFirstIn = getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true);
        ToolUtlis.startActivityAnim(this, isFirstIn ? GalleryGuideActivity.class : MainActivity.class);
        finish();
    }
}
