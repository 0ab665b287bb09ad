/*
 * Contract for a holder that can refresh, set and remove an ad View.
 */
package com.seltalix.android.thirdAD;

import android.view.View;

public interface AdInterfaceAdapter {
    void refreshAdview();
    void setAdView(View adView);
    void removeAdView();
}
