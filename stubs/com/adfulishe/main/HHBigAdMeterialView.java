// Stand-in for the LanRen (HH) ad SDK: loads answer 'no ad'.
package com.adfulishe.main;

import android.content.Context;
import android.widget.FrameLayout;

public class HHBigAdMeterialView extends FrameLayout {
    public HHBigAdMeterialView(Context context) {
        super(context);
    }
}
