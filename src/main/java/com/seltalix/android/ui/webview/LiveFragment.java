/*
 * Hosts a web page in a tab fragment and exposes native actions, including user data, sharing,
 * navigation and payment, to that page's JavaScript. init configures the ProgressWebView,
 * registers InJavaScriptLocalObj under several bridge names, and then calls initWebView, which
 * installs the clients and starts loading loadUrl. The WebViewClient keeps currentPageUrl in step
 * with navigation, and isTrustedPage compares it with loadUrl so getUserInfo answers only pages on
 * the home scheme and host. Once the first page finishes, isLoaded makes every later link open in
 * ShopWebViewActivity instead. onResume switches between the offline view and the page, and either
 * loads loadUrl once or reloads.
 */
package com.seltalix.android.ui.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.cpcn.cpcn_pay_sdk.CPCNPay;
import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.appservice.TTAdManagerHolder;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.CniWork;
import com.seltalix.android.common.utils.IsNetwork;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ShareShopUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.utils.ValueUtils;
import com.seltalix.android.common.widget.ProgressWebView;
import com.seltalix.android.entity.AdConfigBean;
import com.seltalix.android.entity.NullEvent;
import com.seltalix.android.thirdAD.AdEnum;
import com.seltalix.android.thirdAD.AdUtils;
import com.seltalix.android.thirdAD.ChuanSJStrategy;
import com.seltalix.android.thirdAD.CommendAdStrategy;
import com.seltalix.android.thirdAD.GuangDTStrategy;
import com.seltalix.android.thirdAD.JiDuoXiangStrategy;
import com.seltalix.android.thirdAD.JuHeStrategy;
import com.seltalix.android.thirdAD.ThirdADStrategy;
import com.seltalix.android.thirdAD.TopOnStrategy;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.newmain.activation.ActivationActivity;
import com.seltalix.android.ui.newmain.dcs.FansActivity;
import com.seltalix.android.ui.newmain.vip.VipListActivity;
import com.lzy.okgo.utils.HttpUtils;
import com.socks.library.KLog;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import core.PayImp;
import core.RequestEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveFragment extends BaseFragment {


    private ProgressBar progressbar;
    private ProgressWebView webView;
    /**
     * Only onPageFinished sets this to true. While it is false, shouldOverrideUrlLoading keeps
     * navigation inside this WebView, so redirects of the home page still work.
     */
    private boolean isLoaded = false;
    /**
     * Home URL for every fresh load (init, a pending shouldLoadNow and the retry button), and the
     * reference scheme and host for isTrustedPage.
     */
    private String loadUrl = HttpConstant.HTTP_LIVE_HOME;
    private String title = "";
    /**
     * One-shot request, consumed by the next onResume, to load loadUrl instead of reloading the
     * current page.
     */
    private boolean shouldLoadNow = false;
    /**
     * The bridge methods run on the WebView's own background thread, while the clients write this
     * field on the main thread; volatile lets the bridge see the latest write.
     */
    private volatile String currentPageUrl;

    /**
     * Only scheme and host are compared, case-insensitively; port, path and query are ignored. A
     * page on the home host served over http while the home uses https gives false.
     */
    private boolean isTrustedPage() {
        // Reads the volatile field once, so both null checks and the parse all use the same value.
        String pageUrl = currentPageUrl;
        if (pageUrl == null || loadUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri home = Uri.parse(loadUrl);
        // Opaque URIs such as about:blank have no host, so they give false here.
        return page.getHost() != null && page.getHost().equalsIgnoreCase(home.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(home.getScheme());
    }

    /**
     * Notified both by the refresh_order event and by the page's toOrder call; it may be null, and
     * both callers check for that.
     */
    private AbstractCallback callback;
    private View load_fail_view;
    private TextView textBtnOverLoaded;
    private boolean isShow=false;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private boolean shouldRefresh = true;

    private TTAdNative mTTAdNative;

    AdConfigBean mAdConfigBean;

    private ThirdADStrategy mDialogThirdADStrategy;



    public void setCallback(AbstractCallback callback) {
        this.callback = callback;
    }


    /**
     * Only stores the values and loads nothing. A new URL takes effect at the next fresh load: the
     * first load in initWebView, onResume when shouldLoadNow is set, or the retry button.
     */
    public void setUrlAndTitle(String loadUrl, String title) {
        this.loadUrl = loadUrl;
        KLog.d("------地址"+loadUrl);
        this.title = title;
    }

    /**
     * Pass true so that the next onResume shows the new URL instead of reloading whatever page is
     * showing.
     */
    public void setUrlAndTitle(String loadUrl, String title, boolean shouldLoadNow) {
        setUrlAndTitle(loadUrl, title);

        this.shouldLoadNow = shouldLoadNow;
    }

    @Override
    public void init() {
        mFragmentView = LayoutInflater.from(getActivity()).inflate(R.layout.live_fragment_layout, null);
        // Created here because showDialogAD needs it for the ChuanSJStrategy branch, so
        // showDialogAD must not run before init.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());

        webView = (ProgressWebView) mFragmentView.findViewById(R.id.live_web_view);
        /// 加个错误页面
        load_fail_view = mFragmentView.findViewById(R.id.load_fail_view);
        textBtnOverLoaded = (TextView) mFragmentView.findViewById(R.id.textBtn_overLoaded);



        // Compatibility mode lets an https page load some http subresources instead of blocking
        // all of them.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
             webView.getSettings().setMixedContentMode (WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Lets audio and video on the page start without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true); // 设置可以访问文件
        webView.getSettings().setAllowContentAccess(true);
        // InJavaScriptLocalObj keeps no state of its own, so each registered name exposes the same
        // behaviour to the page. Injected objects appear only on the next page load, so this has
        // to happen before initWebView calls loadUrl.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "jmallJSObject");
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "jwwBrowserShareAction");
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "$App");
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "ish");
        // Every load and reload goes to the network, so offline reloads fail instead of showing a
        // cached copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.getSettings().setGeolocationEnabled(true);//定位信息
        webView.getSettings().setDomStorageEnabled(true);



        // Must run after the settings above, because it ends by starting the first load.
        initWebView();

        // A 5-pixel horizontal bar, pinned at 0,0 inside the WebView so that it overlays the top
        // edge; onProgressChanged drives it.
        progressbar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, 5, 0, 0));
        Drawable drawbable = getResources().getDrawable(R.drawable.progressbar_color);
        // Copies the bounds of the default drawable so the replacement draws at the same size.
        drawbable.setBounds(progressbar.getProgressDrawable().getBounds());
        progressbar.setProgressDrawable(drawbable);
        webView.addView(progressbar);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode (WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 刷新列表
     */
    @Subscribe
    public void refreshList(NullEvent event){
        if (event==null) {
            return;
        }
        // Only the refresh_order event acts here. It notifies the callback first, then reloads the
        // page currently shown, not loadUrl.
        if ("refresh_order".equals(event.getEvent())) {
            if (callback!= null){
                callback.callback();
            }
            webView.reload();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when showDialogAD never picked a strategy; otherwise the most recent strategy's ad
        // is released with the fragment.
        if (mDialogThirdADStrategy != null) {
            mDialogThirdADStrategy.destoryDrawAd();
        }
    }


    class InJavaScriptLocalObj {

        @JavascriptInterface
        public void toChangQing() {
            Intent intent = new Intent();
            intent.setAction("o2o.intent.action.VIEW");
            // The data URI ends in "1" when that package is installed and "0" otherwise, which
            // tells the handler of the custom action which case applies.
            if (CniWork.isAppInstalled(getActivity(), "com.android.jinvovocni")) {
                intent.setData(Uri.parse(HttpConstant.CHANGQING_JS + "1"));
            } else {
                intent.setData(Uri.parse(HttpConstant.CHANGQING_JS + "0"));
            }
            startActivity(intent);

        }

        @JavascriptInterface
        public void OpenNewWebView(String datas) {
            System.out.println("进入打开新页面js");
            try {
                // The page must send a JSON string with an "href" key. If it is missing or the
                // string is not JSON, the exception is printed and nothing opens. An optional
                // "tjname" is reported to BaiduMtj before the screen opens.
                JSONObject jsp = new JSONObject(datas);
                String url = jsp.getString("href");
                if (jsp.has("tjname")){
                    BaiduMtj.startPage(getContext(),jsp.getString("tjname"));
                }
                ToolUtlis.startActivityAnimFromTabHost(getActivity(), ShopWebViewActivity.class, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void openNewWeb(String json) {
            System.out.println("进入打开新页面js"+json);
            // Unlike OpenNewWebView, the string is passed on as given, with no JSON parsing.
            ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, json, "");
        }



        @JavascriptInterface
        public void toOrder(String json) {
            System.out.println("点击了订单");
            // The json argument is ignored; this only notifies the callback.
            if (callback!= null){
                callback.callback();
            }

        }
        @JavascriptInterface
        public void toLiveVideo() {

        }


        public void goShopPay(String payInfo, String tradeNo, String outTradeNo, String partberID, String orderType) {

        }

        @JavascriptInterface
        public void LoginOut(){
            System.out.println("进入此异常首页订单js调用了强制退出登录这个方法");
            String loginToken = SPDBService.getLoginToken();
            if (TextUtils.isEmpty(loginToken)){
                System.out.println("进入此异常首页订单js调用了强制退出登录这个方法登录token为空");
            }

        }

        @JavascriptInterface
        public String getUserInfo(){ //获取用户信息
            // Untrusted pages and logged-out users both get an empty string instead of a JSON
            // object.
            if (!isTrustedPage()) {
                return "";
            }
            String loginToken = SPDBService.getLoginToken();
            if (TextUtils.isEmpty(loginToken)){
                return "";
            }

            String accId = SPDBService.getAccID(getActivity());
            String networkId = SPDBService.getNotId(getActivity());
            // networkId, merchantId and userId all come from getNotId, so the page receives one
            // value under three keys.
            String merchantId = SPDBService.getNotId(getActivity());
            String token = SPDBService.getLoginToken();
            String userId = SPDBService.getNotId(getActivity());
            String individualType = SPDBService.getRoleIdype();
            int isOld =  SPDBService.getFindnetInfo().isOld;
            String approvalStatus = SPDBService.getFindnetInfo().approvalStatus;
            String authToken = SPDBService.getPrescriptionToken();
            String refreshToken = SPDBService.getRefreshToken();
            String oldUserId = SPDBService.getOldId();
            // Falls back to "62" when no city is stored. The cast requires the stored value to be
            // a String.
            String cityId = (String) SPUtils.getFromApp("city_id","62");

            JSONObject param = new JSONObject();
            try {
                param.put("accId",accId);
                param.put("networkId",networkId);
                param.put("merchantId",merchantId);
                param.put("token",token);
                param.put("userId",userId);
                param.put("avatarUrl",SPDBService.getFindnetInfo().headPortrait);
                param.put("nickName",SPDBService.getFindnetInfo().nickName);
                param.put("cellphone",SPDBService.getPhone());
                param.put("individualType",individualType);
                // Sent as a string, so an isOld of 1 becomes "1".
                param.put("isOld",""+isOld);
                param.put("approvalStatus",approvalStatus);
                param.put("authToken",authToken);
                param.put("refreshToken",refreshToken);
                param.put("oldUserId",oldUserId);
                param.put("oldToken",SPDBService.getOldToken());
                param.put("cityId",cityId);
                // applicationId, roleId and scope are fixed values, not read from storage.
                param.put("applicationId","130");
                param.put("roleId","19");
                param.put("scope","19");

                // Adds "phone" as a copy of "cellphone" only when a phone number exists.
                if (!TextUtils.isEmpty(SPDBService.getPhone())){
                    param.put("phone",SPDBService.getPhone());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return param.toString();
        }


        @JavascriptInterface
        public void shopDetails( String imgUrl, String shopName, String shopDeposit, String priceDeposit, String commFodderLink, String commFodderUrl, String imgs,String commFodderUrl1,String commFodderText) {

            //imgUrl 分享图标
            //shopName 商品标题
            //shopDeposit 商品原价
            //priceDeposit 商品支付价
            //commFodderLink 商品id
            //commFodderUrl 大图
            //imgs 详情图
            //commFodderText 商品推荐理由
            //commFodderUrl1 福利图
            if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))){
                // A logged-out user is sent to LoginCodeActivity with extra main=1, and nothing is
                // shared.
                Intent intent = new Intent();
                intent.putExtra("main", "1");
                intent.setClass(getContext(), LoginCodeActivity.class);
                startActivity(intent);
                return;
            }

            // Moves to the UI thread because the bridge thread cannot build the share UI.
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ArrayList<String> imgsArraList = new ArrayList<>();
                        // The welfare image always comes first. A null value makes length() throw,
                        // and the catch below swallows it, so nothing is shared.
                        if (commFodderUrl1.length()!=0){
                            imgsArraList.add(commFodderUrl1);
                        }
                        if (imgs!=null){
                            // imgs "a,b" adds a and b after commFodderUrl1. An empty imgs still
                            // adds one empty entry, because splitting "" gives [""].
                            for (int i=0;i<imgs.split(",").length;i++){
                                imgsArraList.add(imgs.split(",")[i]);
                            }
                        }
                        new ShareShopUtil(getActivity(), imgUrl, shopName, shopDeposit, priceDeposit, commFodderLink, commFodderUrl,imgsArraList,commFodderText).newshare();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

        }

        @JavascriptInterface
        public void smallProgram(String appId) {   //拉起小程序
            System.out.println("测试拉去小程序");
            // The JavaScript argument becomes req.path. The target program and the app
            // registration are fixed strings.
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";  // 小程序原始id
            req.path = appId;
            // Always opens the release build of the mini program.
            req.miniprogramType =WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
            api.sendReq(req);
        }

        @JavascriptInterface
        public void vipList() {
            ToolUtlis.startActivity(getActivity(), VipListActivity.class);
        }

        @JavascriptInterface
        public void recommendFans(){
            ToolUtlis.startActivity(getActivity(), FansActivity.class);
        }

        @JavascriptInterface
        public void fansBuy(){
            // Opens the same screen as vipList.
            ToolUtlis.startActivity(getActivity(), VipListActivity.class);
        }

        public void starsPlan(){

        }


        public void activationProfit() { //激活收益
            ToolUtlis.startActivity(getActivity(), ActivationActivity.class);
        }


        @JavascriptInterface
        public void goShopPay(String payInfo, String tradeNo, String outTradeNo, String partberID) {
            //payInfo 支付宝返回字符串
            //tradeNo 主订单
            //outTradeNo 子订单号
            //partberID orderType值
            System.out.println("调用支付payInfo : " + payInfo + "   tradeNo: " + tradeNo + "  outTradeNo:   outTradeNo :" + outTradeNo + "  partberId:" + partberID);
            // Stops with a toast when the payment app is missing, so PayImp is never called
            // without it.
            if (!ValueUtils.isAliPayInstalled(getActivity())) {
                ToastUtils.TextToast(getActivity(), "请先安装支付宝", 2000);
                return;
            }

            // Uses channel "ali_web". partberID is only logged and never reaches the request.
            RequestEntity requestEntity = new RequestEntity.Builder().
                    setChannel("ali_web").
                    setPayInfo(payInfo).
                    setTradeNo(tradeNo).
                    setOutTradeNo(outTradeNo).build();
            PayImp.pay(getActivity(), requestEntity);
        }

        @JavascriptInterface
        public void toZhongJinAiPay(String uri, String orderNo, String orderType){
            if (!ValueUtils.isAliPayInstalled(getActivity())) {
                ToastUtils.TextToast(getActivity(), "请先安装支付宝", 2000);
                return;
            }

            System.out.println("js传入中金支付宝支付的url:"+uri+"js传入中金支付宝支付的订单号是:"+orderNo+"订单类型是:"+orderType);
            // The result callback is empty, so the outcome is not handled here.
            CPCNPay.zhifubaoPay(getActivity(), uri, new ZhifubaoCallback() {
                @Override
                public void onResult(PayResult result) {

                }
            });
            // Saved only when both values are non-empty; otherwise earlier saved values under
            // these keys remain.
            if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(orderType)){
                SPUtils.saveToApp("zhongjingorderNo",orderNo);
                SPUtils.saveToApp("zhongjingorderType",orderType);
            }

        }

        @JavascriptInterface
        public void toZhongJinWxPay(String uri, String orderNo, String orderType){
            System.out.println("js传入中金微信支付的订单号是:"+orderNo+"订单类型是:"+orderType);
            // No app-installed check here, and orderNo and orderType are only logged.
            CPCNPay.weixinPay(getActivity(), "YOUR_WX_APP_ID", uri);
        }

    }


    private String formatDateTime(long mills) {
        // 0 means no time and gives an empty string; other values are formatted in the device's
        // default time zone.
        if (0 == mills) {
            return "";
        }
        Date date = new Date(mills);
        return mDateFormat.format(date);
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("MainActivity_fragment","LiveFragment_onResume");
        System.out.println("进入livefragment onresume方法");
        // Both helpers post to the main looper, so the view switch happens after onResume returns.
        if (IsNetwork.isNetworkAvailable(getActivity())) {
            hideErrorPage();
        } else {
            showErrorPage();
        }
        if (shouldLoadNow) {
            // Cleared before loading, so later resumes reload instead of loading again.
            shouldLoadNow = false;
            webView.loadUrl(loadUrl);
        } else {
            // With LOAD_NO_CACHE, every return to this fragment fetches the current page again.
            webView.reload();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("调用了onp");

    }

    @Override
    public void refresh() {
        super.refresh();
    }


    /**
     * The clients are installed before the final loadUrl, so the first navigation already passes
     * through shouldOverrideUrlLoading with isLoaded false.
     */
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);

        /** JavaScript调用此类  */
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "jmallJSObject");
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "$App");
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "ish");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDisplayZoomControls(false);//是否出现缩放工具


        /** WebViewClient就是帮助WebView处理各种通知、请求事件的  */
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                System.out.println("bo值:"+isLoaded);
                // Before the first page finishes, navigation stays here and its URL is recorded
                // for isTrustedPage.
                if (!isLoaded){
                    currentPageUrl = url;
                    return false;
                }


                // 首页加载完成后，点击的链接都在新页面中打开
                if (!url.contains("/wap/tmpl/member/login.html")) {
                    System.out.println("点击的时候进入了这" + url);
                    ToolUtlis.startActivityAnimFromTabHost(getActivity(), ShopWebViewActivity.class, url);
                }
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Tracks the page actually loading, so isTrustedPage judges the current page and
                // not the home URL.
                currentPageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                currentPageUrl = url;

                // Stays true for the rest of the fragment's life; later reloads do not reset it.
                isLoaded = true;

            }
        });


        //较chromeClient用于辅助WebView处理Java Script的对话框，网站图标，网站title，加载进度等
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // At 100 the bar hides. Any other value shows it and sets the progress, so 40
                // shows a bar 40% full.
                if (progress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    if (progressbar.getVisibility() == View.GONE) {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                    progressbar.setProgress(progress);
                }
                super.onProgressChanged(webView, progress);
            }
        });
