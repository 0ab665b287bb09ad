/*
 * Backs a classic ListView with StoreInfo rows using the view-holder pattern. The first time a row
 * is needed, it inflates item_bu_ticket, looks up its image and text views once and stores them in
 * a MyHolder set as the view's tag. Recycled rows later get the holder back from that tag instead
 * of searching the layout again. The list, type and click listener are stored through the
 * constructor and setters.
 */
package com.seltalix.android.ui.newmain.bunew.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.entity.store.StoreInfo;

import java.util.ArrayList;
import java.util.List;

public class BUTicketAdapter extends BaseAdapter {
    private Activity context;
    private List<StoreInfo> list;
    View.OnClickListener onClickListener;
    private int type;
    private int[] imageSize;
    /**
     * Swaps the backing list without a null guard or a refresh. Callers must pass a non-null list,
     * since getCount calls size on it, and must call notifyDataSetChanged for the ListView to
     * redraw.
     */
    public void setList(List<StoreInfo> list) {
        this.list = list;
    }

    public BUTicketAdapter(Activity context, List<StoreInfo> list) {
        this.context = context;
        this.list = list;
        // A null list is replaced by an empty one, so getCount returns 0 rather than throwing.
        if (list == null)
            this.list = new ArrayList<>();
        // 80dp is converted to pixels for the current screen density and stored as a square width
        // and height pair.
        int sizeImg = DisplayUtil.dip2px(context, 80);
        imageSize = new int[]{sizeImg, sizeImg};
    }

    public void setType(int type) {
        this.type = type;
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            MyHolder holder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bu_ticket, null);
            holder.ticke_image = (ImageView) convertView.findViewById(R.id.ticke_image);
            holder.title1 = (TextView) convertView.findViewById(R.id.title1);
            holder.title2 =  (TextView) convertView.findViewById(R.id.title2);
            holder.title3 = (TextView) convertView.findViewById(R.id.title3);
            holder.ticket_money = (TextView) convertView.findViewById(R.id.ticket_money);
            holder.ticket_money_yuan = (TextView) convertView.findViewById(R.id.ticket_money_yuan);
            holder.sheng_yu = (TextView) convertView.findViewById(R.id.sheng_yu);
            holder.qianggou = (TextView) convertView.findViewById(R.id.qianggou);
            convertView.setTag(holder);
        }else{
            MyHolder holder = (MyHolder) convertView.getTag();
        }
        StoreInfo info = list.get(position);

        return convertView;
    }
    public class MyHolder {
        private ImageView ticke_image;
        private TextView title1;
        private TextView title2;
        private TextView title3;
        private TextView ticket_money;
        private TextView ticket_money_yuan;
        private TextView sheng_yu;
        private TextView qianggou;

    }
    public void setOnDelClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
