/*
 * Hosts a payment web page in a WebView and bridges it to native payment, sharing, login and tab
 * navigation. onCreate reads the start URL from the "value" extra, seeds cookies unless "param" is
 * "1", configures the WebView, exposes InJavaScriptLocalObj under two script names and loads the
 * page. MyWebViewClient sends alipay and weixin links and the login page to native screens; after
 * each page finishes it resets the share defaults, then pulls the head HTML back through
 * showSource so initPageSate can fill the share fields. A WeChat payment started by the page
 * records typePay, and payUrl later picks the follow-up page from that type and the bus result.
 * The loaded flag is set on page finish, load error or a payment hand-off, and gates the title-bar
 * back button and onBackPressed.
 */
package com.seltalix.android.ui.webview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.DialogTip;
import com.seltalix.android.common.utils.IsNetwork;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.ShareUtil;
import com.seltalix.android.common.utils.ShareWebUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.CustomProgressDialog;
import com.seltalix.android.common.widget.ProgressWebView;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.AtTheFirstTime;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.home.MainActivity;
import com.seltalix.android.wxapi.payorlogin.WXPayUtils;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Implements OnClickListener so the title-bar views wired in setListener all route to onClick.
 */
public class PayTongLianActivity extends BaseActivity implements View.OnClickListener {

