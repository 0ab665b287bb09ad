/*
 * Hosts a page in a progress-showing web view loaded from the intent's "URL" extra, and exposes
 * this activity to that page's JavaScript under the name "jmallJSObject". The page drives the app
 * through the two annotated methods. One of them only logs. The other navigates this same web view
 * to whatever string the page passes in. The back button in the common top bar just finishes the
 * activity.
 */
package com.seltalix.android.ui.webview;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.ProgressWebView;
import com.seltalix.android.ui.BaseActivity;

public class BoxActivity extends BaseActivity implements View.OnClickListener {

    private ProgressWebView webView_web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box);

        TextView title = (TextView) findViewById(R.id.common_top_title);
        title.setText("开启宝箱");
        webView_web = (ProgressWebView) findViewById(R.id.webView_web);

        String url = getIntent().getStringExtra("URL");
        webView_web.loadUrl(url);
        Log.e("aaa", "webview加载地址： " + url);

        findViewById(R.id.back).setOnClickListener(this);
        WebSettings webSettings = webView_web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Only methods marked with @JavascriptInterface are reachable from the page through this
        // name.
        webView_web.addJavascriptInterface(this, "jmallJSObject");
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to an external browser.
        webView_web.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * 开启宝箱后的回调：App端根据需求实现
     */
    @JavascriptInterface
    public void hadOpenedBoxMethod() {
        // Only logs for now; nothing else in the app reacts when the page reports the box as
        // opened.
        Log.e("aaa", "hadOpenedBoxMethod js调用了");
    }

    /**
     * 调用h5显示邀请有悬
     */
    @JavascriptInterface
    public void inviteFriendMethod(final String cnni_mobile) {
        Log.e("aaa", "inviteFriendMethod js调用了   " + cnni_mobile);
        // JS bridge calls arrive off the UI thread; WebView must be used on it
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page's argument is loaded as a URL in the same view, replacing the current
                // page.
                webView_web.loadUrl(cnni_mobile);
            }
        });
    }
}
