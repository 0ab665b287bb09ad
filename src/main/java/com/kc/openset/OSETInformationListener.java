/*
 * Callbacks for native feed ads. loadSuccess receives every view at once; later render, show,
 * click, close and video errors each name the view they concern.
 */
package com.kc.openset;

import android.view.View;

import java.util.List;

/**
 * Callbacks of native information-feed ads.
 */
public interface OSETInformationListener {
    void onError(String code, String message);

    void onShow(View view);

    void onClick(View view);

    void onClose(View view);

    void onRenderFail(View view);

    void onVideoPlayError(View view, String code, String message);

    void onRenderSuess(View view);

    void loadSuccess(List<View> views);
}
