/*
 * Runs the password login form: the phone and password fields share one TextWatcher, which on
 * every edit shows or hides the clear-phone icon, checks both values with Validate.login and the
 * device id, and reports the result to the host through FragmentCallBack.btWorkCallBack. The host
 * must implement FragmentCallBack, since onAttach casts it. initEdit refills the phone from the
 * "phone_input" preference and clears the password. getUserPasswd builds the request map and saves
 * the phone back under the same key, so the next initEdit and PhoneInputFragment start with it.
 */
package com.seltalix.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.callback.FragmentCallBack;
import com.seltalix.android.common.utils.GetDeviceId;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.Validate;

import java.util.HashMap;
import java.util.Map;

public class PasswdLoginFragment extends BaseFragment {

	private EditText edit_login_mobile;

	private EditText edit_login_pwd;
	private TextView xieyi;
	private ImageView about;
	FragmentCallBack callBack;
	private Intent intent;
	/**
	 * Last result of Validate.login, refreshed on each edit of either field.
	 */
	private boolean isOk=false;
	private ImageView mCleanPhone;


	@Override
	public void init() {
		LogUtils.i("fragmentCreate","PasswdLoginFragment");
		// Inflated with a null parent, so layout params from the root of fragment_psw are not
		// applied.
		mFragmentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_psw, null);
		intent=new Intent();
		edit_login_mobile = (EditText) mFragmentView.findViewById(R.id.edit_login_mobile);
		edit_login_pwd = (EditText) mFragmentView.findViewById(R.id.edit_login_pwd);
		about = (ImageView) mFragmentView.findViewById(R.id.about);
		xieyi = (TextView) mFragmentView.findViewById(R.id.xieyi);
		// Both fields use the same watcher, because the login check needs the phone and the
		// password together whichever one changed.
		edit_login_mobile.addTextChangedListener(moblieWatcher);
		edit_login_pwd.addTextChangedListener(moblieWatcher);
		mCleanPhone = (ImageView) mFragmentView.findViewById(R.id.clean_phone);

		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Code 0 tells the host the about icon was tapped on this form;
				// PhoneCodeLoginFragment sends 1 for its own case.
				callBack.callback(0);
			}
		});
		mCleanPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clearing the text fires moblieWatcher, which hides this icon and re-runs the
				// login check with an empty phone.
				edit_login_mobile.setText("");
			}
		});

	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement FragmentCallBack;
		// callBack is used from every listener here.
		callBack = (FragmentCallBack) activity;
		
	}
	
	private TextWatcher moblieWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		// Reads both fields rather than s, because s is whichever field changed.
		public void afterTextChanged(Editable s) {
			String num = edit_login_mobile.getText().toString();
			if (TextUtils.isEmpty(num)){
				mCleanPhone.setVisibility(View.GONE);
			}else {
				mCleanPhone.setVisibility(View.VISIBLE);
			}
			String pwd = edit_login_pwd.getText().toString();
			isOk = Validate.login(getActivity(),num,pwd,
					GetDeviceId.getDeviceId(getActivity()));
			// the watched text may be the password, so only its length is logged
			LogUtils.i("testChanged", String.valueOf(s.length()));
			callBack.btWorkCallBack(isOk);
		}
	};

	/**
	 * Host-driven reset: restores the saved phone, blanks the password, then runs the watcher once
	 * by hand so the icon and button state match the final contents.
	 */
	public void initEdit(){
		String phone_input = SPUtils.getFromApp("phone_input", "").toString();
		edit_login_mobile.setText(phone_input);
		edit_login_pwd.setText("");
		moblieWatcher.afterTextChanged(edit_login_mobile.getText());
		// Puts the cursor after the last character; a restored number of n characters gives
		// selection n.
		edit_login_mobile.setSelection(phone_input.length());
	}

	public Map<String, Object> getUserPasswd() {
		Map<String, Object> map = new HashMap<>();

		map.put("userPhone",edit_login_mobile.getText().toString());
		// Saving here means the last phone submitted becomes the prefill for initEdit and
		// PhoneInputFragment.init.
		SPUtils.saveToApp("phone_input",edit_login_mobile.getText().toString());
		// Only the password is trimmed; the phone is sent as typed.
		map.put("password", edit_login_pwd.getText().toString().trim());
		map.put("service", "loginByPassword");
		// Logs a copy with the password key removed, so the returned map still holds it.
		Map<String, Object> logMap = new HashMap<>(map);
		logMap.remove("password");
		LogUtils.i("LoginInfomation",logMap.toString());
		return map;
	}
}
