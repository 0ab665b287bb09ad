/*
 * Backs a contact list whose rows show an avatar, a name and a checkbox, and turns ticks into
 * selection changes on the contact models. The context passed in must implement
 * SelecteStatusCallBack, since the constructor casts it and each accepted tick or untick is
 * reported through it. nowMember counts picks against maxMerbers. The host resyncs that count with
 * setNum and blocks tick handling with setRecyclerState while the list scrolls.
 */
package com.seltalix.android.ui.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.entity.BaseContactsModle;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class FriendMemberBAdapter extends BaseAdapter {
    Context context;
    List<BaseContactsModle> list;
    /**
     * While true, checkbox changes are ignored: no count change, no model update and no callback.
     */
    private boolean isScroll = false;
    /**
     * Pick cap; a tick arriving when nowMember has already reached it is undone instead of
     * counted.
     */
    private int maxMerbers = 10;

    /**
     * Overwrites the count so the cap follows picks removed elsewhere, such as from the avatar
     * strip.
     */
    public void setNum(int nowMember) {
        this.nowMember = nowMember;
    }

    /**
     * Raised on each accepted tick and lowered on each untick; starts from the constructor
     * argument.
     */
    private int nowMember = 0;

    public void setRecyclerState(boolean isScroll){
        this.isScroll = isScroll;
    }
    public FriendMemberBAdapter(Context context, List<BaseContactsModle> list,int nowMember) {
        this.context = context;
        this.list = list;
        // Throws ClassCastException unless the context implements SelecteStatusCallBack.
        selecteStatusCallBack = (SelecteStatusCallBack) context;
        this.nowMember = nowMember;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position serves as the id, so ids change when rows shift.
        return i;
    }
    SelecteStatusCallBack selecteStatusCallBack;

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        MyHolder holder = null;
        View contentView = convertView;
        // A new row caches its three views in a holder kept as the tag; a recycled row reads the
        // holder back instead.
        if (contentView == null) {
            holder = new MyHolder();
            contentView = LayoutInflater.from(context)
                    .inflate(R.layout.item_contacts_share, viewGroup, false);
            holder.mHeadImage = (XCRoundImageView) contentView.findViewById(R.id.item_img_group);
            holder.mName = (TextView) contentView.findViewById(R.id.group_member_name);
            holder.mSelectCheckBox = (CheckBox) contentView.findViewById(R.id.group_memeber_checkbox);
            contentView.setTag(holder);
        } else {
            holder = (MyHolder) contentView.getTag();
        }
        if (list != null && list.size() > 0) {
            final BaseContactsModle contactsMode = list.get(position);
            // A null avatar is passed as an empty string, so this row's view still gets a load
            // request with the default head options.
            if (contactsMode.headImg == null) {
                ImageLoader.getInstance().displayImage("", holder.mHeadImage, ConfigUtils.options_head);
            } else {
                ImageLoader.getInstance().displayImage(contactsMode.headImg, holder.mHeadImage, ConfigUtils.options_head);
            }

            if ((contactsMode.userName != null)) {
                holder.mName.setText(contactsMode.userName);
            } else {
                holder.mName.setText("");
            }

            // The listener is attached before the checked state is restored below. A recycled
            // row's setChecked therefore runs this new listener, and a change that already matches
            // the model's flag is not counted as a user pick.
            holder.mSelectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(!isScroll && b != contactsMode.isSelet()) {
                        if (b) {
                            LogUtils.i("FriendMember.NUM",nowMember+"");
                            // Example: at 9 the tick is accepted and the count becomes 10; the
                            // next tick on another row fails this test.
                            if (nowMember < maxMerbers) {
                                nowMember++;
                                contactsMode.setSelet(true);
                                selecteStatusCallBack.callBack(true, contactsMode);
                            } else {
                                // Unticking here re-enters this listener with b false, which
                                // matches the model's unselected flag and so is not counted or
                                // reported.
                                compoundButton.setChecked(false);
                                Toast.makeText(context, "每次分享最多" + 10 + "人", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            nowMember--;
                            contactsMode.setSelet(false);
                            selecteStatusCallBack.callBack(false, contactsMode);
                        }
                    }
                }
            });
            // Sets the box from the model so a recycled row shows this contact's state, not the
            // previous contact's.
            if (list.get(position).isSelet()) {
                holder.mSelectCheckBox.setChecked(true);
            } else {
                holder.mSelectCheckBox.setChecked(false);
            }
        }

        return contentView;
    }

    class MyHolder {
        XCRoundImageView mHeadImage;
        TextView mName;
        CheckBox mSelectCheckBox;
    }

    public interface SelecteStatusCallBack {
        void callBack(boolean isSelected, BaseContactsModle contactsModle);
    }
}
