/*
 * Holds a user's profile as four int flags and several text fields, in a Serializable object. Most
 * getters return the field as stored. The address and hometown getters swap commas for spaces. The
 * industry, company, post and signature getters replace the literal text "null" with "" and store
 * that back.
 */
package com.seltalix.android.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 金窝窝用户信息
 */
public class JwwUserInfo implements Serializable{
	/**
	 * Pins the serialization version instead of letting the runtime compute one from the class
	 * shape.
	 */
	private static final long serialVersionUID = 1L;

	private int friendEnable;
	private int telEnable;
	private int realnameEnable;
	private int enable;

	// 个人资料隐私描述
	private String personalDes;
    // 定位
    private String locationAddress;
    // 个人原籍
    private String hometown;
    // 恋爱状况
    private String loveState;
    // 所属行业
    private String industry;
    // 公司
    private String company;
    // 职位
    private String post;
	// 个人签名
	private String signature;
	
	public int getFriendEnable() {
		return friendEnable;
	}
	public void setFriendEnable(int friendEnable) {
		this.friendEnable = friendEnable;
	}
	public int getTelEnable() {
		return telEnable;
	}
	public void setTelEnable(int telEnable) {
		this.telEnable = telEnable;
	}
	public int getRealnameEnable() {
		return realnameEnable;
	}
	public void setRealnameEnable(int realnameEnable) {
		this.realnameEnable = realnameEnable;
	}
	public String getPersonalDes() {
		return personalDes;
	}
	public void setPersonalDes(String personalDes) {
		this.personalDes = personalDes;
	}
    public String getLocationAddress() {
        // Returns a copy with every comma turned into a space, so "A,B,C" becomes "A B C". The
        // stored value is unchanged, and null or empty passes through as is.
        if (!TextUtils.isEmpty(locationAddress)){
            return locationAddress.replace(",", " ");
        }
        return locationAddress;
    }
    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }
	public String getHometown() {
        if (!TextUtils.isEmpty(hometown)){
            return hometown.replace(",", " ");
        }
		return hometown;
	}
	public void setHometown(String hometown) {
		this.hometown = hometown;
	}
	public String getLoveState() {
		return loveState;
	}
	public void setLoveState(String loveState) {
		this.loveState = loveState;
	}
	public String getIndustry() {
		// Null, empty or the literal "null" is replaced by "" and written back to the field, so
		// later reads and serialization also see "".
		if (TextUtils.isEmpty(industry) || "null".equals(industry)){
			industry = "";
		}
		return industry;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public String getCompany() {
		if (TextUtils.isEmpty(company) || "null".equals(company)){
			company = "";
		}
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getPost() {
		if (TextUtils.isEmpty(post) || "null".equals(post)){
			post = "";
		}
		return post;
	}
	public void setPost(String post) {
		this.post = post;
	}
	public String getSignature() {
        // Only the literal "null" is cleared here. A real null is returned as null, unlike in the
        // industry, company and post getters.
        if ("null".equals(signature)){
            signature = "";
        }
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public int getEnable() {
		return enable;
	}
	public void setEnable(int enable) {
		this.enable = enable;
	}
}
