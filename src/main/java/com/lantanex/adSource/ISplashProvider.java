/*
 * Marker type for splash ads; it adds nothing to the common contract.
 */
package com.lantanex.adSource;

public interface ISplashProvider extends ILanRenAdProvider {
}
