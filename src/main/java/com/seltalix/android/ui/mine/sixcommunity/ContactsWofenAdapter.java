/*
 * Binds ContactsModle entries into contacts_wofen_item rows for a list, and can also fill a single
 * header view through setHeanderYqr. setViewData fills name, age and sex badge, zodiac, real-name
 * and vip marks, industry icon, avatar, location text and the two show-name lines. A ViewHolder
 * caches findViewById lookups per id. getLocation turns the contact's privacy setting,
 * relationship and stored location into one location line. Tapping a row's right-hand area passes
 * that row's userId under "friendUserId" to the callback from setBack.
 */
package com.seltalix.android.ui.mine.sixcommunity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.StrUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.entity.ContactsModle;
import com.seltalix.android.entity.Locate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 通讯录适配器
 *
 */
public class ContactsWofenAdapter extends BaseAdapter {
	private Activity context = null;
	private List<ContactsModle> list = null;
	private AbstractCallback back;
	
	/**
	 * A null list is replaced with an empty one, so getCount and getItem work before any data is
	 * set.
	 */
	public ContactsWofenAdapter(Activity context ,  List<ContactsModle> list ){
		this.context = context ;
		this.list = list ;
		if(list==null)this.list = new ArrayList<ContactsModle>();
	}
	
	
	/**
	 * With no callback set, taps on the right-hand area are ignored.
	 */
	public void setBack(AbstractCallback callback){
		this.back = callback;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}
	//邀请人
	
