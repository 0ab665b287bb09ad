/*
 * Collects a login verification code and reports it to the host activity through FragmentCallBack,
 * which the host must implement. Tapping the timer button reports ("codeGet", "begin") and then
 * starts the countdown. Each text change shows or hides the clear icon and turns the host's button
 * on only when the trimmed code is longer than 3 characters.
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
import com.seltalix.android.common.widget.TimeButton;

public class LoginInputCodeFragment extends BaseFragment   {
    private ImageView mCleanPhone;
    private EditText edit_login_code;
    TimeButton mTimebtn;
    private FragmentCallBack callBack;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity that does not implement FragmentCallBack makes this cast throw
        // ClassCastException.
        callBack = (FragmentCallBack) activity;
    }
    @Override
    public void init() {
         // init builds mFragmentView itself from fragment_code.
         mFragmentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_code, null);
        edit_login_code = (EditText) mFragmentView.findViewById(R.id.edit_login_code);
        mTimebtn = (TimeButton) mFragmentView.findViewById(R.id.widget_login_msgVertify);
        mCleanPhone = (ImageView) mFragmentView.findViewById(R.id.clean_phone);

     mTimebtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

             // The host is told before the countdown starts.
             callBack.infoCallBack("codeGet","begin");
             mTimebtn.begin();
         }
     });

        mCleanPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_login_code.setText(""); //清除文本
            }
        });

        edit_login_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same text decides both the clear icon and the button state.
                String accountNum = edit_login_code.getText().toString();

                if (TextUtils.isEmpty(accountNum)) {
                    mCleanPhone.setVisibility(View.GONE);
                } else {
                    mCleanPhone.setVisibility(View.VISIBLE);
                }
                // "1234" turns the button on and sends the untrimmed text; " 123 " trims to 3
                // characters and turns it off without sending a code.
                if(accountNum.trim().length()>3){
                    callBack.infoCallBack("code",edit_login_code.getText().toString());
                    callBack.btWorkCallBack(true);
                }else{
                    callBack.btWorkCallBack(false);
                }

            }
        });



        LogUtils.i("fragmentCreate", "LoginInputCodeFragment");
    }






}
