/*
 * Shows progress as a half-transparent white pie slice inside a white ring. The slice starts at
 * the bottom (90 degrees) and sweeps clockwise by the progress percentage. setProgress updates the
 * value, while complete and setBackgroundResource both set it to 100, at which point onDraw draws
 * nothing and only the background shows. Sizing keeps the view square: it uses the smaller side's
 * spec, and only an EXACTLY spec changes the 100x100 default.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.seltalix.android.common.utils.LogUtils;

/**
 * Function Description 圆形扇面进度View
 */
public class CirleProgressView extends View {
    int width = 100, height = 100;
    int progress = 0;
    Paint p = new Paint();

    public CirleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CirleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirleProgressView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int hightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthSize >= hightSize) {
            widthMeasureSpec = heightMeasureSpec;
        }
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.EXACTLY:
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = width;
                break;
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only exactly 100 hides the overlay; values above 100 are still drawn.
        if (progress == 100 || getVisibility() == GONE) {
            LogUtils.i("TtimMessage=", "100了");
            return;
        }
        p.setColor(Color.WHITE);
        p.setDither(true);
        p.setAntiAlias(true);
        p.setAlpha(128);
        p.setStyle(Paint.Style.FILL);
        // Example: progress 25 sweeps 25 / 100.0 * 360 = 90 degrees, from the bottom round to the
        // left side.
        canvas.drawArc(new RectF(0, 0, width, height), 90, (float) (progress / 100.0 * 360), true, p);
        p.setAlpha(255);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(2);
        // The radius is half the width minus 2 px, matching the stroke width, so the ring stays
        // inside the view.
        canvas.drawCircle(width / 2, height / 2, width / 2 - 2, p);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void complete() {
        this.progress = 100;
        invalidate();
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // Setting a background counts as finished, so the overlay no longer covers it.
        this.progress = 100;
        invalidate();
    }

}
