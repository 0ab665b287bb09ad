/*
 * Screen where the user confirms a bank card for a person. It receives card number, owner, phone,
 * images, a bank list and a name key through the Intent. When the record SPDBService holds under
 * that name has a matching card number, it prefills bank, province-city and branch from that
 * record. Clicks launch pickers for bank, city and branch, and their results update the shared
 * selection fields. checkAble gates each click on the selections made so far, and confirming
 * writes a one-entry Bank record back to SPDBService under the same name before closing.
 */
package com.seltalix.android.ui.newmain.activation;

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
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.newmain.activation.bean.Bank;
import com.seltalix.android.ui.newmain.activation.bean.RegisterBankBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BindBankPersonActivity extends DBUpdateActivity implements View.OnClickListener {
    private TextView tvBankName;
    private TextView tvBankCity;
    private TextView tvBankNet;
    private TextView tvEnsure;
    private TextView tvBankOwner;
    private EditText tvBankCard;
    private List<BaseSelecterMode> bankList = new ArrayList<>();
    /**
     * Request codes for the pickers; they differ from DBUpdateActivity's BACK code (1233), so the
     * superclass result handler does not react to them.
     */
    private final int BANK = 1;
    private final int CITY = 2;
    private final int NET = 3;
    private String bankCardNum = "", bankOwner = "";
    /**
     * Current selection; an empty string means not chosen yet, which checkAble and the branch
     * click test with TextUtils.isEmpty.
     */
    private String mBankCode = "", mBankName = "", provinceName = "", provinceId = "", cityId = "", cityName = "";
    /**
     * Chosen branch: the code is the picker's join line number, and the name is either that
     * branch's name or a custom name; an empty code makes localSave store the name as a custom
     * branch.
     */
    private String mChildBankCode = "", mChildBankName = "";
    private String merchantId = "";
    private List<BaseSelecterMode> models = new ArrayList<>();
    private BankMode mode;
    private Bank infoBeans, infoBean;
    private String payType = "1", merchantType;
    private String image1, image2, name, userPhone;

    @Override
    public void init() {
        setContentView(R.layout.bind_person_activity);
        mode = (BankMode) getIntent().getSerializableExtra("bankInfo");
        models = (List<BaseSelecterMode>) getIntent().getSerializableExtra("bankList");
        merchantId = getIntent().getStringExtra("merchantId");
        bankCardNum = getIntent().getStringExtra("cardNum");
        bankOwner = getIntent().getStringExtra("name_s");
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
        BankCardTextWatcher.bind(tvBankCard, 100);
        infoBeans = SPDBService.getBankInfo(name);
        if (infoBeans != null) {
            if (infoBeans.getBankInfoList() != null && infoBeans.getBankInfoList().size() > 0) {
                RegisterBankBean register = infoBeans.getBankInfoList().get(0);
                // Prefill happens only when the stored first entry is for the same card passed in;
                // otherwise every selection starts empty and must be picked again.
                if (register.getCardNo().equals(bankCardNum)) {
                    mBankName = register.getBankName();
                    mBankCode = register.getBankCode();
                    mChildBankCode = register.getSubBranch();
                    provinceId = register.getProvincial();
                    provinceName = register.getProvinceName();
                    cityName = register.getMunicipalName();
                    cityId = register.getMunicipal();
                    tvBankName.setText(mBankName);
                    if (!TextUtils.isEmpty(provinceName) || !TextUtils.isEmpty(cityName))
                        tvBankCity.setText(provinceName + "-" + cityName);
                    // isCustom 0 reads the name from the branch address, and any other value reads
                    // the custom name, matching the two fields localSave may write.
                    if (register.getIsCustom() == 0)
                        mChildBankName = register.getSubBranchAdress();
                    else
                        mChildBankName = register.getCustomBankName();
                    if (!TextUtils.isEmpty(mChildBankName))
                        tvBankNet.setText(mChildBankName);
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

        // The Intent's bank list is copied here so it can be handed to BankListActivity as a
        // Serializable extra.
        bankList.addAll(models);

        topInfoSet("添加银行卡", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                // Leaving by the top-left button reports RESULT_OK, the same result
                // DBUpdateActivity gives for the back key.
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
        // Every click passes through checkAble first; a view it has no case for, such as the bank
        // name, always passes.
        if (!checkAble(v.getId())) return;
        switch (v.getId()) {
            case R.id.acount_bank:
                Intent intent = new Intent(getActivity(), BankListActivity.class);
                intent.putExtra("bankCode", mBankCode);
                intent.putExtra("bankList", (Serializable) bankList);
                startActivityForResult(intent, BANK);
                break;
            case R.id.acount_city:
                startActivityForResult(new Intent(getActivity(), ProvinceCityActivity.class), CITY);
                break;
            case R.id.acount_net:
                // Besides checkAble's code checks, the branch search also needs the bank and city
                // names, because those names are what the branch list receives.
                if (TextUtils.isEmpty(mBankName) || TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName)) {
                    Toast.makeText(this, "请先选择银行 省市", Toast.LENGTH_SHORT).show();
                    return;
                }
                BankBranchListActivity.start(getActivity(), mBankName, provinceName, cityName);
                break;
            case R.id.bank_ensure:
                commitBankInfos();
                break;
        }
    }

    private void commitBankInfos() {
        // Returns without showing progress or saving when ButtonUtils.isCanClick() is false.
        if (!ButtonUtils.isCanClick()) return;
        startProgressDialog();
        localSave();
    }

    /**
     * Builds a new Bank holding one RegisterBankBean from the current selection plus both image
     * extras, passes it to SPDBService.PutBank under name, then finishes without setting a result.
     */
    private void localSave() {
        infoBean = new Bank();
        List<RegisterBankBean> list = new ArrayList<>();
        RegisterBankBean bean = new RegisterBankBean();
        bean.setBankName(mBankName);
        bean.setBankCode(mBankCode);
        bean.setSubBranch(mChildBankCode);
        // With no branch code the branch name goes to the custom name field, and with a code it
        // goes to the branch address; an empty name sets neither.
        if (TextUtils.isEmpty(mChildBankCode)) {
            if (!TextUtils.isEmpty(mChildBankName)) {
                bean.setCustomBankName(mChildBankName);
            }
        } else {
            if (!TextUtils.isEmpty(mChildBankName)) {
                bean.setSubBranchAdress(mChildBankName);
            }

        }
        // Spaces are removed from the displayed card text, so '1234 5678' is stored as '12345678'.
        bean.setCardNo(tvBankCard.getText().toString().replace(" ", ""));
        bean.setProvincial(provinceId);
        bean.setMunicipal(cityId);
        bean.setMunicipalName(cityName);
        bean.setProvinceName(provinceName);
        bean.setBankPhone(userPhone);
        list.add(bean);
        infoBean.setBankInfoList(list);
        infoBean.bankImage1 = image1;
        infoBean.bankImage2 = image2;
        SPDBService.PutBank(name, infoBean);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so DBUpdateActivity can handle its own BACK code; requests 1 to 3 are
        // handled only below.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case BANK:
                    // A new bank makes the old branch invalid, so both branch fields and the
                    // branch label are cleared while the city is kept.
                    BaseSelecterMode bank = (BaseSelecterMode) data.getSerializableExtra("bankcard");
                    mBankCode = bank.getBankType();
                    mBankName = bank.getBankName();
                    tvBankName.setText(mBankName);
                    mChildBankCode = "";
                    mChildBankName = "";
                    tvBankNet.setText(mChildBankName);
                    break;
                case CITY:
                    // Only a change of province clears the branch, through setChanged(CITY);
                    // picking another city in the same province keeps the branch.
                    if (!data.getStringExtra("provinceId").equals(provinceId)) {
                        setChanged(CITY);
                    }
                    provinceName = data.getStringExtra("provinceName");
                    provinceId = data.getStringExtra("provinceId");
                    cityId = data.getStringExtra("cityId");
                    cityName = data.getStringExtra("cityName");
                    tvBankCity.setText(provinceName + "-" + cityName);
                    break;
                // Branch results use the same 'bankcard' extra key as the bank picker, but they
                // are read for the join line number and the branch name.
                case NET:
                    BaseSelecterMode branch = (BaseSelecterMode) data.getSerializableExtra("bankcard");
                    mChildBankCode = branch.getJoinLineNumber();
                    mChildBankName = branch.getBranchName();
                    tvBankNet.setText(mChildBankName);
                    break;
            }
        }
    }

    /**
     * Shows a toast and returns false for the first missing prerequisite: the city needs a bank,
     * the branch needs a bank and a city id, and confirm needs a bank, a city id and a branch
     * name.
     */
    private boolean checkAble(int id) {
        switch (id) {
            case R.id.acount_city:
                if (TextUtils.isEmpty(mBankCode)) {
                    Toast.makeText(this, "请先选择开户行", Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
            case R.id.acount_net:
                if (TextUtils.isEmpty(mBankCode)) {
                    Toast.makeText(this, "请先选择开户行", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(cityId)) {
                    Toast.makeText(this, "请先选择开户城市", Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
            case R.id.bank_ensure:
                if (TextUtils.isEmpty(mBankCode)) {
                    Toast.makeText(this, "请选择开户行", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(cityId)) {
                    Toast.makeText(this, "请选择开户城市", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(mChildBankName)) {
                    Toast.makeText(this, "请选择开户网点", Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
        }

        return true;
    }

    /**
     * BANK has no break, so it clears province and city and then falls into CITY, which clears the
     * branch; CITY on its own clears only the branch.
     */
    private void setChanged(int flag) {
        switch (flag) {
            case BANK:
                provinceName = "";
                provinceId = "";
                cityId = "";
                cityName = "";
            case CITY:
                mChildBankCode = "";
                mChildBankName = "";
                break;
        }
    }
}
