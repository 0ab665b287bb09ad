/*
 * Turns GDT native express callbacks for one feed load into tracks and OSETInformationListener
 * calls. All fields are set once in the constructor. Every track uses uid and adCode with type 5
 * and the guangdiantong network name. A failed load is handed to errorListener, while render,
 * exposure, click and close events go to the caller's listener.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.view.View;

import com.kc.openset.OSETInformationListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.util.LogUtil;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards native express (information feed) callbacks; loaded views are rendered and handed over
 * together, a failure goes to errorListener so the next network is tried.
 */
public class NativeExpressListener implements NativeExpressAD.NativeExpressADListener {
    public final GdtAdHelper helper;
    public final Activity activity;
    public final SDKErrorListener errorListener;
    public final OSETInformationListener listener;
    public final String uid;
    public final String adCode;

    public NativeExpressListener(GdtAdHelper helper, Activity activity, SDKErrorListener errorListener,
                                 OSETInformationListener listener, String uid, String adCode) {
        this.helper = helper;
        this.activity = activity;
        this.errorListener = errorListener;
        this.listener = listener;
        this.uid = uid;
        this.adCode = adCode;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        HttpClient.trackEvent("http://collector.example/track/event/request_success", activity, uid, adCode, 5, "guangdiantong");
        // Each view gets its media listener through the helper, then render() is called. Render
        // results arrive later through onRenderSuccess or onRenderFail, after loadSuccess has
        // already handed over the whole list. An empty list still calls loadSuccess, with no
        // views.
        List<View> views = new ArrayList<>();
        for (NativeExpressADView view : list) {
            helper.setNativeMediaListener(activity, view, listener);
            view.render();
            views.add(view);
        }
        listener.loadSuccess(views);
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        listener.onRenderFail(view);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        listener.onRenderSuess(view);
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        // Impressions, clicks and closes are tracked before the caller is told.
        HttpClient.trackEvent("http://collector.example/track/event/imp", activity, uid, adCode, 5, "guangdiantong");
        listener.onShow(view);
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        HttpClient.trackEvent("http://collector.example/track/event/click", activity, uid, adCode, 5, "guangdiantong");
        listener.onClick(view);
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        HttpClient.trackEvent("http://collector.example/track/event/close", activity, uid, adCode, 5, "guangdiantong");
        listener.onClose(view);
    }

    @Override
    public void onNoAD(AdError error) {
        // With no ad, the code is tracked and logged with an A prefix, then
        // errorListener.onerror() is called. The caller's listener isn't told here.
        HttpClient.trackError("http://collector.example/error/log", activity, uid, adCode, 5, "guangdiantong", "" + error.getErrorCode());
        LogUtil.error("showInformationError", "code:A" + error.getErrorCode() + "---code:message:" + error.getErrorMsg());
        errorListener.onerror();
    }
}
