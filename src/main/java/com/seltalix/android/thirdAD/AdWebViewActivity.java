/*
 * Shows a web page in a ProgressWebView and, when launched with isUseProgress, turns page
 * navigation into a three-step task. start passes the URL, jumpValue and mode as extras, and
 * onCreate builds the web view. MyWebViewClient counts each finished page whose URL is not yet in
 * detailUrl. The third new page marks the task complete and reports it through
 * BUTaskUtils.completeTask with jumpValue. Until then, leaving with no web history left asks the
 * user in a dialog whether to give up.
 */
package com.seltalix.android.thirdAD;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.widget.ProgressWebView;
import com.seltalix.android.ui.BaseActivity;
import com.socks.library.KLog;

import java.util.ArrayList;

public class AdWebViewActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout fl_content;
    private ProgressWebView webView_web;
    private String currentUrl;
    private String jumpValue;
    /**
     * URLs already seen; a finished page counts toward progress only when its URL is not in this
     * list.
     */
    private ArrayList<String> detailUrl = new ArrayList<>();
    private boolean isUseProgress = false;
    /**
     * Set once the third new page finishes, so the task is reported at most once.
     */
    private boolean isComplete = false;
    /**
     * True until the first onPageFinished. That page's URL is recorded without counting, so the
     * landing page after any redirect is not taken as progress.
     */
    private boolean isFirst = true;
    /**
     * Number of new pages counted so far; the bar shows 33 per page and 100 on the third.
     */
    private int progress;
    private ProgressBar progress_bar_h;
    private ImageView img_progress_1, img_progress_2;
    private TextView txt_progress;
    private LinearLayout rel_progress;


    /**
     * onCreate reads the extras back under the same keys, and isUseProgress defaults to false when
     * it is absent.
     */
    public static void start(Context context, String url, String jumpValue, boolean isUseProgress) {
        Intent starter = new Intent(context, AdWebViewActivity.class);
        starter.putExtra("URL", url);
        starter.putExtra("jumpValue", jumpValue);
        starter.putExtra("isUseProgress", isUseProgress);
        context.startActivity(starter);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_webview);
        TextView title = (TextView) findViewById(R.id.title);
        img_progress_1 = findViewById(R.id.img_progress_1);
        img_progress_2 = findViewById(R.id.img_progress_2);
        progress_bar_h = findViewById(R.id.progress_bar_h);
        txt_progress = findViewById(R.id.txt_progress);
        rel_progress = findViewById(R.id.rel_progress);
        title.setText("资讯");
        // Built in code rather than taken from the layout, then added to fl_content, which is why
        // onDestroy detaches it from its parent.
        webView_web = new ProgressWebView(this, null);
        fl_content = findViewById(R.id.fl_content);
        currentUrl = getIntent().getStringExtra("URL");
        jumpValue = getIntent().getStringExtra("jumpValue");
        isUseProgress = getIntent().getBooleanExtra("isUseProgress", false);
        fl_content.addView(webView_web);
        webView_web.loadUrl(currentUrl);
        Log.e("aaa", "webview加载地址： " + currentUrl);
        findViewById(R.id.back).setOnClickListener(this);

        WebSettings webSettings = webView_web.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setLoadsImagesAutomatically(true);
        // Uses a cached copy whenever one exists, even a stale one, and goes to the network only
        // on a miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView_web.setWebViewClient(new MyWebViewClient());
        progress_bar_h.setProgress(0);
        // The starting URL is recorded up front, so returning to it never counts as progress.
        detailUrl.add(currentUrl);
        if (isUseProgress) {
            rel_progress.setVisibility(View.VISIBLE);
            txt_progress.setText("进度0/3");
        } else {
            rel_progress.setVisibility(View.GONE);
        }
        // The scroll callbacks only log and do not affect progress.
        webView_web.setOnScrollChangeListener(new ProgressWebView.OnScrollChangeListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                KLog.d("--------滑动嗷onPage");

            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                KLog.d("--------滑动嗷onPageEnd");
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                KLog.d("--------滑动嗷onScrollChanged");

            }
        });

    }

    /**
     * In progress mode, back first walks the web history. With no history left, an unfinished task
     * raises exitDialog instead of closing; otherwise the activity finishes. Without progress
     * mode, back always finishes.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (isUseProgress) {
                    if (webView_web.canGoBack()) {
                        webView_web.goBack();
                    } else {
                        if (isUseProgress && !isComplete) {
                            exitDialog();
                        } else {
                            finish();
                        }
                    }
                } else {

                    finish();
                }
                return;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rules as the on-screen back button and returns
        // true, so the default back handling never runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (isUseProgress) {
                if (webView_web.canGoBack()) {
                    webView_web.goBack();
                } else {
                    if (isUseProgress && !isComplete) {
                        exitDialog();
                    } else {
                        finish();
                    }
                }
            } else {

                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView_web != null) {
            // Blanks the content and stops loading, detaches the view from its parent, clears
            // history and then destroys it. The field is nulled so this block runs only once.
            webView_web.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

            webView_web.stopLoading();
            ViewGroup vg = (ViewGroup) (webView_web.getParent());
            if (vg != null) {
                vg.removeView(webView_web);
            }
            webView_web.clearHistory();
            webView_web.destroy();
            webView_web = null;
        }
    }

    Dialog exitDialog;

    private void exitDialog() {

        // The left button (give up the reward) closes the activity; the right button (continue the
        // task) has no action of its own.
        exitDialog = DialogUtil.showPromptDialog(this, "提示", "任务即将完成 ", "放弃奖励", null, "继续任务", new DialogUtil.OnMenuClick() {
            @Override
            public void onLeftMenuClick() {
                finish();

            }

            @Override
            public void onCenterMenuClick() {
            }

            @Override
            public void onRightMenuClick() {
            }
        }, "");
    }

    final class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            KLog.d("------进度变化开始" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // On the first finished page, its URL (which may differ from currentUrl after a
            // redirect) is added to the seen list without counting.
            if (isFirst) {
                detailUrl.add(url);
                isFirst = false;

            } else {
                KLog.d("------进度变化结束" + url);
                if (isUseProgress) {

                    // Example: starting at A, finishes of new pages B, C and D give progress 1, 2
                    // and 3 and a bar of 33, 66 and 100; the third triggers completeTask.
                    // Revisiting A or B adds nothing.
                    if (!detailUrl.contains(url)) {
                        progress++;
                        if (progress < 3) {
                            progress_bar_h.setProgress(progress * 33);
                            if (progress == 1) {
                                img_progress_1.setBackground(getResources().getDrawable(R.drawable.ad_progress_grey));
                                txt_progress.setText("进度1/3");
                            } else if (progress == 2) {

                                img_progress_2.setBackground(getResources().getDrawable(R.drawable.ad_progress_grey));
                                txt_progress.setText("进度2/3");
                            }

                        } else if (!isComplete) {
                            //如果进度等于最后.
                            progress_bar_h.setProgress(100);
                            txt_progress.setText("进度完成");
                            isComplete = true;
                            // Reported with task id 19, an empty jumpId and the jumpValue from the
                            // launching intent; BUTaskUtils sends no request when jumpValue is
                            // empty.
                            BUTaskUtils.completeTask(AdWebViewActivity.this,19,"",jumpValue);

                        }
                    }
                    // Added after the check, so the same URL finishing again later is never
                    // counted twice.
                    detailUrl.add(url);
                }
            }

        }
    }
}
