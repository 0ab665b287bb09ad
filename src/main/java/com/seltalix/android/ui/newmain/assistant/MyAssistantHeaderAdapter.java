/*
 * Lists the WeChat group name of each CommsBean, one row per bean in the list given to the
 * constructor. Rows reuse recycled views through a holder kept in each view's tag.
 */
package com.seltalix.android.ui.newmain.assistant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;

import java.util.ArrayList;
import java.util.List;

public class MyAssistantHeaderAdapter extends BaseAdapter {
    private Context context;
    private List<RecommendBean.CommsBean> list = new ArrayList<>();

    public MyAssistantHeaderAdapter(Context context, List<RecommendBean.CommsBean> commsBeanList) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so getCount and getView read its
        // current contents.
        this.list = commsBeanList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the row's name view so recycled rows skip findViewById.
     */
    public class MyHolder {
        public TextView txt_name;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        // A row is inflated only when no recycled view is given; a reused row gets its holder back
        // from the tag and only has its text replaced.
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_header_my_assisatant, null);
            myHolder.txt_name = convertView.findViewById(R.id.txt_name);

            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        RecommendBean.CommsBean dataBean = list.get(position);
        myHolder.txt_name.setText(dataBean.wechatGroupName);
        return convertView;
    }
}
