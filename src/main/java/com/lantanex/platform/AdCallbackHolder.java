/*
 * Adds a banner render listener next to the ad listener inherited from ListenerHolder; both are
 * plain fields, set and read separately.
 */
package com.lantanex.platform;

import com.lantanex.adlistener.ILanRenAdListener;
import com.lantanex.adlistener.ILanRenBannerRenderListener;

/**
 * Listener holder of a banner express ad, which also hands the rendered view to its wrapper.
 */
public class AdCallbackHolder extends ListenerHolder<ILanRenAdListener> {
    /**
     * Stays null until setRenderListener is called.
     */
    private ILanRenBannerRenderListener renderListener;

    public void setRenderListener(ILanRenBannerRenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public ILanRenBannerRenderListener getRenderListener() {
        return renderListener;
    }
}
