/*
 * Collects a person's bank card details (card number, reserved phone and front and back card
 * photos) and hands them to BindBankPersonActivity. In init, the name from the "name" extra is
 * used as the key to restore a saved card from SPDBService and to pre-fill the fields and the
 * inherited picture list. getBankList loads the bank choices into models in the background. Each
 * photo taken or picked goes through onActivityResult, which uploads it with OssUtils; the front
 * photo is also run through ImageUtil.BaseBankImage to fill in the card number. The ensure button
 * checks the inputs and then calls uploads, which starts the next screen with all collected data.
 */
package com.seltalix.android.ui.newmain.terminal;

import com.seltalix.android.ui.newmain.activation.BasePopActivity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.BankCardTextWatcher;
import com.seltalix.android.entity.BaseSelecterMode;
import com.seltalix.android.entity.UserInfo;
import com.seltalix.android.oss.OssUtils;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.activation.bean.Bank;
import com.seltalix.android.entity.BasePicture;
import com.seltalix.android.ui.newmain.activation.bean.LicenseInfoBean;
import com.seltalix.android.ui.newmain.activation.bean.Terminal;
import com.seltalix.android.ui.newmain.terminal.uitl.GsonUtils;
import com.seltalix.android.ui.newmain.widget.PhotoFillView;
import com.seltalix.android.ui.webview.ImageUtil;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonBankCardActivity extends BasePopActivity {

    private EditText tvName;
    private PhotoFillView pfv_bank_card, pfv_bank_card1;
    private EditText editTextIdCard, user_card_phone;
    private Intent intent;
    private TextView tvEnsure, shiyi;
    private RelativeLayout img_edit;
    private String merchantId = "";
    private String name;
    private boolean isLegal = false;
    private String cardNum = "";
    private Bank licenseInfoBean;
    /**
     * Filled asynchronously by getBankList and sent as the "bankList" extra; if the user confirms
     * before the request returns, the next screen receives an empty or partial list.
     */
    private List<BaseSelecterMode> models = new ArrayList<>();
    private Terminal terminal;
    private Bank infoBeans;
    /**
     * Request code for the sample web page; onActivityResult only reacts to IMAGE_TAK and
     * IMAGE_ALBUM, so a result under this code is ignored here.
     */
    private final int YI = 100;


    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_person_bank);
        intent = getIntent();
        // The same name is shown in tvName and used as the lookup key for SPDBService.getBankInfo
        // below.
        name = intent.getStringExtra("name");
        tvName = (EditText) findViewById(R.id.edit_name_bank);
        editTextIdCard = (EditText) findViewById(R.id.user_card);
        user_card_phone = (EditText) findViewById(R.id.user_card_phone);
        pfv_bank_card = (PhotoFillView) findViewById(R.id.pfv_bank_card);
        pfv_bank_card1 = (PhotoFillView) findViewById(R.id.pfv_bank_card1);
        tvEnsure = (TextView) findViewById(R.id.btn_ensure);
        img_edit = (RelativeLayout) findViewById(R.id.img_edit);
        // The ensure handler strips spaces from this field's text before it checks the length, so
        // formatting in the field does not count toward the card number.
        BankCardTextWatcher.bind(editTextIdCard, 100);
        tvName.setText(name);

        //回显已保存的银行卡信息
        infoBeans = SPDBService.getBankInfo(name);
        // Restoring adds two BasePicture entries tagged with the view ids, so the two-photo check
        // passes without retaking photos; the phone and card number come from the first entry of
        // getBankInfoList, which must therefore hold at least one item.
        if (infoBeans != null) {
            pfv_bank_card.showPicture(infoBeans.bankImage1);
            pfv_bank_card1.showPicture(infoBeans.bankImage2);
            BasePicture picture = new BasePicture();
            picture.setTag(R.id.pfv_bank_card);
            picture.setOssPath(infoBeans.bankImage1);
            // The tag is what uploads uses to tell the front image from the back one, whatever
            // order the entries are in.
            list.add(picture);
            BasePicture picture1 = new BasePicture();
            picture1.setTag(R.id.pfv_bank_card1);
            picture1.setOssPath(infoBeans.bankImage2);
            list.add(picture1);
            editTextIdCard.setText(infoBeans.getBankInfoList().get(0).getCardNo());
            user_card_phone.setText(infoBeans.getBankInfoList().get(0).getBankPhone());
        }
        shiyi = (TextView) findViewById(R.id.shiyi);
        shiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopWebViewActivity.class);
                intent.putExtra("value", "https://channel.partner.example/channelapp/index.html#/demo_bank_card");
                startActivityForResult(intent, YI);
            }
        });
        // Runs once per init, so models is not cleared before addAll.
        getBankList();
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
            public void onClick(View v) {
                // This local shadows the cardNum field; for example "6222 0200 01" becomes
                // "6222020001", which has 10 characters and passes the minimum of 8.
                String cardNum = editTextIdCard.getText().toString().replace(String.valueOf(' '), "");
                // Checks run in order (card length, exactly two pictures, an 11-character phone),
                // and only the first failure is shown.
                if (cardNum.length() < 8) {
                    Toast.makeText(PersonBankCardActivity.this, "银行卡号不合法", Toast.LENGTH_SHORT).show();
                } else if (list.size() != 2) {
                    Toast.makeText(PersonBankCardActivity.this, "请上传银行卡正反面照片", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(user_card_phone.getText().toString()) || user_card_phone.getText().toString().length() != 11) {
                    Toast.makeText(PersonBankCardActivity.this, "请输入正确的法人手机号", Toast.LENGTH_SHORT).show();
                } else {
                    checkBankInfo(cardNum);
                }
            }
        });

        pfv_bank_card.setonPictureOnclickListener(new PhotoFillView.OnPictureClickListener() {
            @Override
            public void onclick(View v) {
                showPopwindow(v);
            }
        });
        pfv_bank_card1.setonPictureOnclickListener(new PhotoFillView.OnPictureClickListener() {
            @Override
            public void onclick(View v) {
                showPopwindow(v);
            }
        });

    }

    /**
     * No server check happens here; the call goes straight to uploads.
     */
    private void checkBankInfo(String cardNum) {
        uploads(cardNum);


    }

    /**
     * GET with no parameters; on success the returned models are appended, and on error only the
     * DialogCallback default handling runs.
     */
    private void getBankList() {
        HashMap<String, String> map = new HashMap<>();
        OkGoUtil.okGoGet(Urls.BANKLISI, this, map, true, false,
                new DialogCallback<BaseResponse<UserInfo>>(this, true) {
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
     * Relies on the ensure handler having confirmed exactly two pictures; only the tag of entry 0
     * is checked to decide which path becomes image1 (front) and image2 (back).
     */
    private void uploads(String cardNum) {
        Intent intent = new Intent(getActivity(), BindBankPersonActivity.class);
        intent.putExtra("bankList", (Serializable) models);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("cardNum", cardNum);
        intent.putExtra("name_s", tvName.getText().toString());
        intent.putExtra("userPhone", user_card_phone.getText().toString());
        intent.putExtra("name", name);
        // If the back photo was added first, list[0] carries the pfv_bank_card1 tag, so image1 is
        // taken from list[1] instead.
        if (list.get(0).getTag() == R.id.pfv_bank_card) {
            System.out.println("保存图片进入这1");
            intent.putExtra("image1", list.get(0).getOssPath());
            intent.putExtra("image2", list.get(1).getOssPath());
        } else {
            System.out.println("保存图片进入这2");
            intent.putExtra("image1", list.get(1).getOssPath());
            intent.putExtra("image2", list.get(0).getOssPath());
        }
        startActivityForResult(intent, BACK);
        // Finishing right after starting means this screen never receives the BACK result.
        finish();
    }

    /**
     * Upserts an image URL by type: the int type is compared as text (3 matches "3"), an existing
     * entry is updated in place and the method returns early, and otherwise a new entry is
     * appended and the list is assigned back to info in case it was null.
     */
    protected void savePic1(int type, String imgUrl, LicenseInfoBean info) {
        List<O2OImageBean> list = info.o2oMerchantImgList;
        if (list == null)
            list = new ArrayList<>();
        for (O2OImageBean bean : list) {
            if (bean.getType().equals(type + "")) {
                bean.setImgUrl(imgUrl);
                return;
            }
        }
        O2OImageBean newBean = new O2OImageBean();
        newBean.setImgUrl(imgUrl);
        newBean.setType(type + "");
        list.add(newBean);
        info.o2oMerchantImgList = list;

    }

    /**
     * Returns the first image whose type text equals the given type; it returns null when the list
     * is null or has no match, and entries with a null type are skipped.
     */
    protected O2OImageBean showPic1(int type, LicenseInfoBean info) {
        List<O2OImageBean> list = info.o2oMerchantImgList;
        if (list == null)
            return null;
        for (O2OImageBean bean : list) {
            if (bean.getType() != null && bean.getType().equals(type + "")) {
                return bean;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new path is added to list before the upload, and getOssToken is handed the whole
        // list, not only the new picture.
        if ((requestCode == IMAGE_TAK || requestCode == IMAGE_ALBUM) && resultCode == RESULT_OK) {
            addPathToList(data);
            OssUtils.getOssToken(getActivity(), list, new OssUtils.PictureUpLoadResultCallBack() {
                @Override
                public void uploadResult() {
                    // viewId tells which PhotoFillView opened the picker; only the front photo is
                    // scanned for a card number.
                    if (viewId == R.id.pfv_bank_card) {
                        System.out.println("正面照");
                        pfv_bank_card.showPicture(getShowPath());
                        pfv_bank_card.showScan(true);
                        ImageUtil.BaseBankImage(getShowPath(), new AbstractCallback() {
                            @Override
                            public void callback(final Object reulst) {
                                super.callback(reulst);
                                pfv_bank_card.showScan(false);
                                // The recognition result is applied inside runOnUiThread because
                                // it changes editTextIdCard.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An empty result leaves the field unchanged; the "error"
                                        // value from GsonUtils.getBank clears the field and asks
                                        // the user to type the number.
                                        if (!TextUtils.isEmpty((String) reulst)) {
                                            if ("error".equals(GsonUtils.getBank((String) reulst))) {
                                                ToastUtils.show(PersonBankCardActivity.this, "未识别到银行卡信息，请手动填写");
                                                editTextIdCard.setText("");
                                            } else {
                                                editTextIdCard.setText(GsonUtils.getBank((String) reulst));
                                            }
                                        }
                                    }
                                });
                            }
                        });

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


    /**
     * The same path is stored as both the local and the OSS path, and the tag and id are kept for
     * matching later.
     */
    private void saveList(String path, long tag, String id) {
        BasePicture picture = new BasePicture();
        picture.setStorePath(path);
        picture.setOssPath(path);
        picture.setTag(tag);
        picture.setId(id);
        list.add(picture);
    }

    @Override
    public void updateDataBase() {
        super.updateDataBase();
    }


}
