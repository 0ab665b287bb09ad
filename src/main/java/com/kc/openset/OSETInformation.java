/*
 * Loads information-feed ads by running an AdSequence for the slot. The sequence gives load an
 * agency name and credentials, and load starts the GDT, kuaishou, lanren or opendsp loader with
 * the sequence as its error listener. Width, height and count go only to the loaders that take
 * them. Results reach the caller's OSETInformationListener.
 */
package com.kc.openset;

import android.app.Activity;

import com.kc.openset.ad.AdAdapter;
import com.kc.openset.ad.GdtAdHelper;
import com.kc.openset.ad.InnerContentLoader;
import com.kc.openset.common.AdSequence;
import com.kc.openset.sdk.OpenDspSDK;

/**
 * Information-feed entry: loads count native ads of the slot, sized width x height (0: auto).
 */
public class OSETInformation {
    public static OSETInformation instance;

    public static OSETInformation getInstance() {
        if (instance == null) instance = new OSETInformation();
        return instance;
    }

    public void show(Activity activity, final int width, final int height, String advertId, final int count, final OSETInformationListener listener) {
        new AdSequence() {
            @Override
            protected boolean load(String agency, String appId, String key, String token) {
                // Loaders take different inputs: GDT gets width, height and count; kuaishou gets
                // count; lanren gets width and height; opendsp gets width and count. An unknown
                // agency returns false.
                switch (agency) {
                    case "guangdiantong":
                        GdtAdHelper.getInstance().loadNativeExpressAD(activity, advertId, requestId, width, height, count, requestId, key, listener, this);
                        return true;
                    case "kuaishou":
                        InnerContentLoader.getInstance().loadFeedAd2(activity, advertId, requestId, key, count, listener, this);
                        return true;
                    case "lanren":
                        AdAdapter.getInstance().loadInformation(activity, requestId, advertId, width, height, listener, this);
                        return true;
                    case "opendsp":
                        OpenDspSDK.getInstance().showInformation2(activity, requestId, advertId, width, key, count, listener, this);
                        return true;
                }
                return false;
            }

            @Override
            protected void onError(String code, String message) {
                // Forwards the sequence's error code and message to the caller as they are.
                listener.onError(code, message);
            }
        }.start(activity, advertId, 5);
    }
}
