/*
 * Collects a person's bank account: the owner, card number, phone and two image strings arrive as
 * intent extras, while the bank, province-city and branch are picked in other screens started from
 * this one. init reads the extras and, when the record saved under the "name" extra has the same
 * card number as its first card, refills every choice from it. onActivityResult overwrites choices
 * as pickers return and clears the branch when the bank or province changes. onClick passes each
 * tap through checkAble first, and the confirm button stores one RegisterBankBean plus the two
 * image strings through SPDBService under that same name key, then closes the screen.
 */
package com.seltalix.android.ui.newmain.terminal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.ButtonUtils;
import com.seltalix.android.common.widget.BankCardTextWatcher;
import com.seltalix.android.entity.BankMode;
import com.seltalix.android.entity.BaseSelecterMode;
import com.seltalix.android.ui.newmain.activation.BankBranchListActivity;
import com.seltalix.android.ui.newmain.activation.BankListActivity;
import com.seltalix.android.ui.newmain.activation.ProvinceCityActivity;
import com.seltalix.android.ui.newmain.activation.bean.Bank;
import com.seltalix.android.ui.newmain.activation.bean.RegisterBankBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BindBankPersonActivity extends DBUpdateActivity implements View.OnClickListener {
    private TextView tvBankName, tvBankCity, tvBankNet, tvEnsure, tvBankOwner;
    private EditText tvBankCard;
    private List<BaseSelecterMode> bankList = new ArrayList<>();
    /**
     * Request codes for the picker screens; BANK and CITY are also the levels setChanged switches
     * on, and because they are case labels in the same switch statements their values must stay
     * distinct.
     */
    private final int
            BANK = 1,
            CITY = 2,
            NET = 3;
    /**
     * These defaults are replaced in init by intent extras, and getStringExtra yields null for any
     * extra the caller did not supply.
     */
    private String bankCardNum = "", userPhone;
    private String bankOwner = "", mBankCode = "", mBankName = "";
    private String provinceName = "", provinceId = "", cityId = "", cityName = "";
    /**
     * Branch code and display name; an empty code with a non-empty name is a branch typed or
     * picked without a code, which localSave stores as a custom bank name.
     */
    private String mChildBankCode = "", mChildBankName = "";
    private String merchantId = "";
    private List<BaseSelecterMode> models = new ArrayList<>();
    private String image1, image2;
    private BankMode mode;
    private String name, payType = "1";
    /**
     * infoBean is built fresh on every save, while infoBeans holds what init loaded from storage.
     */
    private Bank infoBean, infoBeans;
    private String merchantType;

    @Override
    public void init() {
        setContentView(R.layout.bind_person_activity);
        mode = (BankMode) getIntent().getSerializableExtra("bankInfo");
        // The bank list passed in is kept in models and copied into bankList in listener; bankList
        // is what BankListActivity receives.
        models = (List<BaseSelecterMode>) getIntent().getSerializableExtra("bankList");
        merchantId = getIntent().getStringExtra("merchantId");
        bankCardNum = getIntent().getStringExtra("cardNum");
        bankOwner = getIntent().getStringExtra("name");
        userPhone = getIntent().getStringExtra("userPhone");
        image1 = getIntent().getStringExtra("image1");
        image2 = getIntent().getStringExtra("image2");
        name = getIntent().getStringExtra("name");
        payType = getIntent().getStringExtra("payType");
        merchantType = getIntent().getStringExtra("merchantType");

        tvBankName = (TextView) findViewById(R.id.acount_bank);
        tvBankCity = (TextView) findViewById(R.id.acount_city);
        tvBankNet = (TextView) findViewById(R.id.acount_net);
        tvEnsure = (TextView) findViewById(R.id.bank_ensure);
        tvBankOwner = (TextView) findViewById(R.id.acount_user);
        tvBankCard = (EditText) findViewById(R.id.acount_num);
        BankCardTextWatcher.bind(tvBankCard,100);
        // Saved data is keyed by the "name" extra, the same key localSave writes under, so
        // reopening the screen for the same person finds the last save.
        infoBeans = SPDBService.getBankInfo(name);
        if (infoBeans != null){
            if (infoBeans.getBankInfoList() != null && infoBeans.getBankInfoList().size() > 0){
                RegisterBankBean registerBankBean = infoBeans.getBankInfoList().get(0);
                // Prefill happens only when the saved first card matches the card passed in; a
                // different card leaves every choice empty. localSave stores the number with
                // spaces removed, so the extra must match in that form too.
                if (registerBankBean.getCardNo().equals(bankCardNum)){
                    mBankName = registerBankBean.getBankName();
                    mBankCode = registerBankBean.getBankCode();
                    mChildBankCode = registerBankBean.getSubBranch();
                    provinceId = registerBankBean.getProvincial();
                    provinceName = registerBankBean.getProvinceName();
                    cityName = registerBankBean.getMunicipalName();
                    cityId = registerBankBean.getMunicipal();
                    tvBankName.setText(mBankName);
                    // The label appears when either part is known, e.g. province "P" with no city
                    // shows "P-".
                    if (!TextUtils.isEmpty(provinceName) || !TextUtils.isEmpty(cityName)){
                        tvBankCity.setText(provinceName + "-" + cityName);
                    }
                    // When isCustom is 0 the name is read from the sub-branch address field,
                    // otherwise from the custom name field; localSave chooses between the same two
                    // fields by whether a branch code exists.
                    if (registerBankBean.getIsCustom() == 0){
                        mChildBankName = registerBankBean.getSubBranchAdress();
                    }else {
                        mChildBankName = registerBankBean.getCustomBankName();
                    }
                    if (!TextUtils.isEmpty(mChildBankName)){
                        tvBankNet.setText(mChildBankName);
                    }
                }
            }
        }

    }

    @Override
    public void listener() {
        super.listener();
        tvBankOwner.setText(bankOwner);
        tvBankCard.setText(bankCardNum);
        tvBankName.setOnClickListener(this);
        tvBankCity.setOnClickListener(this);
        tvBankNet.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
        // Copies the intent's list so it can be passed on to BankListActivity.
        bankList.addAll(models);
        topInfoSet("添加银行卡", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                // Back reports RESULT_OK without saving anything.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // checkAble has no rule for the bank row, so it always opens; the city and branch rows
        // need earlier choices, and confirm needs all three.
        if (!checkAble(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.acount_bank:
                Intent intentBank = new Intent(getActivity(), BankListActivity.class);
                // The picker receives the current bank code together with the full list.
                intentBank.putExtra("bankCode", mBankCode);
                intentBank.putExtra("bankList", (Serializable) bankList);
                startActivityForResult(intentBank, BANK);
                break;
            case R.id.acount_city:
                Intent i = new Intent(getActivity(), ProvinceCityActivity.class);
                startActivityForResult(i, CITY);
                break;
            case R.id.acount_net:
                // Beyond checkAble's checks on codes, the branch screen also needs the bank and
                // province/city names, since those names are what it passes to
                // BankBranchListActivity.
                if (TextUtils.isEmpty(mBankName) || TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName)) {
                    Toast.makeText(this, "请先选择银行 省市", Toast.LENGTH_SHORT).show();
                    return;
                }
                BankBranchListActivity.start(getActivity(), mBankName, provinceName, cityName);
                break;
            case R.id.bank_ensure:
                commitBankInfos();
                break;
            default:
                break;
        }
    }

    /**
     * 提交
     */
    private void commitBankInfos() {
        // Returns without saving whenever ButtonUtils.isCanClick reports false.
        if (!ButtonUtils.isCanClick()) {
            return;
        }
        startProgressDialog();
        // localSave finishes the activity itself once the record is written.
        localSave();
    }

    private void localSave() {
        infoBean = new Bank();
        List<RegisterBankBean> registerBankBeans = new ArrayList<>();
        RegisterBankBean registerBankBean = new RegisterBankBean();
        registerBankBean.setBankName(mBankName);
        registerBankBean.setBankCode(mBankCode);
        registerBankBean.setSubBranch(mChildBankCode);
        // With no branch code the name goes to the custom name field, otherwise to the sub-branch
        // address; init reads it back from one or the other according to isCustom.
        if (TextUtils.isEmpty(mChildBankCode)) {
            if (!TextUtils.isEmpty(mChildBankName)){
                registerBankBean.setCustomBankName(mChildBankName);
            }
        }else {
            if (!TextUtils.isEmpty(mChildBankName)) {
                registerBankBean.setSubBranchAdress(mChildBankName);
            }
        }
        // Spaces are stripped from the typed card number before storing, e.g. "6222 0000 1111" is
        // saved as "622200001111".
        registerBankBean.setCardNo(tvBankCard.getText().toString().replace(" ", ""));
        registerBankBean.setProvincial(provinceId);
        registerBankBean.setMunicipal(cityId);
        registerBankBean.setMunicipalName(cityName);
        registerBankBean.setProvinceName(provinceName);
        registerBankBean.setBankPhone(userPhone);
        registerBankBeans.add(registerBankBean);
        infoBean.setBankInfoList(registerBankBeans);
        infoBean.bankImage1 = image1;
        infoBean.bankImage2 = image2;
        // Writes under the key init reads from, then closes without calling setResult, so the
        // caller gets the default canceled result.
        SPDBService.PutBank(name, infoBean);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled picker leaves every choice unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case BANK: {
                    BaseSelecterMode bankcard = (BaseSelecterMode) data.getSerializableExtra("bankcard");
                    mBankCode = bankcard.getBankType();
                    mBankName = bankcard.getBankName();
                    tvBankName.setText(mBankName);
                    // A new bank makes the old branch invalid, so its code, name and label are
                    // cleared, while province and city are kept.
                    mChildBankCode = "";
                    mChildBankName = "";
                    tvBankNet.setText(mChildBankName);
                    break;
                }


                case CITY: {
                    // Only a province change clears the branch, and the check runs before
                    // provinceId is overwritten; picking another city in the same province keeps
                    // the branch.
                    if (!data.getStringExtra("provinceId").equals(provinceId)) {
                        setChanged(CITY);
                    }
                    provinceName = data.getStringExtra("provinceName");
                    provinceId = data.getStringExtra("provinceId");
                    cityId = data.getStringExtra("cityId");
                    cityName = data.getStringExtra("cityName");
                    tvBankCity.setText(provinceName + "-" + cityName);
                    break;
                }


                case NET: {
                    BaseSelecterMode bankcard = (BaseSelecterMode) data.getSerializableExtra("bankcard");
                    // The branch's join line number becomes the branch code, which in turn makes
                    // localSave store the name as a sub-branch address.
                    mChildBankCode = bankcard.getJoinLineNumber();
                    mChildBankName = bankcard.getBranchName();
                    tvBankNet.setText(mChildBankName);
                    break;
                }


            }
        }
    }

    /**
     * Checks run in the form's order (bank, then city, then branch), so the toast names the
     * earliest missing choice. Views not listed always pass.
     */
    private boolean checkAble(int viewId) {
        boolean flag = true;
        switch (viewId) {
            case R.id.bank_ensure: {
                if (TextUtils.isEmpty(mBankCode)) {
                    Toast.makeText(this, "请选择开户行", Toast.LENGTH_SHORT).show();
                    return false;
                }

                if (TextUtils.isEmpty(cityId)) {
                    Toast.makeText(this, "请选择开户城市", Toast.LENGTH_SHORT).show();
                    return false;
                }

                // Confirm needs a branch name but not a branch code, so a custom branch name alone
                // passes.
                if (TextUtils.isEmpty(mChildBankName)) {
                    Toast.makeText(this, "请选择开户网点", Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
            }

            // The branch picker requires a bank and a city by code; onClick then also checks their
            // names.
            case R.id.acount_net: {
                if (TextUtils.isEmpty(mBankCode)) {
                    Toast.makeText(this, "请先选择开户行", Toast.LENGTH_SHORT).show();
                    return false;
                }

                if (TextUtils.isEmpty(cityId)) {
                    Toast.makeText(this, "请先选择开户城市", Toast.LENGTH_SHORT).show();
                    return false;
                }

                break;
            }

            case R.id.acount_city:{
                if (TextUtils.isEmpty(mBankCode)) {
                    Toast.makeText(this, "请先选择开户行", Toast.LENGTH_SHORT).show();
                    return false;
                }

                break;
            }

        }
        return flag;
    }

    /**
     * Clears the choices that depend on the given level: BANK drops province, city and branch,
     * while CITY drops only the branch.
     */
    private void setChanged(int flag) {
        switch (flag) {
            case BANK: {
                provinceName = "";
                provinceId = "";
                cityId = "";
                cityName = "";
            }
            // falls through: a new bank also clears the branch
            case CITY: {
                mChildBankCode = "";
                mChildBankName = "";
                break;
            }
        }
    }
}
