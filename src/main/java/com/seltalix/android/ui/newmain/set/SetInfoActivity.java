/*
 * Profile-editing screen for avatar and nickname. onCreate loads the current profile from
 * Urls.IUNFO, showing the avatar and nickname and remembering both. Tapping the avatar opens a
 * camera or gallery choice; the result is resolved to a file path in onActivityResult, previewed
 * with Glide, and uploaded through OssUtils, whose returned path becomes ImageUrl. The finish
 * button checks the nickname and posts nickname and ImageUrl to Urls.upInfo, closing the screen on
 * success. ImageUrl, nickName, picFile and the static list Bimp.tempSelectBitmap are shared across
 * these steps, and the list is cleared on entry and after each upload.
 */
package com.seltalix.android.ui.newmain.set;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.face.FileUtils;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.PhoneAdapterUtils;
import com.seltalix.android.common.utils.SDCardUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.selectorphoto.Bimp;
import com.seltalix.android.common.utils.selectorphoto.ImageItem;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.oss.OssUtils;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.entity.BasePicture;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class SetInfoActivity extends BaseActivity implements View.OnClickListener {
    private String ImageUrl, nickName;
    private XCRoundImageView user_img;
    private EditText edt_new_pwd1;
    private boolean isUpdate = false;
    /**
     * Request codes for picking an image; camera and gallery both launch with IMAGE_TAK, and
     * onActivityResult accepts IMAGE_TAK or IMAGE_ALBUM.
     */
    protected static final int IMAGE_TAK = 0x009a;
    protected static final int IMAGE_ALBUM = 0x009b;
    protected static final int crop = 0x009c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_info_activity);
        // The static list is cleared first because onActivityResult uploads every entry in it that
        // has no OSS path, so leftovers from an earlier screen would be uploaded again.
        Bimp.tempSelectBitmap.clear();
        TextView title = findViewById(R.id.title);
        title.setText("个人资料");
        TextView back = findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView other = findViewById(R.id.other);
        other.setText("完成");
        other.setOnClickListener(this);
        user_img = findViewById(R.id.user_img);
        user_img.setOnClickListener(this);
        edt_new_pwd1 = findViewById(R.id.edt_new_pwd1);
        edt_new_pwd1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text different from the loaded nickname marks the profile as changed;
                // because nickName is assigned before setText in getUserfo, the loaded value
                // itself does not set the flag.
                if (!editable.toString().equals(nickName)) {
                    isUpdate = true;
                }
            }
        });
        getUserfo(SPDBService.getNotId(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.other:
                // Both checks use the trimmed text, so "  ab  " passes as 2 characters while 11 or
                // more characters after trimming are rejected.
                if (TextUtils.isEmpty(edt_new_pwd1.getText().toString().trim())) {
                    ToastUtils.TextToast(SetInfoActivity.this, "请输入昵称", 2000);
                    return;
                }
                if (edt_new_pwd1.getText().toString().trim().length() > 10) {
                    ToastUtils.TextToast(SetInfoActivity.this, "昵称不可超过10个字符", 2000);
                    return;
                }
                System.out.println("获取的头像地址是:" + ImageUrl);
                uploadInfo();
                break;
            case R.id.user_img:
                showChoosePicWay();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void uploadInfo() {
        // ImageUrl is set only when the server returned a non-empty avatar or an upload finished,
        // so a user without an avatar must pick one before saving.
        if (TextUtils.isEmpty(ImageUrl)) {
            ToastUtils.TextToast(SetInfoActivity.this, "请设置用户头像", 2000);
            return;
        }
        HashMap<String, String> maps = new HashMap<>();
        maps.put("userNetworkId", SPDBService.getNotId(SetInfoActivity.this));
        maps.put("nick", edt_new_pwd1.getText().toString().trim());
        maps.put("headUrl", ImageUrl);
        maps.put("type", "1");
        // The screen closes only when the server reports success; otherwise the server message is
        // shown and the edits stay on screen.
        OkGoUtil.okGoPost(Urls.upInfo, getActivity(), maps, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    ToastUtils.TextToast(SetInfoActivity.this.getActivity(), "编辑完成", 2000);
                    SetInfoActivity.this.finish();
                } else {
                    ToastUtils.TextToast(SetInfoActivity.this.getActivity(), response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });

    }

    private void getUserfo(String notworkId) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("userNetworkId", notworkId);
        OkGoUtil.okGoGet(Urls.IUNFO, getActivity(), maps, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(getActivity(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    // An empty avatar leaves ImageUrl unset, and ImageLoader is given an empty URL
                    // so the view is still driven by the options_head settings.
                    if (!TextUtils.isEmpty(response.body().getData().headPortrait)) {
                        ImageLoader.getInstance().displayImage(response.body().getData().headPortrait,
                                user_img, ConfigUtils.options_head);
                        ImageUrl = response.body().getData().headPortrait;
                    } else {
                        ImageLoader.getInstance().displayImage(
                                "", user_img, ConfigUtils.options_head);
                    }
                    // nickName must be assigned before setText below, because setText triggers
                    // afterTextChanged, which compares the text against nickName.
                    nickName = response.body().getData().nickName;
                    edt_new_pwd1.setText(response.body().getData().nickName);
                } else {
                    ToastUtils.TextToast(SetInfoActivity.this.getActivity(), response.body().getMsg(), 2000);
                }
            }

            @Override

            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }

    private File picFile;

    /**
     * Button one opens the camera and button two the gallery, each after its runtime permission
     * check on Android M and above.
     */
    private void showChoosePicWay() {
        showPopwindow("拍照", "相册", "取消", new OnPopWindowClickLisenter() {
            @Override
            public void onButtonOne() {
//                弹出拍摄照片窗口
                if (Environment.getExternalStorageState() != null) {
                    // A new file named by the current millisecond time, for example "<cache
                    // dir>/<millis>.jpg", keeps each capture from overwriting an earlier one.
                    String filePath = SDCardUtils.getCacheDir(getActivity()) + "/" + System.currentTimeMillis() + ".jpg";
                    picFile = FileUtils.createFile(filePath);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        //申请权限
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                        return;
                    } else {
                        Intent imgCapIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT makes the camera write into picFile, so the result Intent
                        // usually has no data and getAbsPath falls back to picFile.
                        imgCapIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
                        startActivityForResult(imgCapIntent, IMAGE_TAK);
                    }
                } else {
                    Intent imgCapIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    imgCapIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
                    startActivityForResult(imgCapIntent, IMAGE_TAK);
                }
            }

            @Override
            public void onButtonTwo() {
                if (Environment.getExternalStorageState() != null) {
                    String filePath = SDCardUtils.getCacheDir(getActivity()) + "/" + System.currentTimeMillis() + ".jpg";
                    // picFile is also created for the gallery so getAbsPath has a fallback path if
                    // the picker returns no data.
                    picFile = FileUtils.createFile(filePath);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        //申请权限
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                        return;
                    } else {
                        Intent imgCapIntent = new Intent(Intent.ACTION_PICK, null);
                        imgCapIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // The gallery uses the same request code as the camera, so both results
                        // take the same path in onActivityResult.
                        startActivityForResult(imgCapIntent, IMAGE_TAK);
                    }
                } else {
                    Intent imgCapIntent = new Intent(Intent.ACTION_PICK, null);
                    imgCapIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(imgCapIntent, IMAGE_TAK);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("进入图片选择完成回调1");
        if ((requestCode == IMAGE_TAK
                || requestCode == IMAGE_ALBUM) && resultCode == Activity.RESULT_OK) {
            System.out.println("进入图片选择完成回调");
            String sing = getAbsPath(data);
            ImageItem imageItem = new ImageItem();
            imageItem.setImagePath(sing);
            // The chosen image joins the static list, and only entries without an OSS path are
            // queued for upload.
            Bimp.tempSelectBitmap.add(imageItem);
            final List<BasePicture> upLoadPictureList = new ArrayList<>();
            KLog.d("------Bimp.tempSelectBitmap-" + Bimp.tempSelectBitmap.size());
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                if (TextUtils.isEmpty(Bimp.tempSelectBitmap.get(i).getOSSPath())) {
                    upLoadPictureList.add(new BasePicture(Bimp.tempSelectBitmap.get(i).getImagePath()));

                }
                // The preview is loaded inside the loop but always from the newly chosen path,
                // with memory and disk caching off so the file is read fresh each time.
                Glide.with(getActivity())
                        .load(sing)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                        .placeholder(R.drawable.bg_center_user)
                        .into(user_img);
            }


            // Every queued picture is uploaded; on success each one's OSS path is written into
            // ImageUrl in turn, so with several entries the last one wins.
            OssUtils.getOssToken(this, upLoadPictureList,
                    new OssUtils.PictureUpLoadResultCallBack() {
                        @Override
                        public void uploadResult() {
                            for (int i = 0; i < upLoadPictureList.size(); i++) {
                                KLog.d("+++++++++---------" + upLoadPictureList.get(i).getOssPath());
                                isUpdate = true;
                                ImageUrl = upLoadPictureList.get(i).getOssPath();
                                System.out.println("上传成功:"+upLoadPictureList.get(i).getOssPath());
                            }
                            // The list is cleared after success and after failure alike so the
                            // next pick starts empty; after a failure ImageUrl keeps its earlier
                            // value.
                            Bimp.tempSelectBitmap.clear();
                        }

                        @Override
                        public void uploadFailure(String requestId) {
                            System.out.println("上传失败");
                            Bimp.tempSelectBitmap.clear();
                        }
                    });
        }

    }

    private String getAbsPath(Intent data) {
        // Camera results usually arrive without a data Uri because the image went to EXTRA_OUTPUT,
        // so picFile's path is returned in that case.
        if (data == null || data.getData() == null)
            KLog.d("------返回数据为空");
        if (data == null || data.getData() == null)
            return picFile.getAbsolutePath();
        Uri geturi;
        // For gallery results the Uri is normalised by PhoneAdapterUtils, then the MediaStore DATA
        // column of the first row gives the file path on disk.
        geturi = PhoneAdapterUtils.geturi(data, this);
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(geturi, filePathColumn, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(columnIndex);
        KLog.i("IMAGE_URI_right", path);
        return path;
    }
}
