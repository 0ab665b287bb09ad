/*
 * Adapter that feeds a ListView from a caller-owned list of chat entities. getView renders each
 * entity as a sender and content line, coloured by its type, and shows the reward image only for
 * type 6. The adapter registers itself as the list's scroll listener and records whether the user
 * is touch-scrolling. Fade helpers give rows an 8-second alpha animation to 0. Start times live in
 * mAnimatorInfoList by message position, and running sets live in mAnimatorSetList and on each
 * view's tag_second, so a rebound row can resume its fade part-way. Trimming keeps at most 50
 * messages, and redrawListViewHeight sizes the list to its newest rows, capped at 450 pixels.
 */
package com.seltalix.android.ui.live.logic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltalix.android.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TCChatMsgListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private List<TCChatEntity> listMessage;
    private Context context;
    private ListView mListView;
    private LayoutInflater inflater;
    /**
     * Entities that already have a start-time entry, matched with contains (equals); capped at 100
     * in clearFinishItem.
     */
    private ArrayList<TCChatEntity> myArray=new ArrayList<TCChatEntity>();
    /**
     * MAXITEMCOUNT caps stored messages, ITEMCOUNT caps rows measured for height, and
     * MAXLISTVIEWHEIGHT is the pixel cap on list height.
     */
    private static final int MAXITEMCOUNT = 50;
    private static final int ITEMCOUNT = 7;
    private static final int MAXLISTVIEWHEIGHT = 450;
    private LinearLayout layout;
    /**
     * Fade length in milliseconds; MAXANIMATORCOUNT limits fading to the newest 8 positions.
     */
    private static final int ANIMATORDURING = 8000;
    private static final int MAXANIMATORCOUNT = 8;
    /**
     * Entry i holds the fade start time of the message at position i, so it must shift in step
     * with listMessage.
     */
    private LinkedList<AnimatorInfo> mAnimatorInfoList;
    private LinkedList<AnimatorSet> mAnimatorSetList;
    /**
     * Last computed list height; once it reaches 450, redrawListViewHeight stops resizing.
     */
    private int mTotalHeight;
    private boolean mScrolling = false;
    private static String TAG = TCChatMsgListAdapter.class.getSimpleName();

    public static final int TYPE_TEXT_SEND = 0;
    public static final int TYPE_TEXT_RECV = 1;

    /**
     * Wall-clock start time of one message's fade, reset when playDisappearAnimator restarts
     * visible rows.
     */
    class AnimatorInfo {
        long createTime;

        public AnimatorInfo(long time) {
            this.createTime = time;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }

    public TCChatMsgListAdapter(Context context, ListView listView, List<TCChatEntity> listMessage) {
        this.context = context;
        mListView = listView;
        inflater = LayoutInflater.from(context);
        this.listMessage = listMessage;
        mAnimatorSetList = new LinkedList<>();
        mAnimatorInfoList = new LinkedList<>();
        // A ListView keeps a single scroll listener, so this replaces any listener set earlier.
        mListView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        return this.listMessage.size();
    }

    @Override
    public Object getItem(int position) {
        return listMessage.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift when older messages are removed from the front.
        return position;
    }

    /**
     * XORs every byte of the name's default-charset encoding and uses the low three bits to pick
     * one of eight colour resources; a null name returns 0. Example: "AB" gives 0x41 ^ 0x42 =
     * 0x03, so mod 3 selects colorSendName3.
     */
    private int calcNameColor(String name) {
        if(name == null) {
            return 0;
        }
        byte[] data = name.getBytes();
        byte result = 0;
        for (int i = 0; i < data.length; i++) {
            result = (byte)(result ^ data[i]);
        }

        // The byte is sign-extended to int, but masking with 0x7 keeps the result in 0..7; 0 falls
        // to the default colorSendName.
        int mod = result & 0x7;
        int color = R.color.colorSendName;

        switch (mod) {
            case 1:
                color = R.color.colorSendName1;
                break;
            case 2:
                color = R.color.colorSendName2;
                break;
            case 3:
                color = R.color.colorSendName3;
                break;
            case 4:
                color = R.color.colorSendName4;
                break;
            case 5:
                color = R.color.colorSendName5;
                break;
            case 6:
                color = R.color.colorSendName6;
                break;
            case 7:
                color = R.color.colorSendName7;
                break;
            default:
                break;
        }

        return context.getResources().getColor(color);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // ViewHolder pattern. The holder lives under tag_first so that tag_second stays free for
        // the view's fade AnimatorSet.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_msg_item, null);
            holder.sendContext = (TextView) convertView.findViewById(R.id.sendcontext);
            holder.sendContexts = (TextView) convertView.findViewById(R.id.sendcontexts);
            holder.dashang_image= (ImageView) convertView.findViewById(R.id.dashang_image);
            convertView.setTag(R.id.tag_first, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_first);
        }

        TCChatEntity entity = listMessage.get(position);
        // The default text is name, colon, content. Spans end at name length + 1 to cover the
        // colon; for "Ann" and "hi", span 0..4 covers "Ann:".
        SpannableString spannable = new SpannableString(entity.getSenderName() + ":" + entity.getContext());
        // Type 1 colours the name and colon with live_pu_user and the body with live_xitong.
        if (entity.getType() == 1) {//普通用户
            holder.dashang_image.setVisibility(View.GONE);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.live_pu_user)), 0, entity.getSenderName().length()+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.sendContext.setTextColor(context.getResources().getColor(R.color.live_xitong));
            holder.sendContext.setText(spannable);
        } else if (entity.getType() == 4) {//系统
            holder.dashang_image.setVisibility(View.GONE);
            // Type 4 drops the colon, so the span covers only the name's length.
            spannable = new SpannableString(entity.getSenderName() + entity.getContext());
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.live_xitong)), 0, entity.getSenderName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.sendContext.setTextColor(context.getResources().getColor(R.color.live_xitong));
            holder.sendContext.setText(spannable);
        }
        else if (entity.getType() == 6) {//打赏
            holder.dashang_image.setVisibility(View.VISIBLE);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.live_pu_user)), 0, entity.getSenderName().length()+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.sendContext.setTextColor(context.getResources().getColor(R.color.live_pu_user));
            holder.sendContext.setText(spannable);
        }
        else if (entity.getType() == 2) {
            holder.dashang_image.setVisibility(View.GONE);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.zhuchi)), 0, entity.getSenderName().length()+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.sendContext.setTextColor(context.getResources().getColor(R.color.zhuchi));
            holder.sendContext.setText(spannable);
        }

        else if (entity.getType() == 3) {//主播
            holder.dashang_image.setVisibility(View.GONE);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.zhubo)), 0, entity.getSenderName().length()+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.sendContext.setTextColor(context.getResources().getColor(R.color.zhubo));
            holder.sendContext.setText(spannable);
        }

        else {
            holder.dashang_image.setVisibility(View.GONE);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.live_pu_user)), 0, entity.getSenderName().length()+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.sendContext.setTextColor(context.getResources().getColor(R.color.colorTextWhite));
            holder.sendContext.setText(spannable);
        }
        holder.sendContext.setText(spannable);

        return convertView;
    }

    /**
     * Cancels the fade stored on this view, if any, and stops tracking it.
     */
    private void stopViewAnimator(View view) {
        AnimatorSet animSet = (AnimatorSet) view.getTag(R.id.tag_second);
        if (animSet != null) {
            animSet.cancel();
            mAnimatorSetList.remove(animSet);
        }
    }

    /**
     * Fades the view's alpha from the given start value to 0 over the given milliseconds. The set
     * removes itself from mAnimatorSetList when it ends and is tagged on the view, so
     * stopViewAnimator can find it. With recycling, the tag follows the view, not the message.
     */
    private void playViewAnimator(View view, float alpha, long during) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", alpha, 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(during);
        animSet.play(animator);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimatorSetList.remove(animation);
            }
        });
        animSet.start();
        mAnimatorSetList.add(animSet);
        view.setTag(R.id.tag_second, animSet);
    }

    /**
     * Only positions at or after the first visible one get a full 8-second fade; an earlier
     * position is only logged.
     */
    public void playDisappearAnimator(int pos, View view) {
        int firstPos = mListView.getFirstVisiblePosition();
        if (firstPos <= pos) {
            playViewAnimator(view, 1f, ANIMATORDURING);
        } else {
            Log.d(TAG, "playDisappearAnimator->unexpect pos: " + pos +"/"+ firstPos);
        }
    }

