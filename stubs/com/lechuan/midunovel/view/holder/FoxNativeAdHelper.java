// Stand-in for the Tuia (Fox) ad SDK: loads answer 'no ad'.
package com.lechuan.midunovel.view.holder;

public class FoxNativeAdHelper {
    public static FoxNativeSplashHolder getNativeSplashHolder() {
        return new FoxNativeSplashHolder();
    }
}
