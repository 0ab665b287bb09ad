/*
 * Adds nothing to NoScrollGridView; both constructors pass straight through, so it measures to the
 * same full height.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Full-height grid, as NoScrollGridView. */
public class GridviewForScrool extends NoScrollGridView {
    public GridviewForScrool(Context context) {
        super(context);
    }

    public GridviewForScrool(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
