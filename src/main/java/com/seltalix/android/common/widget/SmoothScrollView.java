/*
 * Reports vertical scroll progress to a listener as a fraction of the scrollable distance,
 * recomputed on every scroll change.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SmoothScrollView extends ScrollView {

    private Context con;


    public SmoothScrollView(Context context) {
        super(context);
        con = context;
    }

    public SmoothScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        con = context;
    }

    public SmoothScrollView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        con = context;
    }


    private onScrollListenter onScrollListenter;

    public interface onScrollListenter {

        //f是目前Y轴滚动的距离与可以滚动的最大距离之比
        public void onScroll(float f);

    }

    public void setOnScrollListenter(onScrollListenter onScrollListenter) {
        this.onScrollListenter = onScrollListenter;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        int h = computeVerticalScrollExtent();  //目前可见区域高度
        int scrollY = computeVerticalScrollOffset();  //目前以显示的最顶端距离整个控件顶端的距离
        int scrolledY = computeVerticalScrollRange() - h; //目前全部内容高度减去目前高度，意味着最顶端距离底端的距离
        // With a content range of 3000, a visible extent of 1000 and an offset of 500, f = 500 /
        // 2000 = 0.25, and it reaches 1.0 at the bottom. When the content fits the view, the
        // division is 0 / 0f and gives NaN.
        float f = scrollY / (float) scrolledY;  //当前显示最顶端与最底端的等分比

        if (null != onScrollListenter) {
            onScrollListenter.onScroll(f);
        }


    }
}
