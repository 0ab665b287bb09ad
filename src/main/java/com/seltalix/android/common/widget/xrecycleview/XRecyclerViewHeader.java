/*
 * A pull-to-refresh header whose visible height follows the user's drag and whose arrow and status
 * text track three states: normal, release-to-refresh and refreshing. initView inflates an inner
 * container at zero height and records a measured height in mMeasuredHeight, which serves as both
 * the release threshold and the height held while refreshing. The owning list passes drag
 * distances to onMove, which resizes the container and switches between normal and release states
 * around that threshold. On release, releaseAction either enters refreshing and animates to the
 * threshold or collapses to zero, and refreshComplate collapses and resets to normal.
 */
package com.seltalix.android.common.widget.xrecycleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;

import java.util.Date;

public class XRecyclerViewHeader extends LinearLayout {
    private Context mContext;

    /**
     * Inflated layout whose LayoutParams.height is the header's visible height; getVisiableHeight
     * and setVisiableHeight read and write that value.
     */
    private LinearLayout mContainer;
    private ImageView mArrowImageView;
    private TextView mStatusTextView;
    private TextView mHeaderTimeView;
    private RotateAnimation refreshingAnimation;

    /**
     * setState compares against this to ignore repeated states, and the switch reads it as the
     * previous state before it is overwritten.
     */
    private int mState = STATE_NORMAL;
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    private final int ROTATE_ANIM_DURATION = 180;

    /**
     * Threshold for switching to release-to-refresh, and the target height while refreshing.
     */
    public int mMeasuredHeight;

    /***
     * 刷新状态
     */
    public final static int STATE_NORMAL = 0;
    /**
     * The numeric order matters: onMove tests mState <= STATE_RELEASE_TO_REFRESH and releaseAction
     * tests mState < STATE_REFRESHING.
     */
    public final static int STATE_RELEASE_TO_REFRESH = 1;
    public final static int STATE_REFRESHING = 2;


