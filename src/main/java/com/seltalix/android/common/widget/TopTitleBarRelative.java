/*
 * Pads the top of a RelativeLayout by the status bar height so its content starts below the bar.
 * The XML constructor applies the padding 5 ms after construction, and the code constructor
 * applies it at once. The three-argument constructor applies none.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

public class TopTitleBarRelative extends RelativeLayout {
    public TopTitleBarRelative(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.e("TAG", "super(context, attrs, defStyle);");
    }

    public TopTitleBarRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.e("TAG", "\tsuper(context, attrs)");
        Handler handler = new Handler();
        // setPadding replaces all four sides, so left, right and bottom padding from XML become 0.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                setPadding(0, getStatusBarHeight(), 0, 0);
            }
        }, 5);

    }

    public TopTitleBarRelative(Context context) {
        super(context);
        Log.e("TAG", "\tsuper(context)");
        // Layout params are still null at construction, so pad the top instead.
        setPadding(0, getStatusBarHeight(), 0, 0);
    }

    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = 0;
        // Any exception from the lookup is ignored and leaves result at 0, which the check below
        // then replaces.
        try {
            resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);

            }
        } catch (Exception e) {
        }
        // Any height under 20 px becomes 38. That includes 0 from a missing resource or a caught
        // exception, so a failed lookup returns 38.
        if (result < 20) {
            result = 38;
        }
        return result;
    }
}
