/*
 * Asks for the phone number that a third-party account should be linked to, then forwards it, with
 * every extra this screen was started with, to LoginRelationCodeActivity.
 */
package com.seltalix.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.Validate;
import com.seltalix.android.ui.BaseActivity;

/**
 * 第三方登录第一步：输入要关联的手机号，带上第三方信息进入 LoginRelationCodeActivity 验证
 */
public class LoginRelationActivity extends BaseActivity implements View.OnClickListener {
    private EditText edit_login_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_relation);
        edit_login_phone = (EditText) findViewById(R.id.edit_login_phone);
        findViewById(R.id.colse_yan).setOnClickListener(this);
        findViewById(R.id.textBtn_login_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.colse_yan:
                finish();
                break;
            case R.id.textBtn_login_next:
                // Trimmed first so surrounding spaces do not fail the check; Validate.isMobile
                // decides whether the number is valid, and the toast asks for 11 digits.
                String mobile = edit_login_phone.getText().toString().trim();
                if (!Validate.isMobile(this, mobile)) {
                    ToastUtils.TextToast(this, "请输入11位手机号码", ToastUtils.LENGTH_SHORT);
                    return;
                }
                // Copying the incoming intent carries all its extras, such as the third-party
                // details, to the next screen; setClass then points it at the code screen, and
                // mobile is added or overwritten.
                Intent intent = new Intent(getIntent());
                intent.setClass(this, LoginRelationCodeActivity.class);
                intent.putExtra("mobile", mobile);
                startActivity(intent);
                // Finished so that going back from the code screen skips this one.
                finish();
                break;
        }
    }
}
