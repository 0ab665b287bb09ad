/*
 * Marker type for native ads; it adds nothing to the common contract.
 */
package com.lantanex.adSource;

public interface INativeProvider extends ILanRenAdProvider {
}