/**
 * Only the newest 8 positions fade: with 20 messages, pos 12 gives 20-1-12 = 7 and animates, while
 * pos 11 gives 8 and is skipped. A recorded start resumes the fade. Example: a fade started 2000
 * ms ago leaves dur 6000 and starting alpha 0.75. A position with no entry fades from 1 over the
 * full 8000 ms.
 */
private void continueAnimator(View view, int pos, TCChatEntity entity) {
    if (listMessage.size() - 1 - pos < MAXANIMATORCOUNT) {
        long dur = ANIMATORDURING;
        float alpha = 1;
        // Stops any earlier fade first so a recycled view does not run two animations at once.
        stopViewAnimator(view);
        if (pos < mAnimatorInfoList.size()) {
            long createTime = mAnimatorInfoList.get(pos).getCreateTime();
            dur = ANIMATORDURING - (System.currentTimeMillis() - createTime);
            alpha = dur * 1.0f / ANIMATORDURING;
            // More than 8000 ms elapsed gives a negative duration, so the row is hidden at once
            // instead of animated.
            if (dur < 0) {
                view.setAlpha(0f);
                Log.v(TAG, "continueAnimator->already end animator:" + pos +"/"+entity.getContext() +"-"+ dur);
                return;
            }
        }
        Log.v(TAG, "continueAnimator->pos: " + pos + "/" + listMessage.size() + ", alpha:" + alpha + ", dur:" + dur);
        playViewAnimator(view, alpha, dur);
    } else {
        Log.v(TAG, "continueAnimator->ignore pos: " + pos + "/" + listMessage.size());
    }

}

    private void continueAllAnimator() {

    }

    /**
     * Restarts the full fade on every visible child and resets the matching position's start time
     * to now.
     */
    private void playDisappearAnimator() {
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View view = mListView.getChildAt(i);
            if (view == null) {
                Log.w(TAG, "playDisappearAnimator->view not found: " + i + "/" + mListView.getCount());
                break;  // 直接return也行
            }

            // Child index i maps to adapter position firstVisible + i.
            int pos = mListView.getFirstVisiblePosition() + i;
            if (pos < mAnimatorInfoList.size()) {
                mAnimatorInfoList.get(pos).setCreateTime(System.currentTimeMillis());
            } else {
                Log.e(TAG, "playDisappearAnimator->error: " + pos +"/"+ mAnimatorInfoList.size());
            }

            playViewAnimator(view, 1f, ANIMATORDURING);
        }
    }

    public void onScroll(AbsListView v, int arg1, int arg2, int arg3) {

    }

    /**
     * Idle clears the flag and touch-scrolling sets it; a fling leaves it as it was.
     */
    public void onScrollStateChanged(AbsListView v, int state) {
        switch (state) {
            case SCROLL_STATE_IDLE:
                mScrolling = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                mScrolling = true;
                break;
            case SCROLL_STATE_FLING:
                break;
        }
    }

    /**
     * The first time an entity is seen, a start time is appended at the end of mAnimatorInfoList.
     * While touch-scrolling, the row is shown fully opaque; otherwise its fade is resumed.
     */
    private void playViewAnimator(View view, int pos, TCChatEntity entity) {
        if (!myArray.contains(entity)) {
            myArray.add(entity);
            mAnimatorInfoList.add(new AnimatorInfo(System.currentTimeMillis()));
        }

        if (mScrolling) {
            view.setAlpha(1.0f);
        } else {
            continueAnimator(view, pos, entity);
        }
    }
    /**
     * Drops the oldest messages beyond 50 together with their start-time entries, and caps myArray
     * at 100.
     */
    private void clearFinishItem() {
        while (listMessage.size() > MAXITEMCOUNT) {
            listMessage.remove(0);
            if (mAnimatorInfoList.size() > 0) {
                mAnimatorInfoList.remove(0);
            }
        }
        while (myArray.size() > 100) {
            myArray.remove(0);
        }
        // Then trims start times from the front until there are fewer entries than messages.
        // Example: 50 messages and 50 entries leave 49; with both empty, the size check ends the
        // loop.
        while (mAnimatorInfoList.size() >= listMessage.size()) {
            Log.e(TAG, "clearFinishItem->error size: " + mAnimatorInfoList.size()+"/"+listMessage.size());
            if (mAnimatorInfoList.size()<=0){
                break;
            }
            mAnimatorInfoList.remove(0);
        }
    }

    /**
     * Measures the newest rows, up to 7, and sums their heights, stopping once the sum exceeds
     * 450.
     */
    private void redrawListViewHeight() {
        int size = listMessage.size();
        if (size <= 0) {
            return;
        }

        // mTotalHeight is never lowered here, so once the cap is reached the height stays fixed.
        if (mTotalHeight >= MAXLISTVIEWHEIGHT) {
            return;
        }

        int listHeight = 0;
        int curHeight = 0;
        int maxHeight = 0;
        int j = 0;
        View item = null;

        for (int i = size - 1; i >= 0 && j < ITEMCOUNT; i--, j++) {
            // A null convertView makes getView inflate a fresh row for each measurement.
            item = getView(i, null, mListView);
            // Width is measured at most 450 pixels and height is unconstrained, so long text wraps
            // within 450.
            item.measure(View.MeasureSpec.makeMeasureSpec(MAXLISTVIEWHEIGHT, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            curHeight = item.getMeasuredHeight();
            listHeight += curHeight;
            if (listHeight > MAXLISTVIEWHEIGHT) {
                break;
            }
        }
        // when the items overflow, the height is capped at the maximum
        maxHeight = listHeight > MAXLISTVIEWHEIGHT ? MAXLISTVIEWHEIGHT : listHeight;

        mTotalHeight = maxHeight;
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        // j is not incremented on the iteration that breaks, so it counts the rows fully within
        // the cap. Example: 60 px rows give 7 rows, 420 px plus 6 dividers; 100 px rows break on
        // the fifth row with j 4, giving 450 plus 3 dividers.
        params.height = maxHeight + mListView.getDividerHeight() * (j - 1);
        mListView.setLayoutParams(params);
    }

    /**
     * Logs the scroll state, then refreshes as usual.
     */
    @Override
    public void notifyDataSetChanged() {
        Log.v(TAG, "notifyDataSetChanged->scroll: " + mScrolling);
        super.notifyDataSetChanged();
    }

    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        public TextView sendContext;
        public TextView sendContexts;
        public ImageView dashang_image;
    }
}
