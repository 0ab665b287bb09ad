// Stand-in for the XianWan game/ad wall SDK: the wall is not available, so opening it does nothing.
package com.xianwan.sdklibrary.helper;

import android.util.Log;

public class XWADPage {
    public static void jumpToAD(XWADPageConfig config) {
        Log.i("XWADPage", "ad wall not available");
    }
}
