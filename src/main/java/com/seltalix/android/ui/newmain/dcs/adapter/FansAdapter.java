/*
 * Binds a list of ContactsModle records to ListView rows inflated from item_des_fans, one row per
 * element of the public list field. getView inflates a row once, keeps its child views in a
 * MyHolder stored as the row's tag, and reads them back when the row is recycled. It then fills
 * the avatar through the shared ImageLoader, a badge or a remaining-days text chosen by
 * individualType, an activation label and date chosen by activeStatus, a shortened name and a
 * masked phone number. setData swaps the list without notifying, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.seltalix.android.ui.newmain.dcs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.entity.ContactsModle;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 粉丝适配器
 */
public class FansAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read directly by getCount and getView, so it must not be null: getCount calls size() on it
     * with no check.
     */
    public List<ContactsModle> list;

    public FansAdapter(Context context, List<ContactsModle> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only replaces the reference; the ListView redraws once the caller calls
     * notifyDataSetChanged.
     */
    public void setData(List<ContactsModle> list) {
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        // Fresh row: inflate it and resolve every child view once into a MyHolder kept as the tag,
        // so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_des_fans, null, false);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout_parent);
            holder.xIvHead = (XCRoundImageView) convertView.findViewById(R.id.avatar);
            holder.tvName = (TextView) convertView.findViewById(R.id.name);//名字
            holder.tvRelation = (TextView) convertView.findViewById(R.id.relation_status);
            // Made visible once per newly inflated row; nothing later in getView hides it again.
            holder.tvRelation.setVisibility(View.VISIBLE);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.name_type = (TextView) convertView.findViewById(R.id.name_type);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.shengyu_text = (TextView) convertView.findViewById(R.id.shengyu_text);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }

        final ContactsModle contactsModle = list.get(position);
        // Runs outside the try block, so the avatar is requested even when a later text field
        // throws.
        ImageLoader.getInstance().displayImage(contactsModle.headPortrait, holder.xIvHead, ConfigUtils.options_head);

        // Every text binding below sits in this try; a null createTime, updateTime or cname, or a
        // too-short phone, throws into the catch and the later steps are skipped.
        try {
            // Codes "-3" to "0" show the name_type badge with their own drawable and hide
            // shengyu_text. Codes "1" and "2" do the reverse. Any other value, null included,
            // leaves both views as a recycled row last set them.
            if ("-3".equals(contactsModle.individualType)) {
                holder.name_type.setBackgroundResource(R.drawable.shequnyunyingshang);
                holder.name_type.setVisibility(View.VISIBLE);
                holder.shengyu_text.setVisibility(View.GONE);
            } else if ("-2".equals(contactsModle.individualType)) {
                holder.name_type.setVisibility(View.VISIBLE);
                holder.shengyu_text.setVisibility(View.GONE);
                holder.name_type.setBackgroundResource(R.drawable.shequntuanzhang);
            } else if ("-1".equals(contactsModle.individualType)) {
                holder.name_type.setVisibility(View.VISIBLE);
                holder.shengyu_text.setVisibility(View.GONE);
                holder.name_type.setBackgroundResource(R.drawable.plushuiyuan);
            } else if ("0".equals(contactsModle.individualType)) {
                holder.name_type.setVisibility(View.VISIBLE);
                holder.shengyu_text.setVisibility(View.GONE);
                holder.name_type.setBackgroundResource(R.drawable.putongyonghu);
            } else if ("1".equals(contactsModle.individualType)) {
                holder.name_type.setVisibility(View.GONE);
                holder.shengyu_text.setVisibility(View.VISIBLE);
                // The text is built from validityPeriod as given, e.g. "30" yields "剩余30天".
                holder.shengyu_text.setText("剩余" + contactsModle.validityPeriod + "天");
            } else if ("2".equals(contactsModle.individualType)) {
                holder.name_type.setVisibility(View.GONE);
                holder.shengyu_text.setVisibility(View.VISIBLE);
                holder.shengyu_text.setText("剩余" + contactsModle.validityPeriod + "天");
            }

            // Only "0" takes this branch and shows createTime; any other value, null included,
            // shows the 已激活 label and updateTime.
            if ("0".equals(contactsModle.activeStatus)) {
                holder.tvRelation.setText("未激活");
                holder.tvRelation.setTextColor(context.getResources().getColor(R.color.j3333));
                // Keeps the first 10 characters: a 19-character value is shown as its characters 0
                // to 9, and a value of 10 or fewer characters is shown whole.
                if (contactsModle.createTime.length() > 10) {
                    holder.time.setText(contactsModle.createTime.substring(0, 10));
                } else {
                    holder.time.setText(contactsModle.createTime);
                }
            } else {
                holder.tvRelation.setText("已激活");
                holder.tvRelation.setTextColor(context.getResources().getColor(R.color.hong));
                if (contactsModle.updateTime.length() > 10) {
                    holder.time.setText(contactsModle.updateTime.substring(0, 10));
                } else {
                    holder.time.setText(contactsModle.updateTime);
                }
            }

            // Names longer than 4 characters are cut to 4 with "..." added, so a 6-character name
            // shows as 7 characters.
            if (contactsModle.cname.length() > 4) {
                holder.tvName.setText(contactsModle.cname.substring(0, 4) + "...");
            } else {
                holder.tvName.setText(contactsModle.cname);
            }
            // Hides characters 3 to 6: an 11-digit number shows its first 3 digits, "****", then
            // its last 4. A phone of 1 to 6 characters throws in substring and lands in the catch.
            // A null or empty phone leaves the field with whatever the recycled row held.
            if (!TextUtils.isEmpty(contactsModle.phone)) {
                holder.phone.setText(contactsModle.phone.substring(0, 3) + "****" + contactsModle.phone.substring(7, contactsModle.phone.length()));
            }
        } catch (Exception e) {
            // The failure is only printed; the row is still returned with the fields that were set
            // before the exception.
            System.out.println("报错：" + e.toString());
        }
        return convertView;
    }

    /**
     * Child views of one inflated row, created once per row and kept as that row's tag.
     */
    class MyHolder {
        XCRoundImageView xIvHead;
        TextView tvName;
        TextView tvRelation;
        LinearLayout itemLayout;
        TextView name_type;
        TextView phone;
        TextView time;
        TextView shengyu_text;

    }
}
