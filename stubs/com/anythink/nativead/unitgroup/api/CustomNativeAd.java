// Stand-in for the AnyThink (TopOn) ad SDK: loads answer 'no ad'.
package com.anythink.nativead.unitgroup.api;

public class CustomNativeAd {
    public String getTitle() {
        return "";
    }

    public String getDescriptionText() {
        return "";
    }
}
