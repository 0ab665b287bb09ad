/*
 * Gives every screen one lifecycle and shared helpers. onCreate registers the screen with
 * ExitUtils and stores the cache path before the subclass hooks run. onResume and onPause report
 * page start and end to the statistics helpers whose page names are set. onDestroy unregisters the
 * screen and dismisses any loading dialog. The title bar, bottom popup and loading dialog helpers
 * are independent and can be used once a layout is set.
 */
package com.seltalix.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.BaiduAndPiwik;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ExitUtils;
import com.seltalix.android.common.utils.SDCardUtils;
import com.seltalix.android.common.widget.CustomProgressDialog;
import com.seltalix.android.ui.newmain.login.util.LoginUtil;

/**
 * Base screen: onCreate runs init() then listener(); title bar, popup and loading dialog helpers.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created lazily by the first show and then reused; stopProgressDialog clears it, so the next
     * show builds a fresh dialog.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Page names for the two statistics helpers; null or empty means that helper is not told about
     * this screen.
     */
    private String tjName;
    private String bpTjName;
    protected TextView mToptitle;
    protected TextView mRighttitle;
    protected TextView mLeft;
    //应用的缓存目录
    protected String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitUtils.getInstance().addActivity(this);
        path = SDCardUtils.getCacheDir(this);
        // init and listener run inside a subclass's super.onCreate, so before that subclass's own
        // setContentView. An override that looks up views from the subclass's layout finds none
        // unless the layout was set first.
        init();
        listener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The names are read at every resume and pause. Set them before the first onResume, for
        // example in init, and leave them unchanged, or a start and its end report will name
        // different pages.
        if (!TextUtils.isEmpty(tjName)) {
            BaiduMtj.startPage(this, tjName);
        }
        if (!TextUtils.isEmpty(bpTjName)) {
            BaiduAndPiwik.startPage(this, bpTjName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(tjName)) {
            BaiduMtj.endPage(this, tjName);
        }
        if (!TextUtils.isEmpty(bpTjName)) {
            BaiduAndPiwik.endPage(this, bpTjName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExitUtils.getInstance().remove(this);
        stopProgressDialog();
    }

    //设置全局的参数
    public void init() {
    }

    //设置监听
    public void listener() {
    }

    /**
     * Called when a child screen started for a result comes back OK (see DBUpdateActivity).
     */
    public void updateDataBase() {
    }

    public Activity getActivity() {
        return this;
    }

    //统计用的页面名（百度统计），onResume/onPause 时上报
    public void setTjName(String tjName) {
        this.tjName = tjName;
    }

    //统计用的页面名（百度和Piwik）
    public void setBPTjName(String bpTjName) {
        this.bpTjName = bpTjName;
    }

    public void backLast() {
        finish();
    }

    /**
     * 清除本地登录信息和cookies；isReserveLogin 为 true 时打开登录页
     */
    public void exitLogin(boolean isReserveLogin) {
        LoginUtil.exitLogin(this, isReserveLogin);
    }

    /**
     * Hook for screens laid out under a translucent status bar; they add the top padding themselves.
     */
    protected void needTopPadding() {
    }

    //顶部上面文字的设置
    public void topInfoSet(String top_title, String right_title, final TopClickLisenter lisenter) {
        // Views are looked up by id on every call, so this must run after setContentView with a
        // layout holding common_top_title, common_top_left and common_title_right. A null listener
        // makes both clicks do nothing.
        mToptitle = (TextView) findViewById(R.id.common_top_title);
        mLeft = (TextView) findViewById(R.id.common_top_left);
        mRighttitle = (TextView) findViewById(R.id.common_title_right);
        mToptitle.setText(top_title);
        mRighttitle.setText(right_title);
        mRighttitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisenter != null) {
                    lisenter.rightClick();
                }
            }
        });
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisenter != null) {
                    lisenter.leftClick();
                }
            }
        });
    }

    //黄色主题的顶部设置
    public void topInfoSetYellow(String top_title, String right_title, TopClickLisenter lisenter) {
        topInfoSet(top_title, right_title, lisenter);
        // Must follow topInfoSet, since that call is what assigns mRighttitle.
        mRighttitle.setTextColor(getResources().getColor(R.color.yellow));
    }

    //带左边文字的顶部设置
    public void topInfoSetMsg(String top_title, String left_title, String right_title, TopClickLisenter lisenter) {
        topInfoSet(top_title, right_title, lisenter);
        // mLeft is assigned inside topInfoSet, so the left text can only be set after it.
        mLeft.setText(left_title);
    }

    /**
     * 底部弹出三个按钮（如 拍照/相册/取消）
     */
    public void showPopwindow(final String one, final String two, final String cancel, final OnPopWindowClickLisenter lisenter) {
        // The first two buttons dismiss the popup before calling the listener, which has no null
        // check here and must be given; the third button only dismisses.
        DialogUtil.showPopupWindow(this, R.layout.layout_photo_camera, new DialogUtil.OnEventListener() {
            @Override
            public void eventListener(View view, Object popup) {
                final PopupWindow popupWindow = (PopupWindow) popup;
                TextView first = (TextView) view.findViewById(R.id.tv_from_camera);
                TextView second = (TextView) view.findViewById(R.id.tv_from_photos);
                TextView third = (TextView) view.findViewById(R.id.tv_cancel);
                first.setText(one);
                second.setText(two);
                third.setText(cancel);
                first.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        lisenter.onButtonOne();
                    }
                });
                second.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        lisenter.onButtonTwo();
                    }
                });
                third.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        });
    }

    public void showMsgDialog() {
        showMsgDialog("正在加载");
    }

    /**
     * 旋转等待的动画
     */
    public void showMsgDialog(String msg) {
        // An existing dialog is reused, so a dialog already showing gets its message replaced in
        // place and no second dialog opens.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
        }
        progressDialog.setMessage(msg);
        // An exception from show, such as when the screen's window is already gone, is dropped,
        // leaving no dialog instead of a crash.
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    public void startProgressDialog() {
        showMsgDialog();
    }

    public void startProgressDialog(String msg) {
        showMsgDialog(msg);
    }

    public void startProgressDialog(boolean cancelable) {
        // cancelable only applies when no dialog exists yet. A dialog built earlier, even by plain
        // startProgressDialog, is reused with its own setting, and the message becomes the default
        // one.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this, cancelable);
        }
        showMsgDialog();
    }

    /**
     * 停止动画
     */
    public void stopProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Cleared even when dismiss throws, so a later show never reuses this instance.
            progressDialog = null;
        }
    }

    public interface TopClickLisenter {
        void leftClick();

        void rightClick();
    }

    public interface OnPopWindowClickLisenter {
        void onButtonOne();

        void onButtonTwo();
    }
}
