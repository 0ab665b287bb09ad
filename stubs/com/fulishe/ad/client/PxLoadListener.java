// Stand-in for the Fulishe (PX) ad SDK: loads answer 'no ad'.
package com.fulishe.ad.client;

import java.util.List;

public interface PxLoadListener {
    void adLoaded(List<PxNativeInfo> list);

    void loadFailed(PxError error);
}
