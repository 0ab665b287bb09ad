/*
 * Lets a signed-in user file a complaint against a merchant with a description, a contact phone
 * and up to five pictures, then posts it to the saveInformAgainst service. Pictures move through
 * shared static lists: camera results arrive in onActivityResult, album picks are looked for in
 * Bimp.tempSelectBitmap during onResume, and any picture still lacking an OSS path is handed to
 * ProblemFeedBackAdapter for upload. The full-screen viewer shares
 * FeedBackPicActivity.showSelectBitmap, and onResume compares its size with feedBackImgList to
 * spot deletions made there. onDestroy empties both static lists so the next opening starts with
 * no pictures.
 */
package com.seltalix.android.ui.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.face.FileUtils;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ButtonUtils;
import com.seltalix.android.common.utils.PhoneAdapterUtils;
import com.seltalix.android.common.utils.SDCardUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.utils.selectorphoto.Bimp;
import com.seltalix.android.common.utils.selectorphoto.ImageItem;
import com.seltalix.android.common.utils.selectorphoto.PublicWay;
import com.seltalix.android.common.widget.FullGridLayoutManager;
import com.seltalix.android.entity.ReportBean;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.im.SmallImageActivity;
import com.seltalix.android.ui.mine.adapter.ProblemFeedBackAdapter;
import com.seltalix.android.entity.BasePicture;
import com.seltalix.android.ui.order.entity.OrderBean;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportSellerActivity extends BaseActivity {

    private RecyclerView my_recyclerView;
    private TextView txt_pic_num, txt_num, txt_shop_name, txt_commit;
    private EditText edt_content, edt_phone;
    private File picFile;
    /**
     * Request codes for the camera, album and crop results; onActivityResult only accepts
     * IMAGE_TAK and IMAGE_ALBUM, and only with RESULT_OK.
     */
    protected static final int IMAGE_TAK = 154, IMAGE_ALBUM = 155, crop = 156;

    /**
     * merchantId and bureauName are read back in init; bureauName is shown as the shop name and
     * also sent as entityName, merchantId as entityId.
     */
    public static void start(Context context, String merchantId, String bureauName) {
        Intent starter = new Intent(context, ReportSellerActivity.class);
        starter.putExtra("merchantId", merchantId);
        starter.putExtra("bureauName", bureauName);
        context.startActivity(starter);
    }

    private ProblemFeedBackAdapter adapter;

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_report);
        merchantId = getIntent().getStringExtra("merchantId");
        bureauName = getIntent().getStringExtra("bureauName");

        my_recyclerView = findViewById(R.id.my_recyclerView);
        txt_pic_num = findViewById(R.id.txt_pic_num);
        txt_num = findViewById(R.id.txt_num);
        txt_shop_name = findViewById(R.id.txt_shop_name);
        txt_commit = findViewById(R.id.txt_commit);
        edt_content = findViewById(R.id.edt_content);
        edt_phone = findViewById(R.id.edt_phone);
        txt_shop_name.setText(bureauName);

        FullGridLayoutManager manager = new FullGridLayoutManager(this, 4);
        my_recyclerView.setLayoutManager(manager);

        // The adapter gets the same feedBackImgList instance that onResume rebuilds and commitData
        // reads, which is why onResume only calls notifyDataSetChanged after changing it.
        adapter = new ProblemFeedBackAdapter(this, feedBackImgList);
        my_recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ProblemFeedBackAdapter.OnItemClick() {
            @Override
            public void callBack(int pos, boolean canClickImg) {
                // canClickImg true opens the camera/album chooser; false opens the viewer for the
                // picture at pos.
                if (canClickImg == true) {
                    showChoosePicWay();
                }
                //跳大图
                else {
                    // The viewer works on the static showSelectBitmap list, so it is reset to the
                    // current pictures first; onResume later compares its size with
                    // feedBackImgList to detect pictures removed in the viewer.
                    FeedBackPicActivity.showSelectBitmap.clear();
                    FeedBackPicActivity.showSelectBitmap.addAll(feedBackImgList);
                    Intent intent = new Intent(getActivity(), FeedBackPicActivity.class);
                    intent.putExtra("position", pos);
                    intent.putExtra("pic", feedBackImgList);
                    startActivityForResult(intent, BUREAU_PHOTO);
                }
            }

            @Override
            public void updatePicNum(String size) {
                // size is the current picture count from the adapter, shown against the limit of
                // five, e.g. "3/5".
                txt_pic_num.setText(size + "/5");
            }
        });
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher only checks the description, so typing here can enable the button
                // while the phone field is still empty; commitData still rejects an empty phone
                // with a toast.
                if (edt_content.getText().toString().length() > 0) {
                    txt_commit.setEnabled(true);
                    txt_commit.setTextColor(getResources().getColor(R.color.white));
                    txt_commit.setBackgroundResource(R.drawable.btn_bc_on_on);
                } else {
                    txt_commit.setEnabled(false);
                    txt_commit.setTextColor(getResources().getColor(R.color.task_sign_1));
                    txt_commit.setBackgroundResource(R.drawable.btn_loginbg_on);
                }

            }
        });
        topInfoSet("投诉商家", "", null);
        txt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitData();
            }
        });
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The phone watcher enables the button only when both fields have text; whichever
                // watcher fired last decides the button state.
                if (edt_content.getText().toString().length() > 0 && edt_phone.getText().toString().length() > 0) {
                    txt_commit.setEnabled(true);
                    txt_commit.setTextColor(getResources().getColor(R.color.white));
                    txt_commit.setBackgroundResource(R.drawable.btn_bc_on_on);
                } else {
                    txt_commit.setEnabled(false);
                    txt_commit.setTextColor(getResources().getColor(R.color.task_sign_1));
                    txt_commit.setBackgroundResource(R.drawable.btn_loginbg_on);
                }
            }
        });

        // This second watcher on the content field keeps the "n/500" counter and enforces
        // maxNumber. Once the text is over 500, the excess characters before the cursor are
        // removed, or from the start when the cursor is too close to it. Example: with 501
        // characters and the cursor at 501, the range 500..501 is deleted.
        edt_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int selectionStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                txt_num.setText(number + "/500");
                selectionStart = edt_content.getSelectionStart();
                // The length check uses the text captured in beforeTextChanged, while the amount
                // deleted is computed from the current length s.length().
                if (temp.length() > maxNumber) {
                    int excess = s.length() - maxNumber;
                    // Taking the larger of the cursor and excess keeps end - excess at zero or
                    // above, so the delete never starts before the first character.
                    int end = Math.max(selectionStart, excess);
                    s.delete(end - excess, end);
                    int tempSelection = end - excess;
                    edt_content.setSelection(tempSelection);
                }
            }
        });
    }

    private String merchantId, bureauName;
    private Gson gson2 = new Gson();

    /**
     * Request code for the viewer; onActivityResult does not branch on it, and its effects are
     * picked up in onResume instead.
     */
    private final int BUREAU_PHOTO = 101;
    /**
     * Matches the "/500" counter text, so both must change together.
     */
    private final int maxNumber = 500;
    /**
     * Android delivers onActivityResult before onResume, so this flag lets onResume skip a second
     * upload of the same pending pictures; onResume always resets it to false.
     */
    private boolean uploadStartedFromResult;
    /**
     * Holds the pictures shown in the grid; commitData sends each one's OSS path, and
     * showChoosePicWay uses its size to limit new picks to five in total.
     */
    ArrayList<BasePicture> feedBackImgList = new ArrayList<>();

    private void commitData() {
        // Returns early when ButtonUtils.isCanClick() is false, so nothing is sent and no dialog
        // is shown.
        if (!ButtonUtils.isCanClick()) {
            return;
        }
        // Without a stored login token the user is sent to the code-login screen and nothing is
        // submitted.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
            return;
        }
        if (TextUtils.isEmpty(edt_content.getText().toString().trim())) {
            ToastUtils.TextToast(this, "请输入投诉内容", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(edt_phone.getText().toString().trim())) {
            ToastUtils.TextToast(this, "请输入联系电话", Toast.LENGTH_SHORT);
            return;
        }
        List<ReportBean> descImageList = new ArrayList<>();
        // Each picture contributes only its OSS path, wrapped in a ReportBean.
        for (int i = 0; i < feedBackImgList.size(); i++) {
            ReportBean reportBean = new ReportBean(feedBackImgList.get(i).getOssPath());
            descImageList.add(reportBean);
        }
        String PicJson = "";
        // With no pictures imageJson is sent as an empty string rather than "[]"; with two
        // pictures it becomes a JSON array of two ReportBean objects.
        if (descImageList.size() != 0) {
            PicJson = gson2.toJson(descImageList);
        }

        // The progress dialog is closed in both onSuccess and onFailure, so each request path must
        // stop it.
        startProgressDialog ();
        FinalHttp http = new FinalHttp();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SPDBService.getUserId(this));
        map.put("informDesc", edt_content.getText().toString().trim() );
        map.put("type", "MERCHANT");
        map.put("entityId", merchantId);
        map.put("entityName", bureauName);
        map.put("userPhone", edt_phone.getText().toString().trim() );
        map.put("imageJson", PicJson );
        KLog.d("-----上传数据"+SPDBService.getUserId(this) + " " +  edt_content.getText().toString().trim() +" "+ merchantId +" ' "+ bureauName +" "+ PicJson );
        // The service path travels inside the signed parameter map, and the request itself always
        // goes to HttpConstant.NEW_HOST.
        map.put("service", "/ilife/mobile/saveInformAgainst");

        // getSignParams signs the whole map, so any key added after this call would not be sent.
        http.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<TDatas<OrderBean, OrderBean>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> bean) {
                super.onSuccess(bean);
                stopProgressDialog ();
                // Only code 200 counts as success and closes the screen; any other code keeps the
                // form filled in and shows the server's message.
                if (bean.getCode() == 200) {
                    ToastUtils.TextToast(ReportSellerActivity.this, "提交成功", Toast.LENGTH_SHORT);
                    finish();
                } else {
                    ToastUtils.TextToast(ReportSellerActivity.this, bean.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Throwable t, int strMsg, String errorNo) {
                super.onFailure(t, strMsg, errorNo);
                // A network failure only closes the dialog, with no message, and leaves the form
                // as it was for another try.
                stopProgressDialog ();
            }
        });
    }

    @Override
    public void listener() {
        super.listener();
        PublicWay.num =5;
        showChoosePicWay();
    }

    private void showChoosePicWay() {
        // PublicWay.num is the number of free slots, e.g. 2 pictures already chosen leaves 5 - 2 =
        // 3.
        PublicWay.num=5-feedBackImgList.size();
        showPopwindow("拍照", "相册", "取消", new OnPopWindowClickLisenter() {
            @Override
            public void onButtonOne() {
                if (Environment.getExternalStorageState() != null) {
                    // A fresh cache file named by the current time is prepared for each tap;
                    // getAbsPath falls back to this file when the camera result carries no data.
                    picFile = FileUtils.createFile(SDCardUtils.getCacheDir(getActivity()) + "/" + System.currentTimeMillis() + ".jpg");
                }
                // From Android 6 the camera permission must be granted at runtime; if it is
                // missing this tap only requests it with code 1 and launches nothing, so the user
                // has to tap again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
                        startActivityForResult(intent, IMAGE_TAK);
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                    }
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
                    startActivityForResult(intent, IMAGE_TAK);
                }
            }

            @Override
            public void onButtonTwo() {
                if (Environment.getExternalStorageState() != null) {
                    picFile = FileUtils.createFile(SDCardUtils.getCacheDir(getActivity()) + "/" + System.currentTimeMillis() + ".jpg");
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Reading storage needs runtime permission from Android 6; a missing grant
                    // only triggers a request with code 2.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                    } else {
                        // The album screen is started without a result code, so its picks are
                        // looked for in Bimp.tempSelectBitmap during onResume rather than in
                        // onActivityResult.
                        Intent intent = new Intent(ReportSellerActivity.this, SmallImageActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(ReportSellerActivity.this, SmallImageActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d("-------为什么不进来 " );
        // The new picture joins Bimp.tempSelectBitmap, then every entry there still lacking an OSS
        // path, not only the new one, is passed to the adapter for upload.
        if ((requestCode == IMAGE_TAK || requestCode == IMAGE_ALBUM) && resultCode == RESULT_OK) {
            String path = getAbsPath(data);
            KLog.d("-------RESULT_OK " + path );
            ImageItem img = new ImageItem();
            img.setImagePath(path);
            Bimp.tempSelectBitmap.add(img);
            KLog.d("-----大小" + Bimp.bureauList.size() + "   " + Bimp.tempSelectBitmap.size());
            List<BasePicture> tip = new ArrayList<>();
            KLog.d("------Bimp.tempSelectBitmap-" + Bimp.tempSelectBitmap.size());
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                KLog.d("------看看上传没有"+Bimp.tempSelectBitmap.get(i).getOSSPath());
                if (TextUtils.isEmpty(Bimp.tempSelectBitmap.get(i).getOSSPath())) {
                    tip.add(new BasePicture(Bimp.tempSelectBitmap.get(i).getImagePath()));
                }
            }
            adapter.setBasePictureList(tip);
            adapter.uploadImg();
            uploadStartedFromResult = true;
        }
    }

    /**
     * With a content URI in the result, the file path is read from the DATA column of the first
     * MediaStore row; with no intent or no URI, as camera apps given EXTRA_OUTPUT may return, the
     * prepared picFile path is used.
     */
    private String getAbsPath(Intent data) {
        Uri uri;
        String path = "";
        if (data != null) {
            if (data.getData() != null) {
                uri = PhoneAdapterUtils.geturi(data, this);
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(column_index);
                cursor.close();
                KLog.i("IMAGE_URI_right", path);
                return path;
            } else {
                KLog.d("------返回数据为空");
                return picFile.getAbsolutePath();
            }
        } else {
            KLog.d("------返回数据为空");
            return picFile.getAbsolutePath();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A size difference means pictures were removed in the viewer; only entries with an OSS
        // path are copied back, e.g. 3 pictures with one deleted leaves 2 in both lists.
        if (feedBackImgList.size() != FeedBackPicActivity.showSelectBitmap.size()) {//用户进入大图后删除了小图
            feedBackImgList.clear();
            for (int i = 0; i < FeedBackPicActivity.showSelectBitmap.size(); i++) {
                BasePicture picture = new BasePicture();
                picture.setStorePath(FeedBackPicActivity.showSelectBitmap.get(i).getStorePath());
                picture.setOssPath(FeedBackPicActivity.showSelectBitmap.get(i).getOssPath());
                if (!TextUtils.isEmpty(FeedBackPicActivity.showSelectBitmap.get(i).getOssPath())) {
                    feedBackImgList.add(picture);
                }
            }
            adapter.notifyDataSetChanged();
            // showSelectBitmap is reset to the rebuilt list so the next onResume sees equal sizes
            // and skips this rebuild.
            FeedBackPicActivity.showSelectBitmap.clear();
            FeedBackPicActivity.showSelectBitmap.addAll(feedBackImgList);
        }
        // Any picture in Bimp.tempSelectBitmap that has no OSS path yet is handed to the adapter
        // for upload, unless onActivityResult has just started that upload. When nothing is
        // pending, the adapter is left untouched.
        List<BasePicture> tip = new ArrayList<>();
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            if (TextUtils.isEmpty(Bimp.tempSelectBitmap.get(i).getOSSPath())) {
                tip.add(new BasePicture(Bimp.tempSelectBitmap.get(i).getImagePath()));
            }
        }
        // Nothing is sent to the adapter when no picture is pending or when onActivityResult
        // already started this batch.
        if (tip.size() != 0 && !uploadStartedFromResult) {
            adapter.setBasePictureList(tip);
            adapter.uploadImg();
        }
        uploadStartedFromResult = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both lists are static and outlive this activity, so they are emptied here; otherwise
        // pictures from this complaint would reappear in the next one.
        Bimp.tempSelectBitmap.clear();
        FeedBackPicActivity.showSelectBitmap.clear();
    }
}
