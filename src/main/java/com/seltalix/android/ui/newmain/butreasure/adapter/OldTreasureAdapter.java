/*
 * Backs an AdapterView list of old_tereaure_item rows, one per CommsBean, and gives each row a
 * horizontal RecyclerView filled through OldRecyAdapter. getView reuses a row's ViewHolder through
 * the view tag, builds a list of 20 empty beans and attaches a new OldRecyAdapter over it to the
 * row's recyclerView_task. setData swaps the outer list and asks the list to redraw, while
 * setPosition and getPosition keep an int that starts at -1.
 */
package com.seltalix.android.ui.newmain.butreasure.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.ui.home.MyLinearLayoutManager;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;

import java.util.ArrayList;
import java.util.List;

public class OldTreasureAdapter extends BaseAdapter {
    private Activity context;
    private List<RecommendBean.CommsBean> list;
    private int pos0 = -1;
    private String type;
    AbstractCallback back;
    private OldRecyAdapter taskAdapter;
    private List<RecommendBean.CommsBean> taskList = new ArrayList<>();


    /**
     * A null list is replaced by an empty one so getCount returns 0 instead of throwing; a
     * non-null list is kept by reference.
     */
    public OldTreasureAdapter(Activity context, List<RecommendBean.CommsBean> list) {
        this.context = context;
        this.list = list;
        this.type = type;
        if (list == null) {
            this.list = new ArrayList<>();
        }
    }

    public void setBack(AbstractCallback back) {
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
        // The id is the position itself, so an id follows the slot, not the bean, when the data
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final RecommendBean.CommsBean bean = list.get(position);
        ViewHolder vh;
        // convertView is null only when there is no row to recycle; then the layout is inflated
        // and a holder made, otherwise the holder stored in the tag is reused.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.old_tereaure_item, null);
            vh = new
                    ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        TextView qi_num = vh.getView(R.id.qi_num);


        // taskList is replaced on each getView call, so each inner list holds 20 beans.
        taskList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            RecommendBean.CommsBean bean1 = new RecommendBean.CommsBean();
            taskList.add(bean1);
        }


        // A new layout manager and inner adapter are made on every call, so a recycled row
        // replaces whatever its RecyclerView showed for the earlier position.
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); // 设置 recyclerview 布局方式为横向布局
        RecyclerView recyclerView = vh.getView(R.id.recyclerView_task);
        recyclerView.setLayoutManager(linearLayoutManager);
        taskAdapter = new OldRecyAdapter(context, taskList);
        recyclerView.setAdapter(taskAdapter);
        taskAdapter.notifyDataSetChanged();


        return convertView;
    }

    /**
     * pos0 starts at -1, which getPosition returns until setPosition is called.
     */
    public void setPosition(int pos0) {
        this.pos0 = pos0;
    }

    public int getPosition() {
        return pos0;
    }

    /**
     * A null list becomes an empty one; notifyDataSetChanged makes the AdapterView call getCount
     * and getView again over the new list.
     */
    public void setData(List<RecommendBean.CommsBean> list) {
        this.list = list == null ? new ArrayList<RecommendBean.CommsBean>()
                : list;
        notifyDataSetChanged();
    }

    /**
     * Caches child views by id in a SparseArray so a found view is looked up once per row; the
     * constructor tags convertView with the holder so getView can fetch it back.
     */
    class ViewHolder {
        private final SparseArray<View> views;

        private View convertView;


        private ViewHolder(View convertView) {
            this.views = new SparseArray<View>();

            this.convertView = convertView;

            convertView.setTag(this);
        }

        public View getConvertView() {
            return convertView;
        }

        public <T extends View> T getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            // The cast is unchecked, so asking for the wrong view type fails with
            // ClassCastException at the caller's assignment rather than here.
            return (T) view;
        }
    }

    /**
     * Returns the text before the first space, e.g. "x y" gives "x"; text without a space is
     * returned whole, a leading space gives "", and a null time throws.
     */
    private String setTime(String time) {
        if (!time.contains(" ")) {
            return time;
        }
        return time.split(" ")[0];
    }

    /**
     * Returns the second space-separated piece, e.g. "x y z" gives "y"; "x " splits to one piece
     * because trailing empty strings are dropped, so [1] throws ArrayIndexOutOfBoundsException.
     */
    private String setTime1(String time) {
        if (!time.contains(" ")) {
            return time;
        }
        return time.split(" ")[1];
    }
}
