/*
 * Asks KsAdSDK's load manager for the content page of one position id and returns that page's
 * fragment.
 */
package com.kc.openset.core;

import android.support.v4.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

/**
 * Builds the Kuaishou content page fragment of a content position.
 */
public class ContentFragmentBuilder {

    public Fragment build(long positionId) {
        return KsAdSDK.getLoadManager().loadContentPage(new KsScene.Builder(positionId).build()).getFragment();
    }
}
