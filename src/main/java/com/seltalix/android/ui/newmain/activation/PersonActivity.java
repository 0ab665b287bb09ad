/*
 * Shows and edits the settlement account holder's identity details: three ID-card photos, name, ID
 * number, phone and card expiry date. init fills the form from the terminal record stored under
 * the "name" extra, preferring a non-empty realname and idCardNo from
 * SPDBService.getFindnetInfo(). Tapping a photo opens the inherited popup. The picked image comes
 * back through onActivityResult, is added to the inherited picture list and uploaded, and the
 * matching view is refreshed. The confirm button validates the form and, if every check passes,
 * writes a new Terminal under the same key and closes the page.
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
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.oss.OssUtils;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.entity.BasePicture;
import com.seltalix.android.ui.newmain.activation.bean.LicenseInfoBean;
import com.seltalix.android.ui.newmain.activation.bean.Terminal;
import com.seltalix.android.ui.newmain.widget.IdCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 对私资料详情页
 */
public class PersonActivity extends BasePopActivity {

    /**
     * Key passed in the "name" extra. It is used both to read the stored terminal record and to
     * save the edited one, so the read and the write refer to the same entry.
     */
    private String name;
    private EditText edtLegalName;//姓名
    private EditText edtLegalId;//身份证号
    private EditText phone;//手机号
    private IdCardView photoFillViewFront;
    private IdCardView photoFillViewBack;
    private TextView legalEnsure;
    private Intent intent;
    private TextView tvLegalDate;//法人身份证有效期
    /**
     * Built fresh on each save; the record loaded at start-up is kept in licenseInfoBeans instead.
     */
    private Terminal licenseInfoBean;
    /**
     * Record loaded in init; null when nothing is stored under name, in which case the photos,
     * phone and picture list start empty.
     */
    private Terminal licenseInfoBeans;
    /**
     * Selects whether savePic and showPic read the image list through the field or through its
     * getter.
     */
    private boolean isEditable = true;
    private IdCardView pfv_id_card_front_shouchi;
    /**
     * Expiry date kept apart from tvLegalDate, because the view may show a label instead of the
     * date. An empty value means no date is chosen yet, and saveLocalData refuses to save.
     */
    private String date = "";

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

        // A stored record fills the photos, phone, date and picture list; without one, only the
        // name and ID number from getFindnetInfo can be filled.
        licenseInfoBeans = SPDBService.getTerminalInfo(name);
        if (licenseInfoBeans != null) {

            photoFillViewFront.showPicture(licenseInfoBeans.cardImage1);

            photoFillViewBack.showPicture(licenseInfoBeans.cardImage2);
            pfv_id_card_front_shouchi.showPicture(licenseInfoBeans.cardImage3);
            phone.setText(licenseInfoBeans.getSettleIdPhone());

            {
                // One entry per photo, tagged with its view id so that saveLocalData and the
                // upload callback can match a path to its slot. These three entries let a reloaded
                // record pass the three-picture check again without new uploads.
                BasePicture picture = new BasePicture();
                picture.setTag(R.id.pfv_id_card_front);
                picture.setOssPath(licenseInfoBeans.cardImage1);
                list.add(picture);
            }
            {
                BasePicture picture = new BasePicture();
                picture.setTag(R.id.pfv_id_card_back);
                picture.setOssPath(licenseInfoBeans.cardImage2);
                list.add(picture);
            }

            {
                BasePicture picture = new BasePicture();
                picture.setTag(R.id.pfv_id_card_front_shouchi);
                picture.setOssPath(licenseInfoBeans.cardImage3);
                list.add(picture);
            }

            // A date containing 2099-12-31 is shown as the long-term label; any other value is
            // formatted by TimeUtils.getYearMonthDay. In both cases date keeps the raw stored
            // string.
            date = licenseInfoBeans.getSettleIdcardExpiryTime();//有效期
            if (date.contains("2099-12-31")) {
                tvLegalDate.setText("长期有效");
            } else {
                tvLegalDate.setText(TimeUtils.getYearMonthDay(date));
            }

            // A non-empty realname from getFindnetInfo wins over the stored name, and the ID
            // number below follows the same rule.
            if (!TextUtils.isEmpty(SPDBService.getFindnetInfo().realname)) {
                edtLegalName.setText(SPDBService.getFindnetInfo().realname);
            } else {
                edtLegalName.setText(licenseInfoBeans.getSettleIdcardName());
            }
            if (!TextUtils.isEmpty(SPDBService.getFindnetInfo().idCardNo)) {
                edtLegalId.setText(SPDBService.getFindnetInfo().idCardNo);
            } else {
                edtLegalId.setText(licenseInfoBeans.getSettleIdcard());
            }
        } else {
            if (!TextUtils.isEmpty(SPDBService.getFindnetInfo().realname)) {
                edtLegalName.setText(SPDBService.getFindnetInfo().realname);
            }
            if (!TextUtils.isEmpty(SPDBService.getFindnetInfo().idCardNo)) {
                edtLegalId.setText(SPDBService.getFindnetInfo().idCardNo);
            }
        }

