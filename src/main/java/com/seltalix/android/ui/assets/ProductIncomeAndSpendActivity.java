/*
 * Shows income and spending records for one asset kind, chosen by the "value" extra as "1" to "4".
 * The kind sets the title, the help page and the page name. Two IncomeAndSpendFragment instances
 * are made once, with second argument "2" for the first tab and "1" for the second. The radio
 * group swaps them into the mine_account_record_content container. The "key_type" extra picks
 * which tab opens first, and the bottom bar with the exchange button is shown only for kind "3".
 */
package com.seltalix.android.ui.assets;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.BaseFragmentActivity;
import com.seltalix.android.ui.assets.fragment.IncomeAndSpendFragment;

/**
 * 资产交易明细相关Fragment Activity
 */
public class ProductIncomeAndSpendActivity extends BaseFragmentActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private TextView textTitle;
    private TextView back;
    private TextView other;
    private RadioGroup radioGroup;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    /**
     * Holds the two tab fragments: index 0 for the first radio button and index 1 for the second.
     * It stays null until initDate, and onCheckedChanged checks for that.
     */
    private Fragment[] recordsView;
    private String mUserType;
    private String incomeOrSpend = "income";
    private TextView name;  //标题下面那个提示支出
    private LinearLayout bottom_bar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mUserType = intent.getStringExtra("value");
            // A missing "key_type" extra replaces the default "income" with null. initDate still
            // opens the first tab in that case, because only "spend" selects the second.
            incomeOrSpend = intent.getStringExtra("key_type");
        }
        // initView must come first, because it sets the layout and looks up the radio buttons and
        // the name label that initDate uses.
        initView();
        initDate();
    }

    private void initView() {
        setContentView(R.layout.vo_fund_activity);
        textTitle = (TextView) super.findViewById(R.id.title);
        back = (TextView) super.findViewById(R.id.back);
        other = (TextView) super.findViewById(R.id.other);
        name = (TextView) super.findViewById(R.id.mine_account_incomeandspend_name);
        bottom_bar = (LinearLayout) super.findViewById(R.id.bottom_bar);

        radioGroup = (RadioGroup) super.findViewById(R.id.mine_account_record_tab);
        radioButton1 = (RadioButton) super.findViewById(R.id.mine_account_record_income);
        radioButton2 = (RadioButton) super.findViewById(R.id.mine_account_record_spend);

        bottom_bar.setVisibility(View.GONE);

        // Needs the "value" extra, since equals is called on mUserType. Values other than "1" to
        // "4" keep whatever title the layout has.
        if (mUserType.equals("1")) {
            textTitle.setText("窝基金");
        } else if ("2".equals(mUserType)) {
            textTitle.setText("现金");
        } else if ("3".equals(mUserType)) {
            textTitle.setText("窝币");
            bottom_bar.setVisibility(View.VISIBLE);
        } else if ("4".equals(mUserType)) {
            textTitle.setText("佣金");
        }
        radioGroup.setOnCheckedChangeListener(this);
        back.setOnClickListener(this);
        other.setOnClickListener(this);
        findViewById(R.id.exchange).setOnClickListener(this);
        name.setText("支出");
    }

    private void initDate() {
        // Fragments are built before setChecked is called, because setChecked can fire
        // onCheckedChanged, which indexes recordsView.
        recordsView = new Fragment[2];
        recordsView[0] = new IncomeAndSpendFragment(mUserType, "2");
        recordsView[1] = new IncomeAndSpendFragment(mUserType, "1");
        if ("spend".equals(incomeOrSpend)) {
            radioButton1.setChecked(false);
            radioButton2.setChecked(true);
            name.setText("收入");
            changeFragment(recordsView[1], R.id.mine_account_record_content);
        } else {
            radioButton1.setChecked(true);
            radioButton2.setChecked(false);
            name.setText("支出");
            changeFragment(recordsView[0], R.id.mine_account_record_content);
        }

    }

    protected void changeFragment(Fragment to, int id) {
        // 使用FragmentTransaction事物管理器进行切换界面
        FragmentTransaction transaction = super.getSupportFragmentManager()
                .beginTransaction();
        // replace removes whatever fragment the container holds and adds the given one. The same
        // two instances are reused, so switching tabs re-adds an existing fragment instead of
        // building a new one. commit schedules the change rather than running it at once.
        transaction.replace(id, to);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.exchange:
                ToolUtlis.startActivity(this, WoBiToBUActivity.class);
                break;
            case R.id.other:
                // Each kind opens its own help page in a dialog; kinds other than "1" to "4" do
                // nothing.
                if (mUserType.equals("1")) {//窝基金
                    DialogUtil.questionDialog(ProductIncomeAndSpendActivity.this, "http://static.help-pages.example/html/app/help01.html");
                } else if ("2".equals(mUserType)) {//现金
                    DialogUtil.questionDialog(ProductIncomeAndSpendActivity.this, "http://static.help-pages.example/html/app/help04.html");
                } else if ("3".equals(mUserType)) {//窝币
                    DialogUtil.questionDialog(ProductIncomeAndSpendActivity.this, "http://static.help-pages.example/html/app/help02.html");
                } else if ("4".equals(mUserType)) {//佣金
                    DialogUtil.questionDialog(ProductIncomeAndSpendActivity.this, "http://static.help-pages.example/html/app/help03.html");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Ignores check changes that arrive before initDate has built the fragments, since the
        // listener is attached in initView.
        if (recordsView == null)
            return;
        switch (i) {
            case R.id.mine_account_record_income:
                name.setText("支出");
                changeFragment(recordsView[0], R.id.mine_account_record_content);
                radioButton1.setTextColor(getResources().getColor(R.color.white));
                radioButton2.setTextColor(getResources().getColor(R.color.tim_color_yes));
                break;
            case R.id.mine_account_record_spend:
                name.setText("收入");
                changeFragment(recordsView[1], R.id.mine_account_record_content);
                radioButton1.setTextColor(getResources().getColor(R.color.tim_color_yes));
                radioButton2.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    String pageName = "";

    @Override
    protected void onResume() {
        // pageName takes a fixed label for kinds "1" to "4" and stays empty otherwise. It is set
        // before super.onResume runs.
        if (mUserType.equals("1")) {//窝基金
            pageName = "窝基金流水界面";
        } else if ("2".equals(mUserType)) {//现金
            pageName = "现金流水界面";
        } else if ("3".equals(mUserType)) {//窝币
            pageName = "窝币流水界面";
        } else if ("4".equals(mUserType)) {//佣金
            pageName = "PV流水界面";
        }

        super.onResume();
    }
}
