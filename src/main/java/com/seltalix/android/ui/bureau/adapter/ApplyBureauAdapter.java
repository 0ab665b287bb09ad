/*
 * Binds the user's bureau list into RecyclerView cards. Each card shows an image sized to half the
 * screen width, a lifecycle badge chosen from status, and the user's apply status with highlighted
 * or gray styling. It also shows the start time, title, type, headcount, and a store line only
 * when a merchant is set. A tap opens GroupGameDetailsActivity for the bureau. A long press on a
 * rejected entry asks for confirmation and then hands the position and item to the registered
 * OnItemLongClickListener. Card size is computed once in the constructor from the screen width.
 */
package com.seltalix.android.ui.bureau.adapter;

import android.content.Context;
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
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.entity.group.GroupBaseInfo;
import com.seltalix.android.ui.groupgame.GroupGameDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的局
 */
public class ApplyBureauAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Never null after construction, since a null argument is replaced by an empty list.
     */
    private List<GroupBaseInfo> list;
    /**
     * Half the screen width after a 36 dp margin; used only to request a scaled image.
     */
    private int itemWidth;//item宽度
    private int itemHeight;//item高度
    /**
     * Optional; when it is null, confirming the delete prompt does nothing.
     */
    OnItemLongClickListener onLongClickListener;

    /**
     * Replaces the backing list without notifying; callers must call a notify method afterwards
     * for the change to show.
     */
    public void setList(List<GroupBaseInfo> list) {
        this.list = list;
    }

    public ApplyBureauAdapter(Context context, List<GroupBaseInfo> list) {
        this.context = context;
        this.list = list;
        if (list == null) {
            this.list = new ArrayList<>();
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Example: if the display is 1080 px wide and dip2px gives 108 for 36, each card is (1080
        // - 108) / 2 = 486 px wide. Integer division drops an odd leftover pixel.
        itemWidth = (width - DisplayUtil.dip2px(context, 36)) / 2;
        itemHeight = DisplayUtil.dip2px(context, 185);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.hot_group_adapter_layout, null);
        RecyclerView.ViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        final GroupBaseInfo groupBaseInfo = list.get(position);
        // Width and height go to PictureUtil.forceScale, and its result is appended to the image
        // URL before loading.
        int[] s = {itemWidth, itemHeight};
        ImageLoader.getInstance().displayImage(groupBaseInfo.imgUrl + PictureUtil.forceScale(groupBaseInfo.imgUrl, s), viewHolder.groupImg, ConfigUtils.options_o2o_list, null);
        // The apply-status chip is always visible; only its style depends on the status checks
        // below.
        viewHolder.groupJoinStatesView.setText(groupBaseInfo.getApplyStatus());
        viewHolder.groupJoinStatesView.setVisibility(View.VISIBLE);

        // Status 1 is labelled 报名中. The chip is highlighted when the user has joined (已加入) or is
        // waiting for approval (等待通过), and gray otherwise.
        if (groupBaseInfo.status == 1) {
            viewHolder.group_states.setText("报名中");
            viewHolder.group_states.setBackgroundResource(R.drawable.group_states_1);
            if (!"已加入".equals(groupBaseInfo.getApplyStatus()) && !"等待通过".equals(groupBaseInfo.getApplyStatus())) {

                viewHolder.groupJoinStatesView.setBackgroundResource(R.drawable.group_join_gray);
                viewHolder.groupJoinStatesView.setTextColor(context.getResources().getColor(R.color.gray_text_color));
            } else {

                viewHolder.groupJoinStatesView.setBackgroundResource(R.drawable.group_join_bg1);
                viewHolder.groupJoinStatesView.setTextColor(context.getResources().getColor(R.color.white));
            }

        } else if (groupBaseInfo.status == 4) {
            // Status 4 (已满员): only a joined user gets the highlighted chip, and a pending request
            // shows gray.
            viewHolder.group_states.setText("已满员");
            viewHolder.group_states.setBackgroundResource(R.drawable.group_states_2);
            if ("已加入".equals(groupBaseInfo.getApplyStatus())) {

                viewHolder.groupJoinStatesView.setBackgroundResource(R.drawable.group_join_bg1);
                viewHolder.groupJoinStatesView.setTextColor(context.getResources().getColor(R.color.white));
            } else {

                viewHolder.groupJoinStatesView.setBackgroundResource(R.drawable.group_join_gray);
                viewHolder.groupJoinStatesView.setTextColor(context.getResources().getColor(R.color.gray_text_color));
            }
        } else if (groupBaseInfo.status == 2) {
            // Status 2 (进行中) uses the same chip rule as status 1.
            viewHolder.group_states.setText("进行中");
            viewHolder.group_states.setBackgroundResource(R.drawable.group_states_3);
            if (!"已加入".equals(groupBaseInfo.getApplyStatus()) && !"等待通过".equals(groupBaseInfo.getApplyStatus())) {
                viewHolder.groupJoinStatesView.setBackgroundResource(R.drawable.group_join_gray);
                viewHolder.groupJoinStatesView.setTextColor(context.getResources().getColor(R.color.gray_text_color));
            } else {
                viewHolder.groupJoinStatesView.setBackgroundResource(R.drawable.group_join_bg1);
                viewHolder.groupJoinStatesView.setTextColor(context.getResources().getColor(R.color.white));
            }

        } else if (groupBaseInfo.status == 3) {
            // Status 3 (已结束) always grays the chip, whatever the apply status.
            viewHolder.groupJoinStatesView.setBackgroundResource(R.drawable.group_join_gray);
            viewHolder.groupJoinStatesView.setTextColor(context.getResources().getColor(R.color.gray_text_color));
            viewHolder.group_states.setText("已结束");
            viewHolder.group_states.setBackgroundResource(R.drawable.group_states_4);
        }
        viewHolder.group_time_txt.setText(groupBaseInfo.getStrStartTime());
        viewHolder.group_title_txt.setText(groupBaseInfo.bureauName);
        viewHolder.group_type_txt.setText(groupBaseInfo.getShowType());
        // The store line is hidden when the bureau has no merchant name.
        if (TextUtils.isEmpty(groupBaseInfo.merchantName)) {
            viewHolder.group_store_line.setVisibility(View.GONE);
        } else {
            viewHolder.group_store_line.setVisibility(View.VISIBLE);
        }
        viewHolder.group_numbers_txt.setText(groupBaseInfo.getStrCurrentCount());
        // Listeners are reattached on every bind, so they always refer to the item currently bound
        // to this holder.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the details screen keyed by bureauId.
                GroupGameDetailsActivity.navToChat(context, groupBaseInfo.bureauId);
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only rejected (已拒绝) entries react to a long press. Here only the right button,
                // 确定, has an action; the left one, 考虑一下, does nothing.
                if("已拒绝".equals(groupBaseInfo.getApplyStatus())){
                    DialogUtil.showPromptDialog(context, "提示",
                            "是否将此局从列表中删除？",
                            "考虑一下", null, "确定", new DialogUtil.OnMenuClick() {
                        @Override
                        public void onLeftMenuClick() {
                        }

                        @Override
                        public void onCenterMenuClick() {
                        }

                        @Override
                        public void onRightMenuClick() {
                            // position is the one captured when this row was bound, passed along
                            // with the item.
                            if (onLongClickListener != null)
                                onLongClickListener.onLongClick(position, groupBaseInfo);
                        }
                    });
                    // Returning true consumes the long press. Other statuses return false, so the
                    // press falls through to normal handling.
                    return true;
                }



                return false;
            }
        });

    }

    public void setOnLongClickListener(OnItemLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Receives the bound position and item once a rejected entry's removal is confirmed.
     */
    public interface OnItemLongClickListener {
        void onLongClick(int pos, GroupBaseInfo groupBaseInfo);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the card's child views, found once, so each bind can reach them directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView group_states;
        public TextView group_time_txt;
        public TextView group_title_txt;
        public TextView group_type_txt;
        public TextView group_numbers_txt;
        public ImageView groupImg;
        public TextView groupJoinStatesView;
        public View group_store_line;
        public View itemView;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            groupImg = (ImageView) itemView.findViewById(R.id.group_item_img);
            groupJoinStatesView = (TextView) itemView.findViewById(R.id.group_join_states);
            group_states = (TextView) itemView.findViewById(R.id.group_states);
            group_time_txt = (TextView) itemView.findViewById(R.id.group_time_txt);
            group_title_txt = (TextView) itemView.findViewById(R.id.group_title_txt);
            group_type_txt = (TextView) itemView.findViewById(R.id.group_type_txt);
            group_numbers_txt = (TextView) itemView.findViewById(R.id.group_numbers_txt);
            group_store_line = itemView.findViewById(R.id.group_store_line);

        }

    }
}
