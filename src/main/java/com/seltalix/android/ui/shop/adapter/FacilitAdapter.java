/*
 * Shows a list of WordBean tags as selectable chips and turns the chosen ones into JSON. getView
 * paints each row from the bean's getChoose() state and, after setTouth(true), lets a tap change
 * the bean's status and redraw the list. The two export methods walk the same list and keep only
 * chosen beans: one writes the content field, the other facilityId and facilityName.
 */
package com.seltalix.android.ui.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.shop.bean.WordBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacilitAdapter extends BaseAdapter { //商家标签适配器

    private Context context;
    /**
     * Replaced by the constructor's argument, which may be null; getCount and getItem treat null
     * as an empty list.
     */
    private List<WordBean> dataList = new ArrayList<>();
    /**
     * When false, taps are ignored and unchosen chips use red_title_color; when true, unchosen
     * chips use red_title_color_un and taps change the choice.
     */
    private boolean isTouth;
    private int states = 0;

    public FacilitAdapter(Context context, List<WordBean> data) {
        this.dataList = data;
        this.context = context;
    }

    public void setTouth(boolean isTouth){
        this.isTouth = isTouth;
    }


    @Override
    public int getCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (dataList != null && dataList.size() > i) {
            return dataList.get(i);
        }
        return null;
    }

    /**
     * Returns e.g. [{"content":"A"}] for one chosen bean, an empty string when nothing is chosen,
     * and null if building the JSON throws.
     */
    public String getGradeJson() { //转换json格式
        try {
            JSONArray jsonArray = new JSONArray(); //要过滤的数组
            for (WordBean bean : dataList) {
                JSONObject jsonObject = new JSONObject();
                if (bean.getChoose()) {
                    jsonObject.put("content", bean.content);
                    jsonArray.put(jsonObject);
                }
            }
            if (jsonArray.length() == 0) {
                return "";
            }
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("进入json转换异常");
            return null;
        }
    }

    /**
     * Unlike getGradeJson, an empty selection returns an empty JSONArray rather than an empty
     * string; null still means the conversion threw.
     */
    public JSONArray getGradeJarray() { //转换json格式
        try {
            JSONArray jsonArray = new JSONArray(); //要过滤的数组
            for (WordBean bean : dataList) {
                JSONObject jsonObject = new JSONObject();
                if (bean.getChoose()) {
                    jsonObject.put("facilityId", bean.facilityId);
                    jsonObject.put("facilityName", bean.facilityName);
                    jsonArray.put(jsonObject);
                }
            }
            return jsonArray;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("进入json转换异常");
            return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        View view = convertView;
        if (view == null) {
            holder = new Holder();
            view = View.inflate(context, R.layout.friend_layout_item, null);
            holder.linear = view.findViewById(R.id.mytags_item_linear);
            holder.title = (TextView) view.findViewById(R.id.mytags_item_title);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final WordBean wordBean = dataList.get(position);
        if (!TextUtils.isEmpty(wordBean.content)) {
            // Titles are cut to their first seven characters, e.g. ABCDEFGHIJ shows as ABCDEFG; an
            // empty content leaves the title text that the recycled view already had.
            if (wordBean.content.length() > 7) {
                holder.title.setText(wordBean.content.substring(0, 7));
            } else {
                holder.title.setText(wordBean.content);
            }
        }
        if (wordBean.getChoose()) {
            holder.linear.setBackgroundResource(R.drawable.mytagsitem_bg2);
            holder.title.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            if(isTouth){
                holder.linear.setBackgroundResource(R.drawable.mytagsitem_bg1);
                holder.title.setTextColor(context.getResources().getColor(R.color.red_title_color_un));
            }else{
                holder.linear.setBackgroundResource(R.drawable.mytagsitem_bg1);
                holder.title.setTextColor(context.getResources().getColor(R.color.red_title_color));
            }

        }

        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets status to 0 for a chosen bean and 1 otherwise, then redraws every row so
                // the new colours show; nothing changes unless isTouth is set.
                if(isTouth){
                    if (wordBean.getChoose()) {
                        wordBean.status = 0;
                    } else {
                        wordBean.status = 1;
                    }
                    notifyDataSetChanged();
                }
            }
        });
        return view;
    }


    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    class Holder {
        View linear;
        TextView title;
        TextView nums;
        String id;
    }
}
