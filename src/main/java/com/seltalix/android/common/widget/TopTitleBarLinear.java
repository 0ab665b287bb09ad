/*
 * Reserves room for the system status bar at the top of a LinearLayout, using the platform's
 * status_bar_height dimen resource. Inflated from XML, it pads its top by that height; built in
 * code, it sets its own height to that value instead. The three-argument constructor does neither.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

public class TopTitleBarLinear extends LinearLayout {
    public TopTitleBarLinear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.e("TAG", "super(context, attrs, defStyle);");
    }

    public TopTitleBarLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.e("TAG", "\tsuper(context, attrs)");
        Handler handler = new Handler();
        // It runs 5 ms after construction. setPadding sets all four sides, so any left, right or
        // bottom padding from XML is replaced with 0.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                setPadding(0, getStatusBarHeight(), 0, 0);
            }
        }, 5);

    }

    public TopTitleBarLinear(Context context) {
        super(context);
        Log.e("TAG", "\tsuper(context)");
        // A view built in code has no layout params yet, so it gets its own, as high as the
        // status bar.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getStatusBarHeight()));
    }

    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the name is not found, which leaves result at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
