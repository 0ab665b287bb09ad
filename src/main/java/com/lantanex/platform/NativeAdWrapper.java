/*
 * Wraps one native ad object with its listener holder and log record; show marks the record shown
 * and reports exposure, destroy releases the object, and the platform is inferred from the
 * object's runtime type.
 */
package com.lantanex.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.fulishe.ad.client.PxNativeInfo;
import com.kwad.sdk.api.KsNativeAd;
import com.lantanex.adSource.INativeProvider;
import com.lantanex.log.AdRecord;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * One self-rendered native ad (GDT NativeUnifiedADData, KsNativeAd or PxNativeInfo); the app
 * renders its material, show only reports the exposure.
 */
public class NativeAdWrapper<T> implements INativeProvider {
	public final T ad;
	public final ListenerHolder listeners;
	public final AdRecord record;
	public final String sourceId;
	public final String slotId;

	public NativeAdWrapper(T ad, ListenerHolder listeners, AdRecord record, String sourceId, String slotId) {
		this.ad = ad;
		this.listeners = listeners;
		this.record = record;
		this.sourceId = sourceId;
		this.slotId = slotId;
	}

	@Override
	public void show(Activity activity, ViewGroup container) {
		record.setAdShow(true);
		// The listener may be unset, so exposure is reported only when one is present; the record
		// is marked either way.
		if (listeners.getListener() != null) {
			listeners.getListener().onAdExpose();
		}
	}

	@Override
	public void destroy() {
		// Only GDT and PX objects are released; a KsNativeAd or any other type is left untouched.
		if (ad instanceof NativeUnifiedADData) {
			((NativeUnifiedADData) ad).destroy();
		} else if (ad instanceof PxNativeInfo) {
			((PxNativeInfo) ad).destroy();
		}
	}

	@Override
	public int getPlatform() {
		// Any type that is neither GDT nor Kuaishou maps to 5, so a PxNativeInfo gives 5, while a
		// KsNativeAd gives 3.
		return ad instanceof NativeUnifiedADData ? 1 : ad instanceof KsNativeAd ? 3 : 5;
	}
}
