/*
 * Builds the parent share popup with the extra argument 100, then finds the lianxin view, takes
 * its first child as a TextView and relabels it.
 */
package com.seltalix.android.common.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;

/** Share popup for red packets: the share popup without its download button; lianxin shares to a contact. */
public class HongBaoSharePopupWindow extends SelectPicPopupWindow {
    public HongBaoSharePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick, 100);
        ((TextView) ((ViewGroup) getContentView().findViewById(R.id.lianxin)).getChildAt(0)).setText("联系人"); // as in shared_hongbao_pop
    }
}
