/*
 * Shows interstitial and reward-video ads through the shenshi Controller and mirrors each SDK
 * callback to the tracking endpoints and the caller's listeners. Each show method first tracks a
 * request event, then builds a Controller for the code id. It attaches anonymous listeners that
 * turn SDK callbacks into click, close, impression and error reports, then calls show.
 * Interstitial reports pass 2 and reward-video reports pass 4, both tagged "xinyi". Reward video
 * also posts reward records and hands callers a key derived from the task id.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.util.Log;

import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.net.HttpClient;
import com.kc.openset.util.RewardHelper;
import com.kc.openset.sdk.SDKErrorListener;
import com.shenshi.sdk.Controller;
import com.shenshi.sdk.Listener;
import com.shenshi.sdk.VideoController;
import com.shenshi.sdk.VideoListener;

public class ControllerAdManager {
    /**
     * Filled lazily by getInstance; it is public and non-final, so outside code can replace or
     * clear it.
     */
    public static ControllerAdManager instance;

    /**
     * Creates the manager on the first call; later calls return that same object unless instance
     * has been reassigned.
     */
    public static ControllerAdManager getInstance() {
        if (instance == null) {
            instance = new ControllerAdManager();
        }
        return instance;
    }

    /**
     * The request event is tracked before the Controller exists, so it is counted even if loading
     * fails later. Success callbacks go to listener, while every failure callback goes to
     * errorListener.
     */
    public void showInterstitial(final Activity activity,final String appId, final String adId, String codeId, final OSETListener listener, final SDKErrorListener errorListener) {
        HttpClient.trackEvent("http://track.adsdk.example/track/event/request", activity, adId, appId, 2, "xinyi");

        Controller controller = new Controller(codeId, 0);
        controller.setListener(new Listener() {
            public void onClicked() {
                HttpClient.trackEvent("http://track.adsdk.example/track/event/click", activity, adId, appId, 2, "xinyi");
                listener.onClick();
                Log.e("aaaaaa", "---onClicked");
            }

            public void onClosed() {
                HttpClient.trackEvent("http://track.adsdk.example/track/event/close", activity, adId, appId, 2, "xinyi");
                listener.onClose();
            }

            // Load failures only notify errorListener and log the exception message; no error
            // report is posted to the tracker from this callback.
            public void onFailedToLoad(Exception exception) {
                errorListener.onerror();
                String message = exception.getMessage();
                Log.e("showInsertError", "code:X--message:" + message);
            }

            public void onImpressionFailed() {
                errorListener.onerror();
                HttpClient.trackError("http://track.adsdk.example/error/log", activity, adId, appId, 2, "xinyi", "onImpressionFailed");
                Log.e("aaaaaa", "---onImpressionFailed");
            }

            // The caller's onShow runs before the impression event is tracked.
            public void onImpressionFinished() {
                listener.onShow();
                HttpClient.trackEvent("http://track.adsdk.example/track/event/imp", activity, adId, appId, 2, "xinyi");
                Log.e("aaaaaa", "---onImpressionFinished");
            }

            // The numeric code becomes the error report's message text, e.g. code 3 is sent as
            // "3".
            public void onImpressionReceivedError(int i, String message) {
                HttpClient.trackError("http://track.adsdk.example/error/log", activity, adId, appId, 2, "xinyi", "" + i);
                errorListener.onerror();
                Log.e("aaaaaa", "---onImpressionReceivedError");
            }

            public void onLeftApplication() {
                Log.e("aaaaaa", "---onLeftApplication");
            }

            // A successful load is only tracked; the caller hears nothing until the impression
            // finishes.
            public void onLoaded() {
                HttpClient.trackEvent("http://track.adsdk.example/track/event/request_success", activity, adId, appId, 2, "xinyi");
            }

            public void onOpened() {
                Log.e("aaaaaa", "---onOpened");
            }

            public void onRendered() {
                Log.e("aaaaaa", "---onRendered");
            }
        });
        // Listeners are attached before show() is called, so callbacks raised while showing reach
        // them.
        controller.autoRetry(0);
        controller.show();
    }

    /**
     * taskId serves as the ad id in every tracking call and as the input to
     * RewardHelper.getRewardKey. reportReward decides whether reward records are posted to the
     * reward endpoint.
     */
    public void showRewardVideo(final Activity activity,final boolean reportReward, final String taskId,String codeId, final String appId, int mRewardCount,final OSETVideoListener videoListener, final SDKErrorListener errorListener) {
        HttpClient.trackEvent("http://track.adsdk.example/track/event/request", activity, taskId, appId, 4, "xinyi");

        Controller controller = new Controller(codeId, 2);
        controller.setListener(new Listener() {
            public void onClicked() {
                HttpClient.trackEvent("http://track.adsdk.example/track/event/click", activity, taskId, appId, 4, "xinyi");
                videoListener.onClick();
            }

            // On close, the reward record is posted when reportReward is true, and then onClose
            // receives the reward key for taskId.
            public void onClosed() {
                HttpClient.trackEvent("http://track.adsdk.example/track/event/close", activity, taskId, appId, 4, "xinyi");

                if(reportReward){
                    HttpClient.postReward("http://api.adsdk.example/reward/input/", taskId);
                }

                videoListener.onClose(RewardHelper.getRewardKey(taskId));
            }

            // Here a load failure is also sent to the error log with the exception message before
            // errorListener is told.
            public void onFailedToLoad(Exception exception) {
                HttpClient.trackError("http://track.adsdk.example/error/log", activity, taskId, appId, 4, "xinyi", exception.getMessage());
                errorListener.onerror();
                Log.e("aaaaaa", "---onFailedToLoad--" + exception.getMessage());
            }

            public void onImpressionFailed() {
                HttpClient.trackError("http://track.adsdk.example/error/log", activity, taskId, appId, 4, "xinyi", "onImpressionFailed");
                errorListener.onerror();
            }

            public void onImpressionFinished() {
                videoListener.onShow();
                HttpClient.trackEvent("http://track.adsdk.example/track/event/imp", activity, taskId, appId, 4, "xinyi");
            }

            public void onImpressionReceivedError(int i, String message) {
                HttpClient.trackError("http://track.adsdk.example/error/log", activity, taskId, appId, 4, "xinyi", "" + i);
                errorListener.onerror();
                Log.e("aaaaaa", "---onImpressionReceivedError--code:" + i + "-message:" + message);
            }

            public void onLeftApplication() {
            }

            public void onLoaded() {
            }

            public void onOpened() {
            }

            public void onRendered() {
            }
        });
        // Playback events come through a separate VideoListener. Only start and end reach the
        // caller, and every other video event is ignored.
        controller.setVideoListener(new VideoListener() {
            public void onVideoBreak() {
            }

            // End of playback grants the reward. It first posts the record when reportReward is
            // true, then calls onReward and then onVideoEnd, each with the same key computed from
            // taskId.
            public void onVideoEnd() {
                if(reportReward){
                    HttpClient.postReward("http://api.adsdk.example/reward/input/", taskId);
                }
                videoListener.onReward(RewardHelper.getRewardKey(taskId));
                videoListener.onVideoEnd(RewardHelper.getRewardKey(taskId));
            }

            public void onVideoError() {
            }

            public void onVideoLoad(VideoController.Metadata metadata) {
            }

            public void onVideoPause() {
            }

            public void onVideoPlay() {
            }

            public void onVideoStart() {
                videoListener.onVideoStart();
            }

            public void onVideoTimeUpdate(double v, double v1) {
            }

            public void onVideoVolumeChange(double v, boolean b) {
            }
        });
        controller.autoRetry(0);
        controller.show();
    }


}
