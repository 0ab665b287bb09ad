/*
 * Builds a share-and-actions popup whose visible buttons depend on a type code passed to the
 * constructor, then sends clicks on twelve views to one caller-supplied listener. The type
 * branches only toggle visibility and test by equality, so at most one runs and any value outside
 * 1 to 8 keeps the layout's own defaults. The window is then sized, made focusable and dismissed
 * by a release above pop_layout.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltalix.android.R;

public class SelectWebPicPopupWindow extends PopupWindow {

	/**
	 * Root of the inflated layout; the touch listener reads pop_layout's position through it.
	 */
	private View mMenuView;
	private TextView cancel;
	private Button save_img;

	private Button jubao;
	private Button jubao_zhanwei;
	private Button jubao_zhanwei2;

	private LinearLayout share_web_lay;
	private Button dialog_sinaweibo;
	private Button dialog_weixin_game;
	private Button dialog_weixinmoments_game;
		
	public SelectWebPicPopupWindow(Activity context, OnClickListener itemsOnClick,int type) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.web_share_popuowindow, null);

		jubao = (Button) mMenuView.findViewById(R.id.jubao);
		save_img = (Button) mMenuView.findViewById(R.id.save_img);
		
		jubao_zhanwei=(Button) mMenuView.findViewById(R.id.jubao_zhanwei);
		jubao_zhanwei2=(Button)mMenuView.findViewById(R.id.jubao_zhanwei2);
		share_web_lay = (LinearLayout)mMenuView.findViewById(R.id.share_web_lay);
		
		dialog_sinaweibo=(Button) mMenuView.findViewById(R.id.dialog_sinaweibo);
 
		
		//游戏社区
		dialog_weixin_game=(Button)mMenuView.findViewById(R.id.dialog_weixin_game);
		dialog_weixinmoments_game=(Button)mMenuView.findViewById(R.id.dialog_weixinmoments_game);
		
		// type为1时只显示保存不显示举报
		if (type == 1) {
			// INVISIBLE hides a view but keeps its slot in the layout, GONE also removes the slot.
			// Type 1 removes jubao and shows jubao_zhanwei.
			jubao.setVisibility(View.GONE);
			jubao_zhanwei.setVisibility(View.VISIBLE);
		}
		// type为2时只显示举报不显示保存
		if (type == 2) {
			save_img.setVisibility(View.GONE);
			jubao_zhanwei.setVisibility(View.VISIBLE);
		}
		//举报和保存图片都不显示
		if (type==3) {
			// Both buttons stay INVISIBLE, so their slots remain, and jubao_zhanwei is set to
			// GONE.
			jubao.setVisibility(View.INVISIBLE);
			save_img.setVisibility(View.INVISIBLE);
			jubao_zhanwei.setVisibility(View.GONE);
			jubao_zhanwei.setVisibility(View.GONE);
		}
		
		//不显示分享栏和微博，显示占位
		if (type == 4) {
			// Types 4 to 8 all remove share_web_lay and dialog_sinaweibo; they differ in which of
			// jubao, save_img and the two jubao_zhanwei views remain.
			share_web_lay.setVisibility(View.GONE);
			dialog_sinaweibo.setVisibility(View.GONE);
			jubao_zhanwei.setVisibility(View.VISIBLE);
		}
		
		// Type 5 differs from type 4 only in hiding save_img while keeping its slot.
		if (type == 5) {
			share_web_lay.setVisibility(View.GONE);
			dialog_sinaweibo.setVisibility(View.GONE);
			
			jubao_zhanwei.setVisibility(View.VISIBLE);
			save_img.setVisibility(View.INVISIBLE);
		}
		
		//不显示分享栏和微博，不显示举报，显示两个占位
		if (type == 6) {
			share_web_lay.setVisibility(View.GONE);
			dialog_sinaweibo.setVisibility(View.GONE);
			jubao.setVisibility(View.GONE);
			
			jubao_zhanwei.setVisibility(View.VISIBLE);
			jubao_zhanwei2.setVisibility(View.VISIBLE);
		}
		
		//不显示分享栏和微博，显示两个占位，保存图片和举报都不显示
		if (type == 7) {
			share_web_lay.setVisibility(View.GONE);
			dialog_sinaweibo.setVisibility(View.GONE);
			
			jubao_zhanwei.setVisibility(View.VISIBLE);
			jubao_zhanwei2.setVisibility(View.VISIBLE);
			
			save_img.setVisibility(View.INVISIBLE);
			jubao.setVisibility(View.INVISIBLE);
		}
		
				
		// Only type 8 sets dialog_weixin_game and dialog_weixinmoments_game to VISIBLE, so in
		// every other type they keep whatever visibility the layout gives them.
		if(type==8){
			share_web_lay.setVisibility(View.GONE);
			dialog_sinaweibo.setVisibility(View.GONE);
			jubao.setVisibility(View.GONE);
			dialog_weixin_game.setVisibility(View.VISIBLE);
			dialog_weixinmoments_game.setVisibility(View.VISIBLE);
			
		}
		
		// Listeners are attached to hidden views too, but a GONE or INVISIBLE view receives no
		// touches, so clicks come only from what this type left shown. The listener must tell the
		// twelve sources apart by view id.
		mMenuView.findViewById(R.id.dialog_weixin).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_weixinmoments).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_sinaweibo).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_qq).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_qone).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_cancel_lay).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.pop_layout).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.jubao).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.save_img).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.web_shuxin).setOnClickListener(itemsOnClick);	
		mMenuView.findViewById(R.id.dialog_weixin_game).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_weixinmoments_game).setOnClickListener(itemsOnClick);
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
		
		// 触摸位置在选择框上方时关闭弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Measured per event in mMenuView's coordinates, the frame event.getY() uses; a
				// release at y 250 above a panel top of 400 dismisses, one at 500 does not.
				int height = mMenuView.findViewById(R.id.pop_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}

				// Returning true claims the gesture from ACTION_DOWN onward; without it the
				// ACTION_UP this check waits for would not arrive.
				return true;
			}
		});

	}

}
