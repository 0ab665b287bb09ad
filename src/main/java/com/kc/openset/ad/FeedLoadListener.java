/*
 * Handles the result of a feed-ad request. A successful list is turned into views in list order,
 * each tagged with its index and given its own interaction listener through the loader, and the
 * whole list goes to the caller. Errors are posted to the UI thread as FeedErrorTask, while
 * success runs on the SDK's callback thread.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.view.View;

import com.kc.openset.OSETInformationListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.util.LogUtil;
import com.kc.openset.sdk.SDKErrorListener;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.ArrayList;
import java.util.List;

public class FeedLoadListener implements KsLoadManager.FeedAdListener {


    public final InnerContentLoader loader;
    public final Activity activity;
    public final String appId;
    public final String adKey;
    public final SDKErrorListener errorListener;
    public final OSETInformationListener listener;

    public FeedLoadListener(InnerContentLoader loader, Activity activity, String appId, String adKey, SDKErrorListener errorListener, OSETInformationListener listener) {
        this.loader = loader;
        this.activity = activity;
        this.appId = appId;
        this.adKey = adKey;
        this.errorListener = errorListener;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String msg) {
        activity.runOnUiThread(new FeedErrorTask(this, code, msg));
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> list) {
        // A destroyed or finishing activity can no longer host the views, so the result is dropped
        // and reported as an error before anything else is checked.
        if(activity == null || activity.isDestroyed() || activity.isFinishing()) {
            errorListener.onerror();
            return;
        }

        if (list == null || list.size() == 0) {
            LogUtil.error("showInformationError", "code:K  获取广告数量为0");
            errorListener.onerror();
            return;
        } else {
            HttpClient.trackEvent("http://track.ads.example/track/event/request_success", activity, appId, adKey, 5, "kuaishou");
            List<View> views = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                View view = list.get(i).getFeedView(activity);
                // The tag is the position as text, "0", "1" and so on; FeedClickTask appends it to
                // adKey to build the click-tracking key.
                view.setTag("" + i);
                loader.setFeedInteractionListener(activity, appId, adKey, view, list.get(i), listener);
                views.add(view);
            }
            listener.loadSuccess(views);
        }
    }
}
