/*
 * Converts dp to px by display density with rounding: 10 dp at density 2.75 gives 28.
 */
package com.kc.openset.util;

import android.content.Context;

public class DisplayUtil {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
