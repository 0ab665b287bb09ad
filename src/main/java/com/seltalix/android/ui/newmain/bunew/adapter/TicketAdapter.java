/*
 * Lists a store's tickets as plain text rows, one per StoreInfo, showing only ticketName.
 */
package com.seltalix.android.ui.newmain.bunew.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.entity.store.StoreInfo;

import java.util.List;

/**
 * A store's ticket lines, one row per ticketName.
 */
public class TicketAdapter extends BaseAdapter {
    private Activity context;
    private List<StoreInfo> list;

    public TicketAdapter(Activity context, List<StoreInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Count comes straight from the list given to the constructor, so callers must pass a
        // non-null list.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false gives the row layout params from the list without
            // attaching it; reused rows skip inflation.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ticket, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.ticket_name)).setText(list.get(position).ticketName);
        return convertView;
    }
}
