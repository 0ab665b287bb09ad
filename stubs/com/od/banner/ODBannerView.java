// Stand-in for the OpenDSP ad SDK: loads answer 'no ad'.
package com.od.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.od.OpenDsp;
import com.od.util.ODListener;

public class ODBannerView {
    private static final ODBannerView instance = new ODBannerView();

    public static ODBannerView getInstance() {
        return instance;
    }

    /**
     * Shows nothing, unlike the real SDK: each call only posts onNo(NO_AD) to the main thread.
     */
    public void showBanner(Activity activity, ViewGroup container, String posId, final ODListener listener) {
        OpenDsp.post(new Runnable() {
            @Override
            public void run() {
                listener.onNo(OpenDsp.NO_AD, "no ad");
            }
        });
    }
}
