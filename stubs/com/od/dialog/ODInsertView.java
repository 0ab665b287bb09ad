// Stand-in for the OpenDSP ad SDK: loads answer 'no ad'.
package com.od.dialog;

import android.app.Activity;

import com.od.OpenDsp;
import com.od.util.ODListener;

public class ODInsertView {
    private static final ODInsertView instance = new ODInsertView();

    public static ODInsertView getInstance() {
        return instance;
    }

    /**
     * Shows nothing, unlike the real SDK: each call only posts onNo(NO_AD) to the main thread.
     */
    public void showInsert(Activity activity, String posId, final ODListener listener) {
        OpenDsp.post(new Runnable() {
            @Override
            public void run() {
                listener.onNo(OpenDsp.NO_AD, "no ad");
            }
        });
    }
}
