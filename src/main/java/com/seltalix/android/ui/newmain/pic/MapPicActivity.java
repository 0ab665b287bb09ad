/*
 * Sets no content view here. init only shows YunSFShareDialog, and dismissing the dialog finishes
 * the activity, so the screen lives exactly as long as the dialog.
 */
package com.seltalix.android.ui.newmain.pic;

import android.content.DialogInterface;

import com.seltalix.android.R;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.yunshanfu.YunSFShareDialog;

/**
 * 邀请好友：展示带邀请码和注册二维码的海报
 */
public class MapPicActivity extends BaseActivity {

    @Override
    public void init() {
        super.init();
        YunSFShareDialog dialog = new YunSFShareDialog(this, R.style.custom_dialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }
}
