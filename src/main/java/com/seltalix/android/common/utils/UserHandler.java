/*
 * Holds the cached login uid and its creation time as static state, with clear() resetting both,
 * and declares callback interfaces for bank-binding results and for screens that can show or hide
 * a progress dialog and supply a Context. A private helper shows a one-button Holo-light alert.
 */
package com.seltalix.android.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class UserHandler {
    // 用户登录uid
    private static String loginUid;

    /**
     * Companion to loginUid; clear() resets it to 0 together with the uid.
     */
    private static long loginUidCreateTime;

    public static interface BankBindCallBack {

        public void hasBind(String bankInfo);

    }

    public static interface ContextHandler {
        public void startProgressDialog();

        public void stopProgressDialog();

        public Context getContext();
    }


    /**
     * Resets the cached uid and timestamp together so neither is left without the other.
     */
    public static void clear() {
        loginUid = null;
        loginUidCreateTime = 0;
    }



    private static void showUserInfoDialog(Context context) {
        try {
            // Built with the Holo light theme; the single negative button only dismisses the
            // dialog.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder
                    (context, android.app
                            .AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle("系统提示");
            builder.setMessage("未开通隆金宝账户");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
