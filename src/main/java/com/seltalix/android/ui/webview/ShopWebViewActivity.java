/*
 * In-app web container that loads one address and exposes native actions to the page. onCreate
 * uses mWebView and title right after super.onCreate, so it relies on init having assigned them by
 * then. It then reads the extras, configures the WebView, attaches one bridge object under four
 * JavaScript names and calls load. MyWebViewClient hands payment-app schemes and the web login
 * page to native screens, updates the title and close button when a page finishes, and swaps in
 * the failure view on errors. The on-screen back button and the hardware back key share goBack,
 * which walks the page history before leaving.
 */
package com.seltalix.android.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.IsNetwork;
import com.seltalix.android.common.utils.ShareUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.ProgressWebView;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;

import org.json.JSONObject;

/**
 * 应用内 H5 容器：extra "value" 为地址，"param" 为参数，"title" 为初始标题；页面通过 JS 桥调用原生功能
 */
public class ShopWebViewActivity extends BaseActivity implements View.OnClickListener {

    //H5 要求回到首页时置 true，MainActivity.onResume 读取后复位
    public static boolean istoMain = false;

    private ProgressWebView mWebView;
    private TextView back, title, close;
    private View webShare;
    private LinearLayout layoutLoadFail;
    private TextView textBtnOverLoaded;
    private String currentUrl;
    /**
     * Set the first time the user goes back and never cleared; after that, every finished page
     * shows the close button.
     */
    private boolean isBack = false;

    /**
     * Empty title means onPageFinished takes the title from the page itself.
     */
    public static void toMyActivity(Context context, String url) {
        toMyActivity(context, url, "", "");
    }

    /**
     * Only this variant sets showShare. The other starters leave it unset, and init then reads it
     * as false and hides the share button.
     */
    public static void toMyActivity(Context context, String url, boolean showShare) {
        Intent intent = new Intent(context, ShopWebViewActivity.class);
        intent.putExtra("value", url);
        intent.putExtra("showShare", showShare);
        context.startActivity(intent);
    }

