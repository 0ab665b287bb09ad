/*
 * Binds a list of strings to a dialog's rows and highlights the row at selectedPosition. Tapping a
 * row tells the listener its position, makes that row the selected one, rebinds every row and
 * dismisses the dialog.
 */
package com.seltalix.android.ui.newmain;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.ui.live.ui.customviews.HomeFragmentTypeDialog;

import java.util.List;

public class HomeFragmentTopDialogAdapter extends RecyclerView.Adapter {
    private List<String> list;
    private Context context;
    DialogListener listener;
    private HomeFragmentTypeDialog mmHomeFragmentTypeDialog;

    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    /**
     * The caller must call notifyDataSetChanged afterwards for the new highlight to appear.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public HomeFragmentTopDialogAdapter(Context context, HomeFragmentTypeDialog dialog, List<String> list, DialogListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        mmHomeFragmentTypeDialog = dialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated from the application context with no parent, so the row's layout parameters
        // come from the RecyclerView's layout manager.
        View view = LayoutInflater.from(MyApplication.mContext).inflate(
                R.layout.text_homefragment_topdialog, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.index_icons_text.setText(list.get(position));
        // Selection is set on both branches because a recycled holder may still be selected from
        // an earlier row.
        if (selectedPosition == position) {
            viewHolder.index_icons_text.setSelected(true);
        }else{
            viewHolder.index_icons_text.setSelected(false);
        }

        viewHolder.index_icons_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing; with one, the listener is called before
                // the selection changes and before the dialog closes.
                if (listener!=null) {
                    listener.onDialogClick(position);
                    selectedPosition = position;
                    HomeFragmentTopDialogAdapter.this.notifyDataSetChanged();
                    mmHomeFragmentTypeDialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView index_icons_text;

        public MyViewHolder(View view) {
            super(view);
            index_icons_text=view.findViewById(R.id.index_icons_text);
        }
    }

    public interface DialogListener {
        void onDialogClick(int position);

    }
}