    public XRecyclerViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XRecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public XRecyclerViewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    private void initView(Context context) {
        mContext = context;

        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        LayoutParams lp =
                new
                        LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        // Added with height 0, so the header starts hidden until onMove or an animation sets a
        // height.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        setGravity(Gravity.BOTTOM);

        mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        mStatusTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTimeView = (TextView) findViewById(R.id.xlistview_ago_time);
        // Flips the arrow 180 degrees about its centre; fillAfter keeps it flipped once the
        // animation ends.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);

        // Spins one turn per 1000 ms at constant speed and repeats until clearAnimation is called.
        refreshingAnimation = new RotateAnimation(0.0f, 359.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        refreshingAnimation.setDuration(1000);
        refreshingAnimation.setInterpolator(new LinearInterpolator());
        refreshingAnimation.setRepeatCount(RotateAnimation.INFINITE);
        refreshingAnimation.setFillAfter(true);


        measure(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // Stored once here and never re-measured, so every later threshold check uses this value.
        mMeasuredHeight = getMeasuredHeight();
    }

    /**
     * The first block sets arrow visibility and animation for the new state; the switch then picks
     * the status text and any transition animation from the old state, which is still in mState
     * until the last line.
     */
    public void setState(int state) {
        if (state == mState) return;

        if (state == STATE_REFRESHING) {    // 显示进度
            mArrowImageView.startAnimation(refreshingAnimation);
            mArrowImageView.setVisibility(VISIBLE);
        } else if (state == STATE_NORMAL || state == STATE_RELEASE_TO_REFRESH) {    // 显示箭头图片
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(VISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                if (mState == STATE_RELEASE_TO_REFRESH) {
                    mArrowImageView.startAnimation(mRotateDownAnim);
                }
                if (mState == STATE_REFRESHING) {
                    mArrowImageView.clearAnimation();
                }
                mStatusTextView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_RELEASE_TO_REFRESH:
                if (mState != STATE_RELEASE_TO_REFRESH) {
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(mRotateUpAnim);
                    mStatusTextView.setText(R.string.xlistview_header_hint_ready);
                }

                break;
            case STATE_REFRESHING:
                mArrowImageView.startAnimation(refreshingAnimation);
                mStatusTextView.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
        }

        // Assigned last so the switch above sees the previous state.
        mState = state;
    }

    public int getState() {
        return mState;
    }

    /**
     * Starts the collapse animation toward 0 and resets the arrow and text to normal while the
     * header shrinks.
     */
    public void refreshComplate() {
        smoothScrollTo(0);
        setState(STATE_NORMAL);
    }

    /**
     * A positive delta grows the header and a negative one shrinks it; when the header is hidden,
     * an upward drag is ignored. Example with threshold 120: visible 50 plus delta 80 gives 130,
     * which is above 120, so the state becomes release-to-refresh. While refreshing, the height
     * changes but the state stays as it is.
     */
    public void onMove(float delta) {
        if (getVisiableHeight() > 0 || delta > 0) {
            setVisiableHeight((int) delta + getVisiableHeight());
            if (mState <= STATE_RELEASE_TO_REFRESH) { // 未处于刷新状态，更新箭头
                if (getVisiableHeight() > mMeasuredHeight) {
                    setState(STATE_RELEASE_TO_REFRESH);
                } else {
                    setState(STATE_NORMAL);
                }
            }
        }
    }


    public boolean releaseAction() {
        return releaseAction(0);
    }

    /**
     * Example with threshold 120: visible 150 and exthright 20 enters refreshing, animates to 140
     * and returns true. Visible 90 in the normal state animates to 0 and returns false. If already
     * refreshing, it animates to the threshold plus exthright and returns false.
     */
    public boolean releaseAction(int exthright) {
        getVisiableHeight();
        int mHeight = getVisiableHeight();
        boolean isOnRefresh = false;
        // when header is big than measured height, try to refresh list
        if (mHeight > mMeasuredHeight && mState < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }
        int nowHeight = 0;
        if (mState == STATE_REFRESHING) {
            nowHeight = mMeasuredHeight;
            if (exthright != 0) {
                nowHeight += exthright;
            }
        }
        smoothScrollTo(nowHeight);
        return isOnRefresh;
    }

    /**
     * Animates from the current visible height to destHeight over 300 ms, applying each frame's
     * value through setVisiableHeight.
     */
    private void smoothScrollTo(int destHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisiableHeight(), destHeight);
        animator.setDuration(300).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisiableHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Negative heights, such as from a large upward onMove delta, are clamped to 0; reapplying the
     * params triggers a relayout.
     */
    public void setVisiableHeight(int height) {
        if (height < 0) height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    /**
     * Reads the requested height from the params, not the measured on-screen size.
     */
    public int getVisiableHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mContainer.getLayoutParams();
        return lp.height;
    }

    /**
     * Buckets elapsed whole seconds by integer division: 7200 s gives 7200/3600 = 2 hours. A month
     * counts as 2592000 s (30 days) and a year as 31104000 s (12 such months). A future time
     * yields a negative count, which matches no range and reaches the year branch.
     */
    public static String friendlyTime(Date time) {
        int ct = (int) ((System.currentTimeMillis() - time.getTime()) / 1000);
        if (ct == 0) {
            return "刚刚";
        }
        if (ct > 0 && ct < 60) {
            return ct + "秒前";
        }
        if (ct >= 60 && ct < 3600) {
            return Math.max(ct / 60, 1) + "分钟前";
        }
        if (ct >= 3600 && ct < 86400)
            return ct / 3600 + "小时前";
        if (ct >= 86400 && ct < 2592000) { //86400 * 30
            int day = ct / 86400;
            return day + "天前";
        }
        if (ct >= 2592000 && ct < 31104000) {
            return ct / 2592000 + "月前";
        }
        return ct / 31104000 + "年前";
    }
}
