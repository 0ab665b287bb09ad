/*
 * Adapter for account-detail rows built from DetailAccount, each showing a simplified creation
 * time, an amount and a scrolling summary. The type string given at construction decides whether
 * the amount is written, while each record's own style decides the summary. updateList swaps the
 * backing list and refreshes the list view.
 */
package com.seltalix.android.ui.assets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.MarqueeText;
import com.seltalix.android.entity.DetailAccount;

import java.util.List;

public class NewIncomeOrSpendAdapter extends BaseAdapter
{
    /**
     * Holds the three child views of one inflated row and is stored as that row's tag.
     */
    static class ViewHolder
    {
        public TextView data;
        public TextView money;
        public MarqueeText content;
    }

    private LayoutInflater inflater;

    private List<DetailAccount> detailAccounts;

    private String type;

    public NewIncomeOrSpendAdapter(Context context,
            List<DetailAccount> detailAccounts, String type)
    {
        inflater = LayoutInflater.from(context);
        this.detailAccounts = detailAccounts;
        this.type = type;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list shows no rows before data arrives.
        if (detailAccounts != null)
        {
            return detailAccounts.size();
        } else
        {
            return 0;
        }
    }

    /**
     * Replaces the reference without copying; null is allowed and gives a count of 0.
     */
    public void updateList(List<DetailAccount> detailAccounts)
    {
        this.detailAccounts = detailAccounts;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position)
    {
        return detailAccounts.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;

        DetailAccount da = detailAccounts.get(position);

        // Only a fresh row is inflated and searched for its children; a recycled row reuses the
        // holder from its tag.
        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.creditdetail_adpter, null);
            holder.data = (TextView) convertView
                    .findViewById(R.id.creditdetail_time);
            holder.money = (TextView) convertView
                    .findViewById(R.id.creditdetail_secore);
            holder.content = (MarqueeText) convertView
                    .findViewById(R.id.creditdetail_summary);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.data.setText(TimeUtils.getSimpleTime(da.getCreateDate()));

        // The amount is written only for type "1" or "2"; for any other type the money view keeps
        // whatever text the layout or a previously bound row left.
        if ("1".equals(type))
        {
            holder.money.setText(da.getMoney() + "");
        } else if ("2".equals(type))
        {
            holder.money.setText(da.getMoney() + "");
        }

        // The summary is only written for style "3". Other rows get an empty summary.
        if ("3".equals(da.getStyle()))
        {
            holder.content.setText(da.typename);
        } else
        {
            holder.content.setText("");
        }

        return convertView;
    }
}
