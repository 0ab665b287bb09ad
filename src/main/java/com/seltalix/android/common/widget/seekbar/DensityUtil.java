package com.seltalix.android.common.widget.seekbar;

/** The seek bar's name for com.seltalix.android.common.utils.DensityUtil. */
public class DensityUtil extends com.seltalix.android.common.utils.DensityUtil {
}
