// Stand-in for the GDT (Tencent) ad SDK: ids starting with "noad" have no ad, others fill.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.StandIn;

/** Native unified (self-rendered) ads have no ad here: every load answers 'no ad'. */
public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void setVideoADContainerRender(int policy) {
    }

    public void loadData(int count) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(StandIn.NO_AD);
            }
        });
    }
}
