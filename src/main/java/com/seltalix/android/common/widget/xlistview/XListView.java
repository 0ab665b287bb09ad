/*
 * ListView with a refresh header and an optional footer whose text shows the load-more state.
 * Drags at the top go to the header from onTouchEvent, and a release the header accepts calls
 * onRefresh. A user scroll to the end or a tap on the footer goes through startLoadMore, whose
 * loading flag stopLoadMore clears. The list is its own scroll listener and calls any listener
 * given to setOnScrollListener after its own check.
 */
package com.seltalix.android.common.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerViewHeader;

/**
 * ListView with pull-to-refresh (header) and load-more (footer, reached by scrolling to the end or
 * tapping it); both are reported to the IXListViewListener.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Finger travel is divided by this before it moves the header, so a 90 px drag pulls it about
     * 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private XRecyclerViewHeader mHeader;
    private LinearLayout mFooter;
    private TextView mFooterText;
    private View mNodataView;
    private IXListViewListener mListener;
    private OnScrollListener mScrollListener;
    /**
     * -1 marks that no gesture start is recorded.
     */
    private float mLastY = -1;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    /**
     * Set while a load runs, so a second scroll or tap cannot start another load before
     * stopLoadMore.
     */
    private boolean mPullLoading;
    private boolean mNoMore;
    /**
     * Kept so onScroll can tell a user scroll from a layout pass.
     */
    private int mScrollState = SCROLL_STATE_IDLE;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new XRecyclerViewHeader(context);
        mHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addHeaderView(mHeader, null, false);
        mFooter = new LinearLayout(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooterText = new TextView(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mFooterText.setPadding(pad, pad, pad, pad);
        mFooter.addView(mFooterText);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // super is needed because the override below only stores an outside listener.
        super.setOnScrollListener(this);
        setPullLoadEnable(false);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Enabling or disabling clears the no-more state, so a list marked finished can load
        // again.
        mNoMore = false;
        if (enable) {
            if (getFooterViewsCount() == 0) addFooterView(mFooter, null, false);
            mFooterText.setText(R.string.xlistview_footer_hint_normal);
        } else if (getFooterViewsCount() > 0) {
            removeFooterView(mFooter);
        }
    }

    /** Shows the footer and lets it load more. */
    public void setLoadMoreVisible() {
        setPullLoadEnable(true);
    }

    /** Hides the footer; nothing more loads. */
    public void setNoLoadMore() {
        setPullLoadEnable(false);
    }

    /** Load-more stops, the footer stays. */
    public void setNotLoadMoreState() {
        // The footer stays attached and unchanged, but startLoadMore returns at once until
        // setNormalLoad or setMore(true) is called.
        mEnablePullLoad = false;
        mPullLoading = false;
    }

    public void setNormalLoad() {
        mEnablePullLoad = true;
        setFooterNoMore(false);
    }

    public void setMore(boolean more) {
        mEnablePullLoad = more;
    }

    public void setFooterNoMore(boolean noMore) {
        mNoMore = noMore;
        mFooterText.setText(noMore ? R.string.xlistview_footer_hint_nomore : R.string.xlistview_footer_hint_normal);
    }

    public void setNoMoreData(boolean noMore) {
        setFooterNoMore(noMore);
    }

    /** Puts the given view in the footer in place of its text. */
    public void setFooterNodata(View view) {
        // Removes the previous no-data view first, so only one sits in the footer.
        setFooterNormal(mNodataView);
        mNodataView = view;
        if (getFooterViewsCount() == 0) addFooterView(mFooter, null, false);
        mFooterText.setVisibility(GONE);
        mFooter.addView(view);
    }

    /** Takes the given no-data view out of the footer again. */
    public void setFooterNormal(View view) {
        // A null view, or one not in this footer, is left alone, but the text is shown again
        // either way.
        if (view != null && view.getParent() == mFooter) mFooter.removeView(view);
        mFooterText.setVisibility(VISIBLE);
    }

    public void setRefreshTime(String time) {
        ((TextView) mHeader.findViewById(R.id.xlistview_ago_time)).setText(time);
    }

    public void startRefresh() {
        // Sets the header to refreshing and calls onRefresh without any touch.
        mHeader.setState(XRecyclerViewHeader.STATE_REFRESHING);
        if (mListener != null) mListener.onRefresh();
    }

    public void stopRefresh() {
        mHeader.refreshComplate();
    }

    public void stopLoadMore() {
        mPullLoading = false;
        // Keeps the no-more text if setFooterNoMore(true) came during the load.
        if (!mNoMore) mFooterText.setText(R.string.xlistview_footer_hint_normal);
    }

    private void startLoadMore() {
        // Footer taps and end-of-list scrolls both land here. It returns when loading is off, a
        // load is running, nothing more is left or the footer is detached.
        if (!mEnablePullLoad || mPullLoading || mNoMore || getFooterViewsCount() == 0) return;
        mPullLoading = true;
        mFooterText.setText(R.string.xlistview_footer_hint_loading);
        if (mListener != null) mListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A MOVE that arrives without a DOWN would otherwise measure its distance from -1.
        if (mLastY == -1) mLastY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Moves the header only at the top of the list, and only when the header already
                // shows or the drag is downward. Pushing up therefore shrinks an open header,
                // while a plain upward scroll is left alone.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (mHeader.getVisiableHeight() > 0 || deltaY > 0)) {
                    mHeader.onMove(deltaY / OFFSET_RADIO);
                    setSelection(0);
                }
                break;
            default:
                // UP, CANCEL and any other action end the gesture; onRefresh runs only when
                // releaseAction reports the pull went far enough.
                mLastY = -1;
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && mHeader.releaseAction() && mListener != null) {
                    mListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        if (mScrollListener != null) mScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll by the user reaching the end loads more, not a layout pass.
        if (mScrollState != SCROLL_STATE_IDLE && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The count check skips a list holding only the header and footer, e.g. 2 rows in all.
            startLoadMore();
        }
        if (mScrollListener != null) mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
