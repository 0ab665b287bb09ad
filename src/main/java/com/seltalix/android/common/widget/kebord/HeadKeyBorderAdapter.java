/*
 * Drives a numeric keypad inside a RecyclerView whose first row is a header holding an input
 * field, with the key rows shown or hidden below it. Adapter position 0 maps to the header (view
 * type -1), and any position p above 0 maps to list entry p - 1, whose getType picks a number key
 * (0), a type 1 key or a back key (2). Tapping the input flips the shared isShow flag, which
 * changes getItemCount, then refreshes and scrolls the supplied RecyclerView. Key taps go to the
 * OnKeyUpListener set through setOnKeyBoardClickListener.
 */
package com.seltalix.android.common.widget.kebord;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;

import java.util.List;

public class HeadKeyBorderAdapter extends RecyclerView.Adapter<HeadKeyBorderAdapter.MyHolder> {

    private Context context;
    private List<KeyNum> list;
    /**
     * Held so the header click handlers can scroll the list after changing how many rows exist.
     */
    private RecyclerView recyclerView;
    /**
     * Whether the key rows are visible; it starts false, so only the header row shows until the
     * input field is tapped.
     */
    private boolean isShow = false;

    public interface OnKeyUpListener {
        void onNumClick(int num);

        void onBackClick();

        void onLittle();
    }

    /**
     * May stay null; each key click handler checks it, so taps before a listener is set do
     * nothing.
     */
    private OnKeyUpListener onKeyUpListener;

    public void setOnKeyBoardClickListener(OnKeyUpListener onKeyUpListener) {
        this.onKeyUpListener = onKeyUpListener;
    }

    public HeadKeyBorderAdapter(Context context, List<KeyNum> list, RecyclerView recyclerView) {
        this.list = list;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case -1:
                view = LayoutInflater.from(context).inflate(R.layout.activity_order_pay_input, null, false);
                break;
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_keybord, null, false);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_del, null, false);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_back, null, false);
                break;

        }
        MyHolder holder = new MyHolder(view, viewType);
        return holder;

    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // position 0 is the header row, keys start at index 1
        final int position2 = position - 1;
        int type = getItemViewType(position);
        switch (type) {
            case -1:
                holder.tvInput.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling moves getItemCount between 1 and list.size() + 1, and
                        // notifyDataSetChanged makes the RecyclerView read it again. The scroll
                        // target is read after the toggle, so with 12 keys it is position 12 when
                        // opening and 0 when closing.
                        isShow = !isShow;
                        notifyDataSetChanged();
                        recyclerView.smoothScrollToPosition(getItemCount() - 1);
                    }
                });
                holder.head_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the header background always collapses the keys, whatever isShow
                        // was.
                        isShow = false;
                        notifyDataSetChanged();
                        recyclerView.smoothScrollToPosition(getItemCount() - 1);
                    }
                });
                holder.tvNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case 0:
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onKeyUpListener != null) {
                            // The list index comes from position2, so the first key row (position
                            // 1) reads list entry 0.
                            onKeyUpListener.onNumClick(list.get(position2).getNum());
                        }
                    }
                });

                // Appending an empty string turns the int digit into text; setText with a bare int
                // would treat it as a string resource id.
                holder.tvNum.setText(list.get(position2).getNum() + "");
                holder.tvText.setText(list.get(position2).getLetters());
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
        // When collapsed only the header exists; when expanded each list entry gets a row after
        // it, so 12 keys give 13 items.
        if (!isShow) {
            return 1;
        } else {
            return list.size() + 1;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The header type -1 is not stored in the list; every later position borrows the type of
        // entry position - 1.
        if (position == 0) {
            return -1;
        }
        return list.get(position - 1).getType();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextView tvNum;
        public TextView tvText;
        public LinearLayout head_parent;
        public TextView tvInput, tvNext;

        /**
         * Must get the same viewType that chose the inflated layout, since each case looks up ids
         * expected only in that layout.
         */
        public MyHolder(View view, int viewType) {
            super(view);
            switch (viewType) {
                case -1:
                    tvInput = (TextView) view.findViewById(R.id.input_num);
                    tvNext = (TextView) view.findViewById(R.id.next_step);
                    head_parent = (LinearLayout) view.findViewById(R.id.head_parent);
                    break;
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
