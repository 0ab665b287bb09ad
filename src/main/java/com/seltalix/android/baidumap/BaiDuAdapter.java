/*
 * Shows Baidu POI results as rows of name and address, with a check image on one selected row.
 * Tapping a row moves the check to it, passes that row's PoiInfo to the registered listener and
 * refreshes the list. Taps do nothing while no listener is set.
 */
package com.seltalix.android.baidumap;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.seltalix.android.R;

import java.util.List;

public class BaiDuAdapter extends RecyclerView.Adapter<BaiDuAdapter.MyViewHolder> {
    Context context;
    List<PoiInfo> list;
    OnItemClickListener onItemClickListener;
    private boolean checkable = false;
    /**
     * The row that was selected before the latest tap. It is used only to rebind that row when the
     * selection moves.
     */
    private int position = 0;
    /**
     * The row that shows the check image. It starts at 0, so the first row is checked before any
     * tap.
     */
    private int newPos = 0;

    public BaiDuAdapter(Context context, List<PoiInfo> list) {
        this.list = list;
        this.context =context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder =
                new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_baidu, parent, false));
        return viewHolder;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * Puts the selection back on the first row. No refresh is requested here, so the change shows
     * only when rows are next bound.
     */
    public void initSelectPosition() {
        position = 0;
        newPos = 0;
    }

    /**
     * The parameter position hides the field of the same name, so the field is reached as
     * BaiDuAdapter.this.position.
     */
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final PoiInfo info = list.get(position);
        // A null name or address from the POI is shown as empty text.
        String name = "";
        if (info.name != null)
            name = info.name;
        String address = "";
        if (info.address != null)
            address = info.address;
        holder.name.setText(name);
        holder.address.setText(address);
        if (position == newPos) {
            holder.rightImg.setVisibility(View.VISIBLE);
        } else {
            holder.rightImg.setVisibility(View.GONE);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Example: row 0 is selected and the user taps row 3. newPos becomes 3, row 0
                    // is rebound and loses its check, and the field becomes 3. The listener then
                    // gets row 3's PoiInfo, and every row is rebound.
                    newPos = position;
                    notifyItemChanged(BaiDuAdapter.this.position);
                    BaiDuAdapter.this.position = newPos;
                    onItemClickListener.onClick(info);
                    notifyDataSetChanged();
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView address;
        ImageView rightImg;
        LinearLayout layout;
        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            address = (TextView) view.findViewById(R.id.address);
            rightImg = (ImageView) view.findViewById(R.id.check_box);
            layout = (LinearLayout) view.findViewById(R.id.layout);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(PoiInfo info);
    }
}
