/*
 * Collects a terminal owner's identity details: three ID-card photos (front, back and a hand-held
 * shot), the ID number, the card's expiry date and a phone number. When the screen opens, any
 * record already stored by SPDBService under the "name" extra is loaded and its fields and photo
 * paths are shown. Photos come back through onActivityResult, are uploaded with OssUtils and then,
 * for the front and back sides, run through ImageUtil recognition to fill the ID number or expiry
 * date. The confirm button runs saveLocalData, which checks every field and writes a new Terminal
 * back under the same name.
 */
package com.seltalix.android.ui.newmain.terminal;

import com.seltalix.android.ui.newmain.activation.BasePopActivity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.oss.OssUtils;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.ui.newmain.activation.IdCardCheckUtils;
import com.seltalix.android.ui.newmain.activation.LicenseLimiteDateActivity;
import com.seltalix.android.entity.BasePicture;
import com.seltalix.android.ui.newmain.activation.bean.LicenseInfoBean;
import com.seltalix.android.ui.newmain.activation.bean.Terminal;
import com.seltalix.android.ui.newmain.terminal.uitl.GsonUtils;
import com.seltalix.android.ui.newmain.widget.IdCardView;
import com.seltalix.android.ui.webview.ImageUtil;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class PersonActivity extends BasePopActivity {
    /**
     * The three photo views. Each view's resource id is also the tag of its BasePicture entry in
     * list, and that tag is how saveLocalData maps a picture to cardImage1, cardImage2 or
     * cardImage3.
     */
    private IdCardView photoFillViewFront;
    private IdCardView photoFillViewBack;
    private IdCardView pfv_id_card_front_shouchi;


    private EditText edtLegalName;
    private EditText edtLegalId;
    private EditText phone;

    private TextView legalEnsure;
    private TextView tvLegalDate;
    /**
     * licenseInfoBean is built fresh on each save attempt. licenseInfoBeans holds the record read
     * at start-up and stays null when nothing is stored under name.
     */
    private Terminal   licenseInfoBean;
    private Terminal   licenseInfoBeans;
    private Intent intent;
    /**
     * The "name" intent extra serves as the storage key for both reading and writing, and also as
     * the text shown in the locked name field.
     */
    private String name;
    private TextView shiyi;
    /**
     * Nothing in this class reassigns this flag, so savePic and showPic always read
     * o2oMerchantImgList directly rather than through its getter.
     */
    private boolean isEditable = true;

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_person_leagl);
        intent = getIntent();
        name = intent.getStringExtra("name");
        photoFillViewFront = findViewById(R.id.pfv_id_card_front);
        photoFillViewBack = findViewById(R.id.pfv_id_card_back);
        pfv_id_card_front_shouchi = findViewById(R.id.pfv_id_card_front_shouchi);
        edtLegalName = findViewById(R.id.legal_name);
        edtLegalId = findViewById(R.id.legal_idcard);
        phone = findViewById(R.id.phone);


        legalEnsure = findViewById(R.id.legal_ensure);
        tvLegalDate = findViewById(R.id.legal_idcard_limit);
        // A stored record leads to all fields being prefilled. A null result leaves every field
        // blank and list with no entries from this method.
        licenseInfoBeans = SPDBService.getTerminalInfo(name);
        if (licenseInfoBeans != null){
            photoFillViewFront.showPicture(licenseInfoBeans.cardImage1);
            photoFillViewBack.showPicture(licenseInfoBeans.cardImage2);
            pfv_id_card_front_shouchi.showPicture(licenseInfoBeans.cardImage3);
            phone.setText(licenseInfoBeans.getSettleIdPhone());
            BasePicture basePicture = new BasePicture();
            basePicture.setTag(R.id.pfv_id_card_front);
            basePicture.setOssPath(licenseInfoBeans.cardImage1);
            // The stored photos are added back into list with their view tags. That lets a
            // reopened record pass the three-picture check in saveLocalData without any new
            // upload.
            list.add(basePicture);
            BasePicture basePicture2 = new BasePicture();
            basePicture2.setTag(R.id.pfv_id_card_back);
            basePicture2.setOssPath(licenseInfoBeans.cardImage2);
            list.add(basePicture2);
            BasePicture basePicture3 = new BasePicture();
            basePicture3.setTag(R.id.pfv_id_card_front_shouchi);
            basePicture3.setOssPath(licenseInfoBeans.cardImage3);
            list.add(basePicture3);
            edtLegalId.setText(licenseInfoBeans.getSettleIdcard());
            date = licenseInfoBeans.getSettleIdcardExpiryTime();

            // 2099-12-31 marks an ID card without expiry
            if (date.contains("2099-12-31")) {
                tvLegalDate.setText("长期有效");
            } else {
                // Only the label is reformatted. date keeps the raw stored string, which
                // saveLocalData later converts with TimeUtils.getDateString.
                tvLegalDate.setText(TimeUtils.getYearMonthDay(date));
            }
            edtLegalName.setText(licenseInfoBeans.getSettleIdcardName());
        }
        // This replaces the stored settle name set just above, so the field always shows the
        // intent's name. Disabling the field keeps the saved name equal to the storage key.
        edtLegalName.setText(name);
        edtLegalName.setEnabled(false);
        legalEnsure.setVisibility(View.VISIBLE);
        photoFillViewFront.setonPictureOnclickListener(new PhotoClickListener());
        photoFillViewBack.setonPictureOnclickListener(new PhotoClickListener());
        pfv_id_card_front_shouchi.setonPictureOnclickListener(new PhotoClickListener());
        shiyi = findViewById(R.id.shiyi);
        shiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopWebViewActivity.class);
                intent.putExtra("value", "https://channel.app.example/channelapp/index.html#/demo_id_card");
                // The result comes back under request code YI (100). onActivityResult has no
                // branch for 100, so only the superclass sees that result.
                startActivityForResult(intent, YI);
            }
        });
        shiyiTwo = findViewById(R.id.shiyiTwo);
        shiyiTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, "https://channel.app.example/channelapp/index.html#/demo_holding_bank_card", "");
            }
        });
    }

    private TextView shiyiTwo;


    @Override
    public void listener() {
        super.listener();
        // The left title button closes the screen without saving. The right button does nothing.
        topInfoSet("身份信息", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        legalEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLocalData();
            }
        });
        tvLegalDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LicenseLimiteDateActivity.class);
                intent.putExtra("titile", "结算账户身份证");
                // The chosen date comes back under DATE and is handled in the first branch of
                // onActivityResult.
                startActivityForResult(intent, DATE);

            }
        });
    }

    /**
     * Request codes must differ from the base class's IMAGE_TAK and IMAGE_ALBUM. Otherwise a date
     * result would be treated as a photo.
     */
    private final int DATE = 1;
    /**
     * The expiry date can come from the stored record, the date picker or back-side recognition.
     * An empty value makes saveLocalData reject the save.
     */
    private String date = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DATE) {
            if (resultCode == RESULT_OK) {
                // The label shows "长期有效" for the no-expiry marker, but date still stores the full
                // returned string. For example, a result of "2099-12-31" is labelled "长期有效" and
                // saved as "2099-12-31".
                if (data.getStringExtra("date").contains("2099-12-31")) {
                    tvLegalDate.setText("长期有效");
                } else {
                    tvLegalDate.setText(data.getStringExtra("date"));
                }
                date = data.getStringExtra("date");
            }
        } else if ((requestCode == IMAGE_TAK || requestCode == IMAGE_ALBUM) && resultCode == RESULT_OK) {
            // The new photo is added to list first, and then the whole list is passed to OssUtils.
            // The success callback branches on viewId, which records the view whose photo was just
            // chosen.
            addPathToList(data);
            OssUtils.getOssToken(this, list, new OssUtils.PictureUpLoadResultCallBack() {
                @Override
                public void uploadResult() {
                    if (viewId == R.id.pfv_id_card_front) {
                        photoFillViewFront.showPicture(getShowPath(), "身份证已上传");
                        photoFillViewFront.showScan(true);
                        // Recognition of the front side fills only the ID number field. If
                        // getIDName returns "error", the user gets a toast asking for manual
                        // entry, and an empty result changes nothing.
                        ImageUtil.BaseIDCardImage(getShowPath(), new AbstractCallback() {
                            @Override
                            public void callback(Object o) {
                                super.callback(o);
                                String reulst = (String) o;
                                System.out.println("回调返回的结果是" + reulst);
                                photoFillViewFront.showScan(false);
                                // The result handling is posted with runOnUiThread, so the
                                // EditText is changed on the UI thread. The scan indicator above
                                // it is turned off without this wrapping.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(reulst)) {
                                            if ("error".equals(GsonUtils.getIDName(reulst))) {
                                                ToastUtils.show(PersonActivity.this, "未识别到身份证信息，请手动填写");
                                            } else {
                                                edtLegalId.setText(GsonUtils.getIDNo(reulst));
                                            }
                                        }
                                    }
                                });
                            }
                        });

                    } else if (viewId == R.id.pfv_id_card_back) {
                        photoFillViewBack.showPicture(getShowPath(), "身份证已上传");
                        photoFillViewBack.showScan(true);
                        // Recognition of the back side yields the expiry date. "error" shows the
                        // manual-entry toast, and a non-error blank date clears both the label and
                        // date, so saving stays blocked until a date is picked.
                        ImageUtil.BaseIDCardBackImage(getShowPath(), new AbstractCallback() {
                            @Override
                            public void callback(Object o) {
                                super.callback(o);
                                String reulst = (String) o;
                                System.out.println("回调返回的结果是" + reulst);
                                photoFillViewBack.showScan(false);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(reulst)) {
                                            if ("error".equals(GsonUtils.getIDDate(reulst))) {
                                                ToastUtils.show(PersonActivity.this, "未识别到身份证信息，请手动填写");
                                            } else {
                                                if (!TextUtils.isEmpty(GsonUtils.getIDDate(reulst))) {
                                                    tvLegalDate.setText(TimeUtils.date(GsonUtils.getIDDate(reulst)));
                                                    // The label and date get the same TimeUtils.date
                                                    // form here, unlike the picker branch, where the
                                                    // marker date is relabelled.
                                                    date = TimeUtils.date(GsonUtils.getIDDate(reulst));
                                                } else {
                                                    tvLegalDate.setText("");
                                                    date = "";
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    } else if (viewId == R.id.pfv_id_card_front_shouchi) {
                        // The hand-held photo is only displayed. It gets no recognition call.
                        pfv_id_card_front_shouchi.showPicture(getShowPath(), "手持身份证已上传");
                    }
                }

                @Override
                public void uploadFailure(String message) {
                    // On upload failure the service's message is shown as a toast. No field on
                    // this screen is changed.
                    Toast.makeText(PersonActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    class PhotoClickListener implements IdCardView.OnPictureClickListener {
        @Override
        public void onclick(View view) {
            // Every photo view hands the clicked view to the base class's showPopwindow. The photo
            // result then arrives under IMAGE_TAK or IMAGE_ALBUM.
            showPopwindow(view);
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns without saving.
     * Only when all of them pass is the Terminal filled, stored and the screen closed.
     */
    private void saveLocalData() {
        licenseInfoBean = new Terminal();
        String legalName = edtLegalName.getText().toString();
        String legalId = edtLegalId.getText().toString();
        String phoneStr = phone.getText().toString();
        // Exactly three pictures are required. Fewer or more, duplicates included, are rejected
        // with the missing-info message.
        if (list.size() != 3) {
            ToastUtils.TextToast(PersonActivity.this, getResources().getString(R.string.id_card_info_miss), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(legalName)) {
            ToastUtils.TextToast(PersonActivity.this, "姓名不能为空", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(legalId)) {
            ToastUtils.TextToast(PersonActivity.this, "身份证号不能为空", Toast.LENGTH_SHORT);
            return;
        }
        if (!IdCardCheckUtils.checkValiable(legalId)) {
            ToastUtils.TextToast(PersonActivity.this, getResources().getString(R.string.id_card_no_valiable), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(date)) {
            ToastUtils.TextToast(PersonActivity.this, getResources().getString(R.string.no_legal_id_card_limit_null), Toast.LENGTH_SHORT);
            return;
        }
        // The age is taken from the ID number and must be between 18 and 50. For example, 18 and
        // 50 pass, while 17 and 51 are rejected.
        if (IdCardCheckUtils.IdNOToAge(legalId) > 50 || IdCardCheckUtils.IdNOToAge(legalId) < 18) {
            ToastUtils.TextToast(PersonActivity.this, "提交终端商身份证年龄不在18到50岁之间，请确认后再提交", Toast.LENGTH_SHORT);
            return;
        }

        licenseInfoBean.setSettleIdcard(legalId);
        licenseInfoBean.setSettleIdcardName(legalName);
        licenseInfoBean.setSettleIdcardExpiryTime(TimeUtils.getDateString(date));
        licenseInfoBean.setSettleIdPhone(phoneStr);

        // Pictures are matched to card fields by tag. If two entries share a tag, the later one in
        // list wins, and an entry with any other tag is ignored.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTag() == R.id.pfv_id_card_front) {
                System.out.println("保存了12的图片");
                licenseInfoBean.cardImage1 = list.get(i).getOssPath();
            }
            if (list.get(i).getTag() == R.id.pfv_id_card_back) {
                System.out.println("保存了13的图片");
                licenseInfoBean.cardImage2 = list.get(i).getOssPath();
            }
            if (list.get(i).getTag() == R.id.pfv_id_card_front_shouchi) {
                System.out.println("保存了19的图片");
                licenseInfoBean.cardImage3 = list.get(i).getOssPath();
            }
        }
        // The new Terminal replaces whatever is stored under name, and then the screen closes.
        SPDBService.PutPeerson(name,licenseInfoBean);
        finish();
    }

    private final int YI = 100;

    @Override
    protected void savePic(int tag, String ossPath, LicenseInfoBean infoBean) {
        List<O2OImageBean> o2oImgs;
        if (isEditable) {
            o2oImgs = infoBean.o2oMerchantImgList;
        } else {
            o2oImgs = infoBean.getO2oMerchantImgList();
        }
        if (o2oImgs == null) {
            o2oImgs = new ArrayList<>();
        }
        boolean b = true;
        for (O2OImageBean o2oImage : o2oImgs) {
            if (o2oImage.getType().equals(tag + "")) {
                o2oImage.setImgUrl(ossPath);
                b = false;
                break;
            }
        }
        if (b) {
            O2OImageBean o2oImageBean = new O2OImageBean();
            o2oImageBean.setImgUrl(ossPath);
            o2oImageBean.setType(tag + "");
            o2oImgs.add(o2oImageBean);
            infoBean.o2oMerchantImgList = o2oImgs;
        }
    }

    @Override
    protected String showPic(int tag, LicenseInfoBean infoBean) {
        List<O2OImageBean> o2oImgs;
        if (isEditable) {
            o2oImgs = infoBean.o2oMerchantImgList;
        } else {
            o2oImgs = infoBean.getO2oMerchantImgList();
        }
        if (o2oImgs == null) {
            return "";
        }
        for (O2OImageBean o2oImage : o2oImgs) {
            if (o2oImage.getType().equals(tag + "")) {
                return o2oImage.getImgUrl();
            }
        }
        return "";
    }

    @Override
    public void updateDataBase() {
        // The base update runs first, and then a log line is written.
        super.updateDataBase();
        LogUtils.i("updateDataBase", "NoLegal");
    }

}
