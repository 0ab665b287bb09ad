/*
 * Runs on the UI thread for a native video error. It logs the code and message, then calls
 * onVideoPlayError with the view, the code as a string prefixed by "A", and the SDK message. For
 * example, error code 12 is sent as "A12".
 */
package com.kc.openset.ad;

import com.kc.openset.util.LogUtil;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

public class NativeVideoErrorTask implements Runnable{
    public final NativeMediaListener mediaListener;
    public final AdError adError;
    public final NativeExpressADView nativeExpressADView;

    public NativeVideoErrorTask(NativeMediaListener mediaListener, AdError adError,
                                NativeExpressADView nativeExpressADView) {
        this.mediaListener = mediaListener;
        this.adError = adError;
        this.nativeExpressADView = nativeExpressADView;
    }

    @Override
    public void run() {
        LogUtil.error("InformationError", "code:A" + adError.getErrorCode() + "---message:" +
                adError.getErrorMsg());
        mediaListener.listener.onVideoPlayError(nativeExpressADView, "A" + adError.getErrorCode(),
                adError.getErrorMsg());
    }
}
