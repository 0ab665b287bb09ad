/*
 * Shows a live Camera preview on this view's surface and sets the camera's orientation, focus mode
 * and preview size. The constructor records the screen size and registers the view as its own
 * surface callback. surfaceCreated attaches the camera to the holder and starts the preview;
 * surfaceChanged stops it, reapplies parameters through deal, and starts it again. The chosen size
 * is stored in the static mWidth and mHeight, which every instance shares. setPreviewSize later
 * reads them to get a target aspect ratio, and setVideoSize may overwrite them.
 */
package com.seltalix.android.ui.im;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.ScreenUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A basic Camera preview class
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder mHolder;
    private Camera mCamera;
    private static final String TAG1 = "CameraPreview";
    public Activity context;
    public int screenWd;
    public int screenHt;
    /**
     * Static, so a size chosen by one instance is what the next instance's setPreviewSize reads as
     * its target ratio.
     */
    public static int mWidth;
    public static int mHeight;
    /**
     * Height-over-width target ratio used by setPreviewSize and setVideoSize; setPreviewSize
     * replaces it from mHeight/mWidth before it is used.
     */
    float ratio = 0.75F;
    public static long sizePicture;

    public CameraPreview(Activity context, Camera camera) {
        super(context);
        this.context = context;
        // Index 0 is taken as the screen width and index 1 as the height; the size filters below
        // compare camera widths against screenHt.
        this.screenWd = ScreenUtils.getScreenDispaly(context)[0];
        this.screenHt = ScreenUtils.getScreenDispaly(context)[1];
        mCamera = camera;

        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.holder
        mHolder = getHolder();
        mHolder.addCallback(this);

        // When autofocus reports success, any pending one-shot preview callback is cleared by
        // passing null.
        mAutoFocusCallback = new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success,
                                    Camera camera) {
                if (success) {
                    mCamera.setOneShotPreviewCallback(null);
                }
            }
        };

    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, now tell the camera where to draw the
        // preview.
        try {
            // Without a camera there is nothing to attach, so the surface stays empty and no error
            // is logged.
            if (mCamera == null) {
                return;
            }


            // The holder must be set as the preview display before startPreview; if it throws
            // IOException the preview is not started and the error is only logged.
            mCamera.setPreviewDisplay(holder);


            mCamera.startPreview();
            LogUtils.i("surface", "surfacecreate");

        } catch (IOException e) {
            Log.d(TAG1, "Error setting camera preview: " + e.getMessage());
        }
    }

    public void resetHolder() {
        // Runs the surfaceCreated steps again on the current holder, which re-attaches the camera
        // and restarts its preview.
        this.surfaceCreated(this.getHolder());
    }

    Camera.AutoFocusCallback mAutoFocusCallback;

    public void surfaceDestroyed(SurfaceHolder holder) {
        // empty. Take care of releasing the Camera preview in your activity.
    }


    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // If your preview can change or rotate, take care of those events here.
        // Make sure to stop the preview before resizing or reformatting it.

        if (mCamera == null || mHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
            // The camera may not be previewing yet, for example on the first change after
            // creation, so any exception here is ignored.
            mCamera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }

        // set preview size and make any resize, rotate or
        // reformatting changes here

        // start preview with new settings
        try {
            mCamera.setPreviewDisplay(mHolder);
            // Goes through deal with a nonzero flag, so continuous-video focus is requested
            // whenever the camera lists it.
            setCameraParams();
            // Any exception from the display, the parameters or the start is logged, and the
            // preview then stays stopped.
            mCamera.startPreview();
        } catch (Exception e) {
            Log.d(TAG1, "changeError starting camera preview: " + e.getMessage());
        }
    }

    /**
     * Returns true at the first camera ID whose facing matches; with zero cameras the loop never
     * runs and the result is false. One CameraInfo object is reused for every query.
     */
    private boolean checkCameraFacing(final int facing) {
        final int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (facing == info.facing) {
                return true;
            }
        }
        return false;
    }

    private void setCameraParams() {
        if (null != mCamera) {
            deal(mCamera, 1);
        }

    }

    public void setPreviewSize(Camera.Parameters parameters) {
        if (mCamera == null) {
            return;
        }
        // The cast applies to mHeight, so this is float division: mWidth 1920 and mHeight 1080
        // give 0.5625.
        ratio = (float) mHeight / mWidth;
        Log.e(TAG1, "mWidth=" + mWidth + ",mHeight=" + mHeight);


        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // Sorts widest first. Collections.sort is stable, so sizes of equal width keep their
        // listed order.
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                if (o1.width > o2.width) {
                    return -1;
                } else if (o1.width == o2.width) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        Camera.Size bestSize = null;
        // Starts far above any realistic ratio difference, so the first size that fits the screen
        // is always taken as a candidate.
        float tmp = 100f;
        float mRatio = 0f;
        Log.e(TAG1, "ratio" + ratio);
        for (Camera.Size s : sizes) {
            mRatio = Math.abs((s.height) / (float) (s.width) - ratio);
            Log.e(TAG1, "setPreviewSize: width:" + s.width + "..." + "height:" + s.height);
            // Because the test is strict <, ties keep the earlier and so wider size. The camera
            // width is checked against the screen height and the camera height against the screen
            // width: on a 1080x1920 screen, 1920x1080 passes with difference 0 for a ratio of
            // 0.5625.
            if (mRatio < tmp &&
                    s.width <= screenHt &&
                    s.height <= screenWd) {
                tmp = mRatio;
                bestSize = s;
            }
        }
        // Only the preview size is applied here; video sizes, when listed, affect only the shared
        // mWidth/mHeight.
        parameters.setPreviewSize(bestSize.width, bestSize.height);
        Log.e(TAG1, "setPreviewSize BestSize: width:" + bestSize.width + "..." + "height:" + bestSize.height);
        if (parameters.getSupportedVideoSizes() == null || parameters.getSupportedVideoSizes().size() == 0) {
            //如果没有，则预览尺寸就是使用视频尺寸
            mWidth = bestSize.width;
            mHeight = bestSize.height;
            Log.e(TAG1, "preViewSize BestSize: width:" + mWidth + "..." + "height:" + mHeight);
        }else {
            //如果有，则根据设置的视频尺寸选择相应比例的预览尺寸
            setVideoSize(parameters);
        }

    }

    private void setVideoSize(Camera.Parameters parameters) {
        if (mCamera == null) {
            return;
        }

        List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                if (o1.width > o2.width) {
                    return -1;
                } else if (o1.width == o2.width) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        Camera.Size bestSize = null;
        float tmp = 100f;
        float mRatio = 0f;
        for (Camera.Size s : sizes) {
            // Same rule as the preview search: smallest difference from ratio among sizes that fit
            // the screen, with the widest size winning ties.
            mRatio = Math.abs((s.height) / (float) (s.width) - ratio);
            Log.e(TAG1, "setVideoSize: width:" + s.width + "..." + "height:" + s.height);
            if (mRatio < tmp &&
                    s.width <= screenHt &&
                    s.height <= screenWd) {
                tmp = mRatio;
                bestSize = s;
            }
        }
        Log.e(TAG1, "setVideoSize BestSize: width:" + bestSize.width + "..." + "height:" + bestSize.height);
        mWidth = bestSize.width;
        mHeight = bestSize.height;
        Log.e(TAG1, "preViewSize BestSize: width:" + mWidth + "..." + "height:" + mHeight);
        LogUtils.i("surface", "surfaceChanged");
    }


    /**
     * Builds and applies portrait parameters. A nonzero a turns on continuous video focus where supported, and the
     * preview size is chosen from the display dimensions.
     */
    @SuppressWarnings("deprecation")
    public Camera deal(Camera mCamera, int a) {
        Camera.Parameters parameters = mCamera.getParameters();
        // A raw key/value parameter string. setRotation(90) below affects only the rotation of
        // captured pictures, not the preview on screen.
        parameters.set("orientation", "portrait");

        List<String> focusModes = parameters.getSupportedFocusModes();
        if (a != 0 && focusModes != null && focusModes.contains("continuous-video")) {
            //对焦连续
            parameters.setFocusMode("continuous-video");
        }
        parameters.setRotation(90);

        //拿到手机所有适合的宽高，不在接收参数
        List<Camera.Size> sizes = SupportedSizesReflect.getSupportedPreviewSizes(parameters);
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                if (o1.width > o2.width) {
                    return -1;
                } else if (o1.width == o2.width) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        // When there are sizes, the choice is made against the display's own width and height, not
        // the screen values stored in the constructor.
        if (null != sizes && sizes.size() > 0) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            Size size = getOptimalPreviewSize(sizes, display.getWidth(), display.getHeight());
            // Publishing the size here is what later gives setPreviewSize its target ratio.
            mWidth = size.width;
            mHeight = size.height;
            LogUtils.i("预览尺寸.best", size.width + "," + "height=" + size.height);
            parameters.setPreviewSize(size.width, size.height);
        }
        // setParameters can throw on a device that rejects a value.
        mCamera.setParameters(parameters);
        // Returns the same camera it was given, now with the parameters set.
        return mCamera;
    }


    private Size getOptimalPreviewSize(List<Size> sizes, int targetWidth, int targetHeight) {
        LogUtils.i("屏幕预览尺寸", targetWidth + "," + "height=" + targetHeight);
        int setWidth = targetWidth;
        int setHeight = targetHeight;
        // The target is height over width but each candidate is width over height, so a portrait
        // 1080x1920 display (1.778) matches a landscape 1920x1080 size exactly; 1280x960 (1.333)
        // is 0.444 off.
        double targetRatio = (double) setHeight / setWidth;

        if (sizes == null) {
            return null;
        }
        Size optimalSize = null;
        // Every difference below 100 replaces the start value, so any non-empty list yields a
        // size. Strict < keeps the first, and so widest, size among equal differences.
        double minDiff = 100.0;
        for (Size size : sizes) {
            LogUtils.i("预览尺寸", size.width + "," + "height=" + size.height);
            double ratio = (double) size.width / size.height;
            LogUtils.i("预览尺寸比对结果1", "" + ratio);
            double mRatio = Math.abs(ratio - targetRatio);
            LogUtils.i("预览尺寸比对结果", "=" + mRatio);

            if (mRatio < minDiff) {
                LogUtils.i("预览尺寸改变", size.width + "," + "height=" + size.height);
                optimalSize = size;
                minDiff = mRatio;
            }
        }
        //返回可以设置的宽高
        return optimalSize;
    }

}
