/*
 * Collects name, ID number, bank card and phone for real-name verification and submits them to the
 * server. onCreate binds the four inputs, prefills the phone from SPDBService.getPhone and
 * attaches BankCardTextWatcher to the bank field. A tap on the submit view runs the checks in
 * onClick in order and, only when all pass, calls toRealName, whose callback closes the screen on
 * success or shows the server's message.
 */
package com.seltalix.android.ui.newmain.set;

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
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.HashMap;

public class RealNameActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read both for validation in onClick and for the request in toRealName, so both see the text
     * as it is at tap time.
     */
    private EditText name, card, bank, phone;
    private TextView tui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.d("---------wocao ");
        setContentView(R.layout.real_name_activity);
        ((TextView) findViewById(R.id.title)).setText("实名认证");
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        name = (EditText) findViewById(R.id.name);
        card = (EditText) findViewById(R.id.card);
        bank = (EditText) findViewById(R.id.bank);
        phone = (EditText) findViewById(R.id.phone);
        tui = (TextView) findViewById(R.id.tui);
        tui.setOnClickListener(this);
        // The stored phone is only a starting value; the field stays editable and whatever it
        // holds when submitted is what gets checked and sent.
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
                // Checks run in this order and return at the first failure with a toast, so only
                // one error shows per tap. The name only has to be non-empty, so a string of
                // spaces passes.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    ToastUtils.TextToast(this, "请输入真实姓名", 2000);
                    return;
                }
                // Only a minimum length of 15 characters is enforced; an 18-character ID passes,
                // and so would any 15 characters.
                if (card.getText().toString().length() < 15) {
                    ToastUtils.TextToast(this, "请输入正确的身份证号", 2000);
                    return;
                }
                // The bank card only has to be non-empty at this point.
                if (TextUtils.isEmpty(bank.getText().toString())) {
                    ToastUtils.TextToast(this, "请输入正确的银行卡号", 2000);
                    return;
                }
                // Any length of 11 or more passes, for example a 12-character entry.
                if (phone.getText().toString().length() < 11) {
                    ToastUtils.TextToast(this, "请输入正确的手机号", 2000);
                    return;
                }
                toRealName();
                break;
        }
    }

    /**
     * The four field values are sent as form fields in a POST body.
     */
    private void toRealName() {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("name", name.getText().toString());
        parms.put("card", card.getText().toString());
        parms.put("bank", bank.getText().toString());
        parms.put("phone", phone.getText().toString());

        // Posts to Urls.SHIMING; of the BaseResponse wrapping FindbynetworkInfo, only isSuccessed
        // and getMsg are read.
        OkGoUtil.okGoPost(Urls.SHIMING, this, parms, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                // A successful reply closes the screen; otherwise the server's own message is
                // shown and the form stays filled for another attempt.
                if (response.body().isSuccessed()) {
                    ToastUtils.TextToast(RealNameActivity.this, "实名认证成功", 2000);
                    RealNameActivity.this.finish();
                } else {
                    ToastUtils.TextToast(RealNameActivity.this, response.body().getMsg(), 2000);
                }
            }
            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                // The super call keeps DialogCallback's own error handling before the generic
                // network toast appears.
                super.onError(response);
                ToastUtils.TextToast(RealNameActivity.this,"请检查网络连接",2000);
            }
        });
    }
}
