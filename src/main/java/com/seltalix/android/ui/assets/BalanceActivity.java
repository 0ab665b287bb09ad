/*
 * Shows the logged-in user's account balance and hosts two switchable fragments, income and pay,
 * under a radio group. When no login token is stored, onCreate sends the user to the login screen
 * instead. Otherwise it binds the views and builds the fragment tabs. Each onResume posts a signed
 * balance query, and a reply with code 200 stores the balance and minimum withdrawal amount.
 * onClick later forwards those values to TakeMoneyActivity.
 */
package com.seltalix.android.ui.assets;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseFragmentActivity;
import com.seltalix.android.ui.assets.fragment.BalanceIncomeFragment;
import com.seltalix.android.ui.assets.fragment.BalancePayFragment;
import com.seltalix.android.ui.assets.fragment.FragmentTabAdapter;
import com.seltalix.android.ui.home.LoginCodeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView tixian_text;
    private TextView ye_text;
    private Intent intent;
    /**
     * Balance text from the last successful query; stays "0" until a reply with code 200 arrives,
     * and is what the withdraw screen receives.
     */
    private String money = "0";
    private String isOpen;
    /**
     * Minimum withdrawal amount passed to the withdraw screen; "100" is used until a successful
     * balance query replaces it.
     */
    private String withdrawMinMoney = "100";
    private RadioGroup radioGroup;

    private RadioButton mycredit_radiobutton1, mycredit_radiobutton2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login token the activity opens the login screen and returns before
        // setContentView, so no view lookups run. Because finish is called inside onCreate, the
        // activity is destroyed without reaching onResume, so getAss never runs on null views.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(this))) {
            ToolUtlis.startActivity(this, LoginCodeActivity.class);
            finish();
            return;
        }
        setContentView(R.layout.activity_balance);

        ye_text = (TextView) findViewById(R.id.ye_text);
        tixian_text = (TextView) findViewById(R.id.tixian_text);
        tixian_text.setOnClickListener(this);

        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("账户余额");

        radioGroup = (RadioGroup) findViewById(R.id.mycredit_radioGroup);
        mycredit_radiobutton1 = (RadioButton) findViewById(R.id.mycredit_radiobutton1);
        mycredit_radiobutton2 = (RadioButton) findViewById(R.id.mycredit_radiobutton2);

        intent = getIntent();

        scrollFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes to the foreground, so the balance is fetched again after
        // returning from another screen.
        getAss();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        Intent intent = new Intent();
        if (i == R.id.back) {
            finish();
        } else if (i == R.id.tixian_text) {
            intent.putExtra("money", money);
            intent.putExtra("isOpen", isOpen);
            intent.putExtra("withdrawMinMoney", withdrawMinMoney);
            intent.setClass(this, TakeMoneyActivity.class);
            startActivity(intent);
            finish();

        }
    }

    /**
     * Posts a signed balance query for the stored user id to the shared host. The progress dialog
     * is shown on start and hidden on both success and failure. Only code 200 updates the fields
     * and the label; any other code leaves the previous values and text in place.
     */
    private void getAss() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("service", "/ilife/mobile/queryUserBalance");
        paramsMap.put("userId", SPDBService.getUserId(this));

        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(paramsMap, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
                startProgressDialog();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> newResultInfo) {
                super.onSuccess(newResultInfo);
                stopProgressDialog();
                if (newResultInfo.getCode() == 200) {
                    money = newResultInfo.getDatas().getData().getBalance();
                    withdrawMinMoney = newResultInfo.getDatas().getData().getWithdrawMinMoney();
                    // The label prefixes the balance with a yuan sign, e.g. a balance of "12.50"
                    // shows as "¥12.50".
                    ye_text.setText("¥" + money);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                stopProgressDialog();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * Tab fragments in the order they are added; filled only by scrollFragment, which runs once
     * per instance from onCreate.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * The income fragment is added first and the pay fragment second. The adapter gets this list,
     * the container id and the radio group, and reports each checked change through the listener
     * set below.
     */
    private void scrollFragment() {
        BalanceIncomeFragment fragment1 = new BalanceIncomeFragment();
        BalancePayFragment fragment2 = new BalancePayFragment();

        fragments.add(fragment1);
        fragments.add(fragment2);

        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(this, fragments, R.id.mycredit_fragment, radioGroup);

        fragmentTabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                if (checkedId == mycredit_radiobutton1.getId()) {
                    System.out.println("切换1");
                    mycredit_radiobutton1.setTextColor(getResources().getColor(R.color.white));
                    mycredit_radiobutton2.setTextColor(getResources().getColor(R.color.tim_color_yes));


                } else if (checkedId == mycredit_radiobutton2.getId()) {
                    System.out.println("切换2");

                    mycredit_radiobutton1.setTextColor(getResources().getColor(R.color.tim_color_yes));
                    mycredit_radiobutton2.setTextColor(getResources().getColor(R.color.white));


                }
            }
        });
    }
}