	public void setHeanderYqr( View view , ContactsModle contactsModle ){
		// A new holder is built on each call, so the header gets no lookup caching between calls;
		// the holder also sets itself as the header view's plain tag.
		ViewHolder holder = new ViewHolder(view);
		setViewData( holder , contactsModle );
	}
	
	
	private void setViewData( ViewHolder holder ,ContactsModle cm){
		RelativeLayout item_right = null ;
		TextView tv_name =  holder.getView(R.id.tv_name);
		TextView tv_old_and_sex =  holder.getView(R.id.tv_old_and_sex);
		TextView tv_xz =  holder.getView(R.id.tv_xz);
		TextView tv_industry =  holder.getView(R.id.tv_industry);
		TextView tv_real =  holder.getView(R.id.tv_real);
		TextView tv_sfz = holder.getView(R.id.tv_sfz);
		TextView tv_vipType = holder.getView(R.id.tv_vip_type);
		TextView tv_desc = holder.getView(R.id.tv_desc);
		TextView tv_bank = holder.getView(R.id.tv_bank);
		TextView tv_req_msg = holder.getView(R.id.tv_req_msg);
		TextView tv_time = holder.getView(R.id.tv_time);
		ImageView tv_vip = (ImageView) holder.getView(R.id.tv_vip);
		XCRoundImageView iv_friends_circle_touxiang =  holder.getView(R.id.iv_friends_circle_touxiang);
		
		// Visibilities are reset first because rows are recycled; without this, a row would keep
		// items that the previous contact had hidden.
		tv_old_and_sex.setVisibility(View.VISIBLE);
		tv_xz.setVisibility(View.VISIBLE);
		tv_industry.setVisibility(View.VISIBLE);
		tv_real.setVisibility(View.VISIBLE);
		tv_sfz.setVisibility(View.GONE);
		tv_bank.setVisibility(View.GONE);
		tv_vipType.setVisibility(View.VISIBLE);
		
		
		View contacts_root =  holder.getView(R.id.contacts_root);
		contacts_root.setTag(cm);
		contacts_root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				ContactsModle model = (ContactsModle)paramView.getTag();
				HashMap<String, String> mapjson=new HashMap<String, String>();
				mapjson.put("userId",  model.userId);

			}
		});

		tv_name.setText( cm.showName );
		String followType = cm.followType;
		LogUtils.i("窝粉关注状态",""+followType);
		String strAge="";
		// birthday is parsed as epoch milliseconds, so a non-numeric value throws
		// NumberFormatException here.
		if(!TextUtils.isEmpty(cm.birthday)){
			strAge= TimeUtils.getCurrentAgeByBirthdate(Long.parseLong(cm.birthday))+"";
		}


		// The default alignment and right padding are for the male and female badge backgrounds;
		// the unknown-sex branch below switches to centred with no padding.
		tv_old_and_sex.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tv_old_and_sex.setPadding(0,0,DisplayUtil.dip2px(context,3),0);
		// With an age, the zodiac sign comes from the birthday's month and day. Sex "1" and "0"
		// pick the two badge backgrounds; any other value gets a neutral one. Without an age, the
		// zodiac is hidden and the badge is hidden too when sex is unknown.
		if(!TextUtils.isEmpty(strAge)){
			tv_xz.setText(TimeUtils.getAstro(TimeUtils.getMonthFromStr(TimeUtils.millisToStr(cm.birthday)), TimeUtils.getDayFromStr(TimeUtils.millisToStr(cm.birthday))));
			tv_old_and_sex.setText(strAge);

			if("1".equals(cm.sex)){
				tv_old_and_sex.setBackgroundResource(R.drawable.bg_xingbie_nan_502x);
			}else if("0".equals(cm.sex)){
				tv_old_and_sex.setBackgroundResource(R.drawable.bg_xingbie_nv_502x);
			}else{
				tv_old_and_sex.setBackgroundResource(R.drawable.bg_no_sex);
				tv_old_and_sex.setPadding(0,0,0,0);
				tv_old_and_sex.setGravity(Gravity.CENTER);
			}
		}else{
			tv_old_and_sex.setText(strAge);
			tv_xz.setVisibility(View.GONE);

			if("1".equals(cm.sex)){
				tv_old_and_sex.setBackgroundResource(R.drawable.bg_xingbie_nan_502x);
			}else if("0".equals(cm.sex)){
				tv_old_and_sex.setBackgroundResource(R.drawable.bg_xingbie_nv_502x);
			}else{
				tv_old_and_sex.setVisibility(View.GONE);
			}
		}
		

		
		//实名
		if("name_validate".equals(cm.realnamestate)){
			tv_real.setVisibility(View.VISIBLE);
			
		}else if("card_validate".equals(cm.realnamestate)){
			tv_real.setVisibility(View.VISIBLE);
		}else{
			tv_real.setVisibility(View.GONE);
		}
		
		//是否是vip
		tv_vipType.setVisibility(View.GONE);
		// vip 0 hides the vip icon and any other value shows it. tv_vipType was forced hidden just
		// above, overriding the earlier reset.
		if(cm.vip==0){
			tv_vip.setVisibility(View.GONE);
		}else{
			tv_vip.setVisibility(View.VISIBLE);
		}
		
		// Null means the industry is empty or appears in none of the industry arrays, so the label
		// is hidden.
		Drawable draw =  getIconByIndustry( cm.industry );
		if(draw != null){
			tv_industry.setBackgroundDrawable( draw );
		}else{
			tv_industry.setVisibility(View.GONE);
		}
		
		ImageLoader.getInstance().displayImage(cm.getImgurl() , iv_friends_circle_touxiang , ConfigUtils.options_head);
		
		tv_time.setText(getLocation(cm));
		// If the second show-name is empty, the first goes into the request line and desc is
		// hidden. Otherwise the first goes into desc and the second into the request line.
		if(TextUtils.isEmpty(cm.getSecondShowName())){
			tv_desc.setVisibility(View.GONE);
			tv_req_msg.setText(cm.getFirstShowName());
		}else{
			tv_desc.setVisibility(View.VISIBLE);
			tv_desc.setText(cm.getFirstShowName());
			tv_req_msg.setText(cm.getSecondShowName());
		}
		

		item_right = (RelativeLayout) holder.getView(R.id.item_right);
		// The right-hand area is fixed at 180 raw pixels wide, not dp, so its size varies with
		// screen density.
		item_right.setLayoutParams(new LinearLayout.LayoutParams(180,
				LinearLayout.LayoutParams.MATCH_PARENT));
		item_right.setTag( cm.userId );
		item_right.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View paramView) {
				String id = paramView.getTag().toString();
				HashMap<String,String> map = new HashMap<String, String>();
				map.put("friendUserId", id );
				if(back!=null)back.callback(map);
			}
		});
	}
	

	@Override
	public View getView(int index, View convertView, ViewGroup viewgroup) {
		ViewHolder holder = null;
		ContactsModle cm = list.get(index);
		
		
		if(convertView==null){
			 // The holder is stored under the R.string.home_skgw key because the plain tag is
			 // first set to the holder by its constructor and then overwritten with the model
			 // below.
			 convertView = LayoutInflater.from(context).inflate(R.layout.contacts_wofen_item, null);
			 holder = new ViewHolder( convertView );
			 convertView.setTag(R.string.home_skgw, holder);
		}else{
			 holder = (ViewHolder) convertView.getTag(R.string.home_skgw);
		}
		setViewData( holder , cm );
		convertView.setTag(cm);
		return convertView;
	}
	

	class ViewHolder{
        private View convertView;

        private final SparseArray<View> views;

        
        public ViewHolder(View convertView) {
            views = new SparseArray<View>();
            this.convertView = convertView;
            this.convertView.setTag(this);
        }

        /**
         * Each id is looked up once and then served from the SparseArray. An id that is not found
         * stores null and is searched again next time. The cast is unchecked, so asking for the
         * wrong view type fails at the caller.
         */
        public <T extends View> T getView(int i) {
            View view = this.views.get(i);
            if (view == null) {
                view = this.convertView.findViewById(i);
                this.views.put(i, view);
            }
            return (T) view;
        }

        public View getConvertView() {
            return this.convertView;
        }
    }

	

	//通过行业id匹配图片
	private String[] arrayIds = {"it", "jin", "shang", "gong", "jiao", "wen", "yi", "zheng", "xue", "tui", "zi", "wu"};
	/**
	 * Loads the string array named by each key in arrayIds, in order, and returns the icon for the
	 * first array containing the industry text. For example, text found in the "jin" array gives
	 * icon_industry_jin_small. Arrays are reloaded on every call. A key with no matching array
	 * resource makes getStringArray throw Resources.NotFoundException.
	 */
	private Drawable getIconByIndustry( String industry ){
		if(TextUtils.isEmpty(industry))return null;
		Resources res = context.getResources();
		String[] items;
		for (int i=0; i<arrayIds.length; i++) {
			items = context.getResources().getStringArray(res.getIdentifier(arrayIds[i], "array", context.getPackageName()));
			for(int w = 0 ; w < items.length ; w ++){
				String tmp = items[w];
				if(industry.equals( tmp ) ){
					return getIconByArrayId(arrayIds[i]);
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Maps an array key to its small industry icon; a key not listed returns null.
	 */
	private Drawable getIconByArrayId(String arrayid){
		
		Resources res = context.getResources();
		if(  "it".equals(arrayid)){
			return res.getDrawable(R.drawable.icon_industry_it_small);
			
		}else if( "jin".equals(arrayid)){
			return res.getDrawable(R.drawable.icon_industry_jin_small);
		}else if( "shang".equals(arrayid)){
			return res.getDrawable(R.drawable.icon_industry_shang_small);
		}else if( "gong".equals(arrayid)){
			return res.getDrawable(R.drawable.icon_industry_gong_small);
		}else if( "jiao".equals(arrayid)){
			return res.getDrawable(R.drawable.icon_industry_jiao_small);
		}else if( "wen".equals(arrayid)){
			return res.getDrawable(R.drawable.icon_industry_wen_small);
		}else if( "yi".equals(arrayid)){
			return res.getDrawable(R.drawable.icon_industry_yi_small);
		}else if( "zheng".equals(arrayid)){
			return res.getDrawable(R.drawable.icon_industry_zheng_small);
		}else if( "xue".equals(arrayid)){
			return res.getDrawable(R.drawable.icon_industry_xue_small);
		}else if( "tui".equals(arrayid)){
			return res.getDrawable(R.drawable.icon_industry_tui_small);
		}else if( "zi".equals(arrayid)){
			return res.getDrawable(R.drawable.icon_industry_zi_small);
		}else if( "wu".equals(arrayid)){
			return res.getDrawable(R.drawable.icon_industry_wu_small);
		}
		
		return null;
	}
	
	
	/**
	 * Replaces the backing list, treating null as empty, and redraws the list.
	 */
	public void setData( List<ContactsModle> morelist){
		this.list = morelist==null?new ArrayList<ContactsModle>():morelist;
		notifyDataSetChanged();
	}
	
	/**
	 * canseeType 为1时看不到位置；all是全部看，friend 是互相关注、邀请人、窝粉可以看，out_fans 是非陌生人且在树内可以看，none是所有人都看不到
	 * @param cm
	 * @return
	 */
	private String getLocation( ContactsModle cm){
		// Checks run in this order. canseeType "1" hides the location. Then a non-empty privacy
		// other than "all" applies: "friend" needs one of three relations, "out_fans" needs a
		// non-stranger inside the tree, and "none" always hides. Any other privacy value falls
		// through and shows the location.
		String privacy =cm.locatePrivacy;
		Locate locate = cm.locate;
		// 对方 关系
		String relation = cm.relationship;
		// 看见我的标志
		boolean canSeeMe = false;
		// Any canseeType other than "1", including null, allows the location to be seen.
		canSeeMe = !"1".equals(cm.canseeType) ;
		
		if( !canSeeMe  )
			return "来去无踪";
				
		// 隐私标志
		if( !TextUtils.isEmpty(privacy) && !"all".equals(privacy)  ){
			if("friend".equals(privacy)){
				// The relationship code is translated through ConfigUtils.mapRelation; an unmapped
				// code gives null and fails this check.
				String relationCn = ConfigUtils.mapRelation.get(relation);
				if( !( "互相关注".equals(relationCn)||"邀请人".equals(relationCn) ||"窝粉".equals(relationCn))){
					return "来去无踪";
				}
			}else if("out_fans".equals(privacy)){
				// 陌生人或树外的人看不到
				String relationCn = ConfigUtils.mapRelation.get(relation);
				if( "陌生人".equals(relationCn)){
					return "来去无踪";
				}else {
					if(cm.istree == 0){
						return "来去无踪";
					}
				}
			}else if("none".equals(privacy)){
				return "来去无踪";
			}
		}
		
		
		
		if( locate == null ){
			return "来去无踪";
		}else{
			String content = "";
			// distance is divided by 1000 and labelled KM. 2345 gives two decimals through
			// StrUtils.keepFloat. 150999 takes the integer branch and shows 150KM. 10,000 km or
			// more shows the far-away text instead of a number.
			double dou=(double) locate.distance/1000;
			if(dou<100){
				 content += StrUtils.keepFloat((float) locate.distance / 1000.0F, 2)+"KM";
			}else if(dou>=100 && dou<10000){
				content += (int)locate.distance/1000+"KM";
			}else{
				content += "天涯海角";
			}
			
			String cityname = TextUtils.isEmpty( locate.cityname ) ? "" : locate.cityname ;
			String areaname = TextUtils.isEmpty( locate.areaname ) ? "" : locate.areaname ;
			// 两个城市相同时，显示区县
			String existcityName =  SPDBService.getCityName();
			// 我的城市与好友不同，显示好友定位市
			if( cityname != null && cityname.equals(existcityName)  && !TextUtils.isEmpty(areaname) ){
				cityname = areaname;
			}
			// Without a place name, the hidden text is returned even though a distance was
			// computed. Otherwise the last login time is added on a second line.
			if( !TextUtils.isEmpty(cityname) ){
				content += " | " + cityname;
				content += "\n" + TimeUtils.toTime(locate.lastlogintime);
				return 	content;
			}
			return "来去无踪";
		}
	}
	
}
