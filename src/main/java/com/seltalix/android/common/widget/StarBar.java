/*
 * Builds a horizontal row of identical star images. Its size, spacing and type come from StarBar
 * XML attributes, and setStarSize or setStarType rebuilds the whole row with the stored context.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltalix.android.R;

public class StarBar extends LinearLayout {

    private int starSize=5;
    private float starwidth=20;
    private float startLeftMargin=2;
    private int starType=1;
    private Context context;
    LinearLayout.LayoutParams params;
    int res;
    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarBar);
        // The attributes are read by index: 2 is the count, 3 the width, 1 the margin and 0 the
        // type. If it is absent, the margin defaults to 5, not the field's initial 2.
        this.starSize = typedArray.getInt(2, this.starSize);
        this.starwidth = typedArray.getDimension(3, this.starwidth);
        this.startLeftMargin = typedArray.getDimension(1, 5);
        this.starType= typedArray.getInt(0, 1);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margin is applied as a right margin after each star and truncated to whole pixels.
        // Every star shares this one params object.
        params.rightMargin = (int) this.startLeftMargin;

        res=R.drawable.icon_center_satr;
        this.context=context;
        init(context);
    }

    /**
     * This constructor reads no attributes and adds no stars.
     */
    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(Context context){
        removeAllViews();
        // All three star types choose the same drawable.
        if(starType==1){
            res=R.drawable.icon_center_satr;
        }else if(starType==2){
            res=R.drawable.icon_center_satr;
        }else if(starType==3){
            res=R.drawable.icon_center_satr;
        }
        // A starSize of zero or less leaves the row empty, because init removes all existing views
        // first.
        for(int i=0;i<starSize;i++){
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(res);
            imageView.setLayoutParams(params);
            addView(imageView);
        }
    }

    public void setStarSize(int starSize){
        this.starSize=starSize;
        init(context);
    }
    public void setStarType(int starType){
        this.starType=starType;
        init(context);
    }

}
