/*
 * An ImageView moved by offsetting its left and right inside the parent. A drag places its centre
 * under the finger, clamped to the limits, and redraws the seek bar; the release reports the final
 * centre. moving is true from DOWN until the gesture ends.
 */
package com.seltalix.android.common.widget.seekbar;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

/** A RangeSeekBar handle: dragged sideways between its limits, told to its listener on release. */
public class ThumbView extends ImageView {
    private RangeSeekBar seekBar;
    private OnThumbListener listener;
    /**
     * The defaults keep the handle from going left of 0 and give it no right bound until setLimit
     * is called.
     */
    private int leftLimit, rightLimit = Integer.MAX_VALUE;
    private boolean moving;

    public ThumbView(Context context) {
        super(context);
    }

    public interface OnThumbListener {
        void onThumbChange(int position);
    }

    public void setOnThumbListener(OnThumbListener listener) {
        this.listener = listener;
    }

    public void setRangeSeekBar(RangeSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public void setLimit(int left, int right) {
        leftLimit = left;
        rightLimit = right;
    }

    public boolean isMoving() {
        return moving;
    }

    public int getCenterX() {
        return (getLeft() + getRight()) / 2;
    }

    /** Centres the handle on x, kept within the limits. */
    public void setCenterX(int x) {
        // Example with limits 20 and 180: x = 200 becomes 180, and x = 5 becomes 20.
        setCenterX2(Math.max(leftLimit, Math.min(rightLimit, x)));
    }

    /** Centres the handle on x as given. */
    public void setCenterX2(int x) {
        // Example: a handle spanning 100 to 140 has its centre at 120; a centre of 180 moves it by
        // 60, to span 160 to 200.
        offsetLeftAndRight(x - getCenterX());
        if (seekBar != null) seekBar.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moving = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // getX is relative to the handle's own left, so adding getLeft gives the finger's
                // x in the parent.
                setCenterX(getLeft() + (int) event.getX());
                break;
            // UP, CANCEL and any other action end the drag and report the centre once.
            default:
                moving = false;
                if (seekBar != null) seekBar.invalidate();
                if (listener != null) listener.onThumbChange(getCenterX());
                break;
        }
        return true;
    }
}
