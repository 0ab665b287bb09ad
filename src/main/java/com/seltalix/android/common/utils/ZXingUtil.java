/*
 * Two QR helpers. scanStart registers album and scan callbacks on the czxing ScanActivityDelegate
 * singleton before opening its ScanActivity, so the activity finds them when it starts.
 * decodeImage reads a picked image through the content resolver and decodes it with ZXing's
 * MultiFormatReader.
 */
package com.seltalix.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;

import me.devilsen.czxing.ScanActivity;
import me.devilsen.czxing.view.ScanActivityDelegate;

public class ZXingUtil {
    /** Hands the album and scan-result delegates to the scanner and starts it. */
    public static void scanStart(Activity activity, ScanActivityDelegate.OnClickAlbumDelegate albumDelegate,
                                 ScanActivityDelegate.OnScanDelegate scanDelegate) {
        ScanActivityDelegate.getInstance().setOnClickAlbumDelegate(albumDelegate);
        ScanActivityDelegate.getInstance().setOnScanDelegate(scanDelegate);
        activity.startActivity(new Intent(activity, ScanActivity.class));
    }

    /** Text of the QR/bar code in the picture picked from the album (data.getData()); "" when none is read. */
    public static String decodeImage(Context context, Intent data) {
        // No intent or no Uri means there is nothing to decode.
        if (data == null || data.getData() == null) return "";
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            Bitmap bmp = BitmapFactory.decodeStream(in);
            if (bmp == null) return "";
            // RGBLuminanceSource needs one ARGB int per pixel, width × height in all, so a large
            // photo makes a large array.
            int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
            bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), pixels);
            // HybridBinarizer turns luminance into black and white; decode throws when no code is
            // found, and that is caught below.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            return "";
        }
    }
}
