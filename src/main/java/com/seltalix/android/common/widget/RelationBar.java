/*
 * A centered, padded text label that shows a relationship status as one of a few fixed captions,
 * chosen by an integer code. The code comes from the first RelationBar styleable attribute when
 * the view is inflated from XML; otherwise it stays 4, which shows empty text. Callers can later
 * switch the caption through setRelation or setRelations, which map codes 1 to 4 onto two
 * different caption sets.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DensityUtil;

public class RelationBar extends TextView {
    private int relation = 4;
    /**
     * Both setRelation and setRelations read colors through this context, and init assigns it
     * before either is first called.
     */
    private Context context;

    public RelationBar(Context context) {
        super(context);
        init(context, null);
    }

    public RelationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public RelationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        this.context = context;
        // The padding is 11dp left and right and 6dp top and bottom, converted to pixels for the
        // screen density.
        setPadding(DensityUtil.dp2px(context, 11), DensityUtil.dp2px(context, 6), DensityUtil.dp2px(context, 11), DensityUtil.dp2px(context, 6));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RelationBar);
            // Index 0 is the first attribute declared in the RelationBar styleable; if the XML
            // omits it, the default 4 is kept.
            relation = a.getInt(0, 4);
            a.recycle();//释放资源
        }
        setRelation(relation);
    }

    public void setRelation(int relation) {
        // Codes outside 1 to 4 match no case and leave the text, color and background unchanged.
        // Only code 2 sets a background drawable.
        switch (relation) {
            case 1:
                setBackground(null);
                setText("已关注");
                setTextColor(context.getResources().getColor(R.color.friend_color));
                break;
            case 2:
                setBackgroundResource(R.drawable.green_round_bg);
                setText("加关注");
                setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 3:
                setBackground(null);
                setText("好友");
                setTextColor(context.getResources().getColor(R.color.friend_color));
                break;
            case 4:
                setBackground(null);
                setText("");
                break;
        }
    }

    /**
     * This takes the same codes as setRelation but shows activation captions for 2 and 3, and
     * never sets a background. For example, setRelations(2) shows the not-activated caption in
     * text2 color, while setRelation(2) shows the follow caption in white on a green round
     * background.
     */
    public void setRelations(int relations) {
        switch (relations) {
            case 1:
                setBackground(null);
                setText("已关注");
                setTextColor(context.getResources().getColor(R.color.friend_color));
                break;
            case 2:
                setBackground(null);
                setText("未激活");
                setTextColor(context.getResources().getColor(R.color.text2));
                break;
            case 3:
                setBackground(null);
                setText("已激活");
                setTextColor(context.getResources().getColor(R.color.text3));
                break;
            case 4:
                setBackground(null);
                setText("");
                break;
        }
    }
}
