// Stand-in for the Shenshi (xinyi) ad SDK: loads answer 'no ad'.
package com.shenshi.sdk;

import android.os.Handler;
import android.os.Looper;

/** show() answers 'no ad' through onFailedToLoad. */
public class Controller {
    private Listener listener;

    public Controller(String codeId, int type) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setVideoListener(VideoListener listener) {
    }

    public void autoRetry(int times) {
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onFailedToLoad(new Exception("no ad"));
            }
        });
    }
}
