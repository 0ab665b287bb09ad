/*
 * A TextView that inserts line breaks into its own text so that each line fits the width inside
 * the padding, breaking between single characters. onMeasure rewraps only with exact width and
 * height specs, after a first layout has given a non-zero size, and while setAutoSplitEnabled has
 * not turned it off. autoSplitText measures with the view's own Paint, and its result replaces the
 * text before the normal measure runs.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoSplitView extends TextView {

	private boolean mEnabled = true;

	public AutoSplitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoSplitView(Context context) {
		super(context);
	}

	public AutoSplitView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAutoSplitEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
				&& MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				&& getWidth() > 0 && getHeight() > 0 && mEnabled) {
			// The current text is rewrapped, so breaks inserted by an earlier pass are treated as
			// ordinary line ends.
			String newText = autoSplitText(this);
			if (!TextUtils.isEmpty(newText)) {
				setText(newText);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	private String autoSplitText(final TextView tv) {
		final String rawText = tv.getText().toString();

		final Paint tvPaint = tv.getPaint();

		final float tvWidth = tv.getWidth() - tv.getPaddingLeft()
				- tv.getPaddingRight();

		// Carriage returns are dropped so that "\r\n" counts as one break. split discards trailing
		// empty strings, so repeated trailing newlines collapse.
		final String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");

		final StringBuilder sbNewText = new StringBuilder();

		for (final String rawTextLine : rawTextLines) {

			// A line that already fits is copied unchanged.
			if (tvPaint.measureText(rawTextLine) <= tvWidth) {
				sbNewText.append(rawTextLine);
			} else {

				float lineWidth = 0;
				// Breaks on single characters, not on words. A character that overflows is counted
				// again (--cnt) on the new line. A character wider than the whole line is placed
				// alone on its own line.
				for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {

					final char ch = rawTextLine.charAt(cnt);
					final float chWidth = tvPaint.measureText(String.valueOf(ch));
					// For example, with tvWidth 100 and characters 30 wide, three characters fit
					// (90). The fourth would reach 120, so a break is added and that character is
					// retried on the new line.
					if (lineWidth == 0 || lineWidth + chWidth <= tvWidth) {
						lineWidth += chWidth;
						sbNewText.append(ch);
					} else {
						sbNewText.append("\n");
						lineWidth = 0;
						--cnt;
					}
				}

			}

			sbNewText.append("\n");

		}
		// Every line received a trailing newline, and the last one is dropped unless the raw text
		// ended with one. Empty text splits into one empty string, which becomes "\n" and is
		// trimmed back to "".
		if (!rawText.endsWith("\n")) {
			sbNewText.deleteCharAt(sbNewText.length() - 1);
		}
		String result = sbNewText.toString();

		return result;
	}
}
