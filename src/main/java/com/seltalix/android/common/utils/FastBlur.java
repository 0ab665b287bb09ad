/*
 * Blurs a bitmap with three horizontal and vertical box-blur passes, which together approximate a
 * Gaussian blur.
 */
package com.seltalix.android.common.utils;

import android.graphics.Bitmap;

/** Blurs a bitmap with three box-blur passes of the given radius. */
public class FastBlur {
    public static Bitmap doBlur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // Works in place only when allowed and mutable; otherwise it blurs a mutable ARGB_8888
        // copy.
        Bitmap bmp = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        // Radius below 1 returns the bitmap unchanged.
        if (radius < 1) return bmp;
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[px.length];
        for (int pass = 0; pass < 3; pass++) {
            // Rows go from px to tmp, then columns go from tmp back to px, so each pass ends with
            // the result in px.
            box(px, tmp, w, h, radius, 1, w);
            box(tmp, px, h, w, radius, w, 1);
        }
        bmp.setPixels(px, 0, w, 0, 0, w, h);
        return bmp;
    }

    /** Averages along lines of length len (step between pixels), lines count apart by lineStep. */
    private static void box(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, and n counts the real samples. With r = 2, i
                // = 0 averages only 3 pixels, so edges are not darkened.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = in[base + k * step];
                    // >>> keeps alpha unsigned; a signed shift would make it negative.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                // Integer division truncates each channel average.
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
