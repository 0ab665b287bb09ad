/*
 * Confirmation shown after a successful withdrawal. It displays the amount from the "money" extra
 * followed by "元", and leaves the screen through either the back control or the done button.
 */
package com.seltalix.android.ui.assets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.MyActivity;

/**
 * Title: TakeMoneySuccessActivity
 * Description:
 * 提现成功
 */
public class TakeMoneySuccessActivity extends MyActivity implements View.OnClickListener {

    private TextView money_lay;// 完成按钮
    private Intent intent;// 意图
    private TextView m_t;// 金额
    private String money;// 传入金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_success);

        // 返回 标题
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("账户余额");

        // The done button uses the view id un_login_text, and onClick matches that same id.
        money_lay = (TextView) findViewById(R.id.un_login_text);
        money_lay.setOnClickListener(this);
        m_t = (TextView) findViewById(R.id.m_t);
        intent = getIntent();
        money = intent.getStringExtra("money");//本页面显示的提现金额跟输入框里的数字相关
        // Without the extra, string concatenation shows "null元".
        m_t.setText(money + "元");
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.back:
                // The back control goes through backLast from the base class, while the done
                // button calls finish directly.
                backLast();
                break;
            case R.id.un_login_text:
                // 完成
                finish();
                break;

            default:
                break;
        }
    }

}
