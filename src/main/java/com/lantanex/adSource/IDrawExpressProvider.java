/*
 * Marker type for draw ads; it adds nothing to the common provider.
 */
package com.lantanex.adSource;

public interface IDrawExpressProvider extends ILanRenAdProvider {
}
