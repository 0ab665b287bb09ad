/*
 * Shows a fixed toast for each outcome of a QQ share.
 */
package com.seltalix.android.common.utils;

import android.content.Context;

import com.seltalix.android.appservice.MyApplication;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** Reports the outcome of a QQ share as a toast. */
public class BaseUiListeners implements IUiListener {
    private final Context context;

    public BaseUiListeners() {
        this(null);
    }

    public BaseUiListeners(Context context) {
        // Falls back to the application context, so the no-argument form still has a context for
        // its toasts.
        this.context = context != null ? context : MyApplication.mContext;
    }

    @Override
    public void onComplete(Object response) {
        ToastUtils.show(context, "分享成功");
    }

    @Override
    public void onError(UiError error) {
        ToastUtils.show(context, "分享失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.show(context, "取消分享");
    }
}
