// Replacement for the noober Background library: a LayoutInflater factory that turns the
// bl_solid_color, bl_corners_radius, bl_stroke_width and bl_stroke_color attributes of a layout view
// into its background.
package com.noober.background;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.noober.background.drawable.DrawableCreator;

public class BackgroundLibrary {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    public static LayoutInflater inject(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater.getFactory2() == null) {
            inflater.setFactory2(new LayoutInflater.Factory2() {
                @Override
                public View onCreateView(View parent, String name, Context ctx, AttributeSet attrs) {
                    return onCreateView(name, ctx, attrs);
                }

                @Override
                public View onCreateView(String name, Context ctx, AttributeSet attrs) {
                    String solid = attrs.getAttributeValue(NS, "bl_solid_color");
                    String stroke = attrs.getAttributeValue(NS, "bl_stroke_color");
                    // Only views with a bl_ solid or stroke color are handled; the library turns
                    // any of its many bl_ attributes into a background.
                    if (solid == null && stroke == null) {
                        return null;
                    }
                    View view;
                    try {
                        LayoutInflater li = LayoutInflater.from(ctx);
                        view = name.indexOf('.') >= 0 ? li.createView(name, null, attrs)
                                : li.createView(name, "View".equals(name) ? "android.view." : "android.widget.", attrs);
                    } catch (ClassNotFoundException e) {
                        return null;
                    }
                    DrawableCreator.Builder builder = new DrawableCreator.Builder();
                    if (solid != null) {
                        builder.setSolidColor(Color.parseColor(solid));
                    }
                    if (stroke != null) {
                        builder.setStrokeColor(Color.parseColor(stroke))
                                .setStrokeWidth(dimen(ctx, attrs.getAttributeValue(NS, "bl_stroke_width")));
                    }
                    view.setBackground(builder.setCornersRadius(dimen(ctx, attrs.getAttributeValue(NS, "bl_corners_radius"))).build());
                    return view;
                }
            });
        }
        return inflater;
    }

    /**
     * Any suffix but px counts as dp, so "12sp" is scaled as dp, whereas the library reads
     * dimensions as typed attributes that honor sp.
     */
    private static float dimen(Context ctx, String value) {
        if (value == null) {
            return 0;
        }
        float dp = Float.parseFloat(value.replaceAll("[a-z]+$", ""));
        return value.endsWith("px") ? dp : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }
}
