/*
 * Configures a single-line TextView to marquee and makes it report itself as focused.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** One-line text that scrolls when too long, without needing focus. */
public class MarqueeText extends TextView {
    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // A TextView runs its marquee only while it is focused or selected, so this keeps the text
        // scrolling.
        return true;
    }
}
