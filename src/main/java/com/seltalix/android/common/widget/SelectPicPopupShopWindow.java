/*
 * Shows a bottom share popup that also previews a product: its image, name, QR code and price. The
 * constructor wires each share target to the caller's listener and loads the two images through
 * ImageLoader. It then picks which price views to show from the moneyNew and moneyOld strings. A
 * release above pop_layout dismisses the popup.
 */
package com.seltalix.android.common.widget;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ConfigUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

public class SelectPicPopupShopWindow extends PopupWindow {
	private TextView cancel;
	private View mMenuView;
	private LinearLayout two_lay;
	private static  RelativeLayout share_lay;
	private ImageView shop_image,xiao;
	private TextView shop_name,money1,money2,tv_buacount2,tv_buacount3,yangjiao;
	private String shop_logo,shopName,xiaoUrl,moneyNew,moneyOld;
	
	
	@SuppressWarnings("deprecation")
	public SelectPicPopupShopWindow(Activity context,OnClickListener itemsOnClick, String shop_logo, String shopName, String xiaoUrl, String moneyNew, String moneyOld,RelativeLayout lay) {
		super(context);		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.shared_shop_popupwindow, null);
		mMenuView.findViewById(R.id.dialog_weixin).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.dialog_weixinmoments).setOnClickListener(itemsOnClick);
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
		//商品分享信息
		this.shop_logo=shop_logo;
		this.shopName=shopName;
		this.xiaoUrl=xiaoUrl;
		this.moneyNew=moneyNew;
		this.moneyOld=moneyOld;
          // The static share_lay first holds the inflated share area and is then overwritten by
          // lay. After construction it holds the caller's view and is shared by all instances;
          // getLay reads the inflated view instead.
          share_lay=(RelativeLayout)mMenuView.findViewById(R.id.share_lay);
          this.share_lay=lay;
		two_lay=(LinearLayout)mMenuView.findViewById(R.id.two_lay);
		shop_image=(ImageView)mMenuView.findViewById(R.id.shop_image);
		shop_name=(TextView)mMenuView.findViewById(R.id.shop_name);
		xiao=(ImageView)mMenuView.findViewById(R.id.xiao);
		money1=(TextView)mMenuView.findViewById(R.id.money1);
		money2=(TextView)mMenuView.findViewById(R.id.money2);
		tv_buacount2=(TextView)mMenuView.findViewById(R.id.tv_buacount2);
		tv_buacount3=(TextView)mMenuView.findViewById(R.id.tv_buacount3);
		yangjiao = (TextView) mMenuView.findViewById(R.id.yangjiao);
		System.out.println("获取的商品图片地址:"+shop_logo+"二维码地址:"+xiaoUrl);
		// Clearing the backgrounds leaves only the images ImageLoader sets.
		shop_image.setBackground(null);
		xiao.setBackground(null);
		
		ImageLoader.getInstance().displayImage(shop_logo, shop_image, ConfigUtils.options_head);/*商品图片*/
		ImageLoader.getInstance().displayImage(xiaoUrl, xiao, ConfigUtils.options_head);/*二维码*/
		
		
		
		shop_name.setText(shopName);/*商品名称*/
		// Whichever branch runs below, the old price is shown struck through with a "¥" prefix.
		money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线 
		money2.setText("¥"+moneyOld);
		
		// moneyNew and moneyOld must be non-null and are compared as exact strings, and exactly
		// one branch runs. "12.00" with "5" shows 12.00 plus "+5". "12.00" with "0" shows only
		// 12.00. "0.00" with "5" shows only "5BU". With "0.00" and "0", the second branch wins
		// because it is tested before the third, so 0.00 is shown.
		if (!moneyNew.equals("0.00") && !moneyOld.equals("0")) {
			money1.setVisibility(View.VISIBLE);
			yangjiao.setVisibility(View.VISIBLE);
			money1.setText(moneyNew);
			tv_buacount2.setVisibility(View.VISIBLE);
			tv_buacount3.setVisibility(View.GONE);
			tv_buacount2.setText("+" + moneyOld);
		} else if (moneyOld.equals("0")) {
			money1.setVisibility(View.VISIBLE);
			yangjiao.setVisibility(View.VISIBLE);
			money1.setText(moneyNew);
			tv_buacount2.setVisibility(View.GONE);
			tv_buacount3.setVisibility(View.GONE);
		} else if (moneyNew.equals("0.00")) {
			money1.setVisibility(View.GONE);
			yangjiao.setVisibility(View.GONE);
			tv_buacount2.setVisibility(View.GONE);
			tv_buacount3.setVisibility(View.VISIBLE);
			tv_buacount3.setText(moneyOld + "BU");
		}
       
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 点击内容区域上方时关闭弹窗
		mMenuView.setOnTouchListener(new OnTouchListener() {
			// Consumes every touch on the root; a release above the top of pop_layout closes the
			// popup.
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
	 * Returns the inflated share area, not the static field.
	 */
	public RelativeLayout getLay(){
		return (RelativeLayout)mMenuView.findViewById(R.id.share_lay);
	}
}
