// Stand-in for the Fulishe (shadow mediation) ad SDK types.
package com.fulishe.shadow.mediation.source;

import android.app.Activity;

import com.fulishe.shadow.mediation.api.IRewardVideoListener;

public interface IRewardVideoMaterial {
    void show(Activity activity, IRewardVideoListener listener);
}
