/*
 * Draws one coloured circle per list entry, up to six, in a horizontal row. Each circle holds its
 * entry's number and has a label from "1度" to "6度" beneath it. init must run before drawing: it
 * sizes every circle to fit its number text, keeps running totals of the radii, and sets the
 * view's own width and height. onDraw then places the circle centres from those totals through
 * getDistance. A null or empty list leaves the view unconfigured, and onDraw then draws nothing.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.entity.ChildTreeCount;

import java.util.List;

public class ConnectionCircleView extends View {

    private Context context;
    private Paint paint_circle;// 画笔
    private Paint paint_count;// 画笔
    private Paint paint_name;// 画笔
    /**
     * Radius of circle i, indexed like list.
     */
    private float[] num = new float[6];// 圆的半径
    private float m = 0;
    /**
     * sum[i] is the total of radii 0 through i; m carries that running total while init fills the
     * array.
     */
    private float[] sum = new float[6];// 半径累加值
    private List<ChildTreeCount> list;// 成员信息集合
    private float textHigth;//成员数文字的高
    private float textWidth;//成员数文字的宽
    private float x;//圆心横坐标

    public ConnectionCircleView(Context context, List<ChildTreeCount> list, int screenW) {
        super(context);
        init(context, list, screenW);

    }

    public void init(Context context, List<ChildTreeCount> list, int screenW) {
        if (list == null || list.size() == 0) {
            return;
        }
        this.list = list;
        this.context = context;
        // 设置画笔属性
        paint_circle = new Paint();
        paint_circle.setAntiAlias(true);
        paint_count = new Paint();
        paint_count.setColor(Color.rgb(255, 255, 255));
        paint_count.setStrokeWidth(5);
        paint_count.setAntiAlias(true);
        paint_count.setTextSize(DisplayUtil.sp2px(context, 16f));
        paint_name = new Paint();
        paint_name.setAntiAlias(true);
        paint_name.setColor(Color.rgb(46, 46, 46));
        paint_name.setStrokeWidth(5);
        paint_name.setTextSize(DisplayUtil.sp2px(context, 16f));
        //获取圆圈的半径
        for (int i = 0; i < list.size(); i++) {
            // The diameter is the number's text width plus 30dp, which leaves 15dp of padding on
            // each side of the text.
            num[i] = (getTextSize(list.get(i).getNumber() + "", paint_count)[0] + DisplayUtil.dip2px(context, 30)) / 2;
            m += num[i];
            sum[i] = m;
        }
        //获取整体View的宽
        int w = (int) (getDistance(5) + num[5] * 1 + DisplayUtil.dip2px(context, 10) * 5 + DisplayUtil.dip2px(context, 36) * 2);
        // A row narrower than the screen is widened to the screen width.
        if (w <= screenW) {
            w = screenW;
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, DisplayUtil.dip2px(context, 130));
        setLayoutParams(params);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (list == null || list.size() == 0) {
            return;
        }
        String name = "";
        for (int i = 0; i < list.size(); i++) {
            String text = list.get(i).getNumber() + "";
            textHigth = getTextSize(text, paint_count)[1];
            textWidth = getTextSize(text, paint_count)[0];
            // The centre is the touching-circle position plus i gaps of 10dp, plus the 36dp left
            // margin (18 * 2).
            x = getDistance(i) + DisplayUtil.dip2px(context, 10) * i + DisplayUtil.dip2px(context, 18 * 2);
            switch (i) {
                case 0:
                    paint_circle.setColor(Color.rgb(248, 103, 103));
                    name = "1度";
                    break;
                case 1:
                    paint_circle.setColor(Color.rgb(248, 176, 103));
                    name = "2度";
                    break;
                case 2:
                    paint_circle.setColor(Color.rgb(152, 225, 118));
                    name = "3度";
                    break;
                case 3:
                    paint_circle.setColor(Color.rgb(118, 221, 219));
                    name = "4度";
                    break;
                case 4:
                    paint_circle.setColor(Color.rgb(103, 179, 248));
                    name = "5度";
                    break;
                case 5:
                    paint_circle.setColor(Color.rgb(231, 127, 236));
                    name = "6度";
                    break;
            }
            canvas.drawCircle(x, getHeight() / 2, num[i], paint_circle);
            // textHigth is descent + ascent, and ascent is negative, so for the usual fonts this
            // value is negative. Subtracting it moves the baseline below the middle by about half
            // the glyph height, which centres the number in the circle.
            canvas.drawText(list.get(i).getNumber() + "", x - textWidth / 2, (getHeight() - textHigth) / 2, paint_count);
            // The label's baseline sits half the text height above the bottom edge of the view.
            canvas.drawText(name, x - getTextSize(name, paint_name)[0] / 2, getHeight() - Math.abs(getTextSize(name, paint_name)[1]) / 2, paint_name);
        }
    }

    /**
     * 获取文字的宽和高（高为 descent + ascent，用于垂直居中）
     */
    private float[] getTextSize(String text, Paint p) {
        float[] f = new float[2];
        float width = p.measureText(text);
        Paint.FontMetrics fm = p.getFontMetrics();
        // Example: an ascent of -40 and a descent of 10 give -30; Math.ceil rounds toward zero
        // here.
        float height = (float) Math.ceil(fm.descent + fm.ascent);
        f[0] = width;
        f[1] = height;
        return f;
    }

    /**
     * 计算圆心的横向偏移
     */
    private float getDistance(int k) {
        // With circles placed edge to edge from x = 0, the centre of circle k is sum[k] + sum[k -
        // 1]. For radii 30 and 40, circle 0 is centred at 30 and circle 1 at 70 + 30 = 100, which
        // is 30 + 40 further right.
        float sumX = 0;
        if (k == 0) {
            sumX = sum[0];
        } else {
            sumX = sum[k] + sum[k - 1];
        }
        return sumX;
    }
}
