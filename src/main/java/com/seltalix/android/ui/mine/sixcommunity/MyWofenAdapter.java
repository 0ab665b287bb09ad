/*
 * Binds ContactsModle entries into item_my_wofen rows, showing the name, age, sex icon, VIP and
 * identity icons, and a scaled head image. Tapping the head opens a C2C chat with that user.
 * setHeanderYqr applies the same binding to any view built from this layout, for example one
 * outside the list. In that case the relation label's visibility follows status: "窝粉" hides it,
 * "六度" shows it, and any other value leaves it unchanged.
 */
package com.seltalix.android.ui.mine.sixcommunity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.entity.ContactsModle;
import com.seltalix.android.ui.im.ChatActivity;
import com.tencent.TIMConversationType;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class MyWofenAdapter extends BaseAdapter{
	private Context context;
	public List<ContactsModle> list;
	/**
	 * Read only by setHeanderYqr; it can be replaced through status() and must stay non-null,
	 * because equals is called on it.
	 */
	private String status = "窝粉";

	
	public MyWofenAdapter(Context context, List<ContactsModle> list) {
		super();
		this.context = context;
		this.list = list;
		
	}
	
	public void status(String status){
	    this.status = status;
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
	public View getView(final int position, View convertview, ViewGroup parent) {
		MyHolder holder = null;
		View view = null;
		// Inflates and looks up views only for a new row; a recycled row reuses the holder stored
		// in its tag.
		if (convertview == null) {
			holder = new MyHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_my_wofen, parent, false);
			 holder.identify = (ImageView) view.findViewById(R.id.tv_identify);
	                holder.name = (TextView) view.findViewById(R.id.tv_names);
	                holder.vip = (ImageView) view.findViewById(R.id.tv_vips);
	                holder.sexandyear=(TextView) view.findViewById(R.id.tv_old_and_sex);
	                // relation is looked up but not touched in dataSet, so list rows keep the
	                // layout's own visibility for it.
	                holder.relation= (TextView) view.findViewById(R.id.relation);
	                holder.iv_friends_circle_touxiang=(ImageView) view.findViewById(R.id.iv_friends_circle_touxiang);
			view.setTag(holder);
		} else {
			view = convertview;
			holder = (MyHolder) view.getTag();
		}
		
		final ContactsModle contactsModle = list.get(position);
		
		if(position<list.size()){
		 dataSet(holder, contactsModle);
		}
		
		return view;

	}


	class MyHolder {
		TextView sexandyear, name, relation;
		ImageView identify, vip;
		ImageView iv_friends_circle_touxiang;
	}
	
	
	public void dataSet(MyHolder holder, final ContactsModle contactsModle){
	        holder.name.setText(contactsModle.nickname);
	        holder.sexandyear.setText(""+ TimeUtils.getAgeByBirthday(contactsModle.birthday));
	        // Putting the literal first means a null sex gets the nosex icon instead of throwing.
	        if("1".equals(contactsModle.sex)){
	            holder.sexandyear.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_female));
	        }else if("0".equals(contactsModle.sex)){
	            holder.sexandyear.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_male));
	        }else{
	        	holder.sexandyear.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_nosex));
	        }
	        //6度联系人是否显示vip userType(1普通2会员会员)
	        if(contactsModle.userType== 2){
	             holder.vip.setVisibility(View.VISIBLE);
	        }else{
	             holder.vip.setVisibility(View.GONE);
	        }
	        //6度联系人是否显示认证
	        if(1 == contactsModle.authenticationState){
	            holder.identify.setVisibility(View.VISIBLE);
	        }else{
	            holder.identify.setVisibility(View.GONE);
	        }
	        // The image URL is headImg followed by the PictureUtil.forceScale suffix for it.
	        ImageLoader.getInstance().displayImage(contactsModle.headImg + PictureUtil.forceScale(contactsModle.headImg, null,context), holder.iv_friends_circle_touxiang,ConfigUtils.options_head);

	        // The listener is replaced on every bind, so a recycled row chats with the user it now
	        // shows. userId is passed as both identifiers.
	        holder.iv_friends_circle_touxiang.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	ChatActivity.navToChat(
	                        context, contactsModle.userId, contactsModle.userId,
	                        TIMConversationType.C2C);
	            }
	        });
	    }
	 
    /**
     * Builds a throwaway holder for the given view on each call instead of storing it in the
     * view's tag.
     */
    public void setHeanderYqr(View view,ContactsModle contactsModle){
        MyHolder holder = new MyHolder();
        holder.identify = (ImageView) view.findViewById(R.id.tv_identify);
        holder.name = (TextView) view.findViewById(R.id.tv_names);
        holder.vip = (ImageView) view.findViewById(R.id.tv_vips);
        holder.sexandyear=(TextView) view.findViewById(R.id.tv_old_and_sex);
        holder.relation= (TextView) view.findViewById(R.id.relation);
        if(status.equals("窝粉")){
            holder.relation.setVisibility(View.GONE);
        }else if(status.equals("六度")){
            holder.relation.setVisibility(View.VISIBLE);
        }
        holder.iv_friends_circle_touxiang=(ImageView) view.findViewById(R.id.iv_friends_circle_touxiang);
        // The relation visibility is set before binding, and dataSet does not change it
        // afterwards.
        dataSet(holder, contactsModle);
    }
	
	
}
