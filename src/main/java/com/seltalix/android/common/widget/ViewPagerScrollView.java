/*
 * A ScrollView that passes mostly horizontal drags to its children instead of taking them over. It
 * records where each touch went down, and on every move it compares the horizontal and vertical
 * distance from that point. It declines to intercept when the horizontal distance is larger, and
 * in every other case it keeps ScrollView's own interception rule.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView与ViewPager 滑动

 */
public class ViewPagerScrollView extends  ScrollView
{
    /**
     * Touch-down coordinates, recorded on ACTION_DOWN and compared with each later move.
     */
    float mDownPosX;
    float mDownPosY;

    public ViewPagerScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public ViewPagerScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewPagerScrollView(Context context)
    {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        //returns the X value of the pointer for the given event
        final float x = ev.getX();
        final float y = ev.getY();

        switch(ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                mDownPosX = x;
                mDownPosY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                // Distances are measured from the down point, not from the previous move. For
                // example, 30px right and 10px down is not intercepted, while 10px right and 30px
                // down falls to ScrollView.
                final float deltaX = Math.abs(x - mDownPosX);
                final float deltaY = Math.abs(y - mDownPosY);
                // 左右滑动时不拦截，交给子View处理；否则按ScrollView默认规则判断是否拦截
                if(deltaX > deltaY)
                {
                    return false;
                }
                return super.onInterceptTouchEvent(ev);
            }
        }
        // The down event still goes to super, so ScrollView can track the gesture and intercept
        // later vertical drags.
        return super.onInterceptTouchEvent(ev);
    }

}
