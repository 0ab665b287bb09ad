package com.seltalix.android.common.widget;

import android.app.Activity;
import android.view.View;

/** Share popup for red packets: the share popup without its download button. */
public class HongBaoSharePopupWindow extends SelectPicPopupWindow {
    public HongBaoSharePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick, 100);
    }
}
