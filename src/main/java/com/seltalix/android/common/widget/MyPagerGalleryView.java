/*
 * A self-driving ViewPager of banner images. start builds an ImageView per banner, loads its image
 * with ImageLoader, rebuilds one dot per page in ovalLayout and starts the timer; the turn
 * runnable then moves on one page every delay ms while running is set. Every page change, by timer
 * or by swipe, repaints the dots through onPageSelected. pages is shared with subclasses, which
 * must call notifyDataSetChanged after changing it.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltalix.android.entity.home.BannerInfo;

import java.util.ArrayList;
import java.util.List;

/** Banner pager: shows the banners' images, turns the page every delay ms and marks it in the dot row. */
public class MyPagerGalleryView extends ViewPager {
    /**
     * Page views in display order; the adapter reads straight from this list.
     */
    protected final List<View> pages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MyOnItemClickListener itemClickListener;
    private LinearLayout ovalLayout;
    private int focusedId, normalId;
    private int delay = 3000;
    private boolean running;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            // Wraps to the first page, so with 3 pages page 2 goes to page 0. With 0 or 1 page
            // nothing moves, but the runnable still reposts.
            if (pages.size() > 1) setCurrentItem((getCurrentItem() + 1) % pages.size());
            handler.postDelayed(this, delay);
        }
    };

    public MyPagerGalleryView(Context context) {
        this(context, null);
    }

    public MyPagerGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = pages.get(position);
                // A view can have only one parent, so a page reused after a rebuild is detached
                // from its old container first.
                if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages, so
                // list changes show at once.
                return POSITION_NONE;
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    public interface MyOnItemClickListener {
        void onItemClick(int position);
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void start(Context context, List<BannerInfo> banners, int delay, LinearLayout ovalLayout, int focusedId, int normalId) {
        this.delay = delay;
        this.ovalLayout = ovalLayout;
        this.focusedId = focusedId;
        this.normalId = normalId;
        pages.clear();
        // A null banner list gives no pages, an empty pager and no dots.
        for (int i = 0; banners != null && i < banners.size(); i++) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(banners.get(i).getBannerImg(), image);
            // The listener gets this index in banners, fixed when the page is built, even if pages
            // is shifted later.
            final int position = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) itemClickListener.onItemClick(position);
                }
            });
            pages.add(image);
        }
        if (ovalLayout != null) {
            ovalLayout.removeAllViews();
            for (int i = 0; i < pages.size(); i++) {
                ImageView dot = new ImageView(context);
                // Dots get no image here; markDot(0) below sets all of them.
                dot.setPadding(4, 0, 4, 0);
                ovalLayout.addView(dot);
            }
        }
        getAdapter().notifyDataSetChanged();
        // Called directly because onPageSelected may not fire when the pager is already at page 0.
        setCurrentItem(0);
        markDot(0);
        startTimer();
    }

    private void markDot(int position) {
        if (ovalLayout == null) return;
        for (int i = 0; i < ovalLayout.getChildCount(); i++) {
            ((ImageView) ovalLayout.getChildAt(i)).setImageResource(i == position ? focusedId : normalId);
        }
    }

    public void startTimer() {
        // Removing any pending turn first keeps a single timer loop, however often startTimer is
        // called.
        stopTimer();
        running = true;
        handler.postDelayed(turn, delay);
    }

    public void stopTimer() {
        running = false;
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops posting once the view leaves the window; startTimer must be called again after it
        // is reattached.
        stopTimer();
        super.onDetachedFromWindow();
    }
}
