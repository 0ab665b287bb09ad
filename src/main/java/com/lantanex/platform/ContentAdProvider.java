/*
 * Adapts a kwad KsContentPage to IContentAllianceProvider by passing each call for the fragment,
 * refresh, listeners, sub-items and sub-count straight through to the wrapped page. The platform
 * code is stored only so getPlatform can return it. The page's Fragment is exposed through
 * getFragment.
 */
package com.lantanex.platform;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsContentPage;
import com.lantanex.adSource.IContentAllianceProvider;

import java.util.List;

public class ContentAdProvider<T> implements IContentAllianceProvider {
	public final KsContentPage contentPage;
	public final int platform;

	/**
	 * The page is held as KsContentPage itself rather than as T, so every delegating method calls
	 * it without a cast.
	 */
	public ContentAdProvider(KsContentPage contentPage, int platform) {
		this.contentPage = contentPage;
		this.platform = platform;
	}

	@Override
	public void destroy() {

	}

	@Override
	public Fragment getFragment() {
		// Each delegating call returns whatever the page returns; this wrapper caches nothing.
		return contentPage.getFragment();
	}

	@Override
	public int getPlatform() {
		return platform;
	}

	@Override
	public void refreshBySchema(String s) {
		contentPage.refreshBySchema(s);
	}

	@Override
	public void setPageListener(KsContentPage.PageListener pageListener) {
		contentPage.setPageListener(pageListener);
	}

	@Override
	public void setShareListener(KsContentPage.KsShareListener ksShareListener) {
		contentPage.setShareListener(ksShareListener);
	}

	@Override
	public void setVideoListener(KsContentPage.VideoListener videoListener) {
		contentPage.setVideoListener(videoListener);
	}

	@Override
	public int getSubCountInPage() {
		return contentPage.getSubCountInPage();
	}

	@Override
	public void addPageLoadListener(KsContentPage.OnPageLoadListener pageLoadListener) {
		contentPage.addPageLoadListener(pageLoadListener);
	}

	@Override
	public void addSubItem(List<KsContentPage.SubShowItem> list) {
		contentPage.addSubItem(list);
	}

	@Override
	public void setAddSubEnable(boolean b) {
		contentPage.setAddSubEnable(b);
	}

	@Override
	public void tryToRefresh() {
		contentPage.tryToRefresh();
	}

	@Override
	public void show(Activity activity, ViewGroup container) {

	}
}
