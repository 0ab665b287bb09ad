// Stand-in for the LanRen (HH) ad SDK: loads answer 'no ad'.
package com.adfulishe.main;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.fulishe.shadow.mediation.api.ISplashCallback;
import com.fulishe.shadow.mediation.source.IRewardVideoMaterial;
import com.fulishe.shadow.mediation.source.LoadMaterialError;

/** Every load answers 'no ad'. */
public class HHAdManager {
    private static final HHAdManager instance = new HHAdManager();
    private static final LoadMaterialError NO_AD = new LoadMaterialError(40005, "no ad");
    private final Handler main = new Handler(Looper.getMainLooper());

    public static HHAdManager getInstance() {
        return instance;
    }

    public void init(Application application, Object configProvider, String userKey, String appKey, String appId, Object option) {
    }

    /**
     * No load here ever yields an ad: each one only posts its error callback to the main thread,
     * so the error arrives after the call has returned.
     */
    public void launchSplashAd(Activity activity, ViewGroup container, final ISplashCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });
    }

    public void loadHHRewardVideo(Activity activity, final HHRewardAdListener<IRewardVideoMaterial> listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD);
            }
        });
    }

    public void loadFlowAd(Activity activity, int width, int height, final LoadFlowAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadError(NO_AD);
            }
        });
    }
}
