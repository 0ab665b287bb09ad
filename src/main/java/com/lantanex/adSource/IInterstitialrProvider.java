/*
 * Marker type for interstitial ads; it adds nothing to the common contract.
 */
package com.lantanex.adSource;

public interface IInterstitialrProvider extends ILanRenAdProvider {
}
