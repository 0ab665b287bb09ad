// Stand-in for the OpenDSP ad SDK: loads answer 'no ad'.
package com.od.util;

import android.view.View;

import java.util.List;

public interface ODInformationListener {
    void loadSuccess(List<View> list);

    void onShow(View view);

    void onClick(View view);

    void onClose(View view);

    void onError(String code, String message);

    void onVideoPlayError(View view, String code, String message);
}
