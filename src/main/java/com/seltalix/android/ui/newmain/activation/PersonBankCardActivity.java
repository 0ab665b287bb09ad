/*
 * Collects the settlement bank card for the record stored under the "name" extra: card number,
 * reserved phone and two card photos. init fills the form from the stored terminal and bank
 * records, preferring a card number from getFindnetInfo() when one is present, and starts fetching
 * the supported bank list. Photos go through the inherited popup, the inherited picture list and
 * an upload in onActivityResult. The confirm button validates the form, passes everything to
 * BindBankPersonActivity as extras, including the fetched bank list, and closes this page.
 */
package com.seltalix.android.ui.newmain.activation;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.widget.BankCardTextWatcher;
import com.seltalix.android.entity.BaseSelecterMode;
import com.seltalix.android.oss.OssUtils;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.seltalix.android.ui.newmain.activation.bean.Bank;
import com.seltalix.android.entity.BasePicture;
import com.seltalix.android.ui.newmain.activation.bean.LicenseInfoBean;
import com.seltalix.android.ui.newmain.activation.bean.Terminal;
import com.seltalix.android.ui.newmain.widget.PhotoFillView;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加银行卡页面
 */
public class PersonBankCardActivity extends BasePopActivity {

    private RelativeLayout img_edit;
    /**
     * Record key from the "name" extra; used for both stored lookups and forwarded unchanged to
     * the next page.
     */
    private String name;
    private EditText tvName;                    //银行卡开户名
    private EditText editTextIdCard;             //银行卡号
    private EditText user_card_phone;             //银行卡号手机号
    private Intent intent;
    private PhotoFillView pfv_bank_card;
    private PhotoFillView pfv_bank_card1;
    private TextView tvEnsure;
    private Terminal terminal;
    /**
     * Stored bank record; null when none exists, which leaves the photos, phone and picture list
     * empty.
     */
    private Bank infoBeans;
    private Bank licenseInfoBean;
    private String merchantId = "";
    private boolean isLegal = false;
    private String cardNum = "";
    /**
     * Supported banks, appended by getBankList's success callback and sent on as the bankList
     * extra.
     */
    private List<BaseSelecterMode> models = new ArrayList<>();


    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_person_bank);
        intent = getIntent();
        name = intent.getStringExtra("name");
        tvName = findViewById(R.id.edit_name_bank);
        editTextIdCard = findViewById(R.id.user_card);
        user_card_phone = findViewById(R.id.user_card_phone);
        pfv_bank_card = (PhotoFillView) findViewById(R.id.pfv_bank_card);
        pfv_bank_card1 = (PhotoFillView) findViewById(R.id.pfv_bank_card1);
        tvEnsure = findViewById(R.id.btn_ensure);
        img_edit = findViewById(R.id.img_edit);
        BankCardTextWatcher.bind(editTextIdCard, 100);
        // The account name is taken from the stored terminal record's ID-card name when that
        // record exists.
        terminal = SPDBService.getTerminalInfo(name);
        if (terminal != null) {

            tvName.setText(terminal.getSettleIdcardName());

        }
        infoBeans = SPDBService.getBankInfo(name);
        if (infoBeans != null) {

            pfv_bank_card.showPicture(infoBeans.bankImage1);
            pfv_bank_card1.showPicture(infoBeans.bankImage2);
            {
                // Two tagged entries rebuild the picture list from the stored record, so the
                // two-picture check on confirm passes without new uploads.
                BasePicture picture = new BasePicture();
                picture.setTag(R.id.pfv_bank_card);
                picture.setOssPath(infoBeans.bankImage1);
                list.add(picture);
            }
            {
                BasePicture picture = new BasePicture();
                picture.setTag(R.id.pfv_bank_card1);
                picture.setOssPath(infoBeans.bankImage2);
                list.add(picture);
            }

            // A non-null card number from getFindnetInfo wins. Otherwise the first entry of the
            // stored bank list is used, which requires that list to be non-empty.
            if (SPDBService.getFindnetInfo() != null && SPDBService.getFindnetInfo().balanceBankCard != null) {
                editTextIdCard.setText(SPDBService.getFindnetInfo().balanceBankCard);
            } else {
                editTextIdCard.setText(infoBeans.getBankInfoList().get(0).getCardNo());
            }
            user_card_phone.setText(infoBeans.getBankInfoList().get(0).getBankPhone());
        } else {
            if (SPDBService.getFindnetInfo() != null && SPDBService.getFindnetInfo().balanceBankCard != null) {
                editTextIdCard.setText(SPDBService.getFindnetInfo().balanceBankCard);
            }
        }


        // Fetched on every init, so the bank list is loading while the user fills the form.
        getBankList();

    }

    @Override
    public void listener() {
        super.listener();
        topInfoSet("添加银行卡", "", new BaseActivity.TopClickLisenter() {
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
                // Spaces are stripped before validation, and the stripped number is what gets
                // forwarded.
                String userBankCard = editTextIdCard.getText().toString().replace(String.valueOf(' '), "");


                // Numbers shorter than 8 characters after stripping are rejected. For example,
                // "6222 021" becomes 7 characters and fails.
                if (userBankCard.length() < 8) {

                    Toast.makeText(PersonBankCardActivity.this, "银行卡号不合法", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Exactly two pictures are required, because uploads reads list positions 0 and 1.
                if (list.size() != 2) {
                    Toast.makeText(PersonBankCardActivity.this, "请上传银行卡正反面照片", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The phone must be exactly 11 characters long; an empty field fails the same way.
                if (TextUtils.isEmpty(user_card_phone.getText().toString()) || user_card_phone.getText().toString().length() != 11) {
                    Toast.makeText(PersonBankCardActivity.this, "请输入正确的法人手机号", Toast.LENGTH_SHORT).show();

                    return;
                }


                checkBankInfo(userBankCard);


            }
        });
        pfv_bank_card.setonPictureOnclickListener(new PhotoFillView.OnPictureClickListener() {
            @Override

            public void onclick(View view) {

                showPopwindow(view);

            }
        });

        pfv_bank_card1.setonPictureOnclickListener(new PhotoFillView.OnPictureClickListener() {
            @Override
            public void onclick(View view) {
                showPopwindow(view);

            }
        });
    }


    /**
     * Passes the stripped card number straight to uploads, with no further check here.
     */
    private void checkBankInfo(String cardNum) {

        uploads(cardNum);

    }


    //获取支持的银行卡列表
    private void getBankList() {

        HashMap<String, String> params = new HashMap<>();
        // GET request to Urls.BANKLISI with no parameters. When the body reports success, its
        // models are appended to models; error handling is left to DialogCallback.
        OkGoUtil.okGoGet(Urls.BANKLISI, this, params, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, true) {

            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (response.body().isSuccessed()) {
                    models.addAll(response.body().getValue().getModels());
                    System.out.println("获取银行卡列表成功" + response.body().getValue().getModels().size());
                    response.body().getValue().getModels();

                }
            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Builds the extras for BindBankPersonActivity. The images are ordered by tag, so whichever
     * entry carries pfv_bank_card becomes image1. For example, with list [back, front] the first
     * test fails and list[1] is sent as image1. Expects list to hold exactly two entries, which
     * the confirm handler checks.
     */
    private void uploads(String cardNum) {
        Intent intent1 = new Intent(getActivity(), BindBankPersonActivity.class);
        intent1.putExtra("bankList", (Serializable) models);
        intent1.putExtra("merchantId", merchantId);
        intent1.putExtra("cardNum", cardNum);
        intent1.putExtra("name_s", tvName.getText().toString());
        intent1.putExtra("userPhone", user_card_phone.getText().toString());
        intent1.putExtra("name", name);
        if (list.get(0).getTag() == R.id.pfv_bank_card) {

            System.out.println("保存图片进入这1");
            intent1.putExtra("image1", list.get(0).getOssPath());
            intent1.putExtra("image2", list.get(1).getOssPath());

        } else {
            System.out.println("保存图片进入这2");
            intent1.putExtra("image1", list.get(1).getOssPath());
            intent1.putExtra("image2", list.get(0).getOssPath());

        }


        // This page finishes right after starting the next one, so going back from there does not
        // return here.
        startActivityForResult(intent1, 1233);
        finish();
    }


    @Override
    public void updateDataBase() {
        super.updateDataBase();


    }

    /**
     * 保存图片临时地址
     *
     * @param tag
     * @param fileName
     * @param o2oMerchantInfoBean
     */
    protected void savePic1(int tag, String fileName, LicenseInfoBean o2oMerchantInfoBean) {
        // Updates the URL of the entry whose type equals tag, or appends a new entry. A missing
        // list is created and assigned back to the bean.
        List<O2OImageBean> imgList = o2oMerchantInfoBean.o2oMerchantImgList;
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        for (O2OImageBean bean : imgList) {
            if (bean.getType().equals("" + tag)) {
                bean.setImgUrl(fileName);
                return;
            }
        }
        O2OImageBean o2OImageBean = new O2OImageBean();
        o2OImageBean.setImgUrl(fileName);
        o2OImageBean.setType("" + tag);
        imgList.add(o2OImageBean);
        o2oMerchantInfoBean.o2oMerchantImgList = imgList;
    }


    /**
     * 获取图片存储地址
     *
     * @param tag
     * @param o2oMerchantInfoBean
     * @return
     */
    protected O2OImageBean showPic1(int tag, LicenseInfoBean o2oMerchantInfoBean) {
        // Returns the matching entry itself rather than its URL, or null when the list is missing
        // or has no match. Entries with a null type are skipped instead of failing.
        List<O2OImageBean> imgList = o2oMerchantInfoBean.o2oMerchantImgList;
        if (imgList == null) {
            return null;
        }


        for (O2OImageBean bean : imgList) {
            if (bean.getType() != null && bean.getType().equals("" + tag)) {
                return bean;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image is added to list and uploaded. The callback shows it on the view whose id
        // equals the inherited viewId, and an upload failure changes nothing on screen.
        if (requestCode == 154 || requestCode == 155) {//相册选取之后
            if (resultCode == RESULT_OK) {
                addPathToList(data);

                OssUtils.getOssToken(getActivity(), list, new OssUtils.PictureUpLoadResultCallBack() {
                    @Override
                    public void uploadResult() {
                        if (viewId == R.id.pfv_bank_card) {
                            System.out.println("正面照");
                            pfv_bank_card.showPicture(getShowPath());
                        } else if (viewId == R.id.pfv_bank_card1) {
                            System.out.println("反面照");

                            pfv_bank_card1.showPicture(getShowPath());
                        }
                    }

                    @Override
                    public void uploadFailure(String msg) {

                    }
                });

            }
        }


    }

}
