/*
 * Builds a full-screen popup holding a prompt bar and a progress bar, with one clickable
 * right-hand button reported to the caller's listener, and dismisses itself when a touch is
 * released above its pop_layout panel. Callers update it through setTextView, setLinearLayout and
 * setProgress, which act on the views found once in the constructor.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltalix.android.R;

public class SelectQueuePicWindow extends PopupWindow {

	private View mMenuView;
	/**
	 * These fields hold this window's own views; each instance has its own.
	 */
	public TextView tv_common_prompt_content ;
	public LinearLayout tan_lay ;
	public TextView tv_common_prompt_right;
	public ProgressBar mProgress;
	
	public SelectQueuePicWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.shared_shop_queue_popupwindow, null);
		// Only this button gets the caller's listener, so it is the sole click the caller receives
		// from this window.
		mMenuView.findViewById(R.id.tv_common_prompt_right).setOnClickListener(itemsOnClick);
		tv_common_prompt_content = (TextView) mMenuView.findViewById(R.id.tv_common_prompt_content);
		tan_lay = (LinearLayout) mMenuView.findViewById(R.id.tan_lay);
		tv_common_prompt_right = (TextView) mMenuView.findViewById(R.id.tv_common_prompt_right);
		mProgress = (ProgressBar) mMenuView.findViewById(R.id.progress);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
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

				// An ACTION_UP above pop_layout's top closes the window; returning true below
				// keeps the gesture's later events coming to this listener.
				int height = mMenuView.findViewById(R.id.pop_layout)
						.getTop();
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
		// 0 gives the first label and any other value the second; tan_lay becomes visible either
		// way.
		if(i==0){
			tv_common_prompt_right.setText("下载完成");
			tan_lay.setVisibility(View.VISIBLE);
		}else{
			tv_common_prompt_right.setText("取消");
			tan_lay.setVisibility(View.VISIBLE);
		}
	}
	
	/*
	 * 设置进度条的最大值和当前进度
	 */
	public void setProgress(int maxpress,int curpress){
		// The max is set first so the new progress is clamped against the new range: with an old
		// max of 100, setProgress(500, 300) in the other order would first clamp 300 down to 100.
		mProgress.setMax(maxpress);
		mProgress.setProgress(curpress);
	}

}