    private TextView back, title, other, close;
    private ProgressWebView mWebView;
    private PopupWindow popupWindow;
    RotateAnimation rotateAnimation;
    private String currentUrl;
    /**
     * Set by the back button or any key press and never cleared here, so once true every later
     * page start shows the close button.
     */
    private boolean isBack = false;
    private boolean isBreak = false;
    private LinearLayout layoutLoadFail;
    private TextView textBtnOverLoaded;
    /**
     * Share data for the title-bar share area: onPageFinished resets these to defaults, then
     * initPageSate overwrites them from the page's meta tags.
     */
    private String dshareUrl = null, dstitle = null, dscontent = null, dslogoUrl = null;
    /**
     * initPageSate sets 1 when the showShare meta is "yes" and 6 otherwise; onPageFinished resets
     * it to 6 and the value is passed through to ShareWebUtil.
     */
    private int showShare = 6;
    private LinearLayout shop_web_other_lay;
    ShareWebUtil shareUtil;
    private String postData = "";
    /**
     * False until a page finishes, fails, or hands off to a payment app; while false the back
     * button returns early and onBackPressed does nothing.
     */
    private boolean loaded = false;
    /**
     * The type string from the last JSON orderWeChatPay request; payUrl reads it to choose the
     * result page.
     */
    private String typePay = null;
    /**
     * Created on the main thread; its handleMessage adds nothing, but it carries the setTitle
     * retries and the showSource messages, and onDestroy clears both.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }

        ;
    };
    private CustomProgressDialog progressDialog = null;

    /**
     * Starts this screen for a result with the page URL in the "value" extra; an alipay hand-off
     * sets RESULT_OK before finishing.
     */
    public static void toMyActivity(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, PayTongLianActivity.class);
        intent.putExtra("value", url);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before setListener and before the WebView setup below, because it inflates
        // the layout and assigns mWebView and the title-bar views.
        init();
        setListener();
        // Registered so payUrl receives payment responses; onDestroy unregisters.
        BusProvider.getBusInstance().register(this);
        Intent intent = getIntent();
        loaded = false;
        currentUrl = intent.getStringExtra("value");
        // A "param" of "1" skips cookie setup; a missing or different value seeds cookies for the
        // start URL and, on Lollipop and later, allows third-party cookies.
        if (getIntent().getStringExtra("param") != null) {
            if (getIntent().getStringExtra("param").equals("1")) {
            } else {
                AtTheFirstTime firstTime = new AtTheFirstTime();
                firstTime.setCookie(this, currentUrl);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
                }
            }
        } else {
            AtTheFirstTime firstTime = new AtTheFirstTime();
            firstTime.setCookie(this, currentUrl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http resources inside https pages.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The same bridge class is registered under two names, so page scripts calling either
        // reach the same methods; onPageFinished calls showSource through this first name.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "jmallJSObject");
        //微站分享所用参数
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "jwwBrowserShareAction");
        // Every load goes to the network, never to the cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to the origin at once without retaining the grant, enables
                // database storage under the app's private "database" dir, and on Marshmallow and
                // later requests location permission if coarse location is not granted.
                callback.invoke(origin, true, false);

                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // 启用数据库
                mWebView.getSettings().setDatabaseEnabled(true);

                String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE)
                        .getPath();
                mWebView.getSettings().setGeolocationDatabasePath(dir);
                mWebView.getSettings().setGeolocationEnabled(true);
                mWebView.getSettings().setDomStorageEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&& ContextCompat.checkSelfPermission(PayTongLianActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PayTongLianActivity.this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},1);

                    mWebView.getSettings().setGeolocationEnabled(true);
                    mWebView.getSettings().setDomStorageEnabled(true);
                }
            }

        });
        // The first page finish sets loaded and runs the title and share logic in MyWebViewClient.
        mWebView.loadUrl(currentUrl);
    }

    @Override
    protected void onResume() {
        // Reloads only when isBreak is set, then clears it; the error view is shown whenever no
        // network is available at resume.
        if (isBreak) {
            mWebView.reload();
            isBreak = false;
        }
        if (IsNetwork.isNetworkAvailable(this)) {
            hideErrorPage();
        } else {
            //断网加载错误页面
            showErrorPage();
        }
        super.onResume();
    }

    @Subscribe
    public void payUrl(BaseResp baseResp) {
        //支付结果
        stopProgressDialog();
        try {
            DialogTip.ToastPayWX(PayTongLianActivity.this, baseResp.errCode);

            if ("1".equals(typePay)) {
                mWebView.loadUrl(HttpConstant.HTTP_SHOP_ORDERLIST);
            } else if ("4".equals(typePay)) { //商家充值结果页面
                mWebView.loadUrl(HttpConstant.HTTP_SHOP_SJCZRESULT);
            } else if ("2".equals(typePay)) {  //到帮订单支付
                if (baseResp.errCode == 0) {
                    mWebView.loadUrl(HttpConstant.HTTP_SHOP_DBORDERLIST_RESULTSUCC);
                } else
                    mWebView.loadUrl(HttpConstant.HTTP_SHOP_DBORDERLIST_RESULTFAIL);

            } else {
                mWebView.loadUrl(HttpConstant.HTTP_SHOP_ORDERRESULT);
            }
        } catch (Exception e) {
            // A failure in the tip or load is only logged, leaving the current page in place.
            LogUtils.epn(e);
        }
    }

    @Override
    public void init() {
        setContentView(R.layout.shop_webview);
        mWebView = (ProgressWebView) findViewById(R.id.webView_web);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSupportZoom(false);

        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        // The share icon is hidden for this screen.
        findViewById(R.id.web_share).setVisibility(View.INVISIBLE);
        other = (TextView) findViewById(R.id.other);
        shop_web_other_lay = (LinearLayout) findViewById(R.id.shop_web_other_lay);
        close = (TextView) findViewById(R.id.close);
        layoutLoadFail = (LinearLayout) findViewById(R.id.load_fail_view);
        textBtnOverLoaded = (TextView) findViewById(R.id.textBtn_overLoaded);
        // The share area and close button start hidden; close reappears on page starts after a
        // back action.
        shop_web_other_lay.setVisibility(View.INVISIBLE);
        close.setVisibility(View.INVISIBLE);
        other.setBackgroundResource(R.drawable.icon_more_balck);
    }

    public void setListener() {
        back.setOnClickListener(this);
        other.setOnClickListener(this);
        shop_web_other_lay.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    /**
     * Called from showSource on the bridge thread with the head HTML. Jsoup walks the meta tags in
     * order and copies known names into the share fields; a showShare meta whose content is not
     * "yes" sets 6 and stops the loop, so later tags are ignored. For example, the order stitle,
     * showShare=no, shareUrl keeps the default shareUrl. slogoUrl and simage both write dslogoUrl,
     * the later tag winning. ShareWebUtil is then rebuilt from the fields.
     */
    private void initPageSate(String json) {

        try {
            Document document = Jsoup.parse(json);
            Elements dElements = document.select("meta");
            for (int i = 0; i < dElements.size(); i++) {
                String s = dElements.get(i).attr("name");
                String content = dElements.get(i).attr("content");
                if (s.equals("showShare")) {
                    if (!content.equals("yes")) {
                        showShare = 6;
                        break;
                    } else {
                        showShare = 1;
                    }
                } else if (s.equals("shareUrl")) {
                    dshareUrl = content;
                } else if (s.equals("stitle")) {
                    dstitle = content;
                } else if (s.equals("scontent")) {
                    dscontent = content;
                } else if (s.equals("slogoUrl")) {
                    dslogoUrl = content;
                } else if (s.equals("simage")) {
                    dslogoUrl = content;
                }
            }
            shareUtil = new ShareWebUtil(this, dshareUrl, dstitle, dscontent, dslogoUrl, mWebView, showShare, layoutLoadFail
                    , textBtnOverLoaded, currentUrl, "1");


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Retries every 500 ms on handler while the title is null or starts with "http" or "h5.", the
     * case where the WebView still shows a URL as title; the first real title is written to the
     * bar, and onDestroy removes pending retries.
     */
    private void setTitle(final WebView view) {
        if (view == null) return;
        if (view.getTitle() == null || view.getTitle().startsWith("http") || view.getTitle().startsWith("h5.")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setTitle(view);
                }
            }, 500);
        } else {
            title.setText(view.getTitle());
        }
    }


    /**
     * Its JavascriptInterface methods are called by page scripts on a WebView thread rather than
     * the UI thread, which is why share posts its UI work with runOnUiThread.
     */
    class InJavaScriptLocalObj {
        /**
         * Last URL given to share, read later by the posted runnable.
         */
        String shareUrl;

        @JavascriptInterface
        public void showSource(String html) {
            // The message reaches the no-op handler; the share fields come from the initPageSate
            // call that follows.
            Message message = new Message();
            message.obj = html;
            handler.sendMessage(message);
            initPageSate(html);
        }

        /**
         * 关闭
         */
        @JavascriptInterface
        public void closeBrowserOnClick() {
            finish();
        }

        /**
         * 登录
         */
        @JavascriptInterface
        public void toLoginPage() {
            LogUtils.i("PayTongLianActivity", "toLoginPage");
            ToolUtlis.startActivityAnimFromTabHost(PayTongLianActivity.this, LoginCodeActivity.class);
        }

        /**
         * 实名认证
         */
        @JavascriptInterface
        public void ShimingRZ() {
        }

        /**
         * 设置详情
         *
         * @param params
         */
        @JavascriptInterface
        public void toUserDetails(String params) {
        }

        /**
         * 重置交易密码
         */
        @JavascriptInterface
        public void resetpp(String params) {
            DialogTip.showTradePwdDialog(PayTongLianActivity.this);
        }

        /**
         * 忘记交易密码
         */
        @JavascriptInterface
        public void foundPayPwd(String params) {

        }

        /**
         * 个人详情
         */
        @JavascriptInterface
        public void personalInformation(String params) {

        }

        /**
         * 分享
         */
        @JavascriptInterface
        public void share(String params) {
            // Expects a JSON object with shareUrl, title, content and logoUrl; invalid JSON or any
            // missing key shows a toast and returns before sharing.
            String shareUrl;
            String title;
            String content;
            String logoUrl;
            try {
                JSONObject jsonObject = new JSONObject(params);
                shareUrl = jsonObject.getString("shareUrl");
                title = jsonObject.getString("title");
                content = jsonObject.getString("content");
                logoUrl = jsonObject.getString("logoUrl");
            } catch (Exception e) {
                ToastUtils.TextToast(PayTongLianActivity.this, "Json解析失败", 0);
                return;
            }
            share(shareUrl, title, content, logoUrl);
        }

        @JavascriptInterface
        public void share(String shareUrl, final String title, final String content, final String logoUrl) {
            // Stored before the empty check, so a call with an empty URL still overwrites the
            // previous value.
            this.shareUrl = shareUrl;
            if (TextUtils.isEmpty(shareUrl)) {
                ToastUtils.TextToast(PayTongLianActivity.this, "分享参数为空", 0);
                return;
            }
            // Starts loading the logo image with no listener; sharing does not wait for it.
            ImageLoader.getInstance().loadImage(logoUrl, null);//获取分享图片
            // ShareUtil is created and run on the UI thread because bridge calls arrive on another
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareUtil shareUtil = new ShareUtil(PayTongLianActivity.this, InJavaScriptLocalObj.this.shareUrl, title, content, logoUrl, "2", 4);
                    shareUtil.share();
                }
            });
        }

        /**
         * 发布
         *
         * @param params
         */
        @JavascriptInterface
        public void publishCircles(String params) {
            finish();
        }

        /**
         * 跳转生活页面
         *
         * @param params
         */
        @JavascriptInterface
        public void lifePage(String params) {
            Intent intent = new Intent(PayTongLianActivity.this, MainActivity.class);
            // Opens MainActivity with position 2 and closes this screen; circlesPage does the same
            // with 0.
            intent.putExtra("position", 2);
            startActivity(intent);
            finish();
        }

        /**
         * 跳转圈子页面
         *
         * @param params
         */
        @JavascriptInterface
        public void circlesPage(String params) {
            Intent intent = new Intent(PayTongLianActivity.this, MainActivity.class);
            intent.putExtra("position", 0);
            startActivity(intent);
            finish();
        }

        /***微信调取支付*/
        @JavascriptInterface
        public void orderWeChatPay(String params) {
            // Needs prepayId, userid and type in the JSON; userid is read without being kept, so
            // its absence still fails parsing. An empty prepayId does nothing; otherwise typePay
            // is saved for payUrl and payment starts. Success sets HttpConstant.PAYWXACTIVITY to
            // "VOLIVE"; failure clears it, toasts the message and closes the dialog.
            try {
                Log.e("tag", params);
                JSONObject jsonObject = new JSONObject(params);
                String powerInfo = jsonObject.getString("prepayId");
                jsonObject.getString("userid");
                String type = jsonObject.getString("type");
                if (!TextUtils.isEmpty(powerInfo)) {
                    typePay = type;
                    WXPayUtils.payWithWeixin(PayTongLianActivity.this, powerInfo, new WXPayUtils.CallBack() {
                        @Override
                        public void success() {
                            HttpConstant.PAYWXACTIVITY = "VOLIVE";
                        }

                        @Override
                        public void onFail(String e) {
                            HttpConstant.PAYWXACTIVITY = "";
                            ToastUtils.TextToast(PayTongLianActivity.this, e, ToastUtils.LENGTH_SHORT);
                            stopProgressDialog();
                        }
                    });
                }

            } catch (Exception e) {
                ToastUtils.TextToast(PayTongLianActivity.this, "Json解析失败", 0);
                return;
            }

        }

        /**
         * Lacks JavascriptInterface, so only Java code can call it; userType is what is passed to
         * the payment call.
         */
        public void orderWeChatPay(String userType, String apayInfo, String type) {
            if (!TextUtils.isEmpty(userType)) {
                typePay = type;
                WXPayUtils.payWithWeixin(PayTongLianActivity.this, userType, new WXPayUtils.CallBack() {
                    @Override
                    public void success() {
                        HttpConstant.PAYWXACTIVITY = "VOLIVE";
                    }

                    @Override
                    public void onFail(String e) {
                        HttpConstant.PAYWXACTIVITY = "";
                        ToastUtils.TextToast(PayTongLianActivity.this, e, ToastUtils.LENGTH_SHORT);
                        stopProgressDialog();
                    }
                });
            }
        }

        @JavascriptInterface
        public void orderWeChatPay(String userId, String AppId) {
            if (!TextUtils.isEmpty(userId)) {
                WXPayUtils.payWithWeixin(PayTongLianActivity.this, userId, new WXPayUtils.CallBack() {
                    @Override
                    public void success() {
                        HttpConstant.PAYWXACTIVITY = "VOLIVE";
                    }

                    @Override
                    public void onFail(String e) {
                        HttpConstant.PAYWXACTIVITY = "";
                        ToastUtils.TextToast(PayTongLianActivity.this, e, ToastUtils.LENGTH_SHORT);
                        stopProgressDialog();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back returns early until loaded, then steps back in WebView history or finishes when
        // there is none, setting isBack so the next page start shows close.
        switch (v.getId()) {
            case R.id.back:
                if (!loaded) return;
                isBack = true;
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    backLast();
                }
                break;
            case R.id.shop_web_other_lay:
                //防止某些页面没有走以上showSource方法
                System.out.println("获取的图片地址是：" + dslogoUrl);
                // ShareWebUtil is built lazily from the current share fields, after
                // ShareUtil.shareType is reset to -1.
                if (shareUtil == null) {
                    ShareUtil.shareType = -1;
                    shareUtil = new ShareWebUtil(this, dshareUrl, dstitle, dscontent, dslogoUrl, mWebView, showShare, layoutLoadFail
                            , textBtnOverLoaded, currentUrl, "1");
                }
                shareUtil.share();
                break;
            case R.id.close:
                backLast();
                break;
        }
    }


    @Override
    public void backLast() {
        finish();
    }

    /**
     * 错误页面显示
     */
    protected void showErrorPage() {
        // Posted to the main looper so it works from WebView callbacks and from onResume alike.
        // The retry button reloads currentUrl, the start URL, only when the network is back;
        // otherwise the error view stays.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                layoutLoadFail.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                textBtnOverLoaded.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (IsNetwork.isNetworkAvailable(PayTongLianActivity.this)) {
                            mWebView.loadUrl(currentUrl);
                            layoutLoadFail.setVisibility(View.GONE);
                            mWebView.setVisibility(View.VISIBLE);
                        } else {
                            layoutLoadFail.setVisibility(View.VISIBLE);
                            mWebView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    protected void hideErrorPage() {
        // Posted to the main looper like showErrorPage, so the two apply in call order.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                layoutLoadFail.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void startRefreshAnima() {
        if (rotateAnimation == null) {
            // One full turn every 500 ms about the icon's center, repeating until stopRefreshAnima
            // cancels it on page finish or error.
            rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
        }
        rotateAnimation.setDuration(500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        other.startAnimation(rotateAnimation);
    }

    private void stopRefreshAnima() {
        if (rotateAnimation != null) rotateAnimation.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    final class MyWebViewClient extends WebViewClient {
        /**
         * 拦截支付宝、微信和登录链接，其余链接在当前 WebView 中加载
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Activity activity = PayTongLianActivity.this;
            // alipay links open in an external app; on success the result is RESULT_OK and this
            // screen finishes, and if no app can take the link a dialog offers to open the
            // download page.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    setResult(RESULT_OK);
                    finish();
                    loaded = true;
                } catch (Exception e) {
                    loaded = true;
                    new AlertDialog.Builder(PayTongLianActivity.this).setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton("立即安装",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    activity.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
                return true;
            } else if (url.startsWith("weixin://")) {
                loaded = true;
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    ToastUtils.TextToast(activity, "未安装微信", 0);
                }
                return true;
            } else if (url.contains("/wap/tmpl/member/login.html")) {
                LogUtils.i("PayTongLianActivity", "/wap/tmpl/member/login.html");
                ToolUtlis.startActivityAnimFromTabHost(PayTongLianActivity.this, LoginCodeActivity.class);
                return true;
            } else {
                mWebView.loadUrl(url);
                return false;
            }
        }

        /**
         * 在开始加载网页时会回调 设置标题栏
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Re-seeds cookies for the start URL, not the URL about to load, before every page.
            AtTheFirstTime firstTime = new AtTheFirstTime();
            firstTime.setCookie(PayTongLianActivity.this, currentUrl);
            LogUtils.i("WebView", "onPageStarted" + url);
            if (isBack) {
                close.setVisibility(View.VISIBLE);
            } else {
                close.setVisibility(View.INVISIBLE);
            }
            // The unified-order page gets a loading dialog on start, replaced by the payment
            // message on finish.
            if (url.contains("wx/shop/wechatpay/unifiedorder")) {
                showMsgDialog();
            }
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 加载完毕时回调 webview加载完自己的页面中的标题栏，设置成h5页面中的标题栏
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            loaded = true;
            LogUtils.i("WebView", "onPageFinished" + url+"=="+CookieManager.getInstance().getCookie(url));
            setTitle(view);
            if (url.contains("wx/shop/wechatpay/unifiedorder")) {
                showMsgDialog("微信支付中...");
                view.loadUrl("javascript:window.Android.showPrepay(document.getElementById('prepayId').value);");
            }
            stopRefreshAnima();
            // Share fields are reset before showSource runs, so a page without share meta tags
            // shares its own URL with the default title, text and logo.
            showShare = 6;
            dscontent = "我通过星禾给你分享了一个神秘内容！";
            dstitle = "星禾";
            dshareUrl = mWebView.getUrl();
            dslogoUrl = "http://static.mall.example/images/app/share_app_logo.png";
            // Sends the head innerHTML back through jmallJSObject.showSource, which feeds
            // initPageSate.
            view.loadUrl("javascript:window.jmallJSObject.showSource(''+document.getElementsByTagName('head')[0].innerHTML+'');");
            // Calls the page's own fromAndroid function with '1'.
            view.loadUrl("javascript:fromAndroid('1');");

        }

        /**
         * 加载出错时回调
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtils.i("WebView", "onReceivedError" + failingUrl);
            // loaded is set so the user can leave from the error view.
            loaded = true;
            showErrorPage();
            stopRefreshAnima();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load rather than continuing past the certificate error; loaded
            // is set so back works.
            loaded = true;
            LogUtils.i("WebView", "onReceivedSslError" + handler.toString() + " _ " + error.toString());
            handler.cancel();
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // isBack is set for any key, not only back. Back steps through WebView history or
        // finishes, and is consumed here whatever loaded is.
        isBack = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                backLast();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears the cache, drops pending setTitle retries and messages, and unregisters from the
        // bus before the base teardown.
        mWebView.clearCache(true);
        handler.removeCallbacksAndMessages(null);
        BusProvider.getBusInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void startProgressDialog(boolean iscancelable) {
        // Reuses an existing dialog; a showing one is cancelled and shown again, and exceptions
        // from show are ignored.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this, iscancelable);
            progressDialog.setMessage("加载中...");
        }
        try {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("加载中...");
        }
        try {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void stopProgressDialog() {
        // The reference is dropped after dismissing, so the next start creates a fresh dialog.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            progressDialog = null;
        }
    }

    @Override
    public void showMsgDialog() {
        showMsgDialog("加载中...");
    }

    @Override
    public void showMsgDialog(String msg) {
        // Always replaces any current dialog with a new one carrying msg, which is how
        // onPageFinished swaps the loading text for the payment text.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CustomProgressDialog.createDialog(this);
        progressDialog.setMessage(msg);
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏底部虚拟按键
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // On KitKat and later the navigation and status bars are hidden in sticky immersive
            // mode, so a swipe shows them only briefly.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onBackPressed() {
        // System back is ignored until a page has loaded.
        if (loaded) super.onBackPressed();
    }
}
