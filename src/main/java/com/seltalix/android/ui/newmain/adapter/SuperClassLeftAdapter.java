/*
 * Shows category names in a RecyclerView with one row highlighted. On each bind, selectedPosition
 * (starting at 0) decides the row's style. The selected row gets a white background, a visible
 * marker view and 14sp dark bold text; every other row gets a gray background, 12sp lighter text
 * and a hidden marker. Tapping a title only reports the view and position to the
 * OnItemChildClickListener; the highlight moves only when setSelectedPosition is called.
 */
package com.seltalix.android.ui.newmain.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.entity.GeneralClassifyBean;

import java.util.List;

public class SuperClassLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int selectedPosition = 0; //选中项
    private List<GeneralClassifyBean> dataBeanList;
    private Context context;
    /**
     * Paint of the title bound last. It is reassigned on every bind and used only to switch fake
     * bold on or off.
     */
    TextPaint tp;

    public SuperClassLeftAdapter(Context context, List<GeneralClassifyBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_left, parent, false);
        holder = new myViewHodler(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof myViewHodler) {
            final myViewHodler mMyHolder = (myViewHodler) holder;
            // The name is trimmed so surrounding whitespace does not shift the text.
            mMyHolder.titleleft.setText(dataBeanList.get(position).getCategoryName().trim());
            mMyHolder.titleleft.setBackgroundColor(Color.parseColor("#F4F7F9"));
            //这里进行选中状态的显示
            if (selectedPosition == position) {
                mMyHolder.titleleft.setBackgroundColor(Color.parseColor("#ffffff"));
                mMyHolder.view_tag.setVisibility(View.VISIBLE);
                mMyHolder.titleleft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mMyHolder.titleleft.setTextColor(Color.parseColor("#333333"));
                tp = mMyHolder.titleleft.getPaint();
                tp.setFakeBoldText(true);
            } else {
                mMyHolder.titleleft.setBackgroundColor(Color.parseColor("#F4F7F9"));
                mMyHolder.titleleft.setTextColor(Color.parseColor("#666666"));
                mMyHolder.titleleft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                mMyHolder.view_tag.setVisibility(View.GONE);
                tp = mMyHolder.titleleft.getPaint();
                tp.setFakeBoldText(false);
            }
            mMyHolder.titleleft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no null check here, so a listener must be set through
                    // setOnItemChildClickListener before any title is tapped.
                    mOnItemChildClickListener.onItemChildClick(mMyHolder.titleleft, position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    //更新选中项并刷新整个列表
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    class myViewHodler extends RecyclerView.ViewHolder {
        public TextView titleleft;
        View view_tag;

        public myViewHodler(View itemView) {
            super(itemView);
            view_tag = itemView.findViewById(R.id.view_tag);
            titleleft = (TextView) itemView.findViewById(R.id.titleleft);
        }
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.mOnItemChildClickListener = listener;
    }

    private OnItemChildClickListener mOnItemChildClickListener;

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

}
