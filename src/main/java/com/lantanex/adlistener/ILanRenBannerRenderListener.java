/*
 * Receives a rendered banner view together with its reported width and height.
 */
package com.lantanex.adlistener;

import android.view.View;

public interface ILanRenBannerRenderListener {
    void onRenderSuccess(View view, float width, float height);
}
