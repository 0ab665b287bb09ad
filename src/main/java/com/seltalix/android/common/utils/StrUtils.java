/*
 * Text helpers: they trim trailing zeros from number strings, round floats to fixed decimals,
 * convert string lists to and from JSON with Gson, and hard-wrap text to a pixel width by
 * measuring with a TextView's paint.
 */
package com.seltalix.android.common.utils;

import android.graphics.Paint;
import android.widget.TextView;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.List;

public class StrUtils {
    /** "12.50" gives "12.5", "3.00" gives "3". */
    public static String subZeroAndDot(String s) {
        // indexOf > 0 leaves integers such as "100" untouched; only digits after a dot lose zeros.
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }

    public static String keepFloat(float value, int scale) {
        // Going through String.valueOf keeps the float's printed digits, so 2.675f at scale 2
        // rounds from "2.675" to "2.68" rather than from its binary value.
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** A list as JSON text (to store in one column). */
    public static String ListToString(List<String> list) {
        return new Gson().toJson(list);
    }

    public static List StringToList(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    /** Breaks the text into lines that fit width pixels in the view's paint. */
    public static String autoSplitText(int width, TextView view, String text) {
        Paint paint = view.getPaint();
        StringBuilder sb = new StringBuilder();
        // Carriage returns are dropped, and the -1 limit keeps trailing empty lines, so blank
        // lines survive.
        for (String line : text.replaceAll("\r", "").split("\n", -1)) {
            if (sb.length() > 0) sb.append('\n');
            if (paint.measureText(line) <= width) {
                sb.append(line);
                continue;
            }
            float lineWidth = 0;
            for (int i = 0; i < line.length(); i++) {
                float w = paint.measureText(String.valueOf(line.charAt(i)));
                // The lineWidth > 0 check lets one character wider than width sit alone on its
                // line instead of getting an empty line before it.
                if (lineWidth + w > width && lineWidth > 0) {
                    sb.append('\n');
                    lineWidth = 0;
                }
                sb.append(line.charAt(i));
                lineWidth += w;
            }
        }
        return sb.toString();
    }
}
