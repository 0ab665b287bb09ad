/*
 * Bitmap decode, resize and rotate helpers.
 */
package com.seltalix.android.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class BitmapUtils {
    public static Bitmap Bytes2Bimap(byte[] bytes) {
        // Returns null for null or empty input; BitmapFactory also returns null for bytes it
        // cannot decode.
        return bytes == null || bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        // The filter flag smooths the scaled result; the aspect ratio is not kept.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Rotated copy of the bitmap by the given degrees. */
    public static Bitmap adjustPhotoRotation(Bitmap bitmap, int degrees) {
        Matrix m = new Matrix();
        m.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        // createBitmap sizes the result to the rotated bounds, so a 100x50 bitmap rotated 90
        // degrees comes back as 50x100.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    public static Bitmap adjustPhotoRotation1(Bitmap bitmap, int degrees) {
        // Same result as adjustPhotoRotation.
        return adjustPhotoRotation(bitmap, degrees);
    }
}
