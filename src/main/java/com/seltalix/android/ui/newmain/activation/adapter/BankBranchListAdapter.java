/*
 * Shows bank or branch entries with a check mark and keeps at most one of them selected, by
 * position. Tapping a row's text or its check icon stores that position and redraws every row, so
 * only that row shows the on icon. It then passes the item to the registered listener. In sub
 * mode, turned on by setSub, rows hide the logo and do not load it.
 */
package com.seltalix.android.ui.newmain.activation.adapter;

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

public class BankBranchListAdapter extends RecyclerView.Adapter<BankBranchListAdapter.MyHolder> {

    private List<BaseSelecterMode> banlist;
    private Context context;
    private LayoutInflater inflater;
    /**
     * -1 means nothing is selected, because no row position equals it; setSelectPos(-1) clears the
     * mark.
     */
    private int selectPos = -1;
    private OnItemClickLitener onItemClickListener;
    /**
     * Read in MyHolder's constructor as well as in onBindViewHolder. setSub must be called before
     * rows are created, or rows built earlier keep their logo view visible.
     */
    private boolean isSub = false;

    public BankBranchListAdapter(List<BaseSelecterMode> banlist, Context context) {
        this.banlist = banlist;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bank_list_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        BaseSelecterMode mode = banlist.get(position);
        holder.tvContent.setText(mode.getBranchName());
        if (!isSub) {
            // The logo is loaded with Glide only outside sub mode; in sub mode the icon view was
            // hidden when the holder was built.
            Glide.with(context).load(mode.getLogoUrl()).into(holder.ivIcon);
        }
        if (position == selectPos) {
            holder.ivCheck.setImageResource(R.drawable.icon_selected_on);
        } else {
            holder.ivCheck.setImageResource(R.drawable.icon_selected_off);
        }
        // Each bind attaches new listeners that hold this row's position, so after
        // notifyDataSetChanged they match the current rows.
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
     * Lets the caller preselect a row; for example 2 marks the third entry. Every row is rebound
     * so the old mark goes away.
     */
    public void setSelectPos(int selectPosNew) {
        selectPos = selectPosNew;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickLitener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class MyClickListener implements View.OnClickListener {

        private int postion;

        public MyClickListener(int Pos) {
            postion = Pos;
        }

        @Override
        public void onClick(View v) {
            // The previous selection is not kept anywhere; redrawing all rows is what turns its
            // icon off.
            selectPos = postion;
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(banlist.get(selectPos));
            }
        }

    }

    class MyHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public ImageView ivCheck;
        public TextView tvContent;

        public MyHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.bank_icon);
            if (isSub) {
                ivIcon.setVisibility(View.GONE);
            }
            ivCheck = (ImageView) itemView.findViewById(R.id.img_check);
            tvContent = (TextView) itemView.findViewById(R.id.text_content);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(BaseSelecterMode bean);

    }

}
