/*
 * Shows a bottom share popup built from the plain share layout. Each share target, the cancel
 * area, pop_layout and the download button go to the caller's single listener, which tells them
 * apart by view id. types only controls whether the download button is shown. A release above
 * pop_layout dismisses the popup.
 */
package com.seltalix.android.common.widget;

import android.app.Activity;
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

public class SelectPicPopupWindow extends PopupWindow {
	private TextView cancel;
	private View mMenuView;
	private int types;
	private LinearLayout two_lay;
	
	
	@SuppressWarnings("deprecation")
	public SelectPicPopupWindow(Activity context,OnClickListener itemsOnClick,int types) {
		super(context);		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.shared_popupwindow, null);
		mMenuView.findViewById(R.id.dialog_weixin).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_weixinmoments)
				.setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_sinaweibo).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_qq).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_qone).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_cancel_lay).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.lianxin).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.pop_layout).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.xiazai).setOnClickListener(itemsOnClick);
        
		
		// 设置弹出窗体的宽高
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// 设置弹出窗体可点击
		this.setOutsideTouchable(true);
		this.setFocusable(true);
	
       
		two_lay=(LinearLayout)mMenuView.findViewById(R.id.two_lay);
		this.types=types;
		// Only 100 hides the download button; any other value, including 0, shows it.
		if(100==types){
			mMenuView.findViewById(R.id.xiazai).setVisibility(View.GONE);
			mMenuView.findViewById(R.id.xiazai).setVisibility(View.GONE);
		}else{
			mMenuView.findViewById(R.id.xiazai).setVisibility(View.VISIBLE);
			mMenuView.findViewById(R.id.xiazai).setVisibility(View.VISIBLE);
		}
		
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 点击内容区域上方时关闭弹窗
		mMenuView.setOnTouchListener(new OnTouchListener() {
			// Every touch on the root is consumed, so none reach views beneath. Only a release
			// above the top of pop_layout dismisses.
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

}
