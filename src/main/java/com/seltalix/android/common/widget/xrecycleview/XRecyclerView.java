/*
 * RecyclerView whose adapter is wrapped so that position 0 is the refresh header, followed by the
 * added header views, the real items and, while load-more is enabled, the footer. Drags at the top
 * go to the header from onTouchEvent, and a release it accepts calls onRefresh. Coming to rest on
 * the last row or tapping the footer calls loadMore, whose flag loadMoreComplete or
 * refreshComplete clears. Any change in the real adapter is passed on as a full
 * notifyDataSetChanged.
 */
package com.seltalix.android.common.widget.xrecycleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with a pull-to-refresh header, extra header views and a load-more footer; the
 * adapter set on it is wrapped so these sit around its items.
 */
public class XRecyclerView extends RecyclerView {
    /**
     * These are the wrapper's own row types. A header at position p gets TYPE_HEADER - p, so
     * positions 1 and 2 get -2001 and -2002. A real adapter using -1000, -1001 or a header value
     * would get the wrapper's views instead of its own.
     */
    private static final int TYPE_REFRESH = -1000, TYPE_FOOTER = -1001, TYPE_HEADER = -2000;

    private XRecyclerViewHeader mRefreshHeader;
    private TextView mFooter;
    private final List<View> mHeaders = new ArrayList<>();
    /**
     * Null until setAdapter, so the setters that notify check it first.
     */
    private WrapAdapter mWrapAdapter;
    private LoadingListener mListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    private int mHeadViewHeight;
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = new XRecyclerViewHeader(context);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mFooter.setPadding(pad, pad, pad, pad);
        mFooter.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooter.setText(R.string.xlistview_footer_hint_normal);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mListener = listener;
    }

    public void addHeaderView(View view) {
        mHeaders.add(view);
        // Headers can be added after setAdapter; the full notify moves every real item down one
        // position.
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Turning load-more off also clears no-more, and getItemCount drops the footer row at
        // once.
        if (!enabled) isNoMore = false;
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    /** Extra pixels the refresh header keeps showing while refreshing. */
    public void setHeadViewHeight(int height) {
        mHeadViewHeight = height;
    }

    public void startRefresh() {
        mRefreshHeader.setState(XRecyclerViewHeader.STATE_REFRESHING);
        if (mListener != null) mListener.onRefresh();
    }

    public void refreshComplete() {
        mRefreshHeader.refreshComplate();
        // Ending a refresh also resets paging: no-more is cleared and the loading flag dropped, so
        // the next page can load.
        loadMoreComplete(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        // a load may have changed the rows without telling (a page 1 with nothing clears them): the footer
        // then moves, and a second holder made for it would be recycled while the first still shows it
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
        mFooter.setText(isNoMore ? R.string.xlistview_footer_hint_nomore : R.string.xlistview_footer_hint_normal);
    }

    /** noMore: nothing is left to load; the footer says so and load-more stops. */
    public void loadMoreComplete(boolean noMore) {
        isNoMore = noMore;
        loadMoreComplete();
    }

    private void loadMore() {
        // Ignored when there is no listener, while disabled, while a load runs, or after
        // loadMoreComplete(true).
        if (mListener == null || !loadingMoreEnabled || isLoadingData || isNoMore) return;
        isLoadingData = true;
        mFooter.setText(R.string.xlistview_footer_hint_loading);
        mListener.onLoadMore();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The adapter must not be null, because the wrapper registers an observer on it at once.
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager lm = getLayoutManager();
        // Grid managers qualify too, since they are LinearLayoutManager subclasses. The count
        // includes the footer: with the refresh row, 10 items and the footer (12 rows), the load
        // fires when row 11 is visible at rest.
        if (state == SCROLL_STATE_IDLE && lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
            loadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) mLastY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (pullRefreshEnabled && !canScrollVertically(-1)) {
                    // The drag is halved, so 100 px of finger travel moves the header 50 px.
                    mRefreshHeader.onMove(deltaY / 2);
                    // Skipping super while the header shows keeps the list from scrolling under
                    // the pull.
                    if (mRefreshHeader.getVisiableHeight() > 0) return false;
                }
                break;
            default:
                // Any action besides DOWN and MOVE ends the gesture. mHeadViewHeight goes to
                // releaseAction, and onRefresh runs only if that call reports a refresh.
                mLastY = -1;
                if (pullRefreshEnabled && !canScrollVertically(-1)
                        && mRefreshHeader.releaseAction(mHeadViewHeight) && mListener != null) {
                    mListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Registered once per wrapper. Each change becomes a full refresh, because the inner
            // ranges would be off by offset() in the wrapper's positions.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        private int offset() {
            // The 1 is the refresh header row, present even when pull refresh is disabled.
            return 1 + mHeaders.size();
        }

        private boolean isSpecial(int position) {
            // True for the refresh row, the header views, the footer and anything past the items.
            return position < offset() || position >= offset() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // Example: 2 headers, 10 items and load-more on give 1 + 2 + 10 + 1 = 14.
            return offset() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH;
            if (position < offset()) return TYPE_HEADER - position;
            if (position >= offset() + adapter.getItemCount()) return TYPE_FOOTER;
            return adapter.getItemViewType(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return isSpecial(position) ? NO_ID : adapter.getItemId(position - offset());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH) return new SimpleHolder(mRefreshHeader);
            if (viewType == TYPE_FOOTER) return new SimpleHolder(mFooter);
            // Accepts header types only. With 2 headers offset() is 3, so -2001 and -2002 pass,
            // and TYPE_HEADER - viewType - 1 maps them to indexes 0 and 1.
            if (viewType <= TYPE_HEADER && viewType > TYPE_HEADER - offset()) {
                return new SimpleHolder(mHeaders.get(TYPE_HEADER - viewType - 1));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Special rows are fixed views that need no binding; real items get their position
            // shifted back by offset().
            if (!isSpecial(position)) adapter.onBindViewHolder(holder, position - offset());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            LayoutManager lm = recyclerView.getLayoutManager();
            // The span lookup is installed only when the adapter attaches, so a grid manager set
            // after setAdapter keeps its own spans.
            if (lm instanceof GridLayoutManager) {
                final GridLayoutManager glm = (GridLayoutManager) lm;
                glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Special rows span the whole width: with 3 spans a header fills all 3
                        // columns, while each item takes 1.
                        return isSpecial(position) ? glm.getSpanCount() : 1;
                    }
                });
            }
        }
    }

    private static class SimpleHolder extends ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }
}
