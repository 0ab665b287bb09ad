/*
 * Wraps a loaded banner ad object behind IBannerProvider and, when show is called, places its view
 * in the caller's container according to the platform code. Platform 1 adds a com.qq.e banner view
 * sized to the screen width. Platform 2 renders a bytedance express ad, and a render listener
 * stored on the AdCallbackHolder adds the rendered view. Platform 5 adds the object directly as a
 * View. The same AdCallbackHolder carries the listener that receives onAdClose when the user picks
 * a dislike reason.
 */
package com.lantanex.platform;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lantanex.adSource.IBannerProvider;
import com.lantanex.adlistener.ILanRenBannerRenderListener;
import com.lantanex.util.AdLog;
import com.qq.e.ads.banner2.UnifiedBannerView;

public class BannerAdWrapper<T> implements IBannerProvider {
	public final T ad;
	public String adId;
	public final int platform;

	public AdCallbackHolder listenerHolder;

	public BannerAdWrapper(T ad, int platform) {
		this.ad = ad;
		this.platform = platform;
	}

	public BannerAdWrapper(T wrapperObj, ListenerHolder listenerHolder, int platform) {
		this.ad = wrapperObj;
		this.platform = platform;
		// The holder is cast to AdCallbackHolder, so passing a ListenerHolder of any other class
		// throws ClassCastException here.
		this.listenerHolder = (AdCallbackHolder) listenerHolder;
	}

	public static AdCallbackHolder getListenerHolder(BannerAdWrapper wrapper) {
		return wrapper.listenerHolder;
	}

	@Override
	public void destroy() {
		if (platform==1) {
			UnifiedBannerView bannerView = (UnifiedBannerView) ad;
			bannerView.destroy();
		} else if (platform==2) {
			TTNativeExpressAd expressAd= (TTNativeExpressAd) ad;
			expressAd.destroy();
		}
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
	public void setId(String s) {
		adId=s;
	}



	@Override
	public void show(Activity activity, final ViewGroup container) {
		if (platform == 1) {
			UnifiedBannerView bannerView = (UnifiedBannerView) ad;
			Point point=new Point();
			activity.getWindowManager().getDefaultDisplay().getSize(point);
			// The height keeps a 6.4:1 ratio to the screen width; for example, a width of 1080
			// pixels gives Math.round(168.75) = 169 pixels.
			FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(point.x, Math.round(point.x/6.4f));

			bannerView.setLayoutParams(layoutParams);
			container.removeAllViews();
			container.addView(bannerView);
		} else if (platform == 2) {
			TTNativeExpressAd expressAd= (TTNativeExpressAd) ad;
			expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
				@Override
				public void onShow() {
					AdLog.log("onShow");
				}

				public void onSelected(int position, String value, boolean enforce) {
					AdLog.log("onSelected "+position+" : "+value, 2);
					if(getListenerHolder(BannerAdWrapper.this).getListener()!=null){
						getListenerHolder(BannerAdWrapper.this).getListener().onAdClose();
					}
				}

				@Override
				public void onCancel() {
					AdLog.log("onCancel");
				}
			});
			// The listener replaces the container's content with the rendered view, and it is
			// installed on the holder before render is started.
			listenerHolder.setRenderListener(new ILanRenBannerRenderListener() {
				@Override
				public void onRenderSuccess(View view, float width, float height) {
					container.removeAllViews();
					container.addView(view);
				}
			});
			expressAd.render();
		} else if (platform == 5) {
			View view = (View) ad;
			container.removeAllViews();
			container.addView(view);
		}
	}
}
