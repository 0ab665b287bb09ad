/*
 * Swaps status overlays into a RelativeLayout the caller supplies: a spinning loading view, a
 * load-failure view with a retry button, live-stream loading, live failure and live-ended screens,
 * and a way to clear and hide the container. Each show method empties the container, inflates its
 * layout into mLoadingView, wires any buttons to the caller's LoadListener, adds the view filling
 * the container and makes the container visible. Because every show call starts with
 * removeAllViews, the container holds one overlay at a time and the calls may come in any order.
 * showLoadViewClose removes whichever overlay was shown last.
 */
package com.seltalix.android.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;

public class PageStatusUtil {

    /**
     * Used only to obtain a LayoutInflater, so one instance can serve any container passed to its
     * methods.
     */
    private Context context;
    /**
     * Holds whichever overlay was inflated last. Each show call replaces it with a fresh inflation
     * rather than reusing it.
     */
    private View mLoadingView;

    public PageStatusUtil(Context context){
        this.context=context;
    }

    /**
     * Requires a non-null container, since it is cleared and filled without the null check the
     * other show methods make.
     */
    public void showLoading(RelativeLayout mPageStatusViewService){
        mPageStatusViewService.removeAllViews();
        // Inflating with a null root drops the layout's own root layout parameters, which is why
        // explicit params are passed to addView below.
        mLoadingView = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.view_loading, null);
        // MATCH_PARENT in both directions makes the overlay cover the whole container.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        if(mLoadingView!=null){
            View gifloading = mLoadingView.findViewById(R.id.imageViewLoading);
            mLoadingView.setVisibility(View.VISIBLE);
            // getRotateAnimation builds a new Animation on each call, so every inflated spinner
            // gets its own instance.
            gifloading.startAnimation(getRotateAnimation());

        }
        mPageStatusViewService.addView(mLoadingView,params1);
        mPageStatusViewService.setVisibility(View.VISIBLE);
    }

    /**
     * A null container makes this a no-op, and a null listener leaves the retry button doing
     * nothing when tapped.
     */
    public void showLoadFail(RelativeLayout mPageStatusViewService, PageStatusUtil.LoadListener listener) {
        if(mPageStatusViewService!=null){
            mPageStatusViewService.removeAllViews();
            mLoadingView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_load_fail, null);
            mLoadingView.setVisibility(View.VISIBLE);
            ((TextView)mLoadingView.findViewById(R.id.text_fail_content_new)).setText(R.string.loadfail_new);
            mLoadingView.findViewById(R.id.textBtn_overLoaded_new).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onclick();
                    }
                }
            });
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params1.addRule(RelativeLayout.CENTER_VERTICAL);
            mPageStatusViewService.addView(mLoadingView, params1);
            mPageStatusViewService.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Spins one turn per second around the view's centre. An INFINITE repeat count means it repeats
     * forever.
     */
    private static Animation getRotateAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        return rotateAnimation;
    }


    /**
     * GONE rather than INVISIBLE, so the hidden container also stops taking layout space. A null
     * container is ignored.
     */
    public void showLoadViewClose(RelativeLayout mPageStatusViewService) {
        if(mPageStatusViewService==null){
            return;
        }
        mPageStatusViewService.removeAllViews();
        mPageStatusViewService.setVisibility(View.GONE);
    }

    /**
     * The same centred linear spin as getRotateAnimation, but twelve times slower: 12000 ms per
     * turn, which is 30 degrees per second.
     */
    private static Animation getSlowRotateAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(12000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        return rotateAnimation;
    }
    /**
     * Only the live_out button is wired, to the given listener. The spinner animation is built
     * inline here instead of through the helpers.
     */
    public void showLiveLoad(RelativeLayout mPageStatusViewService, PageStatusUtil.LoadListener listener) {
        if(mPageStatusViewService!=null){
            mPageStatusViewService.removeAllViews();
            mLoadingView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_live_load, null);
            mLoadingView.setVisibility(View.VISIBLE);
            ImageView mLiveLoading = (ImageView)mLoadingView.findViewById(R.id.live_loading);
            // Spans 0 to 359 degrees per 1000 ms cycle, so each repeat stops one degree short of a
            // full turn before restarting at 0.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            mLiveLoading.startAnimation(rotateAnimation);

            mLoadingView.findViewById(R.id.live_out).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onclick();
                    }
                }
            });
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params1.addRule(RelativeLayout.CENTER_VERTICAL);
            mPageStatusViewService.addView(mLoadingView, params1);
            mPageStatusViewService.setVisibility(View.VISIBLE);
        }
    }

    /**
     * listener1 handles the live_out_fail button and listener2 the live_agian button. Either may
     * be null, which leaves that button doing nothing.
     */
    public void showLiveLoadFail(RelativeLayout mPageStatusViewService, PageStatusUtil.LoadListener listener1, PageStatusUtil.LoadListener listener2) {
        if(mPageStatusViewService!=null){
            mPageStatusViewService.removeAllViews();
            mLoadingView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_livew_load_fail, null);
            mLoadingView.setVisibility(View.VISIBLE);

            mLoadingView.findViewById(R.id.live_out_fail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener1!=null){
                        listener1.onclick();
                    }
                }
            });
            mLoadingView.findViewById(R.id.live_agian).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener2!=null){
                        listener2.onclick();
                    }
                }
            });
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params1.addRule(RelativeLayout.CENTER_VERTICAL);
            mPageStatusViewService.addView(mLoadingView, params1);
            mPageStatusViewService.setVisibility(View.VISIBLE);
        }
    }
    /**
     * isTy must be non-null because it is unboxed. True labels the back button 签退 and false labels
     * it 返回首页, and the same listener handles the tap either way.
     */
    public void showLiveEnd(RelativeLayout mPageStatusViewService, PageStatusUtil.LoadListener listener, String time, String liveNum, String like, Boolean isTy) {
        if(mPageStatusViewService!=null){
            mPageStatusViewService.removeAllViews();
            mLoadingView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_live_end, null);
            mLoadingView.setVisibility(View.VISIBLE);
            TextView mLiveBack = (TextView) mLoadingView.findViewById(R.id.live_end_back);
            if(isTy){
                mLiveBack.setText("签退");
            }else {
                mLiveBack.setText("返回首页");
            }
            mLiveBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onclick();
                    }
                }
            });
            ((TextView) mLoadingView.findViewById(R.id.live_end_time)).setText("直播时长:"+ time);
            // liveNum and like are applied only when non-empty, so null or "" leaves those
            // TextViews with the text from the layout.
            TextView mLook_num = (TextView) mLoadingView.findViewById(R.id.look_num);
            if (!TextUtils.isEmpty(liveNum)) {
                mLook_num.setText(liveNum);
            }
            TextView mDashang = (TextView) mLoadingView.findViewById(R.id.dashang_num);
            if (!TextUtils.isEmpty(like)) {
                mDashang.setText(like);
            }
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params1.addRule(RelativeLayout.CENTER_VERTICAL);
            mPageStatusViewService.addView(mLoadingView, params1);
            mPageStatusViewService.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A single no-argument callback for overlay buttons. Which button fired is known only from
     * which listener instance was passed for it.
     */
    public interface LoadListener{
        void onclick();
    }
}
