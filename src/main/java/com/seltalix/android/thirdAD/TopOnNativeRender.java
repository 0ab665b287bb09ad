/*
 * Supplies TopOn's native ad framework with one plain TextView per ad and fills it with the title
 * and description.
 */
package com.seltalix.android.thirdAD;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/**
 * Renders a TopOn native ad of the feed slot as its title and description.
 */
public class TopOnNativeRender implements ATNativeAdRenderer<CustomNativeAd> {
    private final Context mContext;

    public TopOnNativeRender(Context context) {
        this.mContext = context;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // Uses the constructor's context rather than the one passed in, and ignores networkFirmId,
        // so every network gets the same view.
        return new TextView(mContext);
    }

    /**
     * The cast needs view to be the TextView from createView; a null title or description shows as
     * the text null.
     */
    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        ((TextView) view).setText(ad.getTitle() + "\n" + ad.getDescriptionText());
    }
}
