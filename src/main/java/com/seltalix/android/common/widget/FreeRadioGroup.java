/*
 * A plain RadioGroup subclass; its only constructor passes context and attributes on unchanged.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class FreeRadioGroup extends RadioGroup {
    public FreeRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
