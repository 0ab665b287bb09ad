// Stand-in for the SVGA animation player: a plain ImageView that, in place of the animation it would play, shows a
// solid circle whenever it is shown (nothing is animated).
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public SVGAImageView(Context context) {
        super(context);
        showShape();
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showShape();
    }

    /**
     * Sets a fixed 96 dp red oval in both constructors, whereas the real view shows no such image
     * and plays a loaded SVGA animation instead.
     */
    private void showShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(0xFFFF5A5F);
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        shape.setSize(size, size);
        setImageDrawable(shape);
    }
}
