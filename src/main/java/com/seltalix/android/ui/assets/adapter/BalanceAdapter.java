/*
 * Adapter that shows balance-flow rows in a ListView. Each BaseContactsModle becomes one inflated
 * balance_tiem row showing its amount, creation time, flow type and a Chinese weekday label
 * derived from the creation time. Rows are recycled through the inner ViewHolder, which is stored
 * as the row's tag and caches child views by id. setData replaces the whole list and refreshes the
 * ListView, and getWeek is a standalone helper called once for each bound row.
 */
package com.seltalix.android.ui.assets.adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.entity.BaseContactsModle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BalanceAdapter extends BaseAdapter {

    private List<BaseContactsModle> list;
    private Activity context;
    AbstractCallback back;
    private Animation animationTranslate;
    private Animation animationRotate;
    private Animation animationScale;
    private PopupWindow popupWindow;
    private Handler handler = new Handler();

    public void setBack(AbstractCallback back) {
        this.back = back;
    }

    /**
     * A null list is replaced with an empty one, so getCount and getView never see null.
     */
    public BalanceAdapter(Activity context, List<BaseContactsModle> list_contact) {
        this.context = context;
        list = list_contact;
        if (list == null) {
            list = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The id is just the position, so ids do not stay with an item across setData calls.
     */
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Holder for one row, created once per inflated row and attached as its tag so a recycled row
     * can find it again through getTag.
     */
    class ViewHolder {
        private View convertView;

        private ViewHolder(View convertView) {
            this.convertView = convertView;
            convertView.setTag(this);
        }
        private final SparseArray<View> views = new SparseArray<View>();
        public View getConvertView() {
            return convertView;
        }
        /**
         * Calls findViewById only on the first request for an id and serves later requests from
         * the SparseArray; the cast to T is unchecked, so the caller's variable type must match
         * the real view class.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return ((T) view);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final BaseContactsModle model = list.get(position);
        final ViewHolder holder;
        // A null view means no recycled row is available, so a new row is inflated with its
        // holder; otherwise the holder from the tag is reused and only the texts are rebound.
        if (view == null) {
            view =LayoutInflater.from(context).inflate(R.layout.balance_tiem, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TextView dataText = holder.getView(R.id.data_text);
        TextView moneyType = holder.getView(R.id.money_type);
        TextView moneyTime = holder.getView(R.id.money_time);
        TextView moneyText = holder.getView(R.id.money);

        moneyText.setText(model.getAmount());
        moneyTime.setText(model.getCreateTime());
        dataText.setText(getWeek(model.getCreateTime()));
        moneyType.setText(model.getFlowType());


        return view;

    }

    /**
     * Replaces the list rather than copying it; null becomes an empty list, and
     * notifyDataSetChanged makes the ListView rebuild its rows.
     */
    public void setData(List<BaseContactsModle> list_contact) {
        if (list_contact == null) {
            list_contact = new ArrayList<>();
        }
        list = list_contact;
        this.notifyDataSetChanged();
    }


    /**
     * Builds the weekday label by appending one character to the prefix according to DAY_OF_WEEK;
     * for example, a Sunday date (DAY_OF_WEEK 1) gives the prefix plus "天".
     */
    private String getWeek(String pTime) {

        String Week = "星期";

        // parse(String) reads only from the start of the text, so a time string with trailing
        // clock fields still parses by its yyyy-MM-dd prefix.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (c.get(c.DAY_OF_WEEK) == Calendar.SUNDAY) {
            Week += "天";
        }
        if (c.get(c.DAY_OF_WEEK) == Calendar.MONDAY) {
            Week += "一";
        }
        if (c.get(c.DAY_OF_WEEK) == Calendar.TUESDAY) {
            Week += "二";
        }
        if (c.get(c.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            Week += "三";
        }
        if (c.get(c.DAY_OF_WEEK) == Calendar.THURSDAY) {
            Week += "四";
        }
        if (c.get(c.DAY_OF_WEEK) == Calendar.FRIDAY) {
            Week += "五";
        }
        if (c.get(c.DAY_OF_WEEK) == Calendar.SATURDAY) {
            Week += "六";
        }
        return Week;
    }


}
