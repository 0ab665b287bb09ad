/*
 * Gives fragments a loading dialog that is created lazily, reused while it exists and dismissed
 * when the fragment is destroyed.
 */
package com.seltalix.android.ui;

import android.support.v4.app.Fragment;

import com.seltalix.android.common.widget.CustomProgressDialog;

/**
 * Base fragment with the loading dialog.
 */
public class BaseFragment extends Fragment {

    private CustomProgressDialog progressDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopProgressDialog();
    }

    /**
     * 旋转等待的动画
     */
    public void startProgressDialog() {
        if (progressDialog == null) {
            // Needs the fragment attached, since the dialog is built from getContext. The message
            // is set only here, at creation, so a reused dialog keeps it.
            progressDialog = CustomProgressDialog.createDialog(getContext());
            progressDialog.setMessage("正在加载");
        }
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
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
            // Cleared even when dismiss throws, so the next start builds a new dialog.
            progressDialog = null;
        }
    }
}
