/*
 * Banner ads add a settable id to the common provider contract.
 */
package com.lantanex.adSource;

public interface IBannerProvider extends ILanRenAdProvider {
    String getId();

    void setId(String id);
}
