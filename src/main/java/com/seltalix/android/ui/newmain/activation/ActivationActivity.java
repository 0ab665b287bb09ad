/*
 * Collects an applicant's identity, bank card and agreement status, then posts them together as
 * one form to the server. onResume reloads the Terminal and Bank records from SPDBService under
 * the key from getNotId and marks each of the three rows done or undone. The rows open
 * PersonActivity, PersonBankCardActivity and KaiTongActivity2, where that data is filled in. The
 * agreement flag lives in SPUtils under "isAgreeProtocols" and is reset to "0" when the screen is
 * built. On submit, onClick checks the cached records and the flag in order, and only then does
 * submitData build the request from the first bank entry.
 */
package com.seltalix.android.ui.newmain.activation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.HomeData1Bean;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.activation.bean.Bank;
import com.seltalix.android.ui.newmain.activation.bean.RegisterBankBean;
import com.seltalix.android.ui.newmain.activation.bean.Terminal;
import com.seltalix.android.ui.newmain.widget.CommonHorizontalView;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class ActivationActivity extends BaseActivity implements View.OnClickListener, CommonHorizontalView.OnRightSideClickListener {
    private TextView common_top_title;
    private Intent intent;
    private CommonHorizontalView chvLicense, chvId, chvAccept;
    /**
     * Reloaded on every onResume; null until identity data has been saved under name.
     */
    private Terminal terminal;
    private Bank bank;

    /**
     * Key for the SPDBService lookups and the value passed as "name" to the detail screens; it
     * comes from getNotId, not from the intent.
     */
    private String name;
    private String phone;
    /**
     * Submit posts the form only when this extra is empty or absent.
     */
    private String providerMerchantId;
    private String importerId;
    private String areaIds;
    private String isTechnicalFee;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_activity2);
        initView();

    }

    private void initView() {
        intent = getIntent();
        // Resets the agreement flag each time the screen is created, so the agreement row starts
        // undone. onResume reads the key again on every return, so the row shows done only once
        // "1" has been stored after this reset.
        SPUtils.saveToApp("isAgreeProtocols", "0");
        name = SPDBService.getNotId(this);
        phone = intent.getStringExtra("phone");
        providerMerchantId = intent.getStringExtra("providerMerchantId");
        importerId = intent.getStringExtra("importerId");
        areaIds = intent.getStringExtra("areaIds");
        isTechnicalFee = intent.getStringExtra("isTechnicalFee");
        chvLicense = (CommonHorizontalView) findViewById(R.id.to_license);
        chvAccept = (CommonHorizontalView) findViewById(R.id.to_accept);
        chvId = (CommonHorizontalView) findViewById(R.id.to_idcard);
        chvId.setOnRightSideClickListener(this);
        chvAccept.setOnRightSideClickListener(this);
        chvLicense.setOnRightSideClickListener(this);
        // Registers the text and colour for both states before onResume first calls setRightStatus
        // on these rows.
        addRightStatus(chvLicense);
        addRightStatus(chvAccept);
        addRightStatus(chvId);
        findViewById(R.id.txt_submit).setOnClickListener(this);
        findViewById(R.id.common_top_left).setOnClickListener(this);
        common_top_title = (TextView) findViewById(R.id.common_top_title);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.txt_submit://提交
                System.out.println("点击进入这1111111");
                // Checks run in a fixed order: identity, then bank, then agreement. The first
                // failure shows a prompt and stops. Bank needs only a non-empty list here; the two
                // card images affect the row status in onResume but are not checked here.
                if (terminal == null) {
                    ToastUtils.TextToast(this, "请完善身份信息", 2000);
                    return;
                }
                if (bank == null || bank.getBankInfoList() == null || bank.getBankInfoList().size() == 0) {
                    ToastUtils.TextToast(this, "请完善银行卡信息", 2000);
                    return;
                }
                if (!"1".equals(SPUtils.getFromApp("isAgreeProtocols", ""))) {
                    ToastUtils.TextToast(this, "请勾选合同协议", 2000);
                    return;
                }
                // With a non-empty providerMerchantId extra, nothing is posted and the screen
                // stays open.
                if (TextUtils.isEmpty(providerMerchantId)) {
                    submitData();
                }
                break;
            case R.id.common_top_left:
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume so that edits made in the detail screens show once the user
        // returns; onClick and submitData read the fields set here.
        terminal = SPDBService.getTerminalInfo(name);
        if (terminal != null) {
            // Identity counts as done only when ID number, expiry time and name are all non-empty;
            // the ID photos are not checked.
            if (!TextUtils.isEmpty(terminal.getSettleIdcard()) && !TextUtils.isEmpty(terminal.getSettleIdcardExpiryTime()) && !TextUtils.isEmpty(terminal.getSettleIdcardName())) {
                System.out.println("获取的图1");
                setRightStatus(chvId, true);
            } else {
                setRightStatus(chvId, false);
            }
        } else {
            setRightStatus(chvId, false);
        }
        bank = SPDBService.getBankInfo(name);
        if (bank != null) {
            // The bank row, chvLicense, counts as done only when there is at least one card entry
            // and both card images are present.
            if (bank.getBankInfoList() != null && bank.getBankInfoList().size() > 0 && !TextUtils.isEmpty(bank.bankImage1) && !TextUtils.isEmpty(bank.bankImage2)) {
                setRightStatus(chvLicense, true);
            } else {
                setRightStatus(chvLicense, false);
            }
        } else {
            setRightStatus(chvLicense, false);
        }
        if ("1".equals(SPUtils.getFromApp("isAgreeProtocols", ""))) {
            setRightStatus(chvAccept, true);
        } else {
            setRightStatus(chvAccept, false);
        }

    }

    @Override
    public void onRightClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.to_license:
                // Bank card entry stays blocked until an identity record with a non-empty name
                // exists.
                if (terminal == null) {
                    ToastUtils.TextToast(this, "请先完善身份信息", 2000);
                    return;
                }
                if (TextUtils.isEmpty(terminal.getSettleIdcardName())) {
                    ToastUtils.TextToast(this, "请先完善身份信息", 2000);
                    return;
                }
                intent.putExtra("name", name);
                intent.setClass(this, PersonBankCardActivity.class);
                startActivity(intent);
                break;

            case R.id.to_accept:
                ToolUtlis.startActivity(ActivationActivity.this, KaiTongActivity2.class);
                break;
            case R.id.to_idcard:
                intent.putExtra("name", name);
                intent.setClass(this, PersonActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 提交接口
     */
    private void submitData() {
        System.out.println("身份证正面照片：");
        System.out.println("身份证反面照片：");
        System.out.println("手持身份证照：");
        System.out.println("身份证有效期：");
        System.out.println("银行卡正面照：");
        System.out.println("银行卡反面照：");
        // These logs and the form below read entry 0 of the bank list, which onClick has already
        // checked is non-empty.
        System.out.println("开户行名字：" + bank.getBankInfoList().get(0).getBankName());
        System.out.println("开户省：" + bank.getBankInfoList().get(0).getProvinceName());
        System.out.println("开户市：" + bank.getBankInfoList().get(0).getMunicipalName());
        System.out.println("银行卡正面照：");
        System.out.println("开户网点：" + bank.getBankInfoList().get(0).getSubBranchAdress());
        System.out.println("开户网点1：" + bank.getBankInfoList().get(0).getCustomBankName());
        HashMap<String, String> map = new HashMap<String, String>();
        // Same source as the name field, read again at submit time.
        map.put("userNetworkId", SPDBService.getNotId(this));
        map.put("name", terminal.getSettleIdcardName());//身份证姓名
        map.put("idcard", terminal.getSettleIdcard());//身份证号
        map.put("idcardFrontPhoto", terminal.cardImage1);//身份证正面照片
        map.put("idcardBackPhoto", terminal.cardImage2);//身份证反面照片
        map.put("corporateHandlerPhoto", terminal.cardImage3);//手持身份证照
        map.put("corporateExpirationEndDate", terminal.getSettleIdcardExpiryTime());//身份证有效期
        map.put("bankCard", bank.getBankInfoList().get(0).getCardNo());//银行卡号
        map.put("bankFrontPhoto", bank.bankImage1);//银行卡正面照
        map.put("bankBackPhoto", bank.bankImage2);//银行卡反面照
        map.put("bank", bank.getBankInfoList().get(0).getBankName());//开户银行名称
        map.put("province", bank.getBankInfoList().get(0).getProvinceName());//开户省
        map.put("city", bank.getBankInfoList().get(0).getMunicipalName());//开户市
        // getIsCustom 0 sends the picked branch address as bankOutlet; any other value, for
        // example 1, sends the typed custom branch name instead.
        if (bank.getBankInfoList().get(0).getIsCustom() == 0) {//0普通/1自定义
            map.put("bankOutlet", bank.getBankInfoList().get(0).getSubBranchAdress());//开户网点
        } else {
            map.put("bankOutlet", bank.getBankInfoList().get(0).getCustomBankName());//开户网点
        }
        map.put("bankPhone", bank.getBankInfoList().get(0).getBankPhone());//银行预留手机号
        // Posts the map to Urls.TIJIAO with a progress dialog. A body flagged successful closes
        // the screen; otherwise the server message is shown and the user can submit again.
        OkGoUtil.okGoPost(Urls.TIJIAO, getActivity(), map, true, false, new DialogCallback<BaseResponse<HomeData1Bean>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<HomeData1Bean>> response) {
                if (response.body().isSuccessed()) {
                    ToastUtils.TextToast(ActivationActivity.this, "提交成功！", 0);
                    finish();
                } else {
                    ToastUtils.TextToast(ActivationActivity.this, response.body().getMsg(), 0);
                }

            }

            @Override
            public void onError(Response<BaseResponse<HomeData1Bean>> response) {
                // Error handling is left entirely to DialogCallback.
                super.onError(response);
            }
        });
    }

    /**
     * Done gets one label in the seller text colour and Undo another in grey; setRightStatus later
     * only switches between the two states.
     */
    private void addRightStatus(CommonHorizontalView common) {
        common.setRightMsgStatus(CommonHorizontalView.StatusCode.Done, "已完成", getResources().getColor(R.color.bg_seller_text));
        common.setRightMsgStatus(CommonHorizontalView.StatusCode.Undo, "未完成", getResources().getColor(R.color.gray_text_color));
    }

    private void setRightStatus(CommonHorizontalView common, boolean done) {
        if (done) {
            common.setStatus(CommonHorizontalView.StatusCode.Done);
        } else {
            common.setStatus(CommonHorizontalView.StatusCode.Undo);
        }
    }
}
