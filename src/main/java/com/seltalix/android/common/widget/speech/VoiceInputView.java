/*
 * Turns presses on a single label into recording calls: a press shows the status view given to
 * initView and calls callback(1), and a release or cancel calls callback(0). hide closes that view
 * and cancels the record view. Without setCallBack, or after destory clears the callback, touches
 * are still consumed but nothing is reported.
 */
package com.seltalix.android.common.widget.speech;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.widget.RecordView;

/**
 * "Hold to talk" button. Pressing starts recording (callback(1)) and shows the voice panel;
 * letting go ends it (callback(0)). No speech recogniser is built in, so no text comes back.
 */
public class VoiceInputView extends LinearLayout {
    private AbstractCallback callback;
    private View statusBg;
    private RecordView recordView;

    public VoiceInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setText("按住说话");
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        button.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (callback == null) return true;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (statusBg != null) statusBg.setVisibility(VISIBLE);
                    callback.callback(1);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    callback.callback(0);
                }
                // Returning true for ACTION_DOWN is what makes the label receive the later UP or
                // CANCEL, so each callback(1) is followed by a callback(0).
                return true;
            }
        });
    }

    public void initView(TextView textView, View statusBg, RecordView recordView) {
        this.statusBg = statusBg;
        this.recordView = recordView;
    }

    public void setCallBack(AbstractCallback callback) {
        this.callback = callback;
    }

    /** Closes the voice panel; false when it was not open. */
    public boolean hide() {
        // Releasing the button leaves the panel open; only hide closes it, and with no status view
        // set hide always returns false.
        if (statusBg == null || statusBg.getVisibility() != VISIBLE) return false;
        statusBg.setVisibility(GONE);
        if (recordView != null) recordView.cancel();
        return true;
    }

    public void destory() {
        callback = null;
    }
}
