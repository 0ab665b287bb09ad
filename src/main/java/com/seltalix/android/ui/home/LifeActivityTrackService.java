/*
 * Repeats a foreground check every 30 seconds through one static instance, and logs while the app
 * is on top. start() first calls stop(), which flags the current instance and drops it, so
 * getInstant() builds a fresh one. An old loop ends at its next tick because its callback
 * re-enters track() on that flagged instance.
 */
package com.seltalix.android.ui.home;

import android.os.Handler;

import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.MyReceiver;
import com.seltalix.android.common.utils.LogUtils;

public class LifeActivityTrackService {
    private boolean stop=false;
    private static LifeActivityTrackService lifeActivityTrackService;
    public static void start(){
        stop();
        LifeActivityTrackService.getInstant().startService();
    }

    public static void stop(){
        LifeActivityTrackService.getInstant().stopService();
        lifeActivityTrackService=null;
    }

    public static synchronized LifeActivityTrackService getInstant(){
        if(lifeActivityTrackService ==null){
            lifeActivityTrackService =new LifeActivityTrackService();
        }
        return lifeActivityTrackService;
    }


    private void startService(){
        LifeActivityTrackService.getInstant().track();
    }

    private void stopService(){
        stop=true;
    }

    private void track(){
        if(stop){
            return;
        }
        if(MyReceiver.isAppTop(MyApplication.mContext)){
            LogUtils.e("我的生活","我的生活监听");
        }
        // Handler() binds to the calling thread's Looper, so start() must run on a thread that has
        // one.
        Handler handler =new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                track();
            }
        },30000);
    }
}
