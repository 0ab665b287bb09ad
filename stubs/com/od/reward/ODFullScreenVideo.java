// Stand-in for the OpenDSP ad SDK: loads answer 'no ad'.
package com.od.reward;

import android.app.Activity;

import com.od.OpenDsp;
import com.od.util.ODVideoListener;

public class ODFullScreenVideo {
    private static final ODFullScreenVideo instance = new ODFullScreenVideo();

    public static ODFullScreenVideo getInstance() {
        return instance;
    }

    /**
     * Delivers "no ad" on a later post even for ids that would fill, and showAd does nothing.
     */
    public void showFullScreenVideo(String posId, final ODVideoListener listener) {
        OpenDsp.post(new Runnable() {
            @Override
            public void run() {
                listener.onNo(OpenDsp.NO_AD, "no ad");
            }
        });
    }

    public void showAd(Activity activity) {
    }
}
