/*
 * A Drawable that paints a 270-degree stroked arc. While running, it reschedules itself every 16
 * ms, and each tick turns the start angle by 10 degrees and invalidates. Ticks go through
 * scheduleSelf, so they only run when the drawable has a callback, such as a view showing it.
 */
package com.seltalix.android.common.widget.loading;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/** Loading spinner: an arc turning round the drawable's centre while started. */
public class Circle extends Drawable implements Animatable, Runnable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;
    private boolean running;

    public Circle() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        oval.set(getBounds());
        // The stroke is centred on the oval's edge, so insetting by the full stroke width keeps it
        // inside the bounds.
        oval.inset(paint.getStrokeWidth(), paint.getStrokeWidth());
        // The arc starts at angle, measured clockwise from the 3 o'clock position, and leaves a
        // 90-degree gap.
        canvas.drawArc(oval, angle, 270, false, paint);
    }

    @Override
    public void start() {
        // Guards against scheduling a second chain of ticks.
        if (running) return;
        running = true;
        scheduleSelf(this, SystemClock.uptimeMillis() + 16);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        // 36 ticks make a full turn, about 0.6 s at 16 ms a tick. The modulo keeps angle below
        // 360.
        angle = (angle + 10) % 360;
        invalidateSelf();
        // Checking running here ends the chain after stop, even if this tick was already under
        // way.
        if (running) scheduleSelf(this, SystemClock.uptimeMillis() + 16);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
