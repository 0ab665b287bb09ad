// Stand-in for the LanRen (HH) ad SDK: loads answer 'no ad'.
package com.adfulishe.main;

import com.fulishe.shadow.mediation.source.LoadMaterialError;

public interface HHRewardAdListener<T> {
    void onError(LoadMaterialError error);

    boolean onLoad(T ad);
}
