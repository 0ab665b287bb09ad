// Stand-in for the Baidu map SDK (a renderer that can't be had): keeps the map's status, overlays and my-location
// settings; each status change is reported to the listener as start, change and finish.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private MapStatus status = new MapStatus(null, 12);
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> overlays = new ArrayList<>();
    private OnMapStatusChangeListener listener;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private boolean myLocationEnabled;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
        }
        status = update.applyTo(status);
        if (listener != null) {
            listener.onMapStatusChange(status);
            listener.onMapStatusChangeFinish(status);
        }
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public void clear() {
        overlays.clear();
    }

    /**
     * Here a Marker comes back for any options. The Baidu SDK's addOverlay returns an Overlay that
     * callers cast.
     */
    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        overlays.add(marker);
        return marker;
    }

    /**
     * The my-location settings are only stored here and nothing is drawn, unlike the Baidu SDK,
     * which shows them on its location layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }
}
