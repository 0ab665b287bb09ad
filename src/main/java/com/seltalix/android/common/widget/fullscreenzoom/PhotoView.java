/*
 * Every touch goes to a pinch detector and a gesture detector. Both end in zoom, which keeps scale
 * between 1 and 4 and switches to a MATRIX scale type while zoomed. Back at 1, the normal scale
 * type returns. While zoomed, drags pan the matrix and the parent is kept from taking the touches.
 */
package com.seltalix.android.common.widget.fullscreenzoom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** ImageView that zooms with a pinch (1x to 4x), pans when zoomed, and toggles 2x on a double tap. */
public class PhotoView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * The current zoom relative to the normal fit; 1 means not zoomed.
     */
    private float scale = 1f;
    /**
     * The last scale type other than MATRIX, restored when the zoom returns to 1.
     */
    private ScaleType baseType = ScaleType.FIT_CENTER;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoom(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed in, the factor 1/scale brings the zoom back to 1; otherwise it
                // doubles to 2.
                zoom(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale <= 1f) return false;
                // GestureDetector gives the distance as previous minus current position, so it is
                // negated to move the image with the finger.
                matrix.postTranslate(-dx, -dy);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType type) {
        if (type != ScaleType.MATRIX) baseType = type;
        super.setScaleType(type);
    }

    private void zoom(float factor, float x, float y) {
        // Example: at scale 3 a factor of 2 gives 6, which is clamped to 4, so the matrix scales
        // by 4/3 about the focus point.
        float target = Math.max(1f, Math.min(4f, scale * factor));
        if (target == 1f) {
            scale = 1f;
            matrix.reset();
            setScaleType(baseType);
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // Starting from the matrix the current scale type produced keeps the picture where it
            // was when matrix mode takes over.
            matrix.set(getImageMatrix());
            super.setScaleType(ScaleType.MATRIX);
        }
        matrix.postScale(target / scale, target / scale, x, y);
        scale = target;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the parent may not intercept, so a scrolling parent does not steal the
        // pan; at scale 1 it can again.
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        return true;
    }
}
