/*
 * Routes a tapped push notification: reads type, URL and target id extras, then calls
 * MyReceiver.openMainmenu when the app is not running, otherwise afterNotifnClick.
 */
package com.seltalix.android.ui.home;

import android.app.Activity;
import android.os.Bundle;

import com.seltalix.android.appservice.MyReceiver;
import com.seltalix.android.common.utils.Constant;

public class MyPushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pushType = getIntent().getStringExtra(Constant.PUSH_TYPE);
        String pushUrl = getIntent().getStringExtra(Constant.PUSH_URL);
        String pushTargetId = getIntent().getStringExtra(Constant.PUSH_TARGETID);
        if (!MyReceiver.isAppRunning(this)) {
            MyReceiver.openMainmenu(this, pushType, pushUrl, pushTargetId);
        } else {
            MyReceiver.afterNotifnClick(this, pushType, pushUrl, pushTargetId);
        }
        // Sets no layout and finishes at once, so it shows nothing itself.
        finish();
    }
}
