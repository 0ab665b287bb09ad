/*
 * Broadcast receiver that acts only when the system closes its dialogs because the Home key was
 * pressed. In that case it asks ExitUtils to close the other activities.
 */
package com.seltalix.android.ui.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seltalix.android.common.utils.ExitUtils;

/**
 * 注销成功页按 Home 键离开时，关闭其余仍显示旧账号的页面
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // ACTION_CLOSE_SYSTEM_DIALOGS is also sent for other reasons, such as opening recent apps;
        // the "homekey" reason narrows it to the Home key.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) && "homekey".equals(intent.getStringExtra("reason"))) {
            ExitUtils.getInstance().closeOtherActivity();
        }
    }
}
