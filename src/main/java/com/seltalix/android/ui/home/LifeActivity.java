/*
 * Shows the "life" web page inside a pull-to-refresh WebView and gives that page a JavaScript
 * bridge into native screens. updateView picks the page or the failure view based on the network
 * and loads LIFE_NEW_URL with the user's token and phone. A pull-down waits briefly, stamps the
 * last-updated label and reloads through updateView. A thin progress bar drawn over the WebView
 * follows the load progress. Page scripts call InJavaScriptLocalObj to open the live list, in-app
 * web screens, or external VIEW intents.
 */
package com.seltalix.android.ui.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.CniWork;
import com.seltalix.android.common.utils.IsNetwork;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.ProgressWebView;
import com.seltalix.android.common.widget.refreshframe.PullToRefreshBase;
import com.seltalix.android.common.widget.refreshframe.PullToRefreshWebView;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.live.LiveListPhpActivity;
import com.seltalix.android.ui.set.OnePassVerifyActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.tencent.open.utils.Global;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class LifeActivity extends MyActivity {

    private PullToRefreshWebView pullToRefreshWebView;
    private View load_fail_view;
    private ProgressWebView webView;
    private boolean isLoaded = false;
    /**
     * Formats the pull-to-refresh label as month-day and hour:minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");
    private ProgressBar progressbar;

    private boolean shouldRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life);

        pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.live_web_view);
        // The WebView is the refreshable child of the pull-to-refresh container, so settings and
        // loads go to the inner view.
        webView = (ProgressWebView) pullToRefreshWebView.getRefreshableView();
        load_fail_view = findViewById(R.id.load_fail_view);
        TextView tv_back = (TextView) findViewById(R.id.back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LifeActivity.this.finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText("生活");


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop, compatibility mode lets some HTTP content load inside an HTTPS page.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the bridge as jmallJSObject. Only its @JavascriptInterface methods
        // can be called.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "jmallJSObject");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webView.getSettings().setDisplayZoomControls(false);
        // This first load starts before the chrome client and progressbar are set up further down.
        // onProgressChanged relies on progressbar being assigned by the time progress is reported.
        updateView();
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the bar is hidden. Any lower value shows it again if it was hidden and
                // sets the value, so each new load makes the bar reappear.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    if (progressbar.getVisibility() == View.GONE)
                        progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);

            }
        });

        // Set a listener to be invoked when the list should be refreshed.
        pullToRefreshWebView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<WebView> refreshView) {
                        // Do work to refresh the list here.
                        new GetDataTask().execute();

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<WebView> refreshView) {

                    }
                });
        // Horizontal bar that fills the width and is 5 px tall at the top-left. The params are
        // AbsoluteLayout ones because it is added as a child of the WebView.
        progressbar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT, 5, 0, 0));
        Drawable drawable = getResources().getDrawable(R.drawable.progressbar_color);

        // The custom drawable takes over the default drawable's bounds, so it draws in the same
        // area.
        drawable.setBounds(progressbar.getProgressDrawable().getBounds());
        progressbar.setProgressDrawable(drawable);
        webView.addView(progressbar);


        // Tapping the failure view runs updateView again, which checks the network and reloads if
        // it is available.
        load_fail_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("生活重新加载");
                updateView();
            }
        });
    }

    /**
     * 刷新所需要的Task
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // 假设刷新需要一定的延时
            try {
                // A fixed 500 ms pause so the refresh header stays visible. An interrupt just ends
                // the pause early, and the null result is not used.
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Closes the refresh header first, then setLastUpdateTime stamps the label and reloads
            // the page.
            pullToRefreshWebView.onRefreshComplete();
            setLastUpdateTime();
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking is started on every resume and stopped in onDestroy.
        LifeActivityTrackService.start();

        // When the static skipHotGroup flag is set on MainActivity, this screen closes as soon as
        // it comes back to the foreground.
        if (MainActivity.skipHotGroup){
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LifeActivityTrackService.stop();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        pullToRefreshWebView.setLastUpdatedLabel(text);
        updateView();
    }

    private String formatDateTime(long time) {
        // A time of 0 gives an empty label instead of a formatted date.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    private void updateView() {
        // init() is called only when the container has not been found yet.
        if (pullToRefreshWebView == null)
            init();
        if (IsNetwork.isNetworkAvailable(LifeActivity.this)) {
            pullToRefreshWebView.setVisibility(View.VISIBLE);
            load_fail_view.setVisibility(View.GONE);
            String userPhone = "";
            // userPhone stays empty unless a saved user with user info exists. With token abc and
            // no phone, the loaded URL ends in ?token=abc&userMobile=.
            if (SPDBService.getNewUserInfo(LifeActivity.this) != null && SPDBService.getNewUserInfo(LifeActivity.this).getUserInfoInfo() != null)
                userPhone = SPDBService.getNewUserInfo(LifeActivity.this).getUserInfoInfo().getUserPhone();
            webView.loadUrl(HttpConstant.LIFE_NEW_URL + "?token=" + SPDBService.getLoginToken(LifeActivity.this) + "&userMobile=" + userPhone);
            LogUtils.i("Life_url",HttpConstant.LIFE_NEW_URL);
            shouldRefresh = false;
        } else {
            // Offline, the web view is hidden and the failure view is shown, and nothing is
            // loaded.
            pullToRefreshWebView.setVisibility(View.GONE);
            load_fail_view.setVisibility(View.VISIBLE);

        }

    }

    // js通信接口
    class InJavaScriptLocalObj {
        /**
         * Bridge methods are called by the WebView from its own thread, not the main thread. This
         * one opens CHANGQING_JS with a 1 or 0 appended, depending on whether the
         * com.android.jinvovocni package is installed.
         */
        @JavascriptInterface
        public void toChangQing() {
            Intent mIntent = new Intent();
            mIntent.setAction("android.intent.action.VIEW");
            Uri mUri;
            boolean isInstalled = CniWork.isAppInstalled(LifeActivity.this, "com.android.jinvovocni");
            if (isInstalled) {
                mUri = Uri.parse(HttpConstant.CHANGQING_JS + "1");
            } else {
                mUri = Uri.parse(HttpConstant.CHANGQING_JS + "0");
            }
            mIntent.setData(mUri);
            startActivity(mIntent);
        }

        @JavascriptInterface
        public void toLiveVideo() {
            // Opens the live list screen through the tab-host launch helper, passing no extra
            // data.
            ToolUtlis.startActivityAnimFromTabHost(LifeActivity.this, LiveListPhpActivity.class, null);
        }

        @JavascriptInterface
        public void OpenNewWebView(String json) {
            try {
                JSONObject jsname = new JSONObject(json);
                String url = jsname.getString("href");
                System.out.println("json是:" + jsname.toString() + "地址是:" + url);
                if (jsname.has("tjname")){
                    BaiduMtj.startPage(LifeActivity.this, jsname.getString("tjname"));
                    if (jsname.has("tjname")){
                        BaiduMtj.startPage(LifeActivity.this, jsname.getString("tjname"));
                        if (jsname.getString("tjname").equals("BU")) {
                            if (!"1".equals(SPUtils.getFromApp("isOnePass", "1"))) {
                                OnePassVerifyActivity.start(LifeActivity.this);
                                return;
                            }
                        }
                    }
                }
                // The literal 地址为空 is treated as "no address". Any other href is opened in
                // ShopWebViewActivity.
                if (!"地址为空".equals(url)) {
                    System.out.println("地址是:" + url);
                    ToolUtlis.startActivityAnimFromTabHost(LifeActivity.this, ShopWebViewActivity.class, url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void OpenSystemWebView(String json) {
            try {
                JSONObject jsonobj = new JSONObject(json);
                String url = jsonobj.getString("href");
                System.out.println("穿过了的json是:" + jsonobj.toString());
                // Page-view tracking here uses the context from Global rather than this activity.
                if (jsonobj.has("tjname"))
                    BaiduMtj.startPage(Global.getContext(),
                            jsonobj.getString("tjname"));
                String cni_url = ToolUtlis.getCniUrl(LifeActivity.this, url);
                LogUtils.i("URL_CNI",cni_url);
                boolean isInstalled = CniWork.isAppInstalled(LifeActivity.this, "com.android.jinvovocni");
                Intent mIntent = new Intent();
                mIntent.setAction("android.intent.action.VIEW");
                Uri mUri;
                if (isInstalled) {
                    mUri = Uri.parse(cni_url+"&myisexist=1");
                } else {
                    mUri = Uri.parse(cni_url+"&myisexist=0");
                }
                mIntent.setData(mUri);
                startActivity(mIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
