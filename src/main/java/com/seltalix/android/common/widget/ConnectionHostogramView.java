/*
 * Draws a horizontally laid-out bar chart with one bar per LastSevenTime entry, where bar height
 * is getPeopleNum scaled against the largest count. The constructor calls init, which builds the
 * paints, finds the maximum count and fixes the view's width from the entry count. onDraw then
 * walks the list once, drawing the gradient bar, the "+count" above it and the day label under a
 * shared baseline. A dashed divider with a year label is drawn before the first bar and wherever
 * an entry's year differs from the one before it. getYear and getDay split addDate strings of the
 * form "year-rest".
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;

import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.entity.LastSevenTime;

import java.util.List;

public class ConnectionHostogramView extends View {
	/**
	 * Entries in display order, one bar each; set only by init, so it stays null after a null or
	 * empty list.
	 */
	private List<LastSevenTime> list;

	private Paint paint_rectf;
	private Paint paint_line;
	private Paint paint_dashed;
	private Paint paint_point;
	private Paint paint_date;
	private Paint paint_num;
	/**
	 * Bar width in pixels (17dp); gaps between bars are a fixed 50dp.
	 */
	private float everyWidth;
	private Context context;
	/**
	 * Extremes of getPeopleNum over the list; onDraw scales every bar by max.
	 */
	private float max, min;

	public ConnectionHostogramView(Context context,
								   List<LastSevenTime> list, int minWidth, int bar_width) {
		super(context);
		init(context, list, minWidth, bar_width);
	}

	/**
	 * On a null or empty list this returns before any paint or field is set. list stays null, and
	 * onDraw then draws nothing.
	 */
	public void init(Context context, List<LastSevenTime> list,
					 int minWidth, int bar_width) {
		if (list == null || list.size() == 0) {
			return;
		}
		this.list = list;
		this.context = context;
		paint_rectf = new Paint();
		paint_rectf.setStrokeWidth(5f);
		paint_rectf.setStyle(Paint.Style.FILL);
		paint_rectf.setAntiAlias(true);
		paint_dashed = new Paint();
		paint_dashed.setStyle(Paint.Style.STROKE);
		paint_dashed.setColor(Color.rgb(203, 203, 203));
		paint_dashed.setAntiAlias(true);
		paint_line = new Paint();
		paint_line.setStyle(Paint.Style.STROKE);
		paint_line.setColor(Color.rgb(220, 220, 220));
		paint_line.setAntiAlias(true);
		paint_point = new Paint();
		paint_point.setStyle(Paint.Style.STROKE);
		paint_point.setStrokeWidth(6.0f);
		paint_point.setColor(Color.rgb(203, 203, 203));
		paint_point.setAntiAlias(true);
		paint_date = new Paint();
		paint_date
				.setTextSize(DisplayUtil.dip2px(context, 16));
		paint_date.setColor(Color.rgb(120, 120, 120));
		paint_date.setAntiAlias(true);

		paint_num = new Paint();
		paint_num
				.setTextSize(DisplayUtil.dip2px(context, 15));
		paint_num.setColor(Color.rgb(244, 99, 50));
		paint_num.setAntiAlias(true);
		// Both extremes are seeded from the first entry, so the loop needs no sentinel values.
		max = list.get(0).getPeopleNum();
		min = list.get(0).getPeopleNum();
		for (int i = 0; i < list.size(); i++) {
			if (min > list.get(i).getPeopleNum()) {
				min = list.get(i).getPeopleNum();
			}
			if (max < list.get(i).getPeopleNum()) {
				max = list.get(i).getPeopleNum();
			}
		}
		everyWidth = DisplayUtil.dip2px(context, 17);
		// one gap before every bar plus one trailing gap
		int width = (int) (everyWidth * list.size() + (list.size() + 1)
				* DisplayUtil.dip2px(context, 50));
		// Example at density 1 with 7 entries: 7*17 + 8*50 = 519 px; a larger minWidth replaces
		// it, so the chart is never narrower than minWidth.
		if (width <= minWidth) {
			width = minWidth;
		}
		// The computed width is fixed here, while the height fills the parent.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.FILL_PARENT);
		setLayoutParams(params);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// paint_line is null only when init returned early on an empty list, so nothing is drawn.
		if (paint_line == null) {
			return;
		}
		// Baseline 50dp above the bottom; bars stand on it and day labels sit in the strip below.
		canvas.drawLine(0, getHeight()
						- DisplayUtil.dip2px(context, 50), getWidth(), getHeight()
						- DisplayUtil.dip2px(context, 50), paint_line);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				int pl = DisplayUtil.dip2px(context, 50);
				// Bar i starts after i bars and i+1 gaps; for example, i = 2 gives 2*17 + 3*50 =
				// 184 px at density 1.
				float left = i * everyWidth + pl * (i + 1);
				float right = left + everyWidth;
				float bottom = getHeight()
						- DisplayUtil.dip2px(context, 50);
				// Headroom for the year label and the count text: 30dp plus twice the absolute
				// metric height of the year text.
				float top =  DisplayUtil.dip2px(context, 30) +  Math.abs(getTextSize("" + getYear(list.get(i).getAddDate()), paint_date)[1]) * 2;
				float sub = bottom - top;
				// The bar fills the fraction num/max of the space from top to bottom; with max 10,
				// num 5 and sub 200, new_top is top + 100, and the largest entry reaches top.
				float new_top = top + sub * (1f - 1 / max * list.get(i).getPeopleNum());
				// A new gradient is built for each bar, running from (0,0) to (everyWidth, sub) in
				// canvas coordinates and mirrored beyond that.
				LinearGradient shader = new LinearGradient(0, 0, everyWidth,
						sub, Color.rgb(244, 99, 50), Color.rgb(250, 200, 97),
						Shader.TileMode.MIRROR);

				paint_rectf.setShader(shader);
				RectF rectf = new RectF();
				rectf.set(left, new_top, right, bottom);
				canvas.drawRoundRect(rectf, 5, 5, paint_rectf);
				float[] text_num_arr = getTextSize("+"
						+ list.get(i).getPeopleNum(), paint_date);
				float text_num_arr_height = text_num_arr[1];
				float text_num_arr_width = text_num_arr[0];
				// The count is centred on the bar's middle and drawn 10dp above the bar's top.
				canvas.drawText("+" + list.get(i).getPeopleNum(), right
								- everyWidth / 2f - Math.abs(text_num_arr_width) / 2f, new_top
								- DisplayUtil.dip2px(context, 10),
						paint_num);
				String year = "" + getYear(list.get(i).getAddDate());
				// The first entry always gets a divider; later entries get one only when their
				// year differs from the previous entry's year.
				if (i != 0) {
					String pre_year = ""
							+ getYear(list.get(i - 1).getAddDate());
					if (!year.equals(pre_year)) {
						Path path = new Path();
						// The divider sits 25dp left of the bar, in the middle of the 50dp gap,
						// and runs from 10dp down to the baseline.
						path.moveTo(left - DisplayUtil.dip2px(context, 25)
								, DisplayUtil.dip2px(context, 10));
						path.lineTo(left - DisplayUtil.dip2px(context, 25), getHeight()
								- DisplayUtil.dip2px(context, 50));
						DashPathEffect effects = new DashPathEffect(new float[] {
								5, 5, 5, 5 }, 1);
						paint_dashed.setPathEffect(effects);
						canvas.drawPath(path, paint_dashed);
						// The year text starts 10dp left of the bar with its baseline at 20dp,
						// next to the point drawn on the divider's top end.
						canvas.drawText(year, left
								- DisplayUtil.dip2px(context, 10), DisplayUtil
								.dip2px(context, 20), paint_date);
						canvas.drawPoint(left
								- DisplayUtil.dip2px(context, 25),
								DisplayUtil.dip2px(context, 10), paint_point);
					}
				} else {
					Path path = new Path();
					path.moveTo(left
							- DisplayUtil.dip2px(context, 25), DisplayUtil
							.dip2px(context, 10));
					path.lineTo(left
							- DisplayUtil.dip2px(context, 25), getHeight()
							- DisplayUtil.dip2px(context, 50));
					DashPathEffect effects = new DashPathEffect(new float[] { 5,
							5, 5, 5 }, 1);
					paint_dashed.setPathEffect(effects);
					canvas.drawPath(path, paint_dashed);
					canvas.drawText(year
							+ "", left
							- DisplayUtil.dip2px(context, 10), DisplayUtil
							.dip2px(context, 20), paint_date);
					canvas.drawPoint(left
							- DisplayUtil.dip2px(context, 25), DisplayUtil
							.dip2px(context, 10), paint_point);
				}
				String day = "" + getDay(list.get(i).getAddDate());
				float[] text_arr = getTextSize("" + day, paint_date);
				float text_arr_height = text_arr[1];
				float text_arr_width = text_arr[0];
				// The day label is centred under the bar, 40dp above the bottom and pushed down by
				// twice the text's metric height.
				canvas.drawText("" + day, right - everyWidth / 2f - Math.abs(text_arr_width) / 2f, getHeight()
						- DisplayUtil.dip2px(context, 40) + Math.abs(text_arr_height) * 2, paint_date);
			}
		}
	}

	// ////////////////////////获取字上下偏移量,重要/////////////////////
	private float[] getTextSize(String text, Paint paint) {
		// Returns {width, ceil(descent + ascent)}; callers use Math.abs on the second value as a
		// text height.
		float left = paint.measureText(text);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float half = (float) Math.ceil(fontMetrics.descent + fontMetrics.ascent);
		float[] floats = new float[]{left, half};
		return floats;
	}

	/**
	 * Parses the part before the first '-': "2016-03-05" gives 2016. A null date gives 2015, and a
	 * non-numeric prefix prints the stack trace and gives 0.
	 */
	public int getYear(String date) {
		if (null == date)
			return 2015;
		int year = 0;
		try {
			String[] arr = date.split("-");
			year = Integer.parseInt(arr[0]);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return year;
	}

	/**
	 * Removes every match of "year-" as a regex, so "2016-03-05" gives "03-05". A null date
	 * returns a fixed label string.
	 */
	public String getDay(String date) {
		if (null == date)
			return "12月前";
		String day = null;
		try {
			day = date.replaceAll(getYear(date) + "-", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return day;
	}
}
