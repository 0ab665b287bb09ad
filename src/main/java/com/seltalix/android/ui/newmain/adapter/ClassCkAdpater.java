/*
 * Binds a grid of GeneralClassifyBean categories, where each row shows its name and a rounded,
 * center-cropped image loaded with Glide. Tapping a row, when a listener was supplied, gathers the
 * ids and names of every item in the list. It then opens ClassificationInnerActivity with those
 * lists, the tapped index, the erjiName given at construction and, for type "0" items, the item's
 * parent id. ClassRigthAdpater builds one of these adapters per row for its nested grids.
 */
package com.seltalix.android.ui.newmain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seltalix.android.R;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.entity.GeneralClassifyBean;
import com.seltalix.android.ui.newmain.ClassificationInnerActivity;

import java.util.ArrayList;
import java.util.List;

public class ClassCkAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private List<GeneralClassifyBean> thirdListData;
    private ClassificationClickListener mListener;
    /**
     * Passed unchanged to ClassificationInnerActivity on each click; this adapter never displays
     * it.
     */
    private String erjiName;


    public ClassCkAdpater(Context context, List<GeneralClassifyBean> thirdListData, ClassificationClickListener mListener, String erjiName) {
        this.context = context;
        this.thirdListData = thirdListData;
        this.mListener = mListener;
        this.erjiName = erjiName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View View = LayoutInflater.from(context).inflate(R.layout.item_classck, parent, false);
        return new MyHolder(View);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHolder) {
            MyHolder viewHodle = (MyHolder) holder;
            // Appending "" turns a null name into the text "null" rather than passing null to
            // setText.
            viewHodle.thirdName.setText(thirdListData.get(position).getCategoryName() + "");
            Glide.with(context).load(thirdListData.get(position).getCategoryImg()).placeholder(R.drawable.fenleijuxing).transform(new CenterCrop(context), new GlideRoundTransform(context, 5)).error(R.drawable.fenleijuxing).into(viewHodle.imageId);
            viewHodle.baceonclcik.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        ArrayList<String> list = new ArrayList<>();
                        ArrayList<String> secondlist = new ArrayList<>();
                        // Builds parallel lists, so index i of the ids matches index i of the
                        // names, and position indexes both; with items A, B, C, tapping B sends
                        // both full lists and 1.
                        for (int i = 0; i < thirdListData.size(); i++) {
                            list.add(thirdListData.get(i).getCategoryId());
                            secondlist.add(thirdListData.get(i).getCategoryName());
                        }
                        // Type "0" sends the tapped item's parent id; any other type, including
                        // null, sends an empty string.
                        if ("0".equals(thirdListData.get(position).getType())) {
                            ClassificationInnerActivity.start(context, list, secondlist, position, erjiName, thirdListData.get(position).getCategoryPid());
                        } else {
                            ClassificationInnerActivity.start(context, list, secondlist, position, erjiName, "");
                        }
                    }
                }
            });

        }
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView thirdName;
        private ImageView imageId;
        private LinearLayout baceonclcik;

        public MyHolder(View itemView) {
            super(itemView);
            imageId = itemView.findViewById(R.id.imageId);
            thirdName = itemView.findViewById(R.id.thirdName);
            baceonclcik = itemView.findViewById(R.id.baceonclcik);
        }

    }

    @Override
    public int getItemCount() {
        // The list is held as given, not copied, so the caller's changes show once the adapter is
        // notified.
        return thirdListData.size();
    }

    /**
     * Also held by ClassRigthAdpater, which passes its listener into every inner adapter it
     * creates.
     */
    public interface ClassificationClickListener {
        void onClassificationClickListener(int position);
    }


}
