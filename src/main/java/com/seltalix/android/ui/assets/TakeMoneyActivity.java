/*
 * Withdrawal screen. It shows the account balance and the minimum withdrawal, lets the user type
 * an amount or fill in the whole balance, and submits a withdrawal request. onCreate takes the
 * balance and minimum from intent extras, with the minimum falling back to "100", and getAss then
 * replaces them with server values. Submitting a non-empty amount calls tixian. On code 200 that
 * opens TakeMoneySuccessActivity with the typed amount; otherwise the server message goes to
 * showbandbankCardDialog, which picks certification or card binding from the message text.
 * rightText is shared between that method and its dialog listener.
 */
package com.seltalix.android.ui.assets;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.NumUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.bank.BankActivity;
import com.seltalix.android.ui.bank.BankCardActivity;
import com.seltalix.android.ui.certification.CertificationActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Title: TakeMoneyActivity
 * Description:
 *  提现
 */
public class TakeMoneyActivity extends MyActivity implements View.OnClickListener {

    private TextView money_commit;// 提交按钮
    private EditText money_number;// 提现金额
    TextView use_money;
    /**
     * Balance as text, first from the "money" extra and then from the server. The fill-in button
     * copies it into the amount field as is.
     */
    private String money;// 账户余额
    private Intent intent;// 意图
    private LinearLayout img_edit_clear;
    // 账户余额
    private TextView yue_money;
    /**
     * Kept as text. "100" is used whenever the extra or the server value is null or empty, and
     * getAss writes the result into use_money.
     */
    public String withdrawMinMoney;// 最低提现金额
    private RelativeLayout open_wo, un_open_wo;
    private String isOpen;
    // 提示对话框右侧按钮文字
    String rightText = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_money);
        //1"我要开通"
        open_wo = (RelativeLayout) findViewById(R.id.open_wo);
        un_open_wo = (RelativeLayout) findViewById(R.id.un_open_wo);
        un_open_wo.setOnClickListener(this);
        //2输入框
        money_number = (EditText) findViewById(R.id.money_number);
        money_number.addTextChangedListener(new MoneyTextWatcher(money_number));
        //3填入全部余额
        img_edit_clear = (LinearLayout) findViewById(R.id.img_edit_clear);
        img_edit_clear.setOnClickListener(this);
        //4账户余额
        yue_money = (TextView) findViewById(R.id.yue_money);
        //5提现
        money_commit = (TextView) findViewById(R.id.money_commit);
        money_commit.setOnClickListener(this);
        //6最少提现xx元
        use_money = (TextView) findViewById(R.id.use_money);

        // 返回 标题
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("账户余额");
        ((TextView) findViewById(R.id.other)).setText("银行卡");
        ((TextView) findViewById(R.id.other)).setOnClickListener(this);

        // Either extra may be missing, so money can be null here. The fill-in branch guards
        // against that with TextUtils.isEmpty.
        intent = getIntent();
        money = intent.getStringExtra("money");// 账户余额
        withdrawMinMoney = intent.getStringExtra("withdrawMinMoney");

        if (TextUtils.isEmpty(withdrawMinMoney)) {
            withdrawMinMoney = "100";
        }
        System.out.println("获取的传入金额是:" + money + "转换后的金额是:" + NumUtils.Formats(money));
        // 开通状态
        isOpen = intent.getStringExtra("isOpen");

        // Runs after the extras are read, so a successful reply overrides them. A failure or a
        // non-200 code leaves the intent values in place.
        getAss();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.back:
                backLast();
                break;
            case R.id.other:
                // 银行卡
                intent.setClass(TakeMoneyActivity.this, BankActivity.class);
                startActivity(intent);
                break;
            case R.id.img_edit_clear:
                // 输入框填入全部余额
                if (!TextUtils.isEmpty(money)) {
                    money_number.setText(money);
                    money_number.setSelection(money.length());
                }
                break;
            case R.id.money_commit:
                // 提交提现
                if (TextUtils.isEmpty(money_number.getText().toString())) {
                    Toast.makeText(TakeMoneyActivity.this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                } else {
                    tixian();
                }

                break;


            default:
                break;
        }
    }

    /**
     * 提现失败时，按提示信息引导实名认证或绑定银行卡
     *
     */
    private void showbandbankCardDialog(String result) {

        // Matching is by substring of the server message, with the certification-and-card message
        // tested first. A message that asks only for card binding sets "去绑定".
        if (result.contains("您需要先进行实名认证和绑定银行卡后才能发起提现")) {
            rightText = "去实名";
        } else if (result.contains("您需要先绑定银行卡后才能发起提现")) {
            rightText = "去绑定";
        } else {
            // Any other message gets a 1000 ms toast and no dialog. The return leaves rightText at
            // its previous value.
            ToastUtils.TextToast(TakeMoneyActivity.this,result, 1000);
            return;
        }
        // The right button carries rightText. The left and center handlers are empty, so only the
        // right button starts another screen.
        DialogUtil.showPromptDialog(TakeMoneyActivity.this, null, result, "暂不处理", "", rightText, new DialogUtil.OnMenuClick() {
            @Override
            public void onRightMenuClick() {
                if ("去实名".equals(rightText)) {
                    // 去实名认证
                    CertificationActivity.start(TakeMoneyActivity.this,"bank");
                } else if ("去绑定".equals(rightText)) {
                    Intent intent = new Intent(TakeMoneyActivity.this, BankCardActivity.class);
                    intent.putExtra("from", "bank");
                    startActivity(intent);
                }
            }

            @Override
            public void onCenterMenuClick() {
            }

            @Override
            public void onLeftMenuClick() {
            }
        });
    }

    /**
     * 查询账户余额
     */
    private void getAss() {

        // The balance is looked up by userId from SPDBService. A progress dialog stays open from
        // onStart until either success or failure closes it.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "/ilife/mobile/queryUserBalance");
        params.put("userId", SPDBService.getUserId(this));
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false),
                new AjaxCallBack<ResultNewInfo<Datas>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog();
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<Datas> result) {
                        super.onSuccess(result);
                        stopProgressDialog();
                        if (200 == result.getCode()) {
                            // On code 200 the server balance replaces the intent value and is
                            // shown with a "¥" prefix. For example, "80.5" shows "¥80.5".
                            money = result.getDatas().getData().getBalance();
                            yue_money.setText("¥" + money);

                            withdrawMinMoney = result.getDatas().getData().getWithdrawMinMoney();

                            if (TextUtils.isEmpty(withdrawMinMoney)) {
                                withdrawMinMoney = "100";
                            }
                            use_money.setText(withdrawMinMoney);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        stopProgressDialog();
                        super.onFailure(t, errorNo, strMsg);
                    }
                });
    }

    private void tixian() {
        FinalHttp fh = new FinalHttp();
        Map<String, Object> params = new HashMap<>();
        // The amount is sent as the raw field text. The user id comes from the stored user info,
        // not from SPDBService.getUserId as in getAss.
        params.put("amount", money_number.getText().toString());
        params.put("userId", SPDBService.getNewUserInfo(this).getUserInfoInfo().getUserId());
        params.put("service", "/ilife/mobile/userWithdrawApply");
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false),
                new AjaxCallBack<ResultNewInfo<Datas>>() {
                    @Override
                    public void onStart() {
                        startProgressDialog();
                        // The submit button stays disabled from the start of the request until
                        // success or failure enables it again, so a second tap cannot send a
                        // second request meanwhile.
                        money_commit.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<Datas> result) {
                        money_commit.setEnabled(true);
                        stopProgressDialog();
                        super.onSuccess(result);
                        if (200 == result.getCode()) {
                            // This screen is finished before the success screen starts, so it is
                            // not left behind it. The success screen gets the amount as typed, for
                            // example "50".
                            finish();
                            Intent intent = new Intent();
                            intent.putExtra("money", money_number.getText().toString());
                            intent.setClass(TakeMoneyActivity.this, TakeMoneySuccessActivity.class);
                            startActivity(intent);
                        } else {
                            showbandbankCardDialog(result.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        money_commit.setEnabled(true);
                        stopProgressDialog();
                        // A transport failure shows a generic toast. A server error reply instead
                        // goes through showbandbankCardDialog.
                        Toast.makeText(TakeMoneyActivity.this, "提现失败", Toast.LENGTH_SHORT).show();

                    }
                });
    }


}
