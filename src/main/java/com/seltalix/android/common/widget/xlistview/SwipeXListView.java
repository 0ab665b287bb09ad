/*
 * Lets one row at a time slide left. onInterceptTouchEvent records the start point and the row
 * under it and claims a mostly sideways drag. onTouchEvent then scrolls that row's content up to
 * the width from setRightViewWidth and snaps it open or shut on release. A width of 0, the
 * default, turns swiping off.
 */
package com.seltalix.android.common.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** XListView whose rows slide left by the right view's width to reveal it (e.g. a delete button). */
public class SwipeXListView extends XListView {
    private int mRightViewWidth;
    private float mDownX, mDownY;
    private View mSwipeRow;
    private boolean mSwiping;

    public SwipeXListView(Context context) {
        super(context);
    }

    public SwipeXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRightViewWidth(int width) {
        mRightViewWidth = width;
    }

    /** Slides every open row back. */
    public void resetItems() {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
            int pos = pointToPosition((int) mDownX, (int) mDownY);
            mSwipeRow = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mRightViewWidth > 0 && mSwipeRow != null
                && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY) * 2) {
            // Sideways travel must exceed twice the vertical travel: 30 px across against 10 px
            // down is claimed, while 30 against 20 is not.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRightViewWidth > 0 && mSwipeRow != null && ev.getAction() != MotionEvent.ACTION_DOWN
                && (mSwiping || Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY) * 2)) {
            mSwiping = ev.getAction() == MotionEvent.ACTION_MOVE;
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Leftward travel becomes the row's scroll x, clamped to 0..width: with width 200,
                // a finger 250 px left of the start gives 200, and a finger moved right gives 0.
                mSwipeRow.scrollTo((int) Math.max(0, Math.min(mRightViewWidth, mDownX - ev.getX())), 0);
            } else {
                // On release the row opens if it was dragged past half the width (over 100 of 200)
                // and closes otherwise.
                mSwipeRow.scrollTo(mDownX - ev.getX() > mRightViewWidth / 2f ? mRightViewWidth : 0, 0);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
