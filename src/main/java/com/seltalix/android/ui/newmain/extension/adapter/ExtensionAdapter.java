/*
 * Binds a list of group entries to recycled list rows, each showing the group name, the group
 * number and a colored status label. getView reuses a recycled row when there is one and reads its
 * child views through a ViewHolder kept in the row's tag. The ViewHolder caches findViewById
 * results per id. setData swaps the backing list and redraws. The adapter also stores a position
 * that callers set and read back.
 */
package com.seltalix.android.ui.newmain.extension.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;

import java.util.ArrayList;
import java.util.List;

public class ExtensionAdapter extends BaseAdapter {

    private List<RecommendBean.CommsBean> list;
    private Activity context;
    AbstractCallback back;
    private String type;
    /**
     * Stays -1 until setPosition is called, so getPosition returns -1 when no position has been
     * set.
     */
    private int pos0 = -1;


    public ExtensionAdapter(Activity context, List<RecommendBean.CommsBean> list) {
        this.context = context;
        this.list = list;
        this.type = type;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        if (list == null) {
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
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        RecommendBean.CommsBean md = list.get(i);
        ViewHolder holder = null;
        // A row is inflated only when there is no recycled view to reuse, and its new holder is
        // stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.extension_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row brings its holder along, so the cached child views are reused without
            // new findViewById calls.
            holder = (ViewHolder) convertView.getTag();
        }
        TextView title =holder.getView(R.id.title);
        TextView title_no =holder.getView(R.id.title_no);
        TextView type =holder.getView(R.id.type);
        title.setText(list.get(i).wechatGroupName);
        title_no.setText("群编号:"+list.get(i).wechatGroupNum);
        // Status codes 1 and 2 use color text2, and codes 3 and 4 use text3. Any other value
        // matches no branch, so this call sets no label text or color.
        if ("1".equals(list.get(i).status)) {
            type.setText("推广中");
            type.setTextColor(context.getResources().getColor(R.color.text2));
        } else if ("2".equals(list.get(i).status)) {
            type.setText("申请中");
            type.setTextColor(context.getResources().getColor(R.color.text2));
        } else if ("3".equals(list.get(i).status)) {
            type.setText("申请失败");
            type.setTextColor(context.getResources().getColor(R.color.text3));
        } else if ("4".equals(list.get(i).status)) {
            type.setText("停止推广");
            type.setTextColor(context.getResources().getColor(R.color.text3));
        }



        return convertView;
    }

    public void setPosition(int position){
        this.pos0 = position;
    }

    public int getPosition(){
        return this.pos0;
    }

    /**
     * A null argument becomes an empty list, so getCount and getView still work.
     * notifyDataSetChanged makes the list view rebuild its rows from the new list.
     */
    public void setData(List<RecommendBean.CommsBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Each instance belongs to one row view. It maps view ids to child views so that each lookup
     * walks the row's layout once.
     */
    class ViewHolder {

        private final SparseArray<View> views;
        private View convertView;

        private ViewHolder(View view) {
            this.views = new SparseArray<>();
            convertView = view;
            convertView.setTag(this);
        }

        public View getConvertView() {
            return convertView;
        }

        /**
         * 通过控件的Id获取对于的控件，如果没有则加入views
         */
        public <T extends View> T getView(int viewId) {
            // For example, the first getView(R.id.title) misses the cache, calls findViewById and
            // stores the result. Later calls return the stored view. A null result is looked up
            // again on the next call, because null counts as a miss.
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            // The cast is unchecked, so the caller's declared type must match the view's real
            // class, or the assignment throws ClassCastException.
            return (T) view;
        }
    }

}
