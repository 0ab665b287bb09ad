/*
 * Shows an interstitial by running an AdSequence for the slot. load maps the agency name it
 * receives to the GDT, huiliang, opendsp or xinyi loader and passes the sequence as the error
 * listener, so loader failures return to it. Errors the sequence raises reach the caller through
 * onError.
 */
package com.kc.openset;

import android.app.Activity;

import com.kc.openset.ad.ControllerAdManager;
import com.kc.openset.ad.GdtAdHelper;
import com.kc.openset.ad.HuiliangAdLoader;
import com.kc.openset.common.AdSequence;
import com.kc.openset.sdk.OpenDspSDK;

/**
 * Interstitial entry: loads an interstitial of the slot and shows it over the activity.
 */
public class OSETInsert {
    public static OSETInsert instance;

    public static OSETInsert getInstance() {
        if (instance == null) instance = new OSETInsert();
        return instance;
    }

    public void show(Activity activity, String advertId, final OSETListener listener) {
        new AdSequence() {
            @Override
            protected boolean load(String agency, String appId, String key, String token) {
                // Credentials differ by agency: GDT uses appId and key, huiliang uses key and
                // token, and opendsp and xinyi use only key. Unmatched names return false.
                switch (agency) {
                    case "guangdiantong":
                        GdtAdHelper.getInstance().loadInterstitialAD(activity, advertId, requestId, appId, key, listener, this);
                        return true;
                    case "huiliang":
                        HuiliangAdLoader.getInstance().loadInterstitialAd(activity, advertId, requestId, key, token, listener, this);
                        return true;
                    case "opendsp":
                        OpenDspSDK.getInstance().showInsert2(activity, advertId, requestId, key, listener, this);
                        return true;
                    case "xinyi":
                        ControllerAdManager.getInstance().showInterstitial(activity, advertId, requestId, key, listener, this);
                        return true;
                }
                return false;
            }

            @Override
            protected void onError(String code, String message) {
                // Forwards the code and message to the caller's listener without change.
                listener.onError(code, message);
            }
        }.start(activity, advertId, 2);
    }
}
