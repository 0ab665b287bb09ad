/*
 * Shows the page named by the launching Intent's data URI in a pull-to-refresh web view, with a
 * fixed title and a back button. A data URI is required. onCreate loads the URI after
 * super.onCreate, so it relies on init() having already read the intent and bound the views by
 * then.
 */
package com.seltalix.android.ui.im;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.ProgressWebView;
import com.seltalix.android.common.widget.refreshframe.PullToRefreshWebView;
import com.seltalix.android.ui.BaseActivity;

public class ImWebViewActivity extends BaseActivity {
    public static final String SYTLE_TITLE_DEFAULT = "default_title";
    private TextView textContent;
    private TextView textBtnOverLoaded;
    private LinearLayout layoutTitle;
    private LinearLayout layoutLoadFail;
    private String fromContent = "返回";
    private String currentUrl;
    private Uri uri;
    private ProgressWebView mWebView;

    private PullToRefreshWebView mPullRefreshView;
    private String titleLayout = SYTLE_TITLE_DEFAULT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both uri and mWebView are assigned only in init(). This line assumes they are set once
        // super.onCreate returns.
        mWebView.loadUrl(uri.toString());
    }

    @Override
    public void init() {
        getParam();
        setContentView(R.layout.common_webview_im_activity);
        mPullRefreshView = (PullToRefreshWebView) findViewById(R.id.webview);
        // The refreshable view inside the pull-to-refresh container is the ProgressWebView that
        // loads the page.
        mWebView = (ProgressWebView) mPullRefreshView.getRefreshableView();
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("网页");

    }

    private void getParam() {
        uri = getIntent().getData();
    }

    @Override
    public void listener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button goes through the base class's backLast instead of calling finish
                // directly.
                ImWebViewActivity.this.backLast();
            }
        });
    }

}