    public static void toMyActivity(Context context, String url, String param, String title) {
        Intent intent = new Intent(context, ShopWebViewActivity.class);
        intent.putExtra("value", url);
        intent.putExtra("param", param);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        setContentView(R.layout.shop_webview);
        setTjName(getIntent().getStringExtra("bpTjName"));
        mWebView = (ProgressWebView) findViewById(R.id.webView_web);
        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        close = (TextView) findViewById(R.id.close);
        webShare = findViewById(R.id.web_share);
        layoutLoadFail = (LinearLayout) findViewById(R.id.load_fail_view);
        textBtnOverLoaded = (TextView) findViewById(R.id.textBtn_overLoaded);
        findViewById(R.id.shop_web_other_lay).setVisibility(View.INVISIBLE);
        // Starts hidden; onPageFinished shows it once there is history to skip.
        close.setVisibility(View.INVISIBLE);
        webShare.setVisibility(getIntent().getBooleanExtra("showShare", false) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void listener() {
        back.setOnClickListener(this);
        close.setOnClickListener(this);
        webShare.setOnClickListener(this);
        textBtnOverLoaded.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUrl = getIntent().getStringExtra("value");
        String pageTitle = getIntent().getStringExtra("title");
        // A supplied title stays fixed, because onPageFinished checks the same extra and then
        // leaves the title alone.
        if (!TextUtils.isEmpty(pageTitle)) {
            title.setText(pageTitle);
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The cache is ignored, so every load, including a retry, goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // One instance serves all four names, so a page can call the same methods under whichever
        // name it expects, e.g. window.ish.openNewWeb(url).
        InJavaScriptLocalObj bridge = new InJavaScriptLocalObj();
        mWebView.addJavascriptInterface(bridge, "jmallJSObject");
        mWebView.addJavascriptInterface(bridge, "jwwBrowserShareAction");
        mWebView.addJavascriptInterface(bridge, "$App");
        mWebView.addJavascriptInterface(bridge, "ish");
        mWebView.setWebViewClient(new MyWebViewClient());
        load();
    }

    private void load() {
        // A missing address or no network shows the failure view. Its reload button calls load
        // again, so both checks repeat on each retry.
        if (TextUtils.isEmpty(currentUrl) || !IsNetwork.isNetworkAvailable(this)) {
            layoutLoadFail.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            return;
        }
        layoutLoadFail.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.loadUrl(currentUrl);
    }

    class InJavaScriptLocalObj {

        @JavascriptInterface
        public void closeBrowserOnClick() {
            finish();
        }

        @JavascriptInterface
        public void toLoginPage() {
            ToolUtlis.startActivity(ShopWebViewActivity.this, LoginCodeActivity.class);
        }

        @JavascriptInterface
        public void OpenNewWebView(String datas) {
            try {
                // The page passes JSON with an "href" key. Malformed JSON or a missing href only
                // logs the exception and opens nothing.
                ToolUtlis.startActivity(ShopWebViewActivity.this, ShopWebViewActivity.class, new JSONObject(datas).getString("href"), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void openNewWeb(String url) {
            ToolUtlis.startActivity(ShopWebViewActivity.this, ShopWebViewActivity.class, url, "");
        }

        @JavascriptInterface
        public void lifePage(String params) {
            // The static flag is set before finishing so that it is already true when the screen
            // underneath resumes.
            istoMain = true;
            finish();
        }

        @JavascriptInterface
        public void share(final String shareUrl, final String shareTitle, final String content, final String logoUrl) {
            if (TextUtils.isEmpty(shareUrl)) {
                ToastUtils.TextToast(ShopWebViewActivity.this, "分享参数为空", 0);
                return;
            }
            // Bridge methods are called off the UI thread, so the share sheet is started through
            // runOnUiThread; the empty-URL check runs before that.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ShareUtil(ShopWebViewActivity.this, shareUrl, shareTitle, content, logoUrl, "2", 4).share();
                }
            });
        }
    }

    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Payment schemes are passed to the system as ACTION_VIEW intents. Returning true
            // keeps the WebView from loading them itself, even when no app can handle the intent.
            if (url.startsWith("alipays:") || url.startsWith("alipay") || url.startsWith("weixin://")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    ToastUtils.TextToast(ShopWebViewActivity.this, "未安装客户端", 0);
                }
                return true;
            } else if (url.contains("/wap/tmpl/member/login.html")) {
                ToolUtlis.startActivity(ShopWebViewActivity.this, LoginCodeActivity.class);
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String t = view.getTitle();
            // The page title is used only when no title extra was given. Titles starting with
            // "http" are treated as bare addresses and ignored.
            if (TextUtils.isEmpty(getIntent().getStringExtra("title")) && t != null && !t.startsWith("http")) {
                title.setText(t);
            }
            // Close appears once the user has gone back or the page has history, giving a one-tap
            // exit instead of stepping back page by page.
            close.setVisibility(isBack || view.canGoBack() ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only the views change here. The reload button's load call shows the WebView again
            // and loads currentUrl, which is the first address, not necessarily the page that
            // failed.
            layoutLoadFail.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                goBack();
                break;
            case R.id.close:
                // Unlike back, close skips the page history and leaves the screen at once.
                backLast();
                break;
            case R.id.web_share:
                new ShareUtil(this, mWebView.getUrl(), title.getText().toString(), "", "", "2", 4).share();
                break;
            case R.id.textBtn_overLoaded:
                load();
                break;
        }
    }

    /**
     * Steps back through page history while there is any, otherwise leaves through backLast. E.g.
     * after opening A and then B, the first back shows A and the second leaves.
     */
    private void goBack() {
        isBack = true;
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            backLast();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key stops the default finish from skipping the page history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy; it must not be used after this point.
        mWebView.destroy();
        super.onDestroy();
    }
}
