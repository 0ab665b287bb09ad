/*
 * Feeds a list whose rows are the children of one selected top-level GeneralClassifyBean. Each row
 * shows an optional title, an optional auto-playing banner and a non-scrolling three-column grid
 * driven by a fresh ClassCkAdpater. selectedPosition picks the top-level entry for both
 * getItemCount and binding, and it starts at 0. setListener should run before rows bind, because
 * each bind copies the current listener into the nested adapter.
 */
package com.seltalix.android.ui.newmain.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltalix.android.R;
import com.seltalix.android.common.widget.MyPagerGalleryView;
import com.seltalix.android.entity.GeneralClassifyBean;
import com.socks.library.KLog;

import java.util.List;

public class ClassRigthAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Index into dataBeanList; every row binds a child of this entry, never of another.
     */
    private int selectedPosition;
    private List<GeneralClassifyBean> dataBeanList;
    private ClassCkAdpater.ClassificationClickListener mListener;


    public void setListener(ClassCkAdpater.ClassificationClickListener mListener) {
        this.mListener = mListener;
    }


    public ClassRigthAdpater(Context context, List<GeneralClassifyBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    /**
     * Affects only later inflation and nested adapters; rows already bound keep the old context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View View = LayoutInflater.from(context).inflate(R.layout.item_class_ref, parent, false);
        return new myViewHodle(View);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        if (holder instanceof myViewHodle) {
            myViewHodle viewHodle = (myViewHodle) holder;
            KLog.d("-----------positionposition" + dataBeanList.get(selectedPosition).getType() + "  " + selectedPosition);
            // Title visibility follows the selected parent's type, not the row's own: type "0"
            // hides every title, and any other type shows the child's name.
            if ("0".equals(dataBeanList.get(selectedPosition).getType())) {
                viewHodle.namatitle.setVisibility(View.GONE);

            } else {
                viewHodle.namatitle.setText(dataBeanList.get(selectedPosition).getChildren().get(i).getCategoryName() + "");
                viewHodle.namatitle.setVisibility(View.VISIBLE);

            }

            KLog.d("----------子类" + new Gson().toJson(dataBeanList));
            // Rebuilt on each bind and fed this child's own children plus the child's name, which
            // the inner adapter forwards as erjiName.
            ClassCkAdpater adpater = new ClassCkAdpater(context, dataBeanList.get(selectedPosition).getChildren().get(i).getChildren(), mListener, dataBeanList.get(selectedPosition).getChildren().get(i).getCategoryName());
            // Vertical scrolling is disabled so the outer list does all the scrolling; three
            // columns lay out 7 items as 3, 3, 1.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            viewHodle.recycleadd.setLayoutManager(layoutManager);
            viewHodle.recycleadd.setAdapter(adpater);

            // The banner shows only for a non-null, non-empty banner list; the else branch hides
            // it so a reused row drops an earlier banner.
            if (dataBeanList.get(selectedPosition).getChildren().get(i).getBannerInfo() != null && dataBeanList.get(selectedPosition).getChildren().get(i).getBannerInfo().size() != 0) {
                viewHodle.top_banner.setVisibility(View.VISIBLE);
                viewHodle.widget_index_banner_gallery.startTimer();
                viewHodle.widget_index_banner_gallery.start(context, dataBeanList.get(selectedPosition).getChildren().get(i).getBannerInfo(), 5000, viewHodle.widget_index_banner_point, R.drawable.dot_focused, R.drawable.dot_normal);
            } else {
                viewHodle.top_banner.setVisibility(View.GONE);

            }
        }
    }


    class myViewHodle extends RecyclerView.ViewHolder {
        MyPagerGalleryView widget_index_banner_gallery;


        LinearLayout widget_index_banner_point;

        RelativeLayout top_banner;

        TextView namatitle;
        LinearLayout layout;
        RecyclerView recycleadd;


        public myViewHodle(View itemView) {
            super(itemView);
            widget_index_banner_point = itemView.findViewById(R.id.widget_index_banner_point);
            widget_index_banner_gallery = itemView.findViewById(R.id.widget_index_banner_gallery);
            top_banner = itemView.findViewById(R.id.top_banner);
            namatitle = itemView.findViewById(R.id.namatitle);
            layout = itemView.findViewById(R.id.layout);
            recycleadd = itemView.findViewById(R.id.recycleadd);

        }

    }

    @Override
    public int getItemCount() {
        // At 0, the size check avoids reading index 0 of an empty list. For example, two parents
        // with 4 and 6 children and selectedPosition 1 gives 6 rows.
        if (selectedPosition != 0) {
            return dataBeanList.get(selectedPosition).getChildren().size();
        }
        return dataBeanList.size() != 0 ? dataBeanList.get(0).getChildren().size() : 0;
    }

}
