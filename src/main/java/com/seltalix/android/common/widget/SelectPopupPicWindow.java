/*
 * Sets up a full-width popup from an inflated layout, sends clicks on ten of its views to one
 * caller-supplied listener, and dismisses itself when a touch is released above its pop_layout
 * panel. All setup happens in the constructor; setTextView and setLinearLayout then change the
 * prompt bar through the view fields it filled.
 */
package com.seltalix.android.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltalix.android.R;

public class SelectPopupPicWindow extends PopupWindow {

	private View mMenuView;
	/**
	 * These three fields hold this window's own views; the instance methods below act on them.
	 */
	public TextView tv_common_prompt_content ;
	public LinearLayout tan_lay ;
	public TextView tv_common_prompt_right;
	
	public SelectPopupPicWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null parent means the root's own layout size attributes are ignored, which is why
		// width and height are set on the window below.
		mMenuView = inflater.inflate(R.layout.shared_shop_popupwindow, null);
		// The same listener handles all of these views, so it must tell them apart by view id.
		mMenuView.findViewById(R.id.dialog_weixin).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_weixinmoments).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_sinaweibo).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_qq).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_qone).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_cancel_lay).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.lianxin).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.pop_layout).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.xiazai).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.tv_common_prompt_right).setOnClickListener(itemsOnClick);
		tv_common_prompt_content = (TextView) mMenuView.findViewById(R.id.tv_common_prompt_content);
		tan_lay = (LinearLayout) mMenuView.findViewById(R.id.tan_lay);
		tv_common_prompt_right = (TextView) mMenuView.findViewById(R.id.tv_common_prompt_right);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Read at each event because the panel's position exists only after layout; it is
				// in mMenuView's coordinates, the same frame as event.getY(). Example: with a
				// panel top of 400, a release at y 250 dismisses and a release at 500 does not.
				int height = mMenuView.findViewById(R.id.pop_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}

				// Returning true claims the gesture at ACTION_DOWN, which is what lets the later
				// ACTION_UP reach this listener at all.
				return true;
			}
		});

	}
	
	/*
	 * 设置提示内容
	 */
	public void setTextView(String str){
		tv_common_prompt_content.setText(str);
	}
	
	/*
	 * 设置右侧按钮文字并显示提示栏
	 */
	public void setLinearLayout(int i){
		// Only 0 gives the first label; any other value, negative included, gives the second.
		// tan_lay is shown in both cases.
		if(i==0){
			tv_common_prompt_right.setText("完成");
			tan_lay.setVisibility(View.VISIBLE);
		}else{
			tv_common_prompt_right.setText("删除");
			tan_lay.setVisibility(View.VISIBLE);
		}
	}

}
