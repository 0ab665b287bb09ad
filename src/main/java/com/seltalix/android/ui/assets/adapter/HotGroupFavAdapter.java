/*
 * Recycler adapter for a two-column grid of group cards built from GroupBaseInfo. The constructor
 * computes the card size once from the screen width, and that size is used to request a scaled
 * image. Each bound card stores its position as its view tag. The adapter is itself the click and
 * long-click listener of every card: clicks go to an OnItemClickListener with the tagged position,
 * and long clicks go to a plain View.OnLongClickListener. The join button inside a card handles
 * its own clicks, opening the login screen or the apply screen depending on whether a login token
 * is stored.
 */
package com.seltalix.android.ui.assets.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.group.GroupBaseInfo;
import com.seltalix.android.ui.groupgame.ApplyGroupGameActivity;
import com.seltalix.android.ui.home.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class HotGroupFavAdapter extends RecyclerView.Adapter implements View.OnClickListener,
        View.OnLongClickListener {
    /**
     * Optional; onClick does nothing while this is null.
     */
    private OnItemClickListener mOnItemClickListener = null; //声明接口
    View.OnLongClickListener onLongClickListener;
    private int itemWidth;
    private int itemHeight;

    /**
     * Only swaps the reference; the caller has to notify the adapter for the RecyclerView to
     * redraw.
     */
    public void setList(List<GroupBaseInfo> list) {
        this.list = list;
    }

    private Context context;
    private List<GroupBaseInfo> list;

    /**
     * A null list is replaced by an empty one, so getItemCount is always defined.
     */
    public HotGroupFavAdapter(Context context, List<GroupBaseInfo> list) {
        this.context = context;
        this.list = list;
        if (list == null) {
            this.list = new ArrayList<>();
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int s = DisplayUtil.dip2px(context, 36);
        int w = wm.getDefaultDisplay().getWidth();
        // Half the screen width after subtracting 36dp of total spacing; for example, a 1080px
        // screen at density 3 gives (1080 - 108) / 2 = 486px per card.
        itemWidth = (w - s) / 2;
        itemHeight = DisplayUtil.dip2px(context, 185);
    }


    /**
     * Returning false leaves the long press unconsumed, so the framework may still deliver a
     * normal click on release after the forwarded long click.
     */
    @Override
    public boolean onLongClick(View v) {
        if (null != this.onLongClickListener)
            this.onLongClickListener.onLongClick(v);
        return false;
    }

    public void SetOnItemLongClickListener(View.OnLongClickListener listener) {
        this.onLongClickListener = listener;
    }


    /**
     * Listeners are attached once per created view rather than on every bind, because the position
     * they need is read from the tag that onBindViewHolder refreshes on each bind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.hot_group_adapter_layout, null);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hol, int position) {
        final MyViewHolder holder = (MyViewHolder) hol;
        // Holders are reused for other positions, so the tag must be rewritten here for onClick to
        // report the current position.
        holder.itemView.setTag(position);

        final GroupBaseInfo groupBaseInfo = list.get(position);

        int imageSize[] = {itemWidth, itemHeight};

        // The request URL is the image URL with a scale suffix from PictureUtil.forceScale,
        // computed for the card's width and height.
        ImageLoader.getInstance().displayImage(groupBaseInfo.imgUrl
                + PictureUtil.forceScale(groupBaseInfo.imgUrl, imageSize), holder.groupImg, ConfigUtils.options_o2o_list, null);

        //报名按钮
        if (groupBaseInfo.status == 1) {

            // The join button is shown only for status 1; other statuses hide it with INVISIBLE,
            // which keeps its space in the layout.
            holder.groupJoinStatesView.setVisibility(View.VISIBLE);

            if (!groupBaseInfo.joinMark) {
                holder.groupJoinStatesView.setBackgroundResource(R.drawable.group_join_bg0);
                holder.groupJoinStatesView.setTextColor(context.getResources().getColor(R.color.group_states0_text_color));
                holder.groupJoinStatesView.setText("加入");
                // Login is checked when the button is clicked, not when the card is bound, so a
                // user who logs in after binding goes straight to the apply screen with this
                // group's bureauId and groupId.
                holder.groupJoinStatesView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (TextUtils.isEmpty(SPDBService.getLoginToken(context))) {
                            ToolUtlis.startActivity(context, LoginActivity.class);
                        } else {
                            Intent mIntent = new Intent(context, ApplyGroupGameActivity.class);
                            mIntent.putExtra("bureauId", groupBaseInfo.bureauId);
                            mIntent.putExtra("groupId", groupBaseInfo.groupId);
                            context.startActivity(mIntent);
                        }
                    }
                });

            } else {
                holder.groupJoinStatesView.setBackgroundResource(R.drawable.group_join_bg1);
                holder.groupJoinStatesView.setTextColor(context.getResources().getColor(R.color.white));
                holder.groupJoinStatesView.setText("已加入");
                // The listener is cleared because a recycled holder may still carry the join
                // listener of a card bound earlier.
                holder.groupJoinStatesView.setOnClickListener(null);
            }

        } else {
            holder.groupJoinStatesView.setVisibility(View.INVISIBLE);
        }

        //报名状态
        if (groupBaseInfo.status == 1) {
            // Status codes map to labels: 1 sign-up open, 4 full, 2 in progress, 3 finished. Any
            // other value leaves the label text and background as they were last bound.
            holder.group_states.setText("报名中");
            holder.group_states.setBackgroundResource(R.drawable.group_states_1);
        } else if (groupBaseInfo.status == 4) {
            holder.group_states.setText("已满员");
            holder.group_states.setBackgroundResource(R.drawable.group_states_2);
        } else if (groupBaseInfo.status == 2) {
            holder.group_states.setText("进行中");
            holder.group_states.setBackgroundResource(R.drawable.group_states_3);
        } else if (groupBaseInfo.status == 3) {
            holder.group_states.setText("已结束");
            holder.group_states.setBackgroundResource(R.drawable.group_states_4);
        }

        holder.group_time_txt.setText(groupBaseInfo.getStrStartTime());
        holder.group_title_txt.setText(groupBaseInfo.bureauName);
        holder.group_type_txt.setText(groupBaseInfo.getShowType());
        holder.group_numbers_txt.setText(groupBaseInfo.getStrCurrentCount());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the position set in onBindViewHolder, unboxed to int here.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Looks up every child view once, when the holder is created, so binding only sets content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView groupImg;
        public TextView groupJoinStatesView, group_states, group_time_txt,
                group_title_txt, group_type_txt, group_numbers_txt;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            groupImg = (ImageView) view.findViewById(R.id.group_item_img);
            groupJoinStatesView = (TextView) view.findViewById(R.id.group_join_states);
            group_states = (TextView) view.findViewById(R.id.group_states);
            group_time_txt = (TextView) view.findViewById(R.id.group_time_txt);
            group_title_txt = (TextView) view.findViewById(R.id.group_title_txt);
            group_type_txt = (TextView) view.findViewById(R.id.group_type_txt);
            group_numbers_txt = (TextView) view.findViewById(R.id.group_numbers_txt);

        }
    }

    /**
     * Receives the clicked card view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }


}
