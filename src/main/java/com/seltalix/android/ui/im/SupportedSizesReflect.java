/*
 * Passes a camera's supported preview sizes straight through from Camera.Parameters.
 */
package com.seltalix.android.ui.im;

import android.hardware.Camera;

import java.util.List;

/**
 * The preview sizes a camera supports.
 */
public class SupportedSizesReflect {
    public static List<Camera.Size> getSupportedPreviewSizes(Camera.Parameters parameters) {
        return parameters.getSupportedPreviewSizes();
    }
}
