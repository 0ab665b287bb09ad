// Stand-in for the OpenDSP ad SDK: loads answer 'no ad'.
package com.od.util;

public interface ODVideoListener {
    void onLoad();

    void onShow();

    void onClick();

    void onVideoEnd();

    void onVideoSkip();

    void onClose();

    void onNo(int code, String message);
}
