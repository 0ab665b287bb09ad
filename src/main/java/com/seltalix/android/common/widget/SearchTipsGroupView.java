/*
 * Lays out search strings as tag views wrapped into horizontal rows stacked vertically, and
 * reports taps by list position. initViews measures each tag at its natural width and adds it to
 * the current row until the running width would pass the available width. It then closes the row
 * and handles that tag again on a new row. An empty list yields a single placeholder row instead.
 */
package com.seltalix.android.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DisplayUtil;

import java.util.List;

public class SearchTipsGroupView extends LinearLayout {

	private Context context;
	public SearchTipsGroupView(Context context) {
		super(context);
		this.context = context;
		setOrientation(VERTICAL);
	}

	public SearchTipsGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
	}

	public SearchTipsGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setOrientation(VERTICAL);

	}

	/**
	 * Rebuilds all rows on each call. Example with a 1000 px limit and tags of 400, 400 and 300
	 * px: the first two fit (800). The third brings the total to 1100, so the row is added, and
	 * i-- makes the next pass inflate the third tag again at the start of a fresh row.
	 */
	public void initViews(List<String> datas, final OnItemClick onItemClick) {
		removeAllViews();
		int length = 0;
		final int screenWidth = getScreenWidth();
		boolean newLine = true;
		LinearLayout newLayout = null;
		LinearLayout.LayoutParams lp = null;
		LinearLayout.LayoutParams txtParams = null;
		int i = 0;
		final int size = datas.size();
		for (; i < size; i++) {
			if (newLine) {
				newLine = false;
				newLayout = new LinearLayout(context);
				newLayout.setOrientation(HORIZONTAL);
				lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			}
			/* 将TextView 加到LinearLayout中 */
            final int position = i;
			View view = LayoutInflater.from(context).inflate(R.layout.adapter_history_search_item, null);
			final TextView txtView = (TextView) view.findViewById(R.id.txt_history);
			txtView.setText(datas.get(i));
			txtView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (onItemClick!=null){
						// Only the position is passed; the onClick(String) overload is not called
						// from here.
						view.findViewById(R.id.history_item_line).setBackgroundResource(R.drawable.search_history_item_bg_click);
						onItemClick.onClick(position);
					}
				}
			});
			txtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			int viewWidth = getViewWidth(view);
			length += viewWidth;
			Log.e("length", length + "");
			// The length > viewWidth test applies to a tag that starts a row. Its length equals
			// its own width, so even a tag wider than the limit is placed alone rather than
			// breaking again forever.
			if (length > screenWidth && length > viewWidth) {// 换行
				newLine = true;
				length = 0;
				addView(newLayout, lp);
				// A tag wider than the whole limit is placed alone on a fresh row instead of
				// being retried.
				i--;
			} else {
				newLayout.addView(view, txtParams);
			}
		}
		// newLayout is still null only when datas is empty. The placeholder shows its no-data
		// element and hides the item line.
		if (newLayout == null){
			newLayout = new LinearLayout(context);
			newLayout.setOrientation(HORIZONTAL);
			View view = LayoutInflater.from(context).inflate(R.layout.adapter_history_search_item, null);
			view.findViewById(R.id.history_item_no_data).setVisibility(VISIBLE);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			view.findViewById(R.id.history_item_line).setVisibility(GONE);

			newLayout.addView(view);
		}
		// Adds the last open row, or the placeholder row.
		addView(newLayout, lp);
	}

	/***
	 * 获取屏幕的宽度
	 * 
	 * @return 返回以像素为单位的宽度
	 */
	private int getScreenWidth() {
		// context must be an Activity, since it is cast to one. The result is the display width in
		// pixels minus what DisplayUtil.dip2px returns for 42.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		return width - DisplayUtil.dip2px(getContext(), 42.0F);
	}

	/***
	 * 获取控件的宽度
	 * 
	 * @return 返回以像素为单位的宽度
	 */
	private int getViewWidth(View view) {
		// Both specs are UNSPECIFIED, so the view reports its natural width with no parent limit.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		int width = view.getMeasuredWidth();
		return width;
	}

	/**
	 * Callers subclass this and override the overload they need; both defaults do nothing.
	 */
	public static class OnItemClick{
		public void onClick(String keywords){

		}
		public void onClick(int position){

		}
	}
}
