// Stand-in for the LanRen (HH) ad SDK: loads answer 'no ad'.
package com.adfulishe.main;

import com.fulishe.shadow.mediation.source.LoadMaterialError;

public interface LoadFlowAdListener {
    void onLoadSuccess(HHBigAdMeterialView ad);

    void onLoadError(LoadMaterialError error);

    void onAdClick();

    void onAdShow();

    void onAdvClose();

    void onCreativeButtonClick();
}
