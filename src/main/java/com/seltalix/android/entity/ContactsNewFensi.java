/*
 * Contact subtype of BaseContactsModle whose getShowName returns userName; it adds a String
 * userType and a long applyTime.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

public class ContactsNewFensi extends BaseContactsModle implements Serializable {
	private static final long serialVersionUID = 1L;
//	userType 用户类型 2:普通用户 ;12:新朋友 ; 18  掌门人
	public String userType;

	@Override
	public String getShowName() {
		return userName;
	}

	public long applyTime; // 后台返回的时间
}
