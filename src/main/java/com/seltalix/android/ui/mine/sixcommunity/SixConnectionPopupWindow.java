/*
 * Builds a bottom popup menu with four radio options and a cancel view, all wired to one click
 * listener supplied by the caller. park_id selects which option starts checked: 3 checks all, 2
 * checks locate, 6 checks credit and 4 checks wb, and any other value makes no setChecked call. A
 * release above pop_layout's top edge dismisses the popup.
 */
package com.seltalix.android.ui.mine.sixcommunity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.seltalix.android.R;

public class SixConnectionPopupWindow extends PopupWindow{
    private View mMenuView;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioButton radioButton4;

    public SixConnectionPopupWindow(final Activity context, View.OnClickListener itemsOnClick,int park_id) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the view is then set as the popup's content.
        mMenuView = inflater.inflate(R.layout.sixconnection_popupwindow, null);
        radioButton1 = (RadioButton) mMenuView.findViewById(R.id.sixconnection_all);
        radioButton2 = (RadioButton) mMenuView.findViewById(R.id.sixconnection_locate);
        radioButton3 = (RadioButton) mMenuView.findViewById(R.id.sixconnection_credit);
        radioButton4 = (RadioButton) mMenuView.findViewById(R.id.sixconnection_wb);
        mMenuView.findViewById(R.id.sixconnection_cancle).setOnClickListener(itemsOnClick);
        radioButton1.setOnClickListener(itemsOnClick);
        radioButton2.setOnClickListener(itemsOnClick);
        radioButton3.setOnClickListener(itemsOnClick);
        radioButton4.setOnClickListener(itemsOnClick);
        // Maps park_id to the option shown as current. For example, park_id 6 checks
        // sixconnection_credit.
        if(park_id == 3){
            radioButton1.setChecked(true);
        }else if(park_id == 2){
            radioButton2.setChecked(true);
        }else if(park_id == 6){
            radioButton3.setChecked(true);
        }else if(park_id == 4){
            radioButton4.setChecked(true);
        }
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The empty background, together with setOutsideTouchable and setFocusable, lets
        // PopupWindow close on touches outside it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setContentView(mMenuView);
        this.setAnimationStyle(R.style.AnimBottom);
        // 点击弹窗内容区域以上时关闭
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // pop_layout's top and event.getY() are both measured in mMenuView's coordinates.
                // With a top of 300, a release at y 120 dismisses the popup and a release at 400
                // does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int)event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y < height){
                        dismiss();
                    }
                }
                // Returns true for every event, so this listener consumes all touches that reach
                // mMenuView, not just ACTION_UP.
                return true;
            }
        });
    }
}
