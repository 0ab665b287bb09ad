// Stand-in for the Baidu location SDK (a device): start() reports, on the main thread, the location
// set for the run by the system property "stub.location" = "lat,lng,province,city,cityCode,address"
// (default: a point in Beijing).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** The run's location setting, split into its six fields. */
    public static String[] runLocation() {
        return System.getProperty("stub.location", "39.915,116.404,北京市,北京市,131,北京市东城区东华门街道").split(",", 6);
    }

    /**
     * The option is ignored here, so it has no effect on the fixes reported, while the Baidu SDK
     * applies the option's settings to its location requests.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        String[] l = runLocation();
        final BDLocation location = new BDLocation(Double.parseDouble(l[0]), Double.parseDouble(l[1]), l[2], l[3], l[4],
                BDLocation.TypeNetWorkLocation);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    if (started) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
