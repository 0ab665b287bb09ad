/*
 * Shows group game entries as cards in a RecyclerView, each with a scaled cover image, status
 * badge, start time, title, type, member count and an optional store line. The constructor
 * computes one card size from the screen width, and onBindViewHolder hands it to
 * PictureUtil.forceScale to build each image request. Binding also sets up the join button, which
 * appears only for status 1. Its click opens the login screen when no token is stored, and
 * otherwise opens the apply screen for that group. Tapping the card itself opens the group game
 * details screen.
 */
package com.seltalix.android.ui.group;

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
import com.seltalix.android.ui.groupgame.GroupGameDetailsActivity;
import com.seltalix.android.ui.home.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class HotGroupAdapter extends RecyclerView.Adapter {


    private Context context;
    private List<GroupBaseInfo> list;

    /**
     * Swaps the backing list by reference; unlike the constructor it does no null substitution,
     * and it does not notify the adapter of the change.
     */
    public void setList(List<GroupBaseInfo> list) {
        this.list = list;
    }



    /**
     * Caches every view lookup once per holder so binding does not repeat findViewById; itemView
     * keeps the card root for the card click listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView groupJoinStatesView,group_time_txt,group_title_txt,group_states,group_type_txt,group_numbers_txt;
        public View itemView,group_store_line;
        public ImageView groupImg;

        public MyViewHolder(View view) {
            super(view);
            itemView=view;
            groupImg = (ImageView) view.findViewById(R.id.group_item_img);
            groupJoinStatesView=(TextView)view.findViewById(R.id.group_join_states);
            group_states=(TextView)view.findViewById(R.id.group_states);
            group_time_txt=(TextView)view.findViewById(R.id.group_time_txt);
            group_title_txt=(TextView)view.findViewById(R.id.group_title_txt);
            group_type_txt=(TextView)view.findViewById(R.id.group_type_txt);
            group_numbers_txt=(TextView)view.findViewById(R.id.group_numbers_txt);
            group_store_line=view.findViewById(R.id.group_store_line);

        }
    }

    public HotGroupAdapter(Context context, List<GroupBaseInfo> allGroupList) {
        this.context=context;
        this.list=allGroupList;
        if(list==null){
            this.list=new ArrayList<>();
        }
        // The card size is fixed once here from the default display: on a 1080 px wide screen
        // where 36 dp converts to 108 px, itemWidth = (1080 - 108) / 2 = 486 px.
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // two columns sharing the screen width minus 36dp of spacing
        itemWidth=( wm.getDefaultDisplay().getWidth() - DisplayUtil.dip2px(context, 36f)) / 2;
        itemHeight=DisplayUtil.dip2px(context, 185f);
    }

    /**
     * Declared after the constructor but assigned inside it, so both values are set before any
     * binding reads them.
     */
    private int itemWidth,itemHeight;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(MyApplication.mContext).inflate(R.layout.hot_group_adapter_layout,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder=(MyViewHolder)holder;
        final GroupBaseInfo groupBaseInfo=list.get(position);

        // The card size goes to PictureUtil.forceScale, and its result is appended to the original
        // image URL, so the loader requests an image sized for this card.
        int wh[] = {itemWidth, itemHeight};
        String pic = PictureUtil.forceScale(groupBaseInfo.imgUrl, wh);
        ImageLoader.getInstance().displayImage(groupBaseInfo.imgUrl + pic, myViewHolder.groupImg, ConfigUtils.options_o2o_list, null);

        // Holders are recycled, so each branch sets background, colour, text and listener; the
        // joined branch clears the listener so a handler left over from a previous row cannot
        // fire.
        if(groupBaseInfo.status==1){
            myViewHolder.groupJoinStatesView.setVisibility(View.VISIBLE);
            if(!groupBaseInfo.joinMark){
                myViewHolder.groupJoinStatesView.setBackgroundResource(R.drawable.group_join_bg0);
                myViewHolder.groupJoinStatesView.setTextColor(context.getResources().getColor(R.color.group_states0_text_color));
                myViewHolder.groupJoinStatesView.setText("加入");
                myViewHolder.groupJoinStatesView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The token is read at click time, not at bind time, so a login made after
                        // binding takes effect without rebinding.
                        String token = SPDBService.getLoginToken( context);
                        if (TextUtils.isEmpty(token)) {
                            ToolUtlis.startActivity(context, LoginActivity.class);
                        } else {
                            // The apply screen receives bureauId and groupId as extras under these
                            // exact keys.
                            Intent intent=new Intent(context,ApplyGroupGameActivity.class);
                            intent.putExtra("bureauId",groupBaseInfo.bureauId);
                            intent.putExtra("groupId",groupBaseInfo.groupId);
                            context.startActivity(intent);
                        }

                    }
                });
            }else{
                myViewHolder.groupJoinStatesView.setBackgroundResource(R.drawable.group_join_bg1);
                myViewHolder.groupJoinStatesView.setTextColor(context.getResources().getColor(R.color.white));
                myViewHolder.groupJoinStatesView.setText("已加入");
                myViewHolder.groupJoinStatesView.setOnClickListener(null);
            }
        }else{
            // INVISIBLE keeps the button's space, so the card layout does not shift between
            // statuses.
            myViewHolder.groupJoinStatesView.setVisibility(View.INVISIBLE);
        }
        // Status codes map to badge text and drawable: 1 signing up, 4 full, 2 in progress, 3
        // ended.
        if(groupBaseInfo.status==1){
            myViewHolder.group_states.setText("报名中");
            myViewHolder.group_states.setBackgroundResource(R.drawable.group_states_1);
        }else if(groupBaseInfo.status==4){
            myViewHolder.group_states.setText("已满员");
            myViewHolder.group_states.setBackgroundResource(R.drawable.group_states_2);
        }else if(groupBaseInfo.status==2){
            myViewHolder.group_states.setText("进行中");
            myViewHolder.group_states.setBackgroundResource(R.drawable.group_states_3);
        }else if(groupBaseInfo.status==3){
            myViewHolder.group_states.setText("已结束");
            myViewHolder.group_states.setBackgroundResource(R.drawable.group_states_4);
        }


        myViewHolder.group_time_txt.setText(groupBaseInfo.getStrStartTime());
        myViewHolder.group_title_txt.setText(groupBaseInfo.bureauName);
        myViewHolder.group_type_txt.setText(groupBaseInfo.getShowType());
        // Both branches set visibility because a recycled holder may still carry the other state;
        // a null or empty merchantName hides the store line.
        if(TextUtils.isEmpty(groupBaseInfo.merchantName)){
            myViewHolder.group_store_line.setVisibility(View.GONE);
        }else{
            myViewHolder.group_store_line.setVisibility(View.VISIBLE);
        }
        myViewHolder.group_numbers_txt.setText(groupBaseInfo.getStrCurrentCount());
        // A new listener on each bind captures this row's groupBaseInfo, so a recycled holder
        // opens the details of the item it now shows.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupGameDetailsActivity.navToChat(context,groupBaseInfo.bureauId);
            }
        });
    }



    @Override
    public int getItemCount() {
        return list.size();
    }
}
