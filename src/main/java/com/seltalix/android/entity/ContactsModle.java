/*
 * Serializable contact record that is mostly public fields. getImgurl prefixes imgurl with
 * HttpConstant.HTTP_IAMGE_SMALL on demand and stores the result. getFirstShowName and
 * getSecondShowName build a two-line summary once through setShowName and cache it in show2Names.
 */
package com.seltalix.android.entity;

import android.text.TextUtils;

import com.seltalix.android.common.net.HttpConstant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友信息
 */

public class ContactsModle implements Serializable {

	public String locatePrivacy;
	public String realnamePrivacy;
	public Locate locate;
	public int vip;
	private String imgurl;
	public String headImg;
	public String headPortrait;
	public String realnamestate;

	public String individualType;
	public String birthday;
	public String cname;
	public List<HobbyList> hobbyList = new ArrayList<>();

	public int userType;

	/**
	 * Returns the first hobby's name, or null when the list is null or empty.
	 */
	public String gethobbyName() {
		return hobbyList != null && hobbyList.size() > 0 ? hobbyList.get(0).getName() : null;
	}

	public String getImgurl() {
		// The prefix is added only when absent, so repeated calls do not stack it; the prefixed
		// value is written back to the field.
		if (!TextUtils.isEmpty(imgurl) && !imgurl.contains(HttpConstant.HTTP_IAMGE_SMALL)) {
			imgurl = HttpConstant.HTTP_IAMGE_SMALL + imgurl;
		}
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String nickname;
	public String validityPeriod;
	public String signature;
	public String userName;
	public String activeStatus;//0直接添加好友，1回话添加好友
	public String followType,canseeType, type, userId,phone;
	public int friendType;
	public String sex = "-1", bankCard, love_state;

	// ==========扫一扫名片添加========
	public String industry; //行业
	public int authenticationState; // 认证状态（0 为跳过认证，1未认证，2驳回，3通过，4审核中）
	// ===============================
	public String createTime;
	public int readstatus,shielded,shielding,istree;

	public String updateTime;

	/**
	 * Built on the first show-name call and then reused, so later changes to signature, hobbyList
	 * or love_state are not reflected.
	 */
	private String[] show2Names;
	public String getFirstShowName(){
		if(show2Names==null)show2Names = setShowName(this);
		return show2Names[0];
	}
	public String getSecondShowName(){
		if(show2Names==null)show2Names = setShowName(this);
		return show2Names[1];
	}
	/**
	 * Fills up to two slots in the order signature, hobby, single status, and uses the fallback
	 * text only when none applies. Example: empty signature, hobby "X" and love_state "单身" give
	 * ["TA喜欢X", "TA还是单身哟"]. With a signature alone, the second slot stays null.
	 */
	private String[] setShowName(ContactsModle item) {
		int pos = 0;
		String[] v = new String[2];
		// 依次取个性签名、爱好、单身状态，最多两条
		if (!TextUtils.isEmpty(item.signature)) {
			v[pos]= item.signature;
			pos++;
		}
		if (!TextUtils.isEmpty(item.gethobbyName())) {
			v[pos]="TA喜欢" + item.gethobbyName();
			pos++;
			if(pos==2)return v;
		}
		if (!TextUtils.isEmpty(item.love_state) && "单身".equals(item.love_state)) {
			v[pos]="TA还是单身哟";
			pos++;
			if(pos==2)return v;
		}
		if(pos==0) {
			v[pos] = "TA是窝窝新人，正在广交窝友哟";
		}
		return v;
	}
	public String showName;

	public String relationship;

}
