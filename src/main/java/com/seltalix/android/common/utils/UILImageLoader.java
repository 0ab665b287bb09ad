/*
 * Bridges the Qiyu SDK's synchronous image requests to the shared Universal Image Loader instance,
 * which must already be initialised when the SDK asks.
 */
package com.seltalix.android.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/** Loads the customer-service SDK's images through Universal Image Loader. */
public class UILImageLoader implements UnicornImageLoader {
    /**
     * The context is not kept.
     */
    public UILImageLoader(Context context) {
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        // A non-positive width or height passes no target size, so sizing is left to the loader.
        return ImageLoader.getInstance().loadImageSync(uri, width > 0 && height > 0 ? new ImageSize(width, height) : null);
    }
}
