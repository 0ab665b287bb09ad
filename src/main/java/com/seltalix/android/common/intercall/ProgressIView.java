/*
 * Defines what a screen must offer so shared code can start and stop its progress indicator and
 * reach its hosting Activity.
 */
package com.seltalix.android.common.intercall;

import android.app.Activity;

public interface ProgressIView {
    void startProgress();
    void stopProgress();
    Activity getActivity();

}
