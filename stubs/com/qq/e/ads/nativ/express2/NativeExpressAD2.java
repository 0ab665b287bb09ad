// Stand-in for the GDT (Tencent) ad SDK: ids starting with "noad" have no ad, others fill.
package com.qq.e.ads.nativ.express2;

import android.content.Context;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

import java.util.List;

/** Native express 2 has no ad here: every load answers 'no ad'. */
public class NativeExpressAD2 {
    private final AdLoadListener listener;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the size, which GDT uses to render the ad.
     */
    public void setAdSize(int width, int height) {
    }

    public void setVideoOption2(VideoOption2 option) {
    }

    public void loadAd(int count) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(StandIn.NO_AD);
            }
        });
    }

    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> list);

        void onNoAD(AdError error);
    }
}
