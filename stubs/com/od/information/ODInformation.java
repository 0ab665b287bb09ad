// Stand-in for the OpenDSP ad SDK: loads answer 'no ad'.
package com.od.information;

import android.app.Activity;

import com.od.OpenDsp;
import com.od.util.ODInformationListener;

public class ODInformation {
    private static final ODInformation instance = new ODInformation();

    public static ODInformation getInstance() {
        return instance;
    }

    /**
     * Loads nothing, unlike the real SDK: each call posts onError with the code as a string.
     */
    public void showInformation(Activity activity, int width, String posId, int count, final ODInformationListener listener) {
        OpenDsp.post(new Runnable() {
            @Override
            public void run() {
                listener.onError("" + OpenDsp.NO_AD, "no ad");
            }
        });
    }
}
