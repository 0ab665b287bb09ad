/*
 * Shows fixed prompts for payment results and trade-password reset.
 */
package com.seltalix.android.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.seltalix.android.ui.set.ModifySafePwdActivity;

public class DialogTip {
    /** Toast for a WeChat pay result code: 0 paid, -2 cancelled, else failed. */
    public static void ToastPayWX(Activity activity, int errCode) {
        ToastUtils.show(activity, errCode == 0 ? "支付成功" : errCode == -2 ? "支付已取消" : "支付失败");
    }

    /** Asks whether to reset the trade password and opens that screen on yes. */
    public static void showTradePwdDialog(final Activity activity) {
        // Only the right button has an action; the left and centre handlers are empty.
        DialogUtil.showPromptDialog(activity, null, "是否重置交易密码？", "取消", null, "去重置", new DialogUtil.OnMenuClick() {
            @Override
            public void onLeftMenuClick() {
            }

            @Override
            public void onCenterMenuClick() {
            }

            @Override
            public void onRightMenuClick() {
                // This starts from the caller's activity, so the reset screen opens on top of it.
                activity.startActivity(new Intent(activity, ModifySafePwdActivity.class));
            }
        });
    }
}
