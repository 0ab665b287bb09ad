/*
 * Launch screen that depends on the stored privacy flag: while the flag is not "1", onResume shows
 * the agreement dialog, and once it is "1", the splash ad runs. The ad's AdCallBack then picks the
 * next screen and finishes this one. The dialog's three buttons map to the menu callbacks: left
 * quits, center opens the protocol page and right agrees.
 */
package com.seltalix.android.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.gesture.SettingGestureActivity;
import com.seltalix.android.common.utils.Constant;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.thirdAD.ADClassListener;
import com.seltalix.android.thirdAD.JuHeStrategy;
import com.seltalix.android.thirdAD.ThirdADStrategy;
import com.seltalix.android.ui.BaseFragmentActivity;
import com.seltalix.android.ui.newmain.set.ZhiwenActivity;
import com.seltalix.android.ui.set.UserProtocolActivity;

/**
 * 启动页：首次启动先同意用户协议与隐私政策，再展示开屏广告，结束后首次进入引导页，已登录且设了指纹或手势密码的先解锁，否则进入首页
 */
public class WelcomeActivity extends BaseFragmentActivity implements ADClassListener, DialogUtil.OnMenuClick {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // With the flag already set the ad starts right away; otherwise it waits for
        // onRightMenuClick.
        if ("1".equals(SPUtils.getFromApp(Constant.PRIVACY_PROTOCOL_SHOW, ""))) {
            showWelcomAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 未同意时弹出协议；查看协议返回后再次弹出
        if (!"1".equals(SPUtils.getFromApp(Constant.PRIVACY_PROTOCOL_SHOW, ""))) {
            DialogUtil.showCancelAblePromptDialog(this, "用户协议与隐私政策", "请阅读《用户协议》与《隐私政策》，同意后才能使用我们的服务",
                    "不同意", "查看协议", "同意", this, false);
        }
    }

    private void showWelcomAd() {
        ThirdADStrategy mThirdADStrategy = new JuHeStrategy(this, (RelativeLayout) findViewById(R.id.rel_content),
                (RelativeLayout) findViewById(R.id.rel_welcome_bottom), (TextView) findViewById(R.id.txt_tip));
        mThirdADStrategy.setClickListener(this);
        mThirdADStrategy.showWelcomAd();
    }

    @Override
    public void onLeftMenuClick() {
        finish();
    }

    @Override
    public void onCenterMenuClick() {
        ToolUtlis.startActivity(this, UserProtocolActivity.class);
    }

    @Override
    public void onRightMenuClick() {
        SPUtils.saveToApp(Constant.PRIVACY_PROTOCOL_SHOW, "1");
        // The flag is saved before initt and the ad run, so later resumes no longer show the
        // dialog.
        MyApplication.mMyApplication.initt();
        showWelcomAd();
    }

    @Override
    public void AdCallBack(boolean isAdMaterial) {
        // Ignored when the screen is already finishing, so a late ad callback does not open a
        // second screen.
        if (isFinishing()) {
            return;
        }
        boolean isFirstIn = getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true);
        // Locking needs both a previous launch (isFirstIn false) and a login. When the key is
        // missing, isFirstIn defaults to true, which leads to GalleryGuideActivity.
        boolean locked = !isFirstIn && SPDBService.isLogin(this);
        String mobile = SPDBService.getMoblie(this);
        // Unlock settings are stored per phone number, under the mobile plus a suffix. Fingerprint
        // is checked first, so when both are set the gesture screen is not used.
        if (locked && "1".equals(SPUtils.getFromApp(mobile + "zhiwen", ""))) {
            ToolUtlis.startActivityAnim(this, ZhiwenActivity.class);
        } else if (locked && "1".equals(SPUtils.getFromApp(mobile + "haveGestture", ""))) {
            SettingGestureActivity.start(this, "1");
        } else {
            ToolUtlis.startActivityAnim(this, isFirstIn ? GalleryGuideActivity.class : MainActivity.class);
        }
        finish();
    }
}
