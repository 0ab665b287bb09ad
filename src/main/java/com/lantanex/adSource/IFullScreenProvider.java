/*
 * Marker type for full-screen ads; it adds nothing to the common contract.
 */
package com.lantanex.adSource;

public interface IFullScreenProvider extends ILanRenAdProvider {
}
