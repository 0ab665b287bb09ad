// Stand-in for the OpenDSP ad SDK: loads answer 'no ad'.
package com.od.util;

public interface ODListener {
    void onShow();

    void onClose();

    void onClick();

    void onNo(int code, String message);
}
