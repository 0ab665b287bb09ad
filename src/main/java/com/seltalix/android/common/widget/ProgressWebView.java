/*
 * A WebView with JavaScript on and a 6 px horizontal ProgressBar as a child view, shown while a
 * page loads and hidden at 100. Each scroll change goes to exactly one of the listener's three
 * methods.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** WebView with a thin loading bar along its top; reports reaching the top or the end of the page. */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;
    private OnScrollChangeListener scrollListener;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }
        });
    }

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) return;
        // Content height times scale gives the page height in view pixels, and less than 1 px left
        // below the view counts as the end. For example, 1000 at scale 2 is 2000, and a height of
        // 800 with t at 1200 leaves 0.
        if (getContentHeight() * getScale() - (getHeight() + t) < 1) {
            scrollListener.onPageEnd(l, t, oldl, oldt);
        } else if (t == 0) {
            // Reached only when the page is not at its end, so a page shorter than the view
            // reports onPageEnd even at t 0.
            scrollListener.onPageTop(l, t, oldl, oldt);
        } else {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
