// Stand-in for the Kuaishou (kwad) ad SDK: loads answer 'no ad'.
package com.kwad.sdk.api;

import android.support.v4.app.Fragment;

import java.util.List;

/** An empty content page: the content alliance has nothing to show here. */
public class KsContentPage {
    private final Fragment fragment = new Fragment();

    /**
     * An empty Fragment here, while the real page's fragment shows the content feed.
     */
    public Fragment getFragment() {
        return fragment;
    }

    public void setAddSubEnable(boolean enable) {
    }

    /**
     * Listeners set here are never called, unlike the real page, which reports page and video
     * events.
     */
    public void setPageListener(PageListener listener) {
    }

    public void setVideoListener(VideoListener listener) {
    }

    public void setShareListener(KsShareListener listener) {
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
    }

    public void addSubItem(List<SubShowItem> items) {
    }

    public int getSubCountInPage() {
        return 0;
    }

    public void refreshBySchema(String schema) {
    }

    public void tryToRefresh() {
    }

    public interface KsShareListener {
        void onClickShareButton(String shareInfo);
    }

    public interface OnPageLoadListener {
        void onLoadStart(KsContentPage page, int type);

        void onLoadFinish(KsContentPage page, int count);

        void onLoadError(KsContentPage page, String message);
    }

    public interface SubShowItem {
        int getItemViewType();
    }

    public static class ContentItem {
        public String id;
        public int position;
        public int materialType;
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }
}
