/*
 * A vertical, centred LinearLayout built in code from a ProgressBar above a TextView;
 * setLoadingText changes only that text.
 */
package com.seltalix.android.common.widget.mingle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Spinner with a line of text under it. */
public class LoadingView extends LinearLayout {
    private final TextView text;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        text = new TextView(context);
        addView(text);
    }

    public void setLoadingText(String loadingText) {
        text.setText(loadingText);
    }
}
