/*
 * Supplies a ProgressWebView as the refreshable child. It is built with null attributes, so
 * attributes in the layout XML reach only the outer layout, not the web view.
 */
package com.seltalix.android.common.widget.refreshframe;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.seltalix.android.common.widget.ProgressWebView;

/** Pull-to-refresh around a ProgressWebView. */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {
    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        return new ProgressWebView(context, null);
    }
}