        legalEnsure.setVisibility(View.VISIBLE);
        // Each photo view gets its own listener, which only passes the tapped view to
        // showPopwindow.
        photoFillViewFront.setonPictureOnclickListener(new PhotoClickListener());
        photoFillViewBack.setonPictureOnclickListener(new PhotoClickListener());
        pfv_id_card_front_shouchi.setonPictureOnclickListener(new PhotoClickListener());
    }

    /**
     * Routes a tap on any of the three ID-card views to the inherited photo popup, passing the
     * tapped view along.
     */
    class PhotoClickListener implements IdCardView.OnPictureClickListener {

        @Override
        public void onclick(View view) {
            showPopwindow(view);

        }
    }

    @Override
    public void listener() {
        super.listener();
        topInfoSet("身份信息", "", new BaseActivity.TopClickLisenter() {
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
            public void onClick(View view) {
                saveLocalData();
            }
        });
        tvLegalDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result under DATE; the reply is handled in onActivityResult.
                Intent intent1 = new Intent(getActivity(), LicenseLimiteDateActivity.class);
                intent1.putExtra("titile", "结算账户身份证");
                startActivityForResult(intent1, DATE);
            }
        });
    }

    /**
     * Request code for the date page; onActivityResult tests it before the picture request codes.
     */
    private final int DATE = 0x1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DATE) {
            // Only RESULT_OK updates the date, so a cancelled date page leaves the previous value
            // and label in place. The raw returned string goes into date even when the view shows
            // the long-term label.
            switch (resultCode) {
                case RESULT_OK:
                    if (data.getStringExtra("date").contains("2099-12-31")) {
                        tvLegalDate.setText("长期有效");
                    } else {
                        tvLegalDate.setText(data.getStringExtra("date"));
                    }
                    date = data.getStringExtra("date");
                    break;
            }
        } else if (requestCode == 154 || requestCode == 155) {//相册选取之后
            if (resultCode == RESULT_OK) {
                // The picked image is added to list before the upload, so getOssToken receives it
                // together with the earlier entries.
                addPathToList(data);

                // On success, the inherited viewId decides which of the three views shows the new
                // image with its uploaded caption; a failure only shows the message as a toast.
                OssUtils.getOssToken(PersonActivity.this, list, new OssUtils.PictureUpLoadResultCallBack() {
                    @Override
                    public void uploadResult() {
                        if (viewId == R.id.pfv_id_card_front) {
                            photoFillViewFront.showPicture(getShowPath(), "身份证已上传");
                        } else if (viewId == R.id.pfv_id_card_back) {
                            photoFillViewBack.showPicture(getShowPath(), "身份证已上传");
                        } else if (viewId == R.id.pfv_id_card_front_shouchi) {
                            pfv_id_card_front_shouchi.showPicture(getShowPath(), "手持身份证已上传");
                        }
                    }

                    @Override
                    public void uploadFailure(String msg) {

                        Toast.makeText(PersonActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }


    }

    /**
     * 保存数据到本地
     */
    private void saveLocalData() {
        // Each tap on confirm starts from an empty Terminal, so only the fields set below end up
        // in the saved record.
        licenseInfoBean = new Terminal();
        String name = edtLegalName.getText().toString();//姓名
        String cardNum = edtLegalId.getText().toString();//身份证号
        String phone1 = phone.getText().toString();//手机号


        // Exactly three pictures are required. Only the list length is checked, not which tags are
        // present.
        if (list.size() != 3) {
            ToastUtils.TextToast(this, getResources().getString(R.string.id_card_info_miss), 0);
            return;

        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.TextToast(PersonActivity.this, "姓名不能为空", 0);
            return;
        }
        if (TextUtils.isEmpty(cardNum)) {
            ToastUtils.TextToast(PersonActivity.this, "身份证号不能为空", 0);
            return;
        }

        // Format validation runs only after the empty checks, so an empty ID number gets its own
        // message.
        if (!IdCardCheckUtils.checkValiable(cardNum)) {
            ToastUtils.TextToast(PersonActivity.this, getResources().getString(R.string.id_card_no_valiable), 0);
            return;
        }


        if (TextUtils.isEmpty(date)) {
            ToastUtils.TextToast(PersonActivity.this, getResources().getString(R.string.no_legal_id_card_limit_null), 0);
            return;
        }

        licenseInfoBean.setSettleIdcard(cardNum);
        licenseInfoBean.setSettleIdcardName(name);
        // Both a loaded value and a date-page reply pass through TimeUtils.getDateString before
        // being stored.
        licenseInfoBean.setSettleIdcardExpiryTime(TimeUtils.getDateString(date));
        licenseInfoBean.setSettleIdPhone(phone1);
        // Each entry's tag selects its image slot. An entry whose tag matches none of the three
        // views is skipped, and when two entries share a tag the later one wins.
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
        // Saved under the extra's key this.name, not under the name typed into the form, which
        // shadows it inside this method.
        SPDBService.PutPeerson(this.name, licenseInfoBean);
        PersonActivity.this.finish();

    }


    /**
     * 保存图片临时地址
     *
     * @param tag
     * @param fileName
     * @param licenseInfoBean
     */
    @Override
    protected void savePic(int tag, String fileName, LicenseInfoBean licenseInfoBean) {
        // Finds the entry whose type equals tag as a string and replaces its URL, returning early.
        // Otherwise it appends a new entry, and a missing list is created and assigned back so the
        // next call finds it. Example: tag 5 with an existing type "5" updates that entry in
        // place; with no such entry, a new {type "5", url} is added.
        List<O2OImageBean> imgList = isEditable ? licenseInfoBean.o2oMerchantImgList : licenseInfoBean.getO2oMerchantImgList();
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
        licenseInfoBean.o2oMerchantImgList = imgList;
    }


    /**
     * 获取图片存储地址
     *
     * @param tag
     * @param licenseInfoBean
     * @return
     */
    @Override
    protected String showPic(int tag, LicenseInfoBean licenseInfoBean) {
        // Returns the URL of the first entry whose type matches tag, or an empty string when the
        // list is missing or has no match.
        List<O2OImageBean> imgList = isEditable ? licenseInfoBean.o2oMerchantImgList : licenseInfoBean.getO2oMerchantImgList();
        if (imgList == null) {
            return "";
        }
        for (O2OImageBean bean : imgList) {
            if (bean.getType().equals("" + tag)) {
                return bean.getImgUrl();
            }
        }
        return "";
    }

    @Override
    public void updateDataBase() {
        super.updateDataBase();
        LogUtils.i("updateDataBase", "NoLegal");
    }
}
