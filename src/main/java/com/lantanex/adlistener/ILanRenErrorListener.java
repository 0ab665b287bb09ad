/*
 * Single callback for a failed load, carrying its LoadAdError.
 */
package com.lantanex.adlistener;

import com.lantanex.adManager.LoadAdError;

public interface ILanRenErrorListener {
    void onAdError(LoadAdError error);
}
