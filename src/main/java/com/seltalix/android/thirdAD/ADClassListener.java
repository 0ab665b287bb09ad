/*
 * Single-method callback that carries one boolean, isAdMaterial, back to its caller.
 */
package com.seltalix.android.thirdAD;

public interface ADClassListener {

    /**
     * 获取广告Class 回调
     * @param isAdMaterial
     */
    void AdCallBack(boolean isAdMaterial);

}
