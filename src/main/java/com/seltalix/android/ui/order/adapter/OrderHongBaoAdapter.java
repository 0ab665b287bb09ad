/*
 * Binds red packet rows showing the validity range, a title chosen by type code, a minimum-spend
 * line and the amount rounded to a whole number. A click on a row's checkbox goes to an optional
 * listener as the row position. The adapter keeps the caller's list itself rather than a copy.
 */
package com.seltalix.android.ui.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.order.entity.OrderHongBao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderHongBaoAdapter extends BaseAdapter {

    private Context context;
    private List<OrderHongBao> dataList;
    /**
     * Optional; while it is null, checkbox clicks are ignored.
     */
    CheckBoxClickListener listener;

    public void setCheckBoxClickListener(CheckBoxClickListener listener) {
        this.listener = listener;
    }

    public OrderHongBaoAdapter(Context context, List<OrderHongBao> dataList) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are only stable while the list order stays the same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder myHolder = null;
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_hongbao, null);
            myHolder.txt_red_value = (TextView) convertView.findViewById(R.id.txt_red_value);
            myHolder.tst_des = (TextView) convertView.findViewById(R.id.tst_des);
            myHolder.txt_hongbao_title = (TextView) convertView.findViewById(R.id.txt_hongbao_title);
            myHolder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            myHolder.ck_hongbao = (CheckBox) convertView.findViewById(R.id.ck_hongbao);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        // rebind on every call so a recycled row reports its current position
        myHolder.ck_hongbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCheckBoxClickListener(position);
                }
            }
        });

        OrderHongBao orderHongBao = dataList.get(position);
        // Only createTime's length is checked; when it exceeds 11, both times are cut to their
        // first 11 characters and joined by 至.
        if (orderHongBao.getCreateTime().length() > 11) {
            myHolder.txt_time.setText(orderHongBao.getCreateTime().substring(0, 11) + "至" + orderHongBao.getExpirationTime().substring(0, 11));
        } else {
            myHolder.txt_time.setText(orderHongBao.getCreateTime() + "至" + orderHongBao.getExpirationTime());
        }

        // This raw text is replaced by the rounded integer further down.
        myHolder.txt_red_value.setText(orderHongBao.getMoney());
        String reType = orderHongBao.getType();// 1代表满减红包 2代表 新人红包， 3代表 拉新红包。
        if ("1".equals(reType)) {
            myHolder.txt_hongbao_title.setText("满减红包");
        } else if ("2".equals(reType)) {
            myHolder.txt_hongbao_title.setText("新人红包");
        } else if ("3".equals(reType)) {
            myHolder.txt_hongbao_title.setText("拉新红包");
        } else {
            myHolder.txt_hongbao_title.setText("红包");
        }

        // TextUtils.isEmpty covers both null and "", and either case shows 0. For example, "99.5"
        // rounds to 100 and displays "满100元可用".
        if (!TextUtils.isEmpty(orderHongBao.getMinMonetary())) {
            myHolder.tst_des.setText("满" + getInt(Double.parseDouble(orderHongBao.getMinMonetary())) + "元可用");
        } else {
            myHolder.tst_des.setText("满0元可用");
        }

        // The money string must parse as a double, or Double.parseDouble throws while the row is
        // being bound.
        myHolder.txt_red_value.setText(getInt(Double.parseDouble(orderHongBao.getMoney())) + "");
        return convertView;
    }

    public class MyHolder {
        public TextView txt_red_value;
        public TextView txt_hongbao_title;
        public TextView tst_des;
        public CheckBox ck_hongbao;
        public TextView txt_time;
    }

    /**
     * Rounds half up, away from zero, to scale 0, then parses the plain digits: 2.5 gives 3, 2.4
     * gives 2 and -2.5 gives -3. Values outside the int range make parseInt throw
     * NumberFormatException.
     */
    public static int getInt(double value) {
        return Integer.parseInt(new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
    }

    public interface CheckBoxClickListener {
        void onCheckBoxClickListener(int position);
    }
}
