/*
 * Adapter that supplies StoreInfo rows to a list widget, inflating item_order_ticket and keeping a
 * MyHolder in each row's tag for reuse.
 */
package com.seltalix.android.ui.newmain.order.ordernew.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.entity.store.StoreInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderTicketAdapter extends BaseAdapter {
    private Activity context;
    private List<StoreInfo> list;
    private int type;
    private int[] imageSize;
    View.OnClickListener onClickListener;

    /**
     * Replaces the list reference without notifying the widget, so notifyDataSetChanged must
     * follow. A null argument is not replaced here and would make getCount fail.
     */
    public void setList(List<StoreInfo> items) {
        this.list = items;
    }

    public OrderTicketAdapter(Activity context, List<StoreInfo> list) {
        super();
        this.context = context;
        this.list = list;
        // A null list is replaced by an empty ArrayList.
        if (list == null) {
            this.list = new ArrayList<>();
        }
        // 80 dp converted to pixels for the current screen, stored as equal width and height.
        int size = DisplayUtil.dip2px(context, 80);
        imageSize = new int[]{size, size};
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row gets a new holder in its tag, and a recycled row keeps the holder it already
        // has.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_ticket, null);
            MyHolder holder = new MyHolder();
            convertView.setTag(holder);
        }  else {
            MyHolder holder = (MyHolder) convertView.getTag();
        }
        StoreInfo info = list.get(position);

        return convertView;
    }


    public class MyHolder {
    }

    public void setOnDelClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
