/*
 * Collects a terminal merchant's application in three steps (identity, bank card and protocol
 * agreement) and submits it to the server as a new entry or as an edit. Launch extras supply the
 * applicant details. On every resume, identity and bank data are reloaded from SPDBService under
 * the applicant name and the agreement flag is read from app preferences, and these values set
 * each row's done or undone status. Tapping a row opens the screen that fills that step, and the
 * bank step is blocked until identity exists. Submit checks all three steps again, then POSTs a
 * new application or PUTs an edit depending on providerMerchantId, and closes the screen once the
 * server reports success.
 */
package com.seltalix.android.ui.newmain.terminal;

import com.seltalix.android.ui.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.HomeData1Bean;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.activation.KaiTongActivity2;
import com.seltalix.android.ui.newmain.activation.bean.Bank;
import com.seltalix.android.ui.newmain.activation.bean.RegisterBankBean;
import com.seltalix.android.ui.newmain.activation.bean.Terminal;
import com.seltalix.android.ui.newmain.widget.CommonHorizontalView;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class PeofitActivity extends BaseActivity implements View.OnClickListener, CommonHorizontalView.OnRightSideClickListener {

    private CommonHorizontalView chvId;
    private CommonHorizontalView chvLicense;
    private CommonHorizontalView chvAccept;
    private TextView common_top_title;
    /**
     * Used as the applicant name field in both requests, as the key for both SPDBService lookups
     * in onResume, and as the extra handed to the identity and bank screens.
     */
    private String name;
    private String phone;
    private String importerId;
    private String areaIds;
    private Intent intent;
    private String adress;
    /**
     * Sent only by the edit request, as networkId.
     */
    private String notId;
    private String area;
    /**
     * Chooses the request: empty or null sends a new application, and any other value sends an
     * edit of that merchant.
     */
    private String providerMerchantId;
    /**
     * Both are replaced on every onResume and are null when nothing is stored under name; onClick
     * checks them before either submit method dereferences them.
     */
    private Terminal terminal;
    private Bank bank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_activity2);
        intent = getIntent();
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        providerMerchantId = intent.getStringExtra("providerMerchantId");
        importerId = intent.getStringExtra("importerId");
        areaIds = intent.getStringExtra("areaIds");
        adress = intent.getStringExtra("adress");
        notId = intent.getStringExtra("notId");
        area = intent.getStringExtra("area");
        chvLicense = (CommonHorizontalView) findViewById(R.id.to_license);
        chvAccept = (CommonHorizontalView) findViewById(R.id.to_accept);
        chvId = (CommonHorizontalView) findViewById(R.id.to_idcard);

        chvId.setOnRightSideClickListener(this);
        chvAccept.setOnRightSideClickListener(this);
        chvLicense.setOnRightSideClickListener(this);

        // Registers the label and colour for both states on each row; setRightStatus in onResume
        // only switches between them, which works because onCreate runs before onResume.
        addRightStatus(chvLicense);
        addRightStatus(chvAccept);
        addRightStatus(chvId);

        findViewById(R.id.txt_submit).setOnClickListener(this);
        findViewById(R.id.common_top_left).setOnClickListener(this);
        common_top_title = (TextView) findViewById(R.id.common_top_title);
        common_top_title.setText("终端商自助进件");

    }

    /**
     * 修改终端：TerminalUtil 取回详情并存好本地资料后打开
     */
    public static void start2(Context context, String providerMerchantId, String phone, String name, String referrerPhone, String areaIds, String area, String adress, String importerId, String notId, String importerRegion, String uniformType) {
        // The extra keys must match those read in onCreate, and a non-empty providerMerchantId
        // makes submit send the edit request.
        Intent intent = new Intent(context, PeofitActivity.class);
        intent.putExtra("providerMerchantId", providerMerchantId);
        intent.putExtra("phone", phone);
        intent.putExtra("name", name);
        intent.putExtra("areaIds", areaIds);
        intent.putExtra("area", area);
        intent.putExtra("adress", adress);
        intent.putExtra("importerId", importerId);
        intent.putExtra("notId", notId);
        context.startActivity(intent);
    }

    private void getInfo() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_top_left:
                finish();
                break;
            case R.id.txt_submit:
                System.out.println("点击进入这1111111");
                // Checks run in order and stop at the first failure, each showing a toast and
                // returning without sending anything.
                if (terminal == null) {
                    ToastUtils.TextToast(this, "请完善身份信息", 2000);
                    return;
                }
                if (bank == null || bank.getBankInfoList() == null || bank.getBankInfoList().size() == 0) {
                    ToastUtils.TextToast(this, "请完善银行卡信息", 2000);
                    return;
                }
                // Only the exact string "1" counts as agreed; a missing key defaults to "" and
                // fails this check.
                if (!"1".equals(SPUtils.getFromApp("isAgreeProtocols", ""))) {
                    ToastUtils.TextToast(this, "请勾选合同协议", 2000);
                    return;
                }
                // For example, a screen opened without providerMerchantId gets null here and sends
                // a new application, while start2 with a merchant id sends an edit.
                if (TextUtils.isEmpty(providerMerchantId)) {
                    submitData();
                } else {
                    submitUpData();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up whatever was stored under name while a child screen
        // was open, so both the row states and the next submit use current data.
        terminal = SPDBService.getTerminalInfo(name);
        //数据不为空设置已完成状态
        if (terminal != null) {
            // The identity row counts as done only when ID number, expiry date and name are all
            // non-empty; a stored record with an empty expiry date still shows the undone label.
            if (!TextUtils.isEmpty(terminal.getSettleIdcard()) && !TextUtils.isEmpty(terminal.getSettleIdcardExpiryTime()) && !TextUtils.isEmpty(terminal.getSettleIdcardName())) {
                System.out.println("获取的图1" + terminal.cardImage1);
                setRightStatus(chvId, true);
            } else {
                setRightStatus(chvId, false);
            }
        } else {
            setRightStatus(chvId, false);
        }
        bank = SPDBService.getBankInfo(name);
        if (bank != null) {
            // The bank row needs at least one bank entry plus both card images before it shows as
            // done.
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
    public void onRightClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.to_idcard:

                // Passes the same name that onResume uses as its lookup key.
                intent.putExtra("name",name);
                intent.setClass(this, PersonActivity.class);
                startActivity(intent);
                break;
            case R.id.to_license:
                // The bank screen opens only after an identity record exists with a non-empty
                // name, and both failures show the same toast.
                if (terminal == null) {
                    ToastUtils.TextToast(this, "请先完善身份信息", 2000);
                    return;
                }
                if (TextUtils.isEmpty(terminal.getSettleIdcardName())) {
                    ToastUtils.TextToast(this, "请先完善身份信息", 2000);
                    return;
                }
                intent.putExtra("name",name);
                intent.setClass(this, PersonBankCardActivity.class);
                startActivity(intent);
                break;
            case R.id.to_accept:
                // The agreement screen is opened without extras; its outcome is seen only through
                // the isAgreeProtocols preference read in onResume and onClick.
                ToolUtlis.startActivity(PeofitActivity.this, KaiTongActivity2.class);
                break;
        }
    }

    //新进件
    private void submitData() {

        // The body sends the launch extra name.
        System.out.println("身份证正面照片：" + terminal.cardImage1);
        System.out.println("身份证反面照片：" + terminal.cardImage2);
        System.out.println("手持身份证照：" + terminal.cardImage3);
        System.out.println("身份证有效期结束：" + terminal.getSettleIdcardExpiryTime());
        System.out.println("推荐人id：" + importerId);
        System.out.println("代理区域结合：" + areaIds);
        // Submission reads only the first bank entry. onClick rejects a null bank or an empty
        // list before this point.
        System.out.println("银行卡正面照：" + bank.bankImage1);
        System.out.println("银行卡反面照：" + bank.bankImage2);
        System.out.println("开户行名字：" + bank.getBankInfoList().get(0).getBankName());
        System.out.println("开户省：" + bank.getBankInfoList().get(0).getProvincial());
        System.out.println("开户市：" + bank.getBankInfoList().get(0).getMunicipal());
        System.out.println("银行卡正面照：" + bank.bankImage2);
        System.out.println("开户网点：" + bank.getBankInfoList().get(0).getSubBranchAdress());
        System.out.println("开户网点1：" + bank.getBankInfoList().get(0).getCustomBankName());
        System.out.println("工作服型号id:" + SPUtils.getFromApp("uniformType", ""));

        // Map keys are the server's field names, and the edit request sends the same set plus
        // merchantId and networkId.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("phone", phone);
        map.put("importerId", importerId);
        map.put("areaIds", areaIds);
        map.put("idcard", terminal.getSettleIdcard());
        map.put("idcardFrontPhoto", terminal.cardImage1);
        map.put("idcardBackPhoto", terminal.cardImage2);
        map.put("corporateHandlerPhoto", terminal.cardImage3);
        map.put("corporateExpirationEndDate", terminal.getSettleIdcardExpiryTime());
        map.put("bankCard", bank.getBankInfoList().get(0).getCardNo());
        map.put("bankFrontPhoto", bank.bankImage1);
        map.put("bankBackPhoto", bank.bankImage2);
        map.put("bank", bank.getBankInfoList().get(0).getBankName());
        map.put("province", bank.getBankInfoList().get(0).getProvincial());
        map.put("city", bank.getBankInfoList().get(0).getMunicipal());
        //网点字段
        if (bank.getBankInfoList().get(0).getIsCustom() == 0) {
            map.put("bankOutlet", bank.getBankInfoList().get(0).getSubBranchAdress());
        } else {
            map.put("bankOutlet", bank.getBankInfoList().get(0).getCustomBankName());
        }
        map.put("bankPhone", bank.getBankInfoList().get(0).getBankPhone());
        map.put("address", adress);
        // The signature comes from the "prosign" app preference and defaults to "" when unset.
        map.put("sign", (String) SPUtils.getFromApp("prosign", ""));

        // importerRegion is the only optional field, added only when the area extra is non-empty;
        // all other keys are always put, even when their value is null.
        if (!TextUtils.isEmpty(area)) {
            map.put("importerRegion", area);
        }
        map.put("uniformType", (String) SPUtils.getFromApp("uniformType", ""));

        // A delivered response is not enough; the body's isSuccessed flag decides between closing
        // the form and showing the server's message.
        OkGoUtil.okGoPost(Urls.SUMBIT_NEW_TER, getActivity(), map, true, false, new DialogCallback<BaseResponse<HomeData1Bean>>(getActivity(), true) {

            @Override
            public void onSuccess(Response<BaseResponse<HomeData1Bean>> response) {
                if (response.body().isSuccessed()) {
                    // On success the sent form closes.
                    finish();
                } else {
                    ToastUtils.TextToast(PeofitActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Response<BaseResponse<HomeData1Bean>> response) {
                super.onError(response);
            }
        });
    }

    //再次编辑
    private void submitUpData() {
        System.out.println("进入编辑");
        System.out.println("身份证正面照片：" + terminal.cardImage1);
        System.out.println("身份证反面照片：" + terminal.cardImage2);
        System.out.println("手持身份证照：" + terminal.cardImage3);
        System.out.println("身份证有效期：" + terminal.getSettleIdcardExpiryTime());
        System.out.println("推荐人id：" + importerId);
        System.out.println("代理区域结合：" + areaIds);
        System.out.println("银行卡正面照：" + bank.bankImage1);
        System.out.println("银行卡反面照：" + bank.bankImage2);
        System.out.println("开户行名字：" + bank.getBankInfoList().get(0).getBankName());
        System.out.println("开户省：" + bank.getBankInfoList().get(0).getProvincial());
        System.out.println("开户市：" + bank.getBankInfoList().get(0).getMunicipal());
        System.out.println("银行卡正面照：" + bank.bankImage2);
        System.out.println("开户网点：" + bank.getBankInfoList().get(0).getSubBranchAdress());
        System.out.println("开户网点1：" + bank.getBankInfoList().get(0).getCustomBankName());
        System.out.println("从接口获取的再次编辑的networkId是：" + notId);
        System.out.println("工作服型号id:" + SPUtils.getFromApp("uniformType", ""));


        HashMap<String, String> map = new HashMap<>();
        // merchantId and networkId identify the existing application being edited; the rest of the
        // body matches submitData field for field.
        map.put("merchantId", providerMerchantId);
        map.put("networkId", notId);
        map.put("name", name);
        map.put("phone", phone);
        map.put("importerId", importerId);
        map.put("areaIds", areaIds);
        map.put("idcard", terminal.getSettleIdcard());
        map.put("idcardFrontPhoto", terminal.cardImage1);
        map.put("idcardBackPhoto", terminal.cardImage2);
        map.put("corporateHandlerPhoto", terminal.cardImage3);
        map.put("corporateExpirationEndDate", terminal.getSettleIdcardExpiryTime());
        map.put("bankCard", bank.getBankInfoList().get(0).getCardNo());
        map.put("bankFrontPhoto", bank.bankImage1);
        map.put("bankBackPhoto", bank.bankImage2);
        map.put("bank", bank.getBankInfoList().get(0).getBankName());
        map.put("province", bank.getBankInfoList().get(0).getProvincial());
        map.put("city", bank.getBankInfoList().get(0).getMunicipal());
        //网点字段
        if (bank.getBankInfoList().get(0).getIsCustom() == 0) {
            map.put("bankOutlet", bank.getBankInfoList().get(0).getSubBranchAdress());
        } else {
            map.put("bankOutlet", bank.getBankInfoList().get(0).getCustomBankName());
        }
        map.put("bankPhone", bank.getBankInfoList().get(0).getBankPhone());
        map.put("address", adress);
        map.put("sign", (String) SPUtils.getFromApp("prosign", ""));

        if (!TextUtils.isEmpty(area)) {
            map.put("importerRegion", area);
        }
        map.put("uniformType", (String) SPUtils.getFromApp("uniformType", ""));
        // Uses the same URL as submitData but as a PUT instead of a POST.
        OkGoUtil.okGoPut(Urls.SUMBIT_NEW_TER, getActivity(), map, true, false, new DialogCallback<BaseResponse<HomeData1Bean>>(getActivity(), true) {

            @Override
            public void onSuccess(Response<BaseResponse<HomeData1Bean>> response) {
                if (response.body().isSuccessed()) {
                    // On success the edit form closes and returns to the previous screen.
                    finish();
                } else {
                    ToastUtils.TextToast(PeofitActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Response<BaseResponse<HomeData1Bean>> response) {
                super.onError(response);
            }
        });
    }

    private void addRightStatus(CommonHorizontalView view) {
        // Done shows the completed label in the seller text colour, and Undo shows the prompt
        // label in grey.
        view.setRightMsgStatus(CommonHorizontalView.StatusCode.Done, "已完成", getResources().getColor(R.color.bg_seller_text));
        view.setRightMsgStatus(CommonHorizontalView.StatusCode.Undo, "请选择", getResources().getColor(R.color.gray_text_color));
    }

    private void setRightStatus(CommonHorizontalView view, boolean isDone) {
        if (isDone) {
            view.setStatus(CommonHorizontalView.StatusCode.Done);
        } else {
            view.setStatus(CommonHorizontalView.StatusCode.Undo);
        }
    }
}
