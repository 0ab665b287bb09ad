/*
 * Adapter for a sign-in grid that binds each TaskSignEntity to an inflated cell, caching the
 * cell's views in a holder stored as its tag. The entity's state picks the icon, the title colour
 * and whether the second text shows an amount in BU or a fixed label. The title always shows the
 * entity's day index.
 */
package com.seltalix.android.ui.bu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.bu.entity.TaskSignEntity;

import java.util.ArrayList;
import java.util.List;

public class TaskSignGridAdapter extends BaseAdapter{

	
	private List<TaskSignEntity> list;
	private Context context;
	
	public TaskSignGridAdapter(Context context,List<TaskSignEntity> list){
		super();
		this.context = context;
		setList(list);
	}
	
	/**
	 * Null becomes an empty list; otherwise the given list is stored as is, and the adapter is not
	 * notified here.
	 */
	public void setList(List<TaskSignEntity> list){
		if (list!=null)this.list = list;
		else this.list = new ArrayList<TaskSignEntity>();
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
		// Grid item ids come from the entity ids.
		return list.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
        final TaskSignEntity item;

        /** 第一次用到holder，首先先保存这个holder */
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, and the child views are looked up only once per new cell.
            convertView = View.inflate(context, R.layout.task_sign_grid_item, null);
            holder.task_title = (TextView) convertView.findViewById(R.id.task_item_index);
            holder.task_item_num = (TextView) convertView.findViewById(R.id.task_item_num);
            holder.task_item_icon = (ImageView) convertView.findViewById(R.id.task_item_icon);
            convertView.setTag(holder);
        } else {
        	/**　非第一次，就可以省去findViewById()的过程，有效的提高了效率,ListView本身就在用这样的机制来高效加载 */
            holder = (ViewHolder) convertView.getTag();
        }
        item = list.get(position);
        // State 0 hides the amount, state 1 shows num with "BU", and any other value shows a fixed
        // label; every branch sets all three views, so recycled cells carry nothing over.
        if (item.state==0){
        	holder.task_item_icon.setBackgroundResource(R.drawable.icon_sign_off);
        	holder.task_item_num.setVisibility(View.GONE);
        	holder.task_title.setTextColor(context.getResources().getColor(R.color.task_sign_1));
        }else if (item.state==1){
        	holder.task_item_icon.setBackgroundResource(R.drawable.icon_sign_on);
        	holder.task_item_num.setVisibility(View.VISIBLE);
        	holder.task_item_num.setText(item.num+"BU");
        	holder.task_title.setTextColor(context.getResources().getColor(R.color.text2));
        }else{
        	holder.task_item_icon.setBackgroundResource(R.drawable.icon_sign_on);
        	holder.task_item_num.setVisibility(View.VISIBLE);
        	holder.task_item_num.setText("已签到");
        	holder.task_title.setTextColor(context.getResources().getColor(R.color.text2));
        }
        // The day label is set for every state.
        holder.task_title.setText("第"+item.index+"天");
       
        return convertView;
	}
    protected class ViewHolder {
        protected TextView task_title;
        protected TextView task_item_num;
        protected ImageView task_item_icon;
    }
}
