/*
 * Shows a banner in a caller's container by running an AdSequence for the slot. The sequence gives
 * load an agency name and its credentials, and load hands the request to the GDT, huiliang or
 * opendsp loader, passing the sequence itself as the SDKErrorListener. An optional height-to-width
 * scale resizes the container once it has a width. whScale lives on the shared singleton, so a
 * value set once applies to every later show until changed.
 */
package com.kc.openset;

import android.app.Activity;
import android.view.ViewGroup;

import com.kc.openset.ad.GdtAdHelper;
import com.kc.openset.ad.HuiliangAdLoader;
import com.kc.openset.common.AdSequence;
import com.kc.openset.sdk.OpenDspSDK;

/**
 * Banner entry: shows a banner of the slot in the container, sized by the height/width scale.
 */
public class OSETBanner {
    /**
     * Created lazily by getInstance and shared by all callers, together with its whScale.
     */
    public static OSETBanner instance;
    public double whScale;

    public static OSETBanner getInstance() {
        if (instance == null) instance = new OSETBanner();
        return instance;
    }

    /** Height-to-width ratio of the banner, e.g. 0.15625 for 640 x 100. */
    public void setWHScale(double whScale) {
        this.whScale = whScale;
    }

    public void show(Activity activity, String advertId, final ViewGroup container, final OSETListener listener) {
        // The default 0, or any negative value, skips resizing entirely.
        if (whScale > 0) {
            // Posted so that the resize runs after layout, when getWidth() can be above 0. With
            // width 1080 and whScale 0.15625 the height becomes (int) 168.75 = 168. With no layout
            // params or a width still 0, the size is left as it was.
            container.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = container.getLayoutParams();
                    if (params != null && container.getWidth() > 0) {
                        params.height = (int) (container.getWidth() * whScale);
                        container.setLayoutParams(params);
                    }
                }
            });
        }
        new AdSequence() {
            @Override
            protected boolean load(String agency, String appId, String key, String token) {
                // Returns true when the agency name matched and a loader was started. Any other
                // name returns false.
                switch (agency) {
                    case "guangdiantong":
                        GdtAdHelper.getInstance().loadBannerAD(activity, advertId, requestId, container, appId, key, listener, this);
                        return true;
                    case "huiliang":
                        HuiliangAdLoader.getInstance().loadBannerAd(activity, advertId, requestId, key, token, container, listener, this);
                        return true;
                    case "opendsp":
                        OpenDspSDK.getInstance().showBanner2(activity, advertId, requestId, container, key, listener, this);
                        return true;
                }
                return false;
            }

            @Override
            protected void onError(String code, String message) {
                // Passes the code and message on to the caller's listener unchanged.
                listener.onError(code, message);
            }
        }.start(activity, advertId, 1);
    }
}
