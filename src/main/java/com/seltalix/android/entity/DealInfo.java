/*
 * Holds a date string and a float amount, set by the two-argument constructor or by the
 * getDealdate/setDealnum-style accessors; not Serializable.
 */
package com.seltalix.android.entity;

public class DealInfo {

	private String dealDate;
	private float dealNum;

	public String getDealdate() {
		return dealDate;
	}

	public void setDealdate(String dealdate) {
		this.dealDate = dealdate;
	}

	public float getDealnum() {
		return dealNum;
	}

	public void setDealnum(float dealnum) {
		this.dealNum = dealnum;
	}

	public DealInfo(String dealDate, float dealNum) {
		super();
		this.dealDate = dealDate;
		this.dealNum = dealNum;
	}
	public DealInfo() {
		super();
	}
	


}
