// Stand-in for the Fulishe (PX) ad SDK: loads answer 'no ad'.
package com.fulishe.ad.client;

import android.content.Context;

public class PxNativeLoader {
    public PxNativeLoader(Context context) {
    }

    public void load(String placementId, final PxLoadListener listener) {
        PxSDK.post(new Runnable() {
            @Override
            public void run() {
                listener.loadFailed(PxError.NO_AD);
            }
        });
    }

    public void onDestroy() {
    }
}
