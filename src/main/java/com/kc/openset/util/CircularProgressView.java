/*
 * Draws an arc stroke that starts at twelve o'clock and sweeps in proportion to progress.
 * setProgress stores the value and asks for a redraw.
 */
package com.kc.openset.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0-100).
 */
public class CircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Used as given, with no clamping.
     */
    private int progress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(0xFFFF5722);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by 3 px, half of the 6 px stroke, so the ring isn't cut off at the view edges.
        oval.set(3, 3, getWidth() - 3, getHeight() - 3);
        // -90 degrees is the top, and each progress point is 3.6 degrees, so 25 sweeps 90 degrees
        // to three o'clock.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }
}
