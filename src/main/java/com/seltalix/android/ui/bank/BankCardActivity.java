/*
 * Collects a card number for the real name passed in and checks it with the server before binding.
 * init locks the name field to the relname extra and formats the number field. The ensure tap
 * strips spaces, rejects fewer than 16 digits and calls checkBankInfo. A 200 reply with a
 * non-empty bank list opens BindBankActivity with the bank details, number, name and optional
 * "from" marker, then closes this screen.
 */
package com.seltalix.android.ui.bank;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.widget.BankCardTextWatcher;
import com.seltalix.android.entity.BankMode;
import com.seltalix.android.entity.DatasThree;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加银行卡
 */

public class BankCardActivity extends BaseActivity {
    private EditText tvName, editTextIdCard;
    private String userName;
    private TextView tvEnsure;
    private String activityFrom;

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_bank_card);

        // Only the value "bank" is forwarded to BindBankActivity. BankActivity starts this screen
        // without this extra, so nothing is forwarded in that case.
        activityFrom = getIntent().getStringExtra("from");

        tvName = (EditText) findViewById(R.id.edit_name_bank);
        editTextIdCard = (EditText) findViewById(R.id.user_card);
        tvEnsure = (TextView) findViewById(R.id.btn_ensure);
        //银行卡号格式化
        BankCardTextWatcher.bind(editTextIdCard, 23);
        userName = getIntent().getStringExtra("relname");
        // The name can only be shown, not edited. With a missing or empty relname extra the field
        // stays blank and an empty name is sent on.
        tvName.setEnabled(false);
        if (!TextUtils.isEmpty(userName)) {
            tvName.setText(userName);
        }
    }

    @Override
    public void listener() {
        super.listener();
        topInfoSet("添加银行卡", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });


        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The formatted text may contain spaces, so they are removed before counting. For
                // example, "1234 5678 9012 345" becomes 15 digits and is rejected, while one more
                // digit passes; only a minimum length is checked.
                String cardNum = editTextIdCard.getText().toString().replace(String.valueOf(' '), "");
                if (cardNum.length() < 16) {
                    Toast.makeText(BankCardActivity.this, "银行卡号不合法", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkBankInfo(cardNum);

            }
        });

    }

    private void checkBankInfo(final String cardNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("service", "/ilife/mobile/queryBankcardInfo");
        params.put("cardNo", cardNum);
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<DatasThree<BankMode>>>() {

            @Override
            public void onStart() {
                super.onStart();
                startProgressDialog();
            }

            @Override
            public void onSuccess(ResultNewInfo<DatasThree<BankMode>> info) {
                super.onSuccess(info);
                stopProgressDialog();
                if (info.getCode() == 200) {
                    BankMode bankMode = info.getDatas().getData();
                    // A 200 reply that names no bank is treated as an unknown card, and the user
                    // stays on this screen.
                    if (bankMode.getBankList() == null || bankMode.getBankList().size() <= 0) {
                        Toast.makeText(BankCardActivity.this, "未查询到相关银行信息！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), BindBankActivity.class);
                    intent.putExtra("bankInfo", bankMode);
                    intent.putExtra("cardNum", cardNum);
                    intent.putExtra("name", tvName.getText().toString());
                    if ("bank".equals(activityFrom)) {
                        intent.putExtra("from", "bank");
                    }
                    startActivity(intent);
                    // Because this screen finishes here, going back from BindBankActivity skips
                    // the card entry screen.
                    finish();
                } else {
                    Toast.makeText(BankCardActivity.this, info.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                stopProgressDialog();
                // Network failures show the throwable's text rather than strMsg.
                Toast.makeText(BankCardActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
