/*
 * Lists group games from GroupBaseInfo items, showing each one's bureauName, start time and head
 * count, and opens GroupGameDetailsActivity for a row when its un_bind view is tapped. A null list
 * is replaced by an empty one, so getCount, getItem and getView always work on a real list.
 */
package com.seltalix.android.ui.shop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.entity.group.GroupBaseInfo;
import com.seltalix.android.ui.groupgame.GroupGameDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseAdapter {
    private TextView other;
    private Activity context;
    private List<GroupBaseInfo> list;
    private int selectedPosition = -1;
    AbstractCallback back;

    public GroupAdapter(Activity context, List<GroupBaseInfo> list) {
        this.context = context;
        this.list = list;
        this.other = other;
        if(list == null){
            this.list = new ArrayList<>();
        }
    }

    public void setBack(AbstractCallback back){
        this.back = back;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The info is final, so the click listener created below opens the game bound to this row
        // at bind time.
        final GroupBaseInfo groupBaseInfo = list.get(position);
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.group_list_item, null);

            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // Child views are looked up on every bind, including for recycled rows, so the holder only
        // saves allocating a new holder.
        viewHolder.un_bind = (TextView) convertView.findViewById(R.id.un_bind);
        viewHolder.group_date = (TextView) convertView.findViewById(R.id.group_date);
        viewHolder.group_time = (TextView) convertView.findViewById(R.id.group_time);
        viewHolder.group_num = (TextView) convertView.findViewById(R.id.group_num);
        viewHolder.contacts_names = (TextView) convertView.findViewById(R.id.contacts_names);
        viewHolder.contacts_names.setText(groupBaseInfo.bureauName);
        // The time is followed by 开始, and the count reads currentCount/limitNumber人, e.g. 3 of 8
        // shows as 3/8人.
        viewHolder.group_time.setText(groupBaseInfo.startTime+"开始");
        viewHolder.group_num.setText(groupBaseInfo.currentCount+"/"+groupBaseInfo.limitNumber+"人");
        viewHolder.un_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击了组局列表申请组局");
                // Passes the Activity as context together with the row's bureauId.
                GroupGameDetailsActivity.navToChat(context,groupBaseInfo.bureauId);
            }
        });
        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    class ViewHolder {
        private TextView un_bind;
        private TextView group_num;
        private TextView group_date;
        private TextView group_time;
        private TextView contacts_names;
    }
}
