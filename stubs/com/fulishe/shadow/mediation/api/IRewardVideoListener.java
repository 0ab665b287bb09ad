// Stand-in for the Fulishe (shadow mediation) ad SDK types.
package com.fulishe.shadow.mediation.api;

import com.fulishe.shadow.mediation.source.RewardVideoError;
import com.fulishe.shadow.mediation.source.RewardVideoResult;

public interface IRewardVideoListener {
    void onAdShow();

    void onAdClick();

    void onComplete(RewardVideoResult result);

    void onError(RewardVideoError error);
}
