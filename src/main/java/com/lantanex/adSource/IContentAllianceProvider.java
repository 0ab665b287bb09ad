/*
 * Extends the common provider with a Kuaishou content page: a support Fragment to embed, setters
 * passing KsContentPage page, share and video listeners through, page load listeners, and control
 * over the sub items added to the page.
 */
package com.lantanex.adSource;

import android.support.v4.app.Fragment;

import com.kwad.sdk.api.KsContentPage;

import java.util.List;

/**
 * A content alliance page (Kuaishou short videos) with ads inside.
 */
public interface IContentAllianceProvider extends ILanRenAdProvider {
    Fragment getFragment();

    void refreshBySchema(String schema);

    void setPageListener(KsContentPage.PageListener listener);

    void setShareListener(KsContentPage.KsShareListener listener);

    void setVideoListener(KsContentPage.VideoListener listener);

    int getSubCountInPage();

    void addPageLoadListener(KsContentPage.OnPageLoadListener listener);

    void addSubItem(List<KsContentPage.SubShowItem> items);

    void setAddSubEnable(boolean enable);

    void tryToRefresh();
}
