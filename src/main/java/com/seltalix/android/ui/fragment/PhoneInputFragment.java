/*
 * Prefills the phone field from the "phone_input" preference and, on each change, toggles the
 * clear icon and checks the number with Validate.isMobile. A valid number enables the host's
 * button and passes the number to the host as the "phone" value. Any other input disables the
 * button and sends an empty string. The host must implement FragmentCallBack and be attached
 * before init, because init already runs the watcher.
 */
package com.seltalix.android.ui.fragment;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.seltalix.android.R;
import com.seltalix.android.callback.FragmentCallBack;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.Validate;

public class PhoneInputFragment extends BaseFragment {
	 EditText mPhoneNum;
	 FragmentCallBack callBack;
	 /**
	  * Latest field text, refreshed by the watcher.
	  */
	 String phoneNum;
	ImageView mCleanPhone;
	
	@Override
	public void init() {
		mFragmentView=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_input_phone, null);
		LogUtils.i("fragmentCreate","PhoneInputFragment");
		mPhoneNum=(EditText) mFragmentView.findViewById(R.id.edit_login_mobile_code);
		mCleanPhone = (ImageView) mFragmentView.findViewById(R.id.clean_phone);
		String phone_input = SPUtils.getFromApp("phone_input", "").toString();
		// The text is set before the watcher is attached, so this does not fire it; the direct
		// call below brings the icon and host button in line with the prefill.
		mPhoneNum.setText(phone_input);
		mPhoneNum.setSelection(phone_input.length());
		// Uses callBack, so it depends on onAttach having run first.
		textWatcher.afterTextChanged(mPhoneNum.getText());
		mPhoneNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		mPhoneNum.addTextChangedListener(textWatcher);
		mCleanPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPhoneNum.setText("");
			}
		});
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callBack=(FragmentCallBack) activity;
	}

	/**
	 * Clearing fires the attached watcher, which disables the host button and sends an empty
	 * "phone".
	 */
	public void initEdit(){
		mPhoneNum.setText("");
	}

	 TextWatcher textWatcher = new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			public void afterTextChanged(Editable s) {
				phoneNum=mPhoneNum.getText().toString();
				if (TextUtils.isEmpty(phoneNum)){
					mCleanPhone.setVisibility(View.GONE);
				}else {
					mCleanPhone.setVisibility(View.VISIBLE);
				}
				// Only a number accepted by Validate.isMobile reaches the host; otherwise the host
				// receives "", so it never keeps a stale valid number after an edit.
				if (Validate.isMobile(phoneNum)) {
					callBack.btWorkCallBack(true);
					callBack.infoCallBack("phone", phoneNum);
				}else {
					callBack.btWorkCallBack(false);
					callBack.infoCallBack("phone", "");
				}
			}
		};


}
