// Stand-in for the Tuia (Fox) ad SDK: loads answer 'no ad'.
package com.lechuan.midunovel.view.holder;

import android.view.View;
import android.widget.ImageView;

public interface FoxSplashAd {
    void setScaleType(ImageView.ScaleType scaleType);

    void setCountTtime(int seconds);

    View getView();
}
