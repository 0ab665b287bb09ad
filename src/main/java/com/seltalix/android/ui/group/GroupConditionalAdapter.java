/*
 * Backs a ListView-style list of ConditionalInfo rows, each showing a title and an optional count.
 * One row can be marked selected: setSelected writes the isSelected flag on every item, and
 * getView colours the title from that flag. setIsGone hides every count. Neither setter notifies
 * the view, so callers must call notifyDataSetChanged afterwards.
 */
package com.seltalix.android.ui.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.entity.group.ConditionalInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupConditionalAdapter  extends BaseAdapter {
	private List<ConditionalInfo> list;
	private Context context;
	/**
	 * -1 means no selection; setDataList does not reset it.
	 */
	private int selectedPostion = -1;
	private boolean isGone = false;

	public GroupConditionalAdapter(Context context, List<ConditionalInfo> datas) {
		this.context = context;
		setDataList(datas);
	}

	/**
	 * A null list is replaced with an empty one, so getCount and getView never see null.
	 */
	public void setDataList(List<ConditionalInfo> datas) {
		this.list = datas;
		if (list == null) {
			this.list = new ArrayList<ConditionalInfo>();
		}
	}
	public void setIsGone(boolean isGone) {
		this.isGone = isGone;
	}


	/**
	 * Sets isSelected on the item at selectedPostion and clears it on all others. -1, or any index
	 * outside the list, leaves nothing selected.
	 */
	public void setSelected(int selectedPostion){
		this.selectedPostion = selectedPostion;
		if(list!=null){
			for(int i=0;i<list.size();i++){
				ConditionalInfo conditionalInfo = list.get(i);
				if(selectedPostion!=i){
					conditionalInfo.isSelected = false;
				}else{
					conditionalInfo.isSelected = true;
				}
			}
		}
	};

	public int getSelectedPostion() {
		return selectedPostion;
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Standard holder reuse: new rows inflate and tag a ConditionHolder, and recycled rows
		// read it back from the tag.
		ConditionHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_conditional_item,null);
			holder = new ConditionHolder();
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.conditional_title);
			holder.txtTotal = (TextView) convertView
					.findViewById(R.id.conditional_total);
			convertView.setTag(holder);
		}else{
			holder = (ConditionHolder) convertView.getTag();
		}
		ConditionalInfo info = list.get(position);
		holder.txtTitle.setText(info.getTitle());
		// The count is hidden either for the whole list through isGone or per row when getCount()
		// is -1. A count of 7 shows as "（7）" in full-width parentheses.
		if(isGone){
			holder.txtTotal.setVisibility(View.GONE);
		}else{
			if(info.getCount()==-1){
				holder.txtTotal.setVisibility(View.GONE);
			}else{
				holder.txtTotal.setVisibility(View.VISIBLE);
				holder.txtTotal.setText("（" + String.valueOf(info.getCount()) + "）");
			}
		}

		// Driven by the per-item flag, not selectedPostion, so items flagged outside setSelected
		// also show as selected.
		if(info.isSelected){
			holder.txtTitle.setTextColor(context.getResources().getColor(R.color.bg_all));
		}else{
			holder.txtTitle.setTextColor(context.getResources().getColor(R.color.text_color));
		}
		return convertView;
	}

	public class ConditionHolder {

		TextView txtTitle;
		TextView txtTotal;
	}
}
