/*
 * Draws a square ring progress indicator with a filled background disc and a progress arc. The arc
 * starts at twelve o'clock and sweeps clockwise in proportion to a 0–100 percentage. The
 * percentage is drawn as centred text, or "完成" once it reaches 100. setPercentage stores the value
 * and triggers a redraw, while the color, gradient and ring-ratio setters take effect only on the
 * next draw. Ring thickness is half the width divided by the radius field. The arc is painted with
 * either a solid color or a vertical linear gradient that is rebuilt whenever the size changes.
 */
package com.seltalix.android.ui.newmain.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.seltalix.android.R;
import com.seltalix.android.thirdAD.ADClassListener;

/**
 * 圆形百分比进度条控件
 */
public class CirclePercentProgressView extends View {

    private Paint mPaint;
    public static final int MAX = 100;
    public static final int WIDTH_RADIUS_RATIO = 8; //圆环宽度和半径的比例
    private RectF rectF;
    private int bgColor; // 背景颜色
    private int progressColor; //进度条前景颜色
    private int startColor;//渐变颜色的开始
    private int endColor;// 渐变颜色的结束
    private ADClassListener mADClassListener;
    Paint mTextPaint;
    int mTxtHeight;//文字的高度
    private float progressPercent;
    /**
     * A divisor of the half-width, not a length: with a half-width of 100 px and the default 8,
     * the ring is 12 px thick after integer division.
     */
    private int radius = WIDTH_RADIUS_RATIO;
    private boolean isGradient;//是否需要渐变
    private LinearGradient gradient;

    public CirclePercentProgressView(Context context) {
        super(context);
        init();
    }

    public CirclePercentProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads XML attributes; the other two keep the field defaults
        // (radius 8, colors 0, no gradient). Missing attributes fall back to the advideo color
        // resources.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView);
        bgColor = a.getColor(0, getResources().getColor(R.color.advideo_default));
        progressColor = a.getColor(3, getResources().getColor(R.color.advideo_progress));
        radius = a.getInt(4, WIDTH_RADIUS_RATIO);
        isGradient = a.getBoolean(2, false);
        startColor = a.getColor(5, getResources().getColor(R.color.advideo_progress));
        endColor = a.getColor(1, getResources().getColor(R.color.advideo_progress));
        a.recycle();
        init();
    }

    public CirclePercentProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square from the measured width, ignoring the height the layout offers, so all
        // drawing can share one centre.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The gradient that follows runs down the view's right edge, so colors blend vertically
        // from startColor at the top to endColor at the bottom, with MIRROR repeating the blend
        // beyond those bounds.
        super.onSizeChanged(w, h, oldw, oldh);
        //渐变色---线性渐变
        gradient = new LinearGradient(getWidth(), 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.MIRROR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() / 2;
        int stroke = width / radius;
        // Clears the gradient left by the previous draw so the background disc is painted in
        // bgColor alone.
        mPaint.setShader(null);
        // 绘制进度条
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(bgColor);
        mPaint.setStyle(Paint.Style.FILL);
        // The disc radius is inset by half the stroke, so a half-width of 100 with a 12 px stroke
        // gives 94.
        canvas.drawCircle(width, width, width - stroke / 2, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        if (rectF == null) {
            // The arc bounds are inset by half the stroke so the stroke stays inside the view,
            // e.g. (6, 6, 194, 194) for a 200 px view. They are computed on the first draw and
            // kept for later draws.
            rectF = new RectF(stroke / 2, stroke / 2, 2 * width - stroke / 2, 2 * width - stroke / 2);
        }

        if (isGradient) {
            mPaint.setShader(gradient);
        } else {
            mPaint.setColor(progressColor);
        }

        // -90 starts at the top, and 3.6 degrees per percent makes 100 a full 360-degree circle;
        // the ROUND cap set in init rounds both ends.
        canvas.drawArc(rectF, -90, 3.6f * progressPercent, false, mPaint);
        // 绘制进度数字
        mTextPaint.setTextSize(width - stroke - 12);
        // The text size set just above is the inner radius less 12 px, e.g. 100 - 12 - 12 = 76 for
        // a 200 px view. The percentage is truncated to an int, so 45.7 shows as "45%".
        textWidth = mTextPaint.measureText((int) progressPercent + "%");
        centre = getWidth() / 2;
        fm = mTextPaint.getFontMetrics();
        mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);

        // At 100 or more the label becomes "完成" and is re-measured so it stays centred. In both
        // cases the baseline sits a quarter of the font height below the centre.
        if (progressPercent >= 100) {
            textWidth = mTextPaint.measureText("完成");
            centre = getWidth() / 2;
            fm = mTextPaint.getFontMetrics();
            mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
            canvas.drawText("完成", centre - textWidth / 2, centre + mTxtHeight / 4, mTextPaint);
        } else {
            canvas.drawText((int) progressPercent + "%", centre - textWidth / 2, centre + mTxtHeight / 4, mTextPaint);
        }

    }

    /**
     * Text measurements written and read only by onDraw.
     */
    float textWidth;
    int centre;
    Paint.FontMetrics fm;

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);

        // 绘制字体
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true); //抗锯齿

    }

    //设置进度
    public void setPercentage(float progressPercent) {
        // invalidate schedules onDraw so the arc and label update; the other setters do not call
        // it.
        this.progressPercent = progressPercent;
        invalidate();
    }


    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }


    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setGradient(boolean gradient) {
        isGradient = gradient;
    }
}
