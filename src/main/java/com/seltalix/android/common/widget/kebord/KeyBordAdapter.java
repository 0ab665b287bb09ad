/*
 * Supplies the cells of a plain numeric keypad grid, one RecyclerView item per KeyNum in the list,
 * with no header and no show/hide state. Adapter position and list index are the same, and each
 * entry's getType selects the layout: 0 for a number key with optional letters, 1 for a type 1
 * key, 2 for a back key. Number and back taps are passed to an OnKeyUpListener registered with
 * setOnKeyBoardClickListener.
 */
package com.seltalix.android.common.widget.kebord;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.LogUtils;

import java.util.List;

public class KeyBordAdapter extends RecyclerView.Adapter<KeyBordAdapter.MyHolder> {

    private Context context;
    private List<KeyNum> list;

    public interface OnKeyUpListener {
        void onNumClick(int num);

        void onBackClick();
    }

    /**
     * Null until set; the click handlers check it, so early taps are dropped.
     */
    private OnKeyUpListener onKeyUpListener;

    public void setOnKeyBoardClickListener(OnKeyUpListener onKeyUpListener) {
        this.onKeyUpListener = onKeyUpListener;
    }

    public KeyBordAdapter(Context context, List<KeyNum> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_keybord, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_del, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_back, parent, false);
                break;

        }
        MyHolder holder = new MyHolder(view, viewType);
        return holder;

    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onKeyUpListener != null) {
                            // The digit is read from the list when the tap happens, using the
                            // position captured at bind time.
                            onKeyUpListener.onNumClick(list.get(position).getNum());
                        }
                    }
                });

                // Logs each bound digit under the ADAPTER tag.
                LogUtils.i("ADAPTER", "" + list.get(position).getNum());
                holder.tvNum.setText(list.get(position).getNum() + "");
                // Keys without letters, such as the 0 key built with an empty string, hide the
                // letter line with GONE so it takes no space. VISIBLE must be set again because a
                // recycled holder may have been hidden for an earlier key.
                if (!TextUtils.isEmpty(list.get(position).getLetters())) {
                    holder.tvText.setVisibility(View.VISIBLE);
                    holder.tvText.setText(list.get(position).getLetters());
                } else {
                    holder.tvText.setVisibility(View.GONE);
                }
                break;
            case 1:
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onKeyUpListener != null) {
                        }
                    }
                });

                break;
            case 2:
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onKeyUpListener != null) {
                            onKeyUpListener.onBackClick();
                        }
                    }
                });
                break;

        }
    }


    @Override
    public int getItemCount() {
        // One item per list entry; an empty list gives an empty grid.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the entry at the same position, so the list decides the
        // layout of every cell.
        return list.get(position).getType();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        private TextView tvNum;
        private TextView tvText;

        /**
         * Only views present in the layout for viewType are looked up: layout for all three known
         * types, tvNum and tvText only for type 0.
         */
        public MyHolder(View view, int viewType) {
            super(view);
            switch (viewType) {
                case 0:
                    layout = (LinearLayout) view.findViewById(R.id.layout);
                    tvNum = (TextView) view.findViewById(R.id.num);
                    tvText = (TextView) view.findViewById(R.id.text);
                    break;
                case 1:
                    layout = (LinearLayout) view.findViewById(R.id.layout);
                    break;
                case 2:
                    layout = (LinearLayout) view.findViewById(R.id.layout);
                    break;

            }

        }
    }

}
