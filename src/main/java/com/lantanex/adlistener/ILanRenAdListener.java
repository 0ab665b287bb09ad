/*
 * Callbacks a load reports through: one ad or a list of ads, then exposure, click and close, or a
 * failure described by a LoadAdError.
 */
package com.lantanex.adlistener;

import com.lantanex.adManager.LoadAdError;

import java.util.List;

/**
 * Ad events shared by every ad kind; T is the kind's provider.
 */
public interface ILanRenAdListener<T> {
    void onAdLoad(T ad);

    void onAdLoadList(List<T> ads);

    void onAdExpose();

    void onAdClick();

    void onAdClose();

    void onAdError(LoadAdError error);
}
