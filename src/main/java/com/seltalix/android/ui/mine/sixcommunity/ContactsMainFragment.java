/*
 * Base fragment for contact lists. It holds a list category tag, a sort type, a fallback activity
 * reference and one lazily created loading dialog.
 */
package com.seltalix.android.ui.mine.sixcommunity;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.seltalix.android.common.widget.CustomProgressDialog;

public class ContactsMainFragment extends Fragment {
	protected boolean fisrtLoadData = false;// 是否是第一次获取页面数据
	public int type = 1;// 排序方式
	private ContactsAction tag = ContactsAction.Fensi ;
	private CustomProgressDialog progressDialog = null;

	private Activity activity;


	
	public void setTypeTag(ContactsAction i){
		this.tag = i;
	}

	
	public ContactsAction getTypeTag(){
		return tag;
	}
	
	
	public String getTitle(){
		return this.toString();
	}
	
	/**
	 * This always returns Fensi, whatever tag setTypeTag stored; use getTypeTag to read the stored
	 * one.
	 */
	public ContactsAction getAction(){
		return ContactsAction.Fensi;
	}
	
	public void sort(int type){
		this.type = type;
	}
	
	public int getSort(){
		return this.type;
	}
	
	public enum ContactsAction{
		Wofen,
		Guanz,
		Fensi,
	}
	
	/**
	 * Caches the attached activity, so after detach this returns the last attached one or the one
	 * given to setCurentActivity. It may be null if neither ever happened.
	 */
	public Activity getCurtentActivity(){
		if(getActivity()!=null){
			activity = getActivity();
		}
		return activity;
	}

	
	public void setCurentActivity( Activity activity ){
		this.activity = activity;
	}
	
	public void fisrtLoadData(Activity activity){}

	/**
	 * The dialog is created on first use with the current activity. A dialog that is already
	 * showing is cancelled and then shown again. Any exception, such as a null activity, is
	 * silently ignored.
	 */
	public void startProgressDialog() {
		try{
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog.createDialog(
						getCurtentActivity());
				progressDialog.setMessage("加载中...");
			}
			if(progressDialog.isShowing()){
				progressDialog.cancel();
			}
			progressDialog.show();
		}catch(Exception e){
		}
	}

	public void stopProgressDialog() {
		if(progressDialog != null){
			if(progressDialog.isShowing()){
				try{
					progressDialog.dismiss();
				}catch(Exception e ){
					e.printStackTrace();
				}
			}
			// The reference is dropped, so the next start creates a new dialog bound to whatever
			// activity is current then.
			progressDialog = null ;
		}
	}

}
