/*
 * Shows a bottom share popup built from the shop share layout, with the download button hidden.
 * Each share target, the cancel area and pop_layout send clicks to the caller's single listener,
 * which tells them apart by view id. A release above pop_layout dismisses the popup, and getLay
 * exposes the share area view.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.seltalix.android.R;

public class SelectPicPopupListWindow extends PopupWindow {
	private View mMenuView;
	private Button xiazai;
	public SelectPicPopupListWindow(Context context,OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.shared_shop_popupwindow, null);
		mMenuView.findViewById(R.id.dialog_weixin).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_weixinmoments)
				.setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_sinaweibo).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_qq).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_qone).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_cancel_lay).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.lianxin).setOnClickListener(itemsOnClick);
		// Since pop_layout has this listener too, taps on its blank parts also reach the caller.
		mMenuView.findViewById(R.id.pop_layout).setOnClickListener(itemsOnClick);
		xiazai=(Button) mMenuView.findViewById(R.id.xiazai);
		// The button is hidden but still gets the listener below, so it fires only if a caller
		// makes it visible again.
		xiazai.setVisibility(View.GONE);
		mMenuView.findViewById(R.id.xiazai).setOnClickListener(itemsOnClick);
       
		// 设置弹出窗体的宽高
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// 设置弹出窗体可点击
		this.setOutsideTouchable(true);
		this.setFocusable(true);

	
		this.setContentView(mMenuView);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 点击内容区域上方时关闭弹窗
		mMenuView.setOnTouchListener(new OnTouchListener() {
			// Every touch on the root is consumed; only a release above the top of pop_layout
			// dismisses.
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Looks the share area up again on each call.
	 */
	public RelativeLayout getLay(){
		return (RelativeLayout)mMenuView.findViewById(R.id.share_lay);
	}
}
