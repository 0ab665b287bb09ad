/*
 * A TextView that rewraps text supplied in XML to fit its width. During measurement it needs exact
 * width and height specs and a non-zero size from an earlier layout. It then reads the first
 * attribute of the AutoHangView styleable and splits it with StrUtils.autoSplitText for the width
 * inside the padding. The result is set as the text before the normal measure runs.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.StrUtils;

/**
 * 自动换行 TextView
 */
public class AutoHangView extends TextView {
	Context context;
	/**
	 * Kept from the constructor so onMeasure can read the styleable again. It stays null for views
	 * built with the one-argument constructor.
	 */
	AttributeSet attrs;

	public AutoHangView(Context context) {
		super(context);
		this.context = context;
	}

	public AutoHangView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attrs = attrs;
	}

	public AutoHangView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.attrs = attrs;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
				&& MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				&& getWidth() > 0 && getHeight() > 0) {
			int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoHangView);
			// Each qualifying measure starts again from the attribute text rather than the current
			// text. When that attribute is non-empty, it overwrites any text set in code.
			String text = typedArray.getString(0);
			// For example, a 720-pixel spec with 20 pixels of padding on each side leaves 680.
			int childWidth = parentWidth - getPaddingLeft() - getPaddingRight();
			typedArray.recycle();
			if (!TextUtils.isEmpty(text)) {
				text = StrUtils.autoSplitText(childWidth, this, text);
				setText(text);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}
}
