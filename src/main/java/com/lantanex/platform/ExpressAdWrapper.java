/*
 * Wraps a loaded express feed ad behind IExpressProvider, where platform and subType choose the
 * SDK class that each method casts to. onBindView extracts the ad's view and makes it the only
 * child of a container. requestRender either starts a render on the ad (platform 1 with subType
 * 11) or reports render success directly to the listener in the ListenerHolder. The holder
 * reference passed in is stored as final, so callbacks go to whichever listener it holds at the
 * time of each call.
 */
package com.lantanex.platform;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.lantanex.adSource.IExpressProvider;
import com.lantanex.adlistener.ILanRenExpressAdListener;
import com.lantanex.util.AdLog;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;

public class ExpressAdWrapper<T> implements IExpressProvider {
	public T ad;
	public String adId;
	public final int platform;

	public final ListenerHolder<ILanRenExpressAdListener> listenerHolder;

	//GDT
	public int subType;

	public ExpressAdWrapper(T ad , int platform, ListenerHolder adLite) {
		this.ad = ad;
		this.platform = platform;
		this.listenerHolder = adLite;
	}

	public ExpressAdWrapper(T ad , int platform, ListenerHolder adLite, int subType) {
		this.ad = ad;
		this.platform = platform;
		this.listenerHolder = adLite;
		this.subType = subType;
	}

	@Override
	public void destroy() {
		if (platform==1) {
			if(subType==11){
				NativeExpressADData2 ad2 = (NativeExpressADData2) ad;
				ad2.destroy();
			}else{

				NativeExpressADView adData = (NativeExpressADView) ad;
				adData.destroy();
			}
		} else if (platform==2) {
			TTNativeExpressAd expressAd= (TTNativeExpressAd) ad;
			expressAd.destroy();
		}else if (platform==3){
			ad=null;
		}
		// The reference is cleared on every platform after any SDK destroy call, so the wrapper
		// stops holding the ad object.
		ad=null;
	}

	@Override
	public String getId() {
		return adId;
	}

	@Override
	public int getPlatform() {
		return platform;
	}

	@Override
	public void onBindView(Context context, ViewGroup bannerView) {

		View view =null;
		if (platform==1){
			if(subType==11){
				NativeExpressADData2 ad2 = (NativeExpressADData2) ad;
				view = ad2.getAdView();
			}else{

				NativeExpressADView adData = (NativeExpressADView) ad;
				view=adData;
				// This is the only branch that triggers a render inside onBindView; subType 11 and
				// the other platforms return a view without rendering here.
				adData.render();
			}
		} else if (platform==2){
			TTNativeExpressAd expressAd= (TTNativeExpressAd) ad;
			view=expressAd.getExpressAdView();

		}else if (platform==3){
			KsFeedAd ksFeedAd= (KsFeedAd) ad;
			view = ksFeedAd.getFeedView(context);

		}
		if (view!=null) {

			// Binding the same view twice does nothing, so repeated calls do not remove it and add
			// it again.
			if (bannerView.getChildCount() > 0 && bannerView.getChildAt(0) == view) {
				return;
			}

			if (bannerView.getChildCount() > 0) {
				bannerView.removeAllViews();
			}

			//如果view已有父容器，要先从中移除，不然addView会报错
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			bannerView.addView(view);

		}
	}

	@Override
	public void requestRender() {
		AdLog.log("requestRender",getPlatform());
		if (platform == 1) {
			if(subType == 11){
				NativeExpressADData2 ad2 = (NativeExpressADData2) ad;
				ad2.render();
				return;
			}else{
				if(listenerHolder.getListener()==null){
					return;
				}
			}
		} else if (platform == 2) {
			if(listenerHolder.getListener()==null){
				return;
			}
		} else if (platform == 3) {
			if(listenerHolder.getListener()==null){
				return;
			}
		} else {
			return;
		}

		// This is reached for platform 1 without subType 11, and for platforms 2 and 3, only when
		// a listener is set; any other platform has already returned.
		listenerHolder.getListener().onAdRenderSuccess(ExpressAdWrapper.this);
	}

	@Override
	public void setId(String s) {
		adId= s;
	}

	@Override
	public void show(Activity activity, ViewGroup adContainer) {
	}
}
