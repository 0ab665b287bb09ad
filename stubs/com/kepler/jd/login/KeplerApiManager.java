// Stand-in for the JD Kepler SDK: not available, init reports failure.
package com.kepler.jd.login;

import android.app.Application;

import com.kepler.jd.Listener.AsyncInitListener;

public class KeplerApiManager {
    /**
     * Always reports failure here, unlike the real SDK.
     */
    public static void asyncInitSdk(Application app, String appKey, String appSecret, AsyncInitListener listener) {
        if (listener != null) listener.onFailure();
    }
}
