/*
 * Listens to video playback of one native express ad view. Only onVideoError does any work: it
 * posts a NativeVideoErrorTask to the activity's UI thread, which logs the error and forwards it,
 * together with the view, to the caller's information listener. The init, loading, ready, start,
 * pause, complete, page and cache callbacks are ignored. The helper passed to the constructor is
 * not stored.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETInformationListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

public class NativeMediaListener implements NativeExpressMediaListener {

    public final Activity activity;
    public final OSETInformationListener listener;

    public NativeMediaListener(GdtAdHelper gdtAdHelper,Activity activity,OSETInformationListener
            listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        // The failing view travels with the task, so the caller's onVideoPlayError receives the
        // same view the SDK reported.
        activity.runOnUiThread(new NativeVideoErrorTask(this,adError,nativeExpressADView));
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {

    }

}
