/*
 * RecyclerView adapter that shows city names as a single-choice toggle: tapping a city moves it to
 * the top and collapses the list to that one row, and tapping again shows the full list and
 * reports null to the listener.
 */
package com.seltalix.android.ui.newmain.terminal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.newmain.activation.bean.CityListBean;

import java.util.List;

/**
 * 城市列表
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.MyHolder> {

  Context context;
  List<CityListBean> list;
  /**
   * While true, getItemCount returns 1, so only list[0] (the chosen city) is shown.
   */
  boolean isSeleted = false;
  private int color;

  public CityAdapter(Context context, List<CityListBean> list) {
    this.context = context;
    this.list = list;
  }


  @Override
  public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
    MyHolder holder = new MyHolder(view) {
    };
    return holder;
  }

  @Override
  public void onBindViewHolder(MyHolder holder, final int position) {

    // color stays 0 (transparent) until setBackGround is called.
    holder.tvName.setBackgroundColor(color);
    holder.tvName.setText(list.get(position).getAreaName());
    holder.tvName.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isSeleted) {
          isSeleted = false;
          if (onItemClickListener != null)
            onItemClickListener.onItemClick(null);
        } else {
          isSeleted = true;

          //切换list，点击放a，a-b放b-a
          list.add(0, list.get(position));
          list.add(position + 1, list.get(1));
          list.remove(1);
          list.remove(position + 1);

          if (onItemClickListener != null)
            onItemClickListener.onItemClick(list.get(0));
        }
        // A full refresh is needed because both the order and the item count change.
        notifyDataSetChanged();
      }
    });


  }

  onItemClickListener onItemClickListener;

  public void setOnItemClickListener(CityAdapter.onItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  @Override
  public int getItemCount() {
    if (isSeleted)
      return 1;
    else
      return list.size();
  }


  class MyHolder extends RecyclerView.ViewHolder {
    TextView tvName;

    public MyHolder(View itemView) {
      super(itemView);
      tvName = (TextView) itemView.findViewById(R.id.name);
    }
  }

  public void setBackGround(int color) {

    this.color = color;
  }

  public interface onItemClickListener {
    void onItemClick(CityListBean bean);
  }
}
