/*
 * Shows a modal dialog built from the dialog_red_packet layout, with the dialog theme style and
 * the redPacketAnimation window animations. The view is inflated in onCreate, which runs on the
 * first show() or create(), so it does not exist right after construction.
 */
package com.seltalix.android.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.seltalix.android.R;

import java.util.ArrayList;

public class RedPacketDialog extends Dialog {

    private Context mContext;
    private View mContentView;
    private ArrayList<String> imgs = new ArrayList<>();

    public RedPacketDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view is inflated with a null parent, so it has no parent until setContentView
        // attaches it to the dialog window.
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red_packet, null);
        getWindow().setWindowAnimations(R.style.redPacketAnimation);
        setContentView(mContentView);
        // Touches outside the window do not dismiss the dialog.
        this.setCanceledOnTouchOutside(false);
        findView();
        initData();
    }

    private void findView() {

    }

    private void initData() {

    }


    public interface onRedPacketClickListener {
        void onRedPacketClick();
    }
}
