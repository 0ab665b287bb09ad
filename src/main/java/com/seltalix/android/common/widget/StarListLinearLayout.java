/*
 * Shows a five-star rating on a 0 to 10 scale, where each star is worth 2 points and an odd whole
 * score draws a half star. The margin, editability and starting score come from XML attributes.
 * When editing is on, tapping a star sets the score and notifies a
 * StarLinearLayout.ChangeListener.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltalix.android.R;

import java.util.ArrayList;
import java.util.List;

public class StarListLinearLayout extends LinearLayout implements View.OnClickListener {

    private List<ImageView> stars =  new ArrayList() ;
    private float mScore=0;
    private int mMargin=4;

    private boolean isEdit;

    StarLinearLayout.ChangeListener changeListener;


    public StarListLinearLayout(Context context) {
        this(context, null);
    }

    public StarListLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarListLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.star);
            mMargin = (int) a.getDimension(R.styleable.star_star_margin,4);
            isEdit= a.getBoolean(R.styleable.star_star_isEdit,false);
            mScore= a.getFloat(R.styleable.star_star_value,0);
            a.recycle();
        }
        init();
        setScore(mScore);
    }


    private void init() {

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Every star has weight 1 and shares these params, so the stars split the row width
        // equally.
        layoutParams.weight=1;
        layoutParams.rightMargin =mMargin;
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.xing_list);
            stars.add(imageView);
            addView(imageView, layoutParams);
            imageView.setOnClickListener(this);
        }
    }

    public void setScore(float score) {
        // A score outside 0 to 10, such as 11 or −1, is reset to 0, which draws five empty stars.
        if(score<0||score>10){
            score=0;
        }
        mScore = score;
        // The score is truncated to a whole number before drawing, so 7.5 becomes 75 / 10 = 7,
        // while mScore keeps 7.5.
        setStar((int)(score*10)/10);
    }

    public float getScore() {
        return mScore;
    }

    private void setStar(int index) {
        int i = 0;
        // index / 2 full stars come first, then a half star if the index is odd, and the rest are
        // empty. Index 7 gives three full stars, a half fourth star and an empty fifth; index 10
        // gives five full stars.
        int a=index/2;
        for (; i < a; i++) {
            stars.get(i).setImageResource(
                    R.drawable.xing_list);
        }
        if (index % 2 > 0) {
            stars.get(i++).setImageResource(R.drawable.ic_star_select_half);
        }
        for (; i < stars.size(); i++) {
            stars.get(i).setImageResource(R.drawable.xing_list_no);
        }

    }

    /**
     * In edit mode, tapping the nth star sets the score to 2n. On the 0 to 10 scale that draws
     * n full stars, so the third star gives three full stars.
     */
    @Override
    public void onClick(View v) {
        if(stars.contains(v)){
            if(!isEdit){
                return;
            }
            int i= stars.indexOf(v);
            i++;
            setScore(i * 2);
            if (changeListener != null) {
                // The listener gets the 1-based star number, such as 3, not the stored score of 6.
                changeListener.Change(i);
            }
        }
    }

    public void setChangeListener(StarLinearLayout.ChangeListener changeListener){
        this.changeListener=changeListener;
    }

    public interface ChangeListener{
        public void Change(int i);
    }
}
