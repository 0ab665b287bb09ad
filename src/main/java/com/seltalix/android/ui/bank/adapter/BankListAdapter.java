/*
 * Shows bank choices in a RecyclerView with single selection, each row with a logo, a name and a
 * check icon. selectPos holds the chosen index, with -1 meaning none. Tapping a row's name or
 * check icon sets selectPos, redraws all rows so only that row shows the selected icon, and passes
 * the chosen item to the registered listener. setSub switches to a text-only mode that skips logo
 * loading and hides the icon.
 */
package com.seltalix.android.ui.bank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.entity.BaseSelecterMode;

import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.MyHolder> {


    private OnItemClickLitener onItemClickListener;

    private Context context;
    private List<BaseSelecterMode> banlist;
    private int selectPos = -1;
    private LayoutInflater inflater;
    /**
     * Must be set through setSub before rows are created: MyHolder reads it only in its
     * constructor, so holders built earlier keep a visible icon.
     */
    private boolean isSub = false;

    public BankListAdapter(List<BaseSelecterMode> banlist, Context context) {

        this.banlist = banlist;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = inflater.inflate(R.layout.bank_list_item, parent, false);
        MyHolder viewHolder = new MyHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        BaseSelecterMode baseSelecterMode = banlist.get(position);
        holder.tvContent.setText(baseSelecterMode.getBankName());
        // In sub mode no logo is requested, so the hidden icon view is never loaded.
        if (!isSub) {
            Glide.with(context).load(baseSelecterMode.getLogoUrl()).into(holder.ivIcon);
        }
        if (position == selectPos) {
            holder.ivCheck.setImageResource(R.drawable.icon_selected_on);
        } else {
            holder.ivCheck.setImageResource(R.drawable.icon_selected_off);
        }
        // Only the name and the check icon respond to taps, not the logo or the rest of the row.
        // Each listener captures the position bound here.
        holder.tvContent.setOnClickListener(new MyClickListener(position));
        holder.ivCheck.setOnClickListener(new MyClickListener(position));
    }

    public void setSub() {
        isSub = true;
    }

    @Override
    public int getItemCount() {
        return banlist.size();
    }

    /**
     * As an inner class the holder reads the adapter's current isSub when it is constructed.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvContent;
        public ImageView ivCheck;

        public MyHolder(View view) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.bank_icon);
            if (isSub) {
                ivIcon.setVisibility(View.GONE);
            }
            ivCheck = (ImageView) view.findViewById(R.id.img_check);
            tvContent = (TextView) view.findViewById(R.id.text_content);
        }
    }

    class MyClickListener implements View.OnClickListener {

        private int postion;

        public MyClickListener(int postion) {
            this.postion = postion;
        }

        @Override
        public void onClick(View v) {
            // Selection is single: setting the index and redrawing every row switches the previous
            // row's icon off and this one on. The listener then gets the item at the new index.
            selectPos = postion;
            notifyDataSetChanged();
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(banlist.get(selectPos));
        }
    }

    /**
     * Selects a row from code and redraws. Unlike a tap, it does not call the item listener; -1
     * clears the selection.
     */
    public void setSelectPos(int position) {
        selectPos = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickListener = onItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(BaseSelecterMode baseSelecterMode);
    }

}
