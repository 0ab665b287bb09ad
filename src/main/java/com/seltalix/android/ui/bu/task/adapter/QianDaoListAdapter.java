/*
 * Draws a fixed seven-day sign-in strip in which each cell's look depends on its position compared
 * with qianDaoDayIndex. Cells before the index show as signed, the cell at the index shows that
 * day's reward from dataList, and later cells stay blank. The caller sets the index through
 * setQianDaoDayIndex and must refresh the list itself.
 */
package com.seltalix.android.ui.bu.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.StrUtils;
import com.seltalix.android.entity.QianDaoTask;

import java.util.ArrayList;
import java.util.List;

public class QianDaoListAdapter extends BaseAdapter {
    private Context context;
    private List<QianDaoTask> dataList;
    /**
     * Position of the next day to sign; the default -1 marks no cell as signed or highlighted.
     */
    private int qianDaoDayIndex = -1;
    private boolean todayIsSign = false;

    public QianDaoListAdapter(Context context, List<QianDaoTask> dataList) {
        this.context = context;
        // A null list becomes empty, so the size check in getView stays valid.
        this.dataList = dataList == null ? new ArrayList<QianDaoTask>() : dataList;
    }

    public void setIsSign(boolean isSign) {
        this.todayIsSign = isSign;
    }

    public void setQianDaoDayIndex(int qianDaoDayIndex) {
        this.qianDaoDayIndex = qianDaoDayIndex;
    }

    @Override
    public int getCount() {
        // The strip always has seven cells whatever dataList holds, so getView, not getCount,
        // guards reads from dataList.
        return 7;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView == null) {
            holder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bu_qiandao, null);
            holder.rel_bg = (RelativeLayout) convertView.findViewById(R.id.rel_bg);
            holder.txt_day = (TextView) convertView.findViewById(R.id.txt_day);
            holder.txt_qiandao_status = (TextView) convertView.findViewById(R.id.txt_qiandao_status);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }

        // Day labels count from one, so position 0 reads as the first day.
        holder.txt_day.setText("第" + (position + 1) + "天");
        // With qianDaoDayIndex 3, cells 0 to 2 show the signed background and text, cell 3 shows
        // its reward value followed by "BU", and cells 4 to 6 show only their day label.
        if (position < qianDaoDayIndex) {
            holder.txt_qiandao_status.setVisibility(View.VISIBLE);
            holder.rel_bg.setBackground(context.getResources().getDrawable(R.drawable.bu_qiandao_yes));//背景
            holder.txt_qiandao_status.setText("已签");
            holder.txt_qiandao_status.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // The status is hidden first so a recycled signed cell does not keep its old text.
            holder.txt_qiandao_status.setVisibility(View.GONE);
            holder.rel_bg.setBackground(context.getResources().getDrawable(R.drawable.bu_qiandao_no));//背景
            if (qianDaoDayIndex == position) {
                // An index at or past the list size leaves the status hidden. A null entry
                // leaves the status hidden.
                if (position < dataList.size() && dataList.get(position) != null) {
                    holder.txt_qiandao_status.setText(StrUtils.subZeroAndDot(dataList.get(position).getIssueValue()) + "BU");
                    holder.txt_qiandao_status.setVisibility(View.VISIBLE);
                    holder.txt_qiandao_status.setTextColor(context.getResources().getColor(R.color.task_sign_1));
                }
            }
        }


        return convertView;
    }

    public class MyHolder {
        private RelativeLayout rel_bg;
        private TextView txt_day, txt_qiandao_status;
    }
}
