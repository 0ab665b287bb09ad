/*
 * Shows a test screen with an SVGA view and a button. onCreate wraps the view in SvgaUtils and
 * calls initAnimator once, and each later button press starts the "youleyuan" animation.
 */
package com.seltalix.android.ui.live.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.seltalix.android.R;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.live.SvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;

public class LiveTestActivity extends MyActivity {

    private SVGAImageView svgaImage;
    private Button start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_test);
        svgaImage = (SVGAImageView) findViewById(R.id.svgaImage);
        start = (Button) findViewById(R.id.start);
        // The local is effectively final so the listener can capture it, and initAnimator runs
        // before any click can start playback.
        SvgaUtils svgaUtils = new SvgaUtils(this,svgaImage);
        svgaUtils.initAnimator();
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                svgaUtils.startAnimator("youleyuan");
            }
        });
    }
}
