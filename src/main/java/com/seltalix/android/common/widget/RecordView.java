/*
 * Draws a translucent red circle centred in the view whose size follows the last volume given, but
 * only between start() and cancel(). setVolume clamps its input and redraws, and onDraw turns the
 * stored volume into a radius on each draw.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Recording indicator: a circle that grows with the volume while recording. */
public class RecordView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * While false, onDraw draws nothing. cancel leaves the view visible, so it shows as empty
     * rather than hidden.
     */
    private boolean recording;
    private int volume;

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setAlpha(120);
    }

    public void start() {
        recording = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void cancel() {
        recording = false;
        volume = 0;
        invalidate();
    }

    /** Volume 0 to 100. */
    public void setVolume(int volume) {
        // Out-of-range input is clamped, e.g. 150 becomes 100 and -5 becomes 0.
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!recording) return;
        float r = Math.min(getWidth(), getHeight()) / 2f;
        // The radius runs from 40% of half the smaller side at volume 0 to all of it at 100;
        // volume 50 gives 0.4 + 0.3 = 0.7 of it.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * (0.4f + 0.6f * volume / 100f), paint);
    }
}
