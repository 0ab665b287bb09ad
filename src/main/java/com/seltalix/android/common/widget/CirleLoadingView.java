/*
 * Shows a loading spinner: the whole view rotates once a second through a repeating
 * RotateAnimation, while the arc drawn inside it grows and then shrinks by one percent per redraw.
 * A Timer thread posts an empty message every 10 ms to a Handler, and the Handler calls
 * invalidate, so the progress step itself happens in onDraw. The started flag records whether the
 * spinner should run. stop clears it, detaching keeps it, and attaching to a window restarts the
 * timer and the animation.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.seltalix.android.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Function Description 转动的圆弧加载View
 */
public class CirleLoadingView extends View {
    Bitmap bitmap;
    int width = 100, height = 100;
    int progress = 0;
    /**
     * This Handler is bound to the Looper of the thread that constructs the view, and
     * handleMessage, with its invalidate call, runs on that thread.
     */
    MyHandler handler = new MyHandler();
    Paint p = new Paint();
    /**
     * Direction of the progress step: +1 while the arc grows, -1 while it shrinks.
     */
    int tempNum = 1;
    int strokeWidth = 5;
    Timer timer;
    TimerTask task;
    private boolean started;

    public CirleLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CirleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CirleLoadingView(Context context) {
        super(context);
        init();
    }

    public void init() {
        bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.loading_xiala);
        task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int hightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the spec of the smaller side so the view stays square. Only an EXACTLY spec changes
        // the size; other modes keep the previous width and height, which start at 100.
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
        p.setColor(getResources().getColor(R.color.main_title_yellow));
        p.setDither(true);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        // Insetting by the stroke width keeps the stroked arc inside the view's bounds.
        RectF rect = new RectF(0 + strokeWidth, 0 + strokeWidth, width - strokeWidth, height - strokeWidth);

        int to = (int) (progress / 100.0 * 360);
        // Counting down makes the sweep negative. At progress 100 with tempNum 1 the sweep is 360
        // and tempNum flips to -1. The next draw sweeps (int)(99 / 100.0 * 360) = 356 times -1,
        // that is -356.
        to = to * tempNum;
        if (progress >= 100) tempNum = -1;
        else if (progress <= 0) tempNum = 1;
        progress += tempNum;
        canvas.drawArc(rect, 270, to, false, p);
    }

    public void start() {
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000L);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        startAnimation(animation);
        // Cancels any running timer first, so calling start again does not leave two timers
        // invalidating at once.
        stop();
        init();
        timer = new Timer();
        started = true;
        // A 10 ms period gives about 100 redraws a second, one progress step each. A Timer cannot
        // schedule a task again once cancelled, which is why stop drops the timer and start
        // rebuilds the task in init and creates a new timer.
        timer.schedule(task, 0, 10);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // stop clears started, so the flag is saved and restored here; that lets
        // onAttachedToWindow restart the spinner.
        boolean wasStarted = started;
        stop();
        started = wasStarted;
        super.onDetachedFromWindow();
    }

    public void stop() {
        started = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            invalidate();
        }
    }
}
