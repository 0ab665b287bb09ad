/*
 * Splits its height into equal bands, one per letter, draws each letter centred in its band, and
 * maps a touch's y to a band. A letter is reported once when the finger enters its band; choose
 * remembers the band so that moving within it does not repeat the call.
 */
package com.seltalix.android.common.widget.pinneheader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Vertical letter index: touching a letter reports it. */
public class BladeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] letters = new String[0];
    private OnItemClickListener listener;
    /**
     * -1 means no band is current, so the next touch reports even the letter reported last.
     */
    private int choose = -1;

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public interface OnItemClickListener {
        void onItemClick(String s);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(String[] letters) {
        this.letters = letters == null ? new String[0] : letters;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.length == 0) return;
        float h = getHeight() / (float) letters.length;
        for (int i = 0; i < letters.length; i++) {
            // The baseline is the band's middle plus a third of the text size, which sets the
            // glyphs roughly centred vertically.
            canvas.drawText(letters[i], getWidth() / 2f, h * i + h / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) return false;
        // Example: a height of 520 with 26 letters gives 20-pixel bands; y = 130 gives 6.5, cut to
        // 6, the seventh letter.
        int i = (int) (event.getY() / getHeight() * letters.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
        } else if (i != choose && i >= 0 && i < letters.length) {
            choose = i;
            if (listener != null) listener.onItemClick(letters[i]);
        }
        return true;
    }
}
