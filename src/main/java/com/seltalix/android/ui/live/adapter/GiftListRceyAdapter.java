/*
 * Shows a grid or list of gifts for a live screen, where each row has an icon, a name, a price
 * divided by 100 and marked "BU", and a count. Tapping a row makes it the single chosen gift, and
 * every count goes back to 1. Plus and minus buttons change the chosen gift's count within 1 to
 * 10. All of this state lives on the shared GiftBean objects, which the click handlers change in
 * place. Each change then calls notifyDataSetChanged, so binding redraws every row from those
 * flags.
 */
package com.seltalix.android.ui.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.ui.live.model.GiftBean;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class GiftListRceyAdapter extends RecyclerView.Adapter {
    /**
     * This is the caller's list reference. The click handlers change its beans' chosen flag and
     * count directly, so the caller sees the selection and counts without any copy.
     */
    private List<GiftBean> list;
    private Context context;

    public GiftListRceyAdapter(Context context, List<GiftBean> list) {
        this.context = context;
        this.list = list;
        BusProvider.getBusInstance().register(this);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the application context and a null parent means the item layout's own
        // root layout params are not taken from the RecyclerView.
        View view = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.item_gift, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder= (MyViewHolder) holder;
        GiftBean entity=list.get(position);
        viewHolder.tv_bu.setText(entity.getPrice()/100+"BU");
        viewHolder.tv_giftName.setText(entity.getGiftName());
        viewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the count row on the tapped view at once. The rebind that follows sets it
                // again from the chosen flag.
                viewHolder.ll_number.setVisibility(View.VISIBLE);
                // only one gift is chosen at a time; every count goes back to 1
                for (int i=0;i<list.size();i++){
                    list.get(i).setChosen(false);
                    list.get(i).setNum(1);
                }
                // Uses the position captured when this holder was bound, which stays correct only
                // while the list is not reordered between binds.
                list.get(position).setChosen(true);
                notifyDataSetChanged();

            }
        });
        ImageLoader.getInstance().displayImage(entity.getIconUrl(),viewHolder.iv_gift, ConfigUtils.options_head);
        // Both branches are needed because holders are recycled. INVISIBLE rather than GONE keeps
        // the count row's space, so a row's height does not jump when it is chosen.
        if (entity.isChosen()){
            viewHolder.ll_parent.setBackground(context.getResources().getDrawable(R.drawable.shape_gift));
            viewHolder.ll_number.setVisibility(View.VISIBLE);

        }else {
            viewHolder.ll_parent.setBackground(null);
            viewHolder.ll_number.setVisibility(View.INVISIBLE);
        }
        viewHolder.tv_number.setText(""+entity.getNum());
        viewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Caps the count at 10. A count of 9 becomes 10, and a tap at 10 does nothing.
                int i=entity.getNum();
                if (i>=10) return;
                entity.setNum(i+1);
                viewHolder.tv_number.setText(""+entity.getNum());
                // Redraws every row, although only this row's text changed.
                notifyDataSetChanged();

            }
        });
        viewHolder.iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps the count at least 1. A count of 2 becomes 1, and a tap at 1 does nothing.
                int i=entity.getNum();
                if (i<=1) return;
                entity.setNum(i-1);
                viewHolder.tv_number.setText(""+entity.getNum());
                notifyDataSetChanged();
            }
        });

    }


    public void setCallback(AbstractCallback callback) {
        this.callback = callback;
    }

    private AbstractCallback callback;

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Finds each child view once per inflated item, so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView iv_gift;
        private TextView tv_giftName;
        private TextView tv_bu;
        /**
         * Hides the base class's public itemView field. Both point to the same inflated view.
         */
        public View itemView;
        private LinearLayout ll_parent;
        private LinearLayout ll_number;
        private TextView tv_number;
        private ImageView iv_add;
        private ImageView iv_reduce;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_gift = (ImageView) itemView.findViewById(R.id.iv_gift);
            tv_giftName = (TextView) itemView.findViewById(R.id.tv_giftName);
            tv_bu = (TextView) itemView.findViewById(R.id.tv_bu);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            ll_number = (LinearLayout) itemView.findViewById(R.id.ll_number);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
            iv_reduce = (ImageView) itemView.findViewById(R.id.iv_reduce);
        }
    }
}
