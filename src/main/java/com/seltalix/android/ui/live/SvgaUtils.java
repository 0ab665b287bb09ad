/*
 * Shows or hides an SVGAImageView depending on whether the named asset exists, using the context
 * and view passed to the constructor.
 */
package com.seltalix.android.ui.live;

import android.content.Context;
import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放 assets 下的 SVGA 礼物动画（name.svga），找不到文件则不显示
 */
public class SvgaUtils {
    private Context context;
    private SVGAImageView svgaImage;

    public SvgaUtils(Context context, SVGAImageView svgaImage) {
        this.context = context;
        this.svgaImage = svgaImage;
    }

    public void initAnimator() {
        // The view starts hidden until startAnimator finds an asset.
        svgaImage.setVisibility(View.GONE);
    }

    public void startAnimator(String name) {
        try {
            // The stream is opened only to test that name.svga exists and is closed at once; a
            // missing file throws IOException and hides the view.
            InputStream in = context.getAssets().open(name + ".svga");
            in.close();
            svgaImage.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            svgaImage.setVisibility(View.GONE);
        }
    }
}
