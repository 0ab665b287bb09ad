// Stand-in for the czxing QR scanner (a camera device): there is no camera; scan() hands the value
// it is given back to the registered scan delegate, as a scan of that code would.
package me.devilsen.czxing.view;

import android.app.Activity;
import android.content.Intent;

import me.devilsen.czxing.code.BarcodeFormat;

public class ScanActivityDelegate {
    private static final ScanActivityDelegate INSTANCE = new ScanActivityDelegate();
    private OnScanDelegate scanDelegate;
    private OnClickAlbumDelegate albumDelegate;

    public static ScanActivityDelegate getInstance() {
        return INSTANCE;
    }

    public void setOnScanDelegate(OnScanDelegate scanDelegate) {
        this.scanDelegate = scanDelegate;
    }

    public void setOnClickAlbumDelegate(OnClickAlbumDelegate albumDelegate) {
        this.albumDelegate = albumDelegate;
    }

    public OnScanDelegate getScanDelegate() {
        return scanDelegate;
    }

    public OnClickAlbumDelegate getAlbumDelegate() {
        return albumDelegate;
    }

    public void scan(Activity activity, String value) {
        if (scanDelegate != null) {
            // Always reports QR_CODE; a real scan reports the format it decoded.
            scanDelegate.onScanResult(activity, value, BarcodeFormat.QR_CODE);
        }
    }

    public interface OnScanDelegate {
        void onScanResult(Activity activity, String result, BarcodeFormat format);
    }

    public interface OnClickAlbumDelegate {
        void onClickAlbum(Activity activity);

        void onSelectData(int requestCode, Intent data);
    }
}