//           加载资源

        webView.loadUrl(loadUrl);

    }


    /**
     * 显示无网络页面
     */
    protected void showErrorPage() {
        // Posted to the main looper so the page's bridge thread or any other thread can call it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                load_fail_view.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);

                // The listener is set again on each call. A tap checks the network again; if it is
                // up, it loads loadUrl, which returns to the home page rather than reloading the
                // last page.
                textBtnOverLoaded.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (IsNetwork.isNetworkAvailable(getActivity())) {
                            webView.loadUrl(loadUrl);
                            load_fail_view.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                        } else {
                            load_fail_view.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                        }

                    }
                });

            }
        });
    }


    /**
     * 显示正常页面
     */
    protected void hideErrorPage() {
        // Posted like showErrorPage, so a show and a hide run in the order they were called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                load_fail_view.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public String getTitle() {
        // Always returns this fixed tab title, not the title set by setUrlAndTitle.
        return "生活";
    }


    /**
     * 第三方广告
     */
    public  void showDialogAD(){

        try {
            // AdUtils picks which ad network to use. The first AdEnum code that matches builds its
            // strategy and shows the dialog ad; with no match, nothing is shown and the previous
            // strategy stays in the field.
            String checkOrderDialogWhoAd = AdUtils.checkOrderDialogWhoAd(getActivity());
            KLog.d("------订单dialog广告-"+checkOrderDialogWhoAd);

            if (checkOrderDialogWhoAd.equals(AdEnum.CHUAN_SHAN_JIA.adCode)) {//穿山甲
                mDialogThirdADStrategy = new ChuanSJStrategy.Builder(getActivity(), mTTAdNative).build();
                mDialogThirdADStrategy.showDialogAd("YOUR_CSJ_AD_ID");
            } else  if (checkOrderDialogWhoAd.equals(AdEnum.GUANG_DIAN_TONG.adCode)) {//广点通
                mDialogThirdADStrategy = new GuangDTStrategy(getActivity());
                mDialogThirdADStrategy.showDialogAd("YOUR_GDT_AD_ID");
            } else  if (checkOrderDialogWhoAd.equals(AdEnum.JUHE.adCode)) {
                mDialogThirdADStrategy = new JuHeStrategy(getActivity());
                mDialogThirdADStrategy.showDialogAd("YOUR_JUHE_AD_ID");
            } else  if (checkOrderDialogWhoAd.equals(AdEnum.COMMENDAD.adCode)) {
                mDialogThirdADStrategy = new CommendAdStrategy(getActivity());
                mDialogThirdADStrategy.showDialogAd("YOUR_COMMEND_AD_ID");
            } else  if (checkOrderDialogWhoAd.equals(AdEnum.TOPON.adCode)) {//TOPON
                mDialogThirdADStrategy = new TopOnStrategy(getActivity());
                mDialogThirdADStrategy.showDialogAd("YOUR_TOPON_AD_ID");
            }else  if (checkOrderDialogWhoAd.equals(AdEnum.JiDuoXiang.adCode)) {
                mDialogThirdADStrategy = new JiDuoXiangStrategy.Builder(getActivity()).build();
                mDialogThirdADStrategy.showDialogAd("YOUR_JIDUOXIANG_AD_ID");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
