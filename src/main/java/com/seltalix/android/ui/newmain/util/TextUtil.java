/*
 * Static helpers that cut a string to at most n characters from its left or right end. Two more
 * set an ImageView's visibility, and for the shop type its image, from fields of a
 * RecommendBean.CommsBean.
 */
package com.seltalix.android.ui.newmain.util;

import android.view.View;
import android.widget.ImageView;

import com.seltalix.android.R;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;

public class TextUtil {

    /**
     * 常量0,1,2,3,4
     */
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final String EMPTY = "";


    /**
     * 获取字符串左边n个字符,汉字为一个字符
     *
     * @param original 给定字符
     * @param n        截取长度参考值
     * @return 返回给定<code>original<code>字符截取左边<code>n<code>
     */
    public static String left(String original, int n) {
        // A null string gives null and a negative n gives the empty string; both are checked
        // before the length.
        if (original == null) {
            return null;
        } else if (n < 0) {
            return EMPTY;
        } else if (original.length() <= n) {
            return original;
        } else {
            // Counts UTF-16 chars, so a character outside the Basic Multilingual Plane counts as
            // two; left("abcdef", 2) gives "ab".
            return original.substring(0, n);
        }
    }

    /**
     * 获取字符串右边n个字符,汉字为一个字符
     *
     * @param original 给定字符
     * @param n        截取长度参考值
     * @return 返回给定<code>original<code>字符截取右边<code>n<code>
     */
    public static String right(String original, int n) {
        if (original == null) {
            return null;
        } else if (n < 0) {
            return EMPTY;
        } else if (original.length() <= n) {
            return original;
        } else {
            // Starts at length - n, so right("abcdef", 2) begins at index 4 and gives "ef".
            return original.substring(original.length() - n);
        }
    }

    /**
     * Shows the icon only for buDeductType 2 with a non-zero maxBuDeductRatio. Types 0 and 1 hide
     * it with INVISIBLE, which keeps its space, and other types leave it as it was.
     */
    public static void setBu(RecommendBean.CommsBean buBean, ImageView mIvBuIcon) {
        /**
         * Integer buDeductType;    //商品抵扣类型：0:不支持使用BU抵扣  1:只能使用BU全额抵扣  2:可自定义BU抵扣规则
         *   double maxBuDeductRatio ;//	Integer	最大BU抵扣比率
         */
//        商品抵扣BU类型
        if (buBean.buDeductType == 0) {
            mIvBuIcon.setVisibility(View.INVISIBLE);
        } else if (buBean.buDeductType == 1) {//：只能使用BU全额抵扣
            mIvBuIcon.setVisibility(View.INVISIBLE);
        } else if (buBean.buDeductType == 2) {//可自定义BU抵扣规则
            //最大BU抵扣比率

            if (buBean.maxBuDeductRatio == 0) {
                mIvBuIcon.setVisibility(View.INVISIBLE);
            } else {
                mIvBuIcon.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * goodsType 0 hides the icon with GONE, so it takes no space. Types 1 and 2 show the same
     * drawable, and other values leave the view unchanged.
     */
    public static void setShopType(RecommendBean.CommsBean buBean, ImageView mIvBuIcon) {
        /**
         * 0:普通 1:vip店 2:分享店',
         */
        if (buBean.goodsType == 0) {
            mIvBuIcon.setVisibility(View.GONE);
        } else if (buBean.goodsType == 1) {

            mIvBuIcon.setVisibility(View.VISIBLE);
            mIvBuIcon.setImageResource(R.drawable.kaitongvip);
        } else if (buBean.goodsType == 2) {

            mIvBuIcon.setVisibility(View.VISIBLE);
            mIvBuIcon.setImageResource(R.drawable.kaitongvip);
        }


    }

}
