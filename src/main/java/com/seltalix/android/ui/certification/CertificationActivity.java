/*
 * Collects the real-name details (name, ID number, bank card and phone), checks them only for
 * presence or minimum length, and hands all four to CertificationByPhoneActivity. The phone field
 * is filled in from the stored account phone, and BankCardTextWatcher is bound to the bank field.
 * When a result with request code 101 and RESULT_OK comes back, this screen passes RESULT_OK on to
 * its own caller and closes.
 */
package com.seltalix.android.ui.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.BankCardTextWatcher;
import com.seltalix.android.ui.BaseActivity;

/**
 * 实名认证：填写姓名、身份证、银行卡和手机号，到 CertificationByPhoneActivity 用语音验证码提交
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 实名认证失败次数（CertificationByPhoneActivity 累加）
     */
    public static int realnameNum = 0;
    /**
     * Read as plain strings on submit with no trimming, so spaces count toward the length checks.
     */
    private EditText name, card, bank, phone;

    /**
     * Puts the caller's source tag in the "from" extra and opens this screen with a plain
     * startActivity.
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, CertificationActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_name_activity);
        ((TextView) findViewById(R.id.title)).setText("实名认证");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tui).setOnClickListener(this);
        name = (EditText) findViewById(R.id.name);
        card = (EditText) findViewById(R.id.card);
        bank = (EditText) findViewById(R.id.bank);
        phone = (EditText) findViewById(R.id.phone);
        phone.setText(SPDBService.getPhone());
        BankCardTextWatcher.bind(bank, 23);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tui:
                // The checks run in order and only the first failure is shown; an empty name, for
                // example, hides a bad ID. The ID needs at least 15 characters and the phone at
                // least 11, and their content is not inspected.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    ToastUtils.TextToast(this, "请输入真实姓名", 2000);
                } else if (card.getText().toString().length() < 15) {
                    ToastUtils.TextToast(this, "请输入正确的身份证号", 2000);
                } else if (TextUtils.isEmpty(bank.getText().toString())) {
                    ToastUtils.TextToast(this, "请输入正确的银行卡号", 2000);
                } else if (phone.getText().toString().length() < 11) {
                    ToastUtils.TextToast(this, "请输入正确的手机号", 2000);
                } else {
                    CertificationByPhoneActivity.start(this, phone.getText().toString(), name.getText().toString(),
                            card.getText().toString(), bank.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
