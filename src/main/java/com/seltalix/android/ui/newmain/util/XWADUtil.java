/*
 * Opens the XWADPage ad list for info, passing a number stored under "xianwan" in app preferences,
 * as text, for msaOAID.
 */
package com.seltalix.android.ui.newmain.util;

import com.seltalix.android.common.utils.SPUtils;
import com.xianwan.sdklibrary.helper.XWADPage;
import com.xianwan.sdklibrary.helper.XWADPageConfig;

public class XWADUtil {

    public static void toXWList(String info){
        // Falls back to 0 when unset; a stored value that is not an Integer makes the cast throw.
        int idm=(Integer)SPUtils.getFromApp("xianwan", 0);
        System.out.println("获取的安全联盟id是"+idm);
        XWADPage.jumpToAD(new XWADPageConfig.Builder(info).pageType(0)
                .actionBarTitle("闲玩")
                .msaOAID(""+idm)
                .build());
    }
}
