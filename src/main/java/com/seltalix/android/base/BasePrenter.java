/*
 * Empty marker interface giving presenter types a shared base type.
 */
package com.seltalix.android.base;

public interface BasePrenter {
}
