/*
 * A single-line TextView that steps through the notices on the main thread. start shows one notice
 * at once and reposts every 3000 ms until stop removes the pending post; setTipList replaces the
 * list and resets the position.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltalix.android.ui.bu.entity.BUNoticeInfo;

import java.util.ArrayList;
import java.util.List;

/** Shows the notices one after another, three seconds each, while started. */
public class LooperTextView extends FrameLayout {
    private final TextView text;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BUNoticeInfo> tips = new ArrayList<>();
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // An empty list ends the loop, because no repost happens.
            if (tips.isEmpty()) return;
            // index keeps rising and the modulo wraps it: with three notices, ticks 0 to 3 show
            // notices 0, 1, 2 and 0.
            text.setText(tips.get(index++ % tips.size()).getNoticeContent());
            handler.postDelayed(this, 3000);
        }
    };

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setSingleLine();
        addView(text);
    }

    public void setTipList(List<BUNoticeInfo> list) {
        tips.clear();
        if (list != null) tips.addAll(list);
        index = 0;
    }

    public void start() {
        // Removing first leaves one pending callback, however often start runs.
        stop();
        next.run();
    }

    public void stop() {
        handler.removeCallbacks(next);
    }
}
