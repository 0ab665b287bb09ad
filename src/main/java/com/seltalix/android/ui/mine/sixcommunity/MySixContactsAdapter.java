/*
 * Binds a list of user friend entries into item_my_wofen rows, reusing views through MyHolder.
 * Each row shows the name, age, sex badge, VIP and identity icons, and a relation label or follow
 * button chosen by friendType. Tapping the row opens PersonalInfoActivity for that userId. Tapping
 * the follow button posts addUserFriend; on a 200 reply the entry's friendType changes in place,
 * the row is updated and the list is redrawn.
 */
package com.seltalix.android.ui.mine.sixcommunity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.im.util.IMUtils;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.PersonalInfoActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nostra13.universalimageloader.core.ImageLoader;

public class MySixContactsAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Public and held by reference, so callers can change the rows and then call
	 * notifyDataSetChanged.
	 */
	public List<Datas.userFriendInfoList> list;


	public MySixContactsAdapter(Context context, List<Datas.userFriendInfoList> list) {
		super();
		this.context = context;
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
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		MyHolder holder = null;
		View view = null;
		// Views are inflated and looked up only for a new row; a recycled row brings its holder
		// back through the view tag.
		if (convertview == null) {
			holder = new MyHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_my_wofen, parent, false);
			 holder.identify = (ImageView) view.findViewById(R.id.tv_identify);
	                holder.name = (TextView) view.findViewById(R.id.tv_names);
	                holder.vip = (ImageView) view.findViewById(R.id.tv_vips);
	                holder.scrollView=(LinearLayout) view.findViewById(R.id.list_scrollview);
	                holder.sexandyear=(TextView) view.findViewById(R.id.tv_old_and_sex);
	                holder.relation= (TextView) view.findViewById(R.id.relation);
	                // This visibility is only a starting value; setFriendType sets it again on
	                // every bind.
	                holder.relation.setVisibility(View.VISIBLE);
	                holder.iv_friends_circle_touxiang=(ImageView) view.findViewById(R.id.iv_friends_circle_touxiang);
	                 holder.six_guanzhu=(TextView) view.findViewById(R.id.six_guanzhu);
			view.setTag(holder);
		} else {
			view = convertview;
			holder = (MyHolder) view.getTag();
		}

		// Declared final so the click listeners below capture this row's entry.
		final Datas.userFriendInfoList contactsModle = list.get(position);
		if(position<list.size()){
			
		 dataSet(holder, contactsModle);
		}
		// A new listener is set on every bind, so a recycled row opens the profile of the user it
		// now shows.
		holder.scrollView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent=new Intent(context,PersonalInfoActivity.class);
				intent.putExtra("userId", contactsModle.userId);
				context.startActivity(intent);
			}
		});
		
		// Loads the head image a second time, with the PictureUtil.forceScale suffix appended to
		// headImg, after the plain load in dataSet.
		ImageLoader.getInstance().displayImage(contactsModle.headImg + PictureUtil.forceScale(contactsModle.headImg, null,context), holder.iv_friends_circle_touxiang, ConfigUtils.options_head);
		return view;

	}

	class MyHolder {
		LinearLayout scrollView;
        TextView sexandyear, name, relation,six_guanzhu;
        ImageView identify, vip,iv_friends_circle_touxiang;
	}

	/**
	 * Fills one holder from an entry. A sex of "1" gets the female icon, "0" the male icon, and an
	 * empty or other value the nosex icon. A userType of 2 shows vip and an authenticationState of
	 * 1 shows identify.
	 */
	public void dataSet(final MyHolder holder, final Datas.userFriendInfoList contactsModle){
	        holder.name.setText(contactsModle.nickname);
	        ImageLoader.getInstance().displayImage(contactsModle.headImg, holder.iv_friends_circle_touxiang, ConfigUtils.options_head);
	        // Concatenating with an empty string turns whatever getAgeByBirthday returns into
	        // text.
	        holder.sexandyear.setText(""+ TimeUtils.getAgeByBirthday(contactsModle.birthday));
	        if(!TextUtils.isEmpty(contactsModle.sex)){
		        if(contactsModle.sex.equals("1")){
		            holder.sexandyear.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_female));
		        }else if(contactsModle.sex.equals("0")){
		            holder.sexandyear.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_male));
		        }else{
		        	holder.sexandyear.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_nosex));
		        }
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
	        if(contactsModle.authenticationState ==1){
	            holder.identify.setVisibility(View.VISIBLE);
	        }else{
	            holder.identify.setVisibility(View.GONE);
	        }
	      //好友类型（1=已关注，2=粉丝，3=好友，其它显示关注按钮）
	        setFriendType(holder,(int) contactsModle.friendType);
	        // The follow button reuses the same holder and entry so that addFocus can update this
	        // row directly.
	        holder.six_guanzhu.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					addFocus(contactsModle,holder);
				}
			});

	 
	}
	
	/**
	 * Types 1, 2 and 3 show the relation label with their text and hide the follow button. Type 4
	 * and any other value hide the label and show the button; for example, 2 shows "粉丝" and 7
	 * shows the button.
	 */
	private void setFriendType(final MyHolder holder,int friendType){
		switch (friendType) {
		case 1:
			holder.relation.setText("已关注");
			holder.relation.setVisibility(View.VISIBLE);
			holder.six_guanzhu.setVisibility(View.GONE);
			break;
		case 2:
			 holder.relation.setText("粉丝");
		     holder.relation.setVisibility(View.VISIBLE);
		     holder.six_guanzhu.setVisibility(View.GONE);
			break;
		case 3:
			holder.relation.setText("好友");
			holder.relation.setVisibility(View.VISIBLE);
		    holder.six_guanzhu.setVisibility(View.GONE);
			break;
		case 4:
			holder.relation.setVisibility(View.GONE);
			holder.six_guanzhu.setVisibility(View.VISIBLE);
			break;


		default:
			holder.relation.setVisibility(View.GONE);
			holder.six_guanzhu.setVisibility(View.VISIBLE);;
			break;
		}
	}
	

	
	
	
	// 关注
		private void addFocus(final Datas.userFriendInfoList contactsModle,
				final MyHolder holder) {
		   // Sends the current user's token and the target userId as friendId under the service
		   // addUserFriend.
		   FinalHttp finalHttp = new FinalHttp();
		   Map<String, Object> signParams = new HashMap<String, Object>();
		   signParams.put("token", SPDBService.getNewUserInfo(context).getToken());
		   signParams.put("service", "addUserFriend");
		   signParams.put("friendId", contactsModle.userId);
		   finalHttp.post(HttpConstant.NEW_HOST,AjaxParams.getSignParams(signParams, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
		    @Override
		    public void onSuccess(ResultNewInfo<Datas> info) {
		     if (info.getCode() == 200) {
		      ToastUtils.TextToast(context, "关注成功", Toast.LENGTH_SHORT);
		   
		            // Following a fan (type 2) makes them a friend (type 3), and an IM follow
		            // message is sent. Following a type 4 entry makes it followed (type 1). Types
		            // 1 and 3 keep their value.
		            if (contactsModle.friendType == 2) {// 关注im消息
		                contactsModle.friendType = 3;
		                setFriendType(holder,3);              
		                // friendType + "" sends the text "3" here.
		                IMUtils.sendFollowIMMsg(context,contactsModle.userId, contactsModle.friendType + "");
		            } else if (contactsModle.friendType == 4) {
		                contactsModle.friendType = 1;
		                setFriendType(holder, 1);
		            }
		     } else {		  
		      ToastUtils.TextToast(context, "关注失败" + info.getMessage(), Toast.LENGTH_SHORT);
		     }
		     // This runs after both a 200 reply and a server-reported failure. A network failure
		     // skips it and only shows the toast.
		     notifyDataSetChanged();
		    }
		    @Override
		    public void onFailure(Throwable t, int errorNo, String strMsg) {
		     ToastUtils.TextToast(context, "网络错误", Toast.LENGTH_SHORT);
		    }
		   });
		}

}
