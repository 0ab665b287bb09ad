/*
 * Marker type for reward video ads; it adds nothing to the common contract.
 */
package com.lantanex.adSource;

public interface IRewardVideoProvider extends ILanRenAdProvider {
}
