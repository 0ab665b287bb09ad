/*
 * Captures the window's root view through its drawing cache, copies it, and returns a blurred
 * image one tenth of its size: applyBlur grabs and copies the cache, and blur shrinks the copy and
 * hands it to FastBlur with radius 10.
 */
package com.seltalix.android.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ShotScreenBlur {

    private Activity activity;
    private View mView;

    public ShotScreenBlur(Activity activity, View view) {
        this.activity = activity;
        this.mView = view;
    }

    public Bitmap applyBlur() {
        // 获得根视图
        View view = mView.getRootView();
        // 设置是否可以构建缓存
        view.setDrawingCacheEnabled(true);
        // 调用此方法生成Cache
        view.buildDrawingCache();
        // 获得此视图的缓存
        Bitmap bmp = view.getDrawingCache();
        Bitmap mBitmap = null;
        // A null cache ends the capture and the caller gets null.
        if (null == bmp) {
            return null;
        }

        mBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                bmp.getHeight());

        return blur(mBitmap, view);

    }

    /**
     * Fast Blur
     *
     * @param bitmap  源bitmap
     * @param rootView 根视图
     * @return bitmap
     */
    public Bitmap blur(Bitmap bitmap, View rootView) {

        // For a 1080×1920 root the overlay is 108×192; the canvas is scaled by 1/10 and shifted by
        // the view's offset so the full bitmap drawn at 0,0 lands inside it.
        Bitmap overlay = Bitmap.createBitmap((int) (rootView.getMeasuredWidth() / 10f),
                (int) (rootView.getMeasuredHeight() / 10f), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(overlay);
        canvas.translate(-rootView.getLeft() / 10f, -rootView.getTop() / 10f);
        canvas.scale(1 / 10f, 1 / 10f);

        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale before blurring.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // 将原图缩小为1/10后再模糊，模糊半径为10
        Bitmap bmp = FastBlur.doBlur(overlay, 10,true);
        return bmp;

    }
}
