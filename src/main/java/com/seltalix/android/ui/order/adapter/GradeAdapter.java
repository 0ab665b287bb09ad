/*
 * Lists evaluation criteria, each row pairing a title with a star widget, and records the star
 * score the user picks on the matching item. getGradeJson then turns every item into an array of
 * code and doubled-score pairs. It refuses and returns null while any item is still unrated.
 */
package com.seltalix.android.ui.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.StarLinearLayout;
import com.seltalix.android.entity.AppOrderEvaluateInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GradeAdapter extends BaseAdapter {

    private Context context;
    private List<AppOrderEvaluateInfo> list;

    public GradeAdapter(Context context, List<AppOrderEvaluateInfo> list) {
        this.context = context;
        // The list object is copied so the caller's list can change without affecting the rows,
        // but the items are shared, so scores set here show on the caller's objects.
        this.list = new ArrayList<>();
        if (null != list) {
            this.list.addAll(list);
        }
    }

    public String getGradeJson() {
        try {
            JSONArray json = new JSONArray();
            for (AppOrderEvaluateInfo grade : list) {
                // A score of 0 counts as unrated: the first such item triggers a toast naming it
                // and null is returned, so callers must treat null as not ready.
                if (grade.getScore() == 0) {
                    ToastUtils.TextToast(context, "请给" + grade.getEvaluateName() + "打个分", Toast.LENGTH_SHORT);
                    return null;
                }
                JSONObject object = new JSONObject();
                object.put("evaluateCode", grade.getEvaluateCode());
                // The stars are doubled and sent as a string; for example, 3 stars becomes "6".
                object.put("score", grade.getScore() * 2 + "");
                json.put(object);
            }
            return json.toString();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ConditionHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_grade_item_layout, null);
            holder = new ConditionHolder();
            holder.grade_title = convertView.findViewById(R.id.grade_title);
            holder.grade_star = convertView.findViewById(R.id.grade_star);
            convertView.setTag(holder);
        } else {
            holder = (ConditionHolder) convertView.getTag();
        }

        holder.grade_title.setText(list.get(position).getEvaluateName());
        holder.grade_star.setTag(list.get(position).getEvaluateCode());
        holder.grade_star.setScore(list.get(position).getScore());
        // A new listener is attached on each bind, capturing this position, so a recycled row
        // writes to the item it now shows.
        holder.grade_star.setChangeListener(new StarLinearLayout.ChangeListener() {
            @Override
            public void Change(int grade) {
                list.get(position).setScore(grade);
            }
        });

        return convertView;
    }

    public class ConditionHolder {
        TextView grade_title;
        StarLinearLayout grade_star;
    }
}
