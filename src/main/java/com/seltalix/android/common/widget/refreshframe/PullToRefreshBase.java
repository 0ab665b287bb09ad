/*
 * Stacks an XRecyclerViewHeader over a child made by the subclass, and takes over a touch gesture
 * once it moves down while that child is at its top. From then on, half of each move goes to the
 * header. On release, the header decides whether onPullDownToRefresh is called. onRefreshComplete
 * hands the end of the refresh back to the header.
 */
package com.seltalix.android.common.widget.refreshframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerViewHeader;

/** A view under a pull-down header: pulling it down from its top and letting go asks for a refresh. */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private final XRecyclerViewHeader header;
    private final T refreshableView;
    private OnRefreshListener2<T> listener;
    private float lastY = -1;

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new XRecyclerViewHeader(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Runs during this constructor, before the subclass's own fields are set, so
        // implementations must not rely on them.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its top, so a pull down means refresh. */
    protected boolean isReadyForPullDown() {
        // canScrollVertically(-1) is false when the view cannot scroll further up, meaning its top
        // is showing.
        return !refreshableView.canScrollVertically(-1);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        header.refreshComplate();
    }

    public void setLastUpdatedLabel(String label) {
        ((TextView) header.findViewById(R.id.xlistview_ago_time)).setText(label);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // lastY is only set on DOWN here, so any downward move from the touch point counts,
        // however small.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) lastY = ev.getRawY();
        // Upward moves, and moves while the child can still scroll up, stay with the child.
        return ev.getAction() == MotionEvent.ACTION_MOVE && ev.getRawY() > lastY && isReadyForPullDown();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Halving the distance makes the header follow at half the finger's speed.
                // Updating lastY means each call passes only the distance since the previous move.
                header.onMove((ev.getRawY() - lastY) / 2);
                lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The header's answer decides whether the release starts a refresh; the listener
                // is optional.
                if (header.releaseAction() && listener != null) listener.onPullDownToRefresh(this);
                return true;
            default:
                // Claiming DOWN and other actions keeps the rest of the gesture coming here.
                return true;
        }
    }
}
