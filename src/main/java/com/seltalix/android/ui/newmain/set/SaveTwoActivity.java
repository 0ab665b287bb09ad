/*
 * Security settings screen that routes either to the fingerprint screen or into the gesture
 * password flow. The gesture row looks up a per-account flag stored under the mobile number
 * followed by "haveGestture". It starts SettingGestureActivity in mode "2" when the flag equals
 * "1" and in mode "4" otherwise.
 */
package com.seltalix.android.ui.newmain.set;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.gesture.SettingGestureActivity;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.MyActivity;

/**
 * 安全管理：指纹解锁、手势密码
 */
public class SaveTwoActivity extends MyActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_two_activity);
        ((TextView) findViewById(R.id.title)).setText("安全管理");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.rel_zhiwen).setOnClickListener(this);
        findViewById(R.id.rel_gesture).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                backLast();
                break;
            case R.id.rel_zhiwen:
                ToolUtlis.startActivity(this, SaveZhiActivity.class);
                break;
            case R.id.rel_gesture:
                // 已设置手势则先验证原手势再修改，否则首次设置
                String haveGesture = (String) SPUtils.getFromApp(SPDBService.getMoblie(this) + "haveGestture", "");
                SettingGestureActivity.start(this, "1".equals(haveGesture) ? "2" : "4");
                break;
        }
    }
}
