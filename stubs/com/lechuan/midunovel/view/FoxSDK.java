// Stand-in for the Tuia (Fox) ad SDK: loads answer 'no ad'.
package com.lechuan.midunovel.view;

import android.app.Application;

public class FoxSDK {
    public static void init(Application application, String appId, String appSecret) {
    }
}
