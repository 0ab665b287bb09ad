/*
 * Supplies a RecyclerView with one old_rey_layout row per CommsBean in the list given to the
 * constructor, and the item count is that list's size. Each row is wrapped in MyViewHolder, which
 * looks up its child views once when the holder is built so later binds can reuse them. The
 * constructor also registers the adapter with the shared bus from BusProvider.
 */
package com.seltalix.android.ui.newmain.butreasure.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;

import java.util.List;

public class OldRecyAdapter extends RecyclerView.Adapter {
    private AbstractCallback callback;
    private Context context;
    private List<RecommendBean.CommsBean> list;

    /**
     * The list is stored by reference, so the caller's later changes show up after a notify call;
     * a null list makes getItemCount throw NullPointerException.
     */
    public OldRecyAdapter(Context context, List<RecommendBean.CommsBean> list) {
        this.context = context;
        this.list = list;
        BusProvider.getBusInstance().register(this);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // viewType is ignored, so every row uses the same layout; inflating with a null parent
        // means the root's XML layout parameters are not applied against the RecyclerView.
        View view = LayoutInflater.from(MyApplication.mContext).inflate(R.layout.old_rey_layout, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates MyViewHolder instances.
        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        // position runs from 0 to getItemCount() - 1, so this stays in range as long as the list
        // is not changed without notifying the adapter.
        final RecommendBean.CommsBean bean = list.get(position);

    }

    public void setCallback(AbstractCallback callback) {
        this.callback = callback;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public  View itemView;
        public  View group_store_line;
        private  ImageView img;
        private  TextView name_title;
        private  TextView index_icons_text;
        private  TextView sheng_yu;
        private  LinearLayout ll_parent;
        private  RelativeLayout bureau_type_lay;
        private  TextView bureau_type;
        private  ImageView bureau_type_image;
        private  TextView txt_task_nocomplete;


        /**
         * Each findViewById runs once per holder; an id not present in old_rey_layout leaves its
         * field null.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            img = itemView.findViewById(R.id.img);
            name_title = itemView.findViewById(R.id.name_title);
            index_icons_text = itemView.findViewById(R.id.index_icons_text);
            sheng_yu = itemView.findViewById(R.id.sheng_yu);

            ll_parent = itemView.findViewById(R.id.ll_parent);
            bureau_type_lay = itemView.findViewById(R.id.bureau_type_lay);
            bureau_type = itemView.findViewById(R.id.bureau_type);
            bureau_type_image = itemView.findViewById(R.id.bureau_type_image);

        }
    }
}
