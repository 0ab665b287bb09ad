/*
 * Runs a feedback form where the user types up to 500 characters, picks one of three categories
 * and attaches up to five pictures, then posts all of it as JSON to the feedback endpoint.
 * Pictures move through two static lists: Bimp.tempSelectBitmap holds local picks from the camera
 * or the album screen, and FeedBackPicActivity.showSelectBitmap mirrors the uploaded pictures for
 * the preview screen. onActivityResult and onResume hand any pick without an OSS path to the
 * adapter for upload, and onResume rebuilds feedBackImgList from the preview list. commitData
 * joins the OSS paths of feedBackImgList into one field, and onDestroy clears both static lists.
 */
package com.seltalix.android.ui.mine;

import android.Manifest;
import android.content.ClipboardManager;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.face.FileUtils;
import com.seltalix.android.common.utils.ButtonUtils;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.PhoneAdapterUtils;
import com.seltalix.android.common.utils.SDCardUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.utils.selectorphoto.Bimp;
import com.seltalix.android.common.utils.selectorphoto.ImageItem;
import com.seltalix.android.common.utils.selectorphoto.PublicWay;
import com.seltalix.android.common.widget.FullGridLayoutManager;
import com.seltalix.android.entity.UserInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.im.SmallImageActivity;
import com.seltalix.android.ui.mine.adapter.ProblemFeedBackAdapter;
import com.seltalix.android.entity.BasePicture;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description:意见反馈
 **/
public class ProblemFeedBackActivity extends BaseActivity {
    /**
     * Request code for the picture preview screen; its outcome is read back in onResume through
     * FeedBackPicActivity.showSelectBitmap, not in onActivityResult.
     */
    private final int BUREAU_PHOTO = 101;
    /**
     * onActivityResult treats IMAGE_TAK and IMAGE_ALBUM alike, resolving a file path and queuing
     * it for upload.
     */
    protected static final int IMAGE_TAK = 154;
    protected static final int IMAGE_ALBUM = 155;
    protected static final int crop = 156;
    private RecyclerView my_recyclerView;
    private ProblemFeedBackAdapter adapter;
    private EditText edt_content;
    private CheckBox cb_one,cb_two,cb_three;
    /**
     * Category code sent as feekbackType; the default 2 is the code checkBoxClick gives the first
     * box.
     */
    private int type = 2;
    /**
     * Uploaded pictures shown by the adapter; the OSS path of each entry is joined into the
     * submitted image field.
     */
    ArrayList<BasePicture> feedBackImgList = new ArrayList<>();
    private TextView txt_pic_num, txt_commit, txt_num,txt_kefu;
    /**
     * File the camera writes to; getAbsPath falls back to its path when the camera returns no data
     * URI.
     */
    private File picFile;
    /**
     * Character limit enforced by the second text watcher.
     */
    private final int maxNumber = 500;
    /**
     * Set when onActivityResult has already started an upload, so the onResume that follows does
     * not start the same upload again; onResume resets it.
     */
    private boolean uploadStartedFromResult;

    @Override
    public void init() {
        // Clearing the shared pick list first keeps picks left from an earlier instance out of
        // this form's uploads.
        super.init();
        Bimp.tempSelectBitmap.clear();
        setContentView(R.layout.activity_problem_feedback);
        cb_one = findViewById(R.id.cb_one);
        cb_two = findViewById(R.id.cb_two);
        cb_three = findViewById(R.id.cb_three);
        my_recyclerView = findViewById(R.id.my_recyclerView);
        txt_pic_num = findViewById(R.id.txt_pic_num);
        txt_commit = findViewById(R.id.txt_commit);
        edt_content = findViewById(R.id.edt_content);
        txt_num = findViewById(R.id.txt_num);
        // Four-column grid for the picture thumbnails and the add cell.
        FullGridLayoutManager manager1 = new FullGridLayoutManager(getActivity(), 4);
        my_recyclerView.setLayoutManager(manager1);
        adapter = new ProblemFeedBackAdapter(this, feedBackImgList);
        my_recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ProblemFeedBackAdapter.OnItemClick() {
            @Override
            public void callBack(int position, boolean isAdd) {
                // The adapter reports whether the add cell or a picture was tapped; a picture tap
                // opens the preview screen at that position.
                if (isAdd) {
                    showChoosePicWay();
                } else {
                    // The preview screen reads this static list, so it is refilled with the
                    // current pictures before launch; onResume compares against it afterwards.
                    FeedBackPicActivity.showSelectBitmap.clear();
                    FeedBackPicActivity.showSelectBitmap.addAll(feedBackImgList);
                    Intent intent = new Intent(getActivity(), FeedBackPicActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("pic", feedBackImgList);
                    startActivityForResult(intent, BUREAU_PHOTO);
                }
            }

            @Override
            public void updatePicNum(String num) {
                // For example, a count of "3" shows as "3/5".
                txt_pic_num.setText(num + "/5");

            }
        });

        topInfoSet("意见反馈", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        // The first watcher enables the submit button and switches its colours only while the
        // field holds at least one character; whitespace alone still enables it, and commitData
        // rejects that case later.
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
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
        txt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData();
            }
        });

        // The second watcher updates the counter and trims the text to maxNumber; deleting from s
        // fires the watchers again, so the counter then shows the trimmed length.
        edt_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                txt_num.setText(number + "/500");


                selectionStart = edt_content.getSelectionStart();
                // Once the text is over the limit, the excess characters before the cursor are
                // deleted, or from the start when the cursor is too close to it.
                if (temp.length() > maxNumber) {
                    // For example, 510 characters with the cursor at 510: excess 10, end 510,
                    // characters 500 to 510 are deleted and the cursor lands at 500. With the
                    // cursor at 4, end becomes 10, the first ten characters go and the cursor
                    // lands at 0.
                    int excess = s.length() - maxNumber;
                    int end = Math.max(selectionStart, excess);
                    s.delete(end - excess, end);
                    int tempSelection = end - excess;
                    edt_content.setSelection(tempSelection);
                }
            }
        });

        // Each box passes its position to checkBoxClick, which leaves only that box checked.
        cb_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               checkBoxClick(1) ;
            }
        });

        cb_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               checkBoxClick(2) ;
            }
        });

        cb_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               checkBoxClick(3) ;
            }
        });
        findViewById(R.id.txt_kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1、获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies a fixed account name to the clipboard, then the dialog tells the user to
                // paste it into the WeChat search.
                cm.setText("A-sample-service");
                showDialog();
            }
        });
        findViewById(R.id.call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-000-0000");
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    private void showDialog() {
        // The prompt has only a confirm button, and none of the three callbacks runs any code of
        // its own here.
        DialogUtil.showPromptDialog(getActivity(), "", "已将i生活公众号复制到您的粘贴板，进入微信公众号，粘贴搜索，关注i生活公众号，可联系客户在线反馈。\n\n客服在线时间：9:00 - 21:00", "", "确定", null, new DialogUtil.OnMenuClick() {
            @Override
            public void onCenterMenuClick() {
            }

            @Override
            public void onLeftMenuClick() {
            }

            @Override
            public void onRightMenuClick() {
            }
        });
    }

    /**
     * Unchecks all three boxes, then checks the tapped one and maps its position to the category
     * code: box 1 sends 2, box 2 sends 1, box 3 sends 3. Any other argument leaves every box
     * unchecked and the code unchanged.
     */
    private void checkBoxClick(int type) {
        cb_one.setChecked(false);
        cb_two.setChecked(false);
        cb_three.setChecked(false);
        if (type == 1) {
            this.type = 2;
            cb_one.setChecked(true);
        } else if (type == 2) {
            this.type = 1;
            cb_two.setChecked(true);
        } else if (type == 3) {
            this.type = 3;
            cb_three.setChecked(true);
        }
    }

    private void commitData() {
        // Returns silently when ButtonUtils rejects the click.
        if (!ButtonUtils.isCanClick()) {
            return;
        }
        // Without a login token the login screen opens and nothing is sent.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
            return;
        }
        if (TextUtils.isEmpty(edt_content.getText().toString().trim())) {
            ToastUtils.TextToast(this, "请输入投诉内容", 0);
            return;
        }
        // For example, pictures with OSS paths a and b build "a,b,"; the trailing comma is cut
        // below, giving "a,b". With no pictures the image field is left out of the request.
        String pic = "";
        for (int i = 0; i < feedBackImgList.size(); i++) {
            KLog.d("--------上传开始" + feedBackImgList.get(i).getOssPath());
            pic = pic + feedBackImgList.get(i).getOssPath() + ",";
        }
        KLog.d("-----提交图片" + pic + "   " + SPDBService.getFindnetInfo().nickName);
        HashMap map = new HashMap<>();
        map.put("feekbackContent", edt_content.getText().toString().trim());
        // The source is always "130", and the type is the code chosen through the checkboxes.
        map.put("feekbackSource", "130");
        map.put("feekbackType", "" + type);
        map.put("networkId", SPDBService.getNotId(this));
        if (pic.length() != 0) {
            pic = pic.substring(0, pic.length() - 1);
            map.put("feekbackImages", pic);
        }
        map.put("userName", SPDBService.getFindnetInfo().nickName);
        map.put("userPhone", SPDBService.getPhone());
        KLog.d("-----neirong " + edt_content.getText().toString().trim() + " '  " + type + "   " + pic);
        // On a successful response the screen closes; otherwise the server's message is shown and
        // the form stays open for another try.
        OkGoUtil.okGoPostJson(Urls.USER_FEED_BACK, this, map, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (response.body().isSuccessed()) {
                    ToastUtils.show(ProblemFeedBackActivity.this, "提交成功！");
                    ProblemFeedBackActivity.this.finish();
                } else {
                    ToastUtils.show(ProblemFeedBackActivity.this, response.body().getMsg());
                }
            }


            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Shows the count with an upload label, such as "上传图片2/5", unlike the adapter callback in
     * init, which writes the shorter "2/5".
     */
    public void setPicNum(String num) {
        txt_pic_num.setText("上传图片" + num + "/5");
    }

    @Override
    public void listener() {
        super.listener();
        PublicWay.num = 5;
        showChoosePicWay();
    }


    private void showChoosePicWay() {
        // Remaining slots for the pickers; for example, two attached pictures leave 3.
        PublicWay.num = 5 - feedBackImgList.size();
        showPopwindow("拍照", "相册", "取消", new BaseActivity.OnPopWindowClickLisenter() {
            @Override
            public void onButtonOne() {
                if (Environment.getExternalStorageState() != null) {
                    // Each tap creates a fresh timestamp-named file in the cache directory, so
                    // each photo gets its own file.
                    String filePath = SDCardUtils.getCacheDir(getActivity()) + "/"
                            + System.currentTimeMillis() + ".jpg";
                    picFile = FileUtils.createFile(filePath);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When camera permission is missing, only the request (code 1) is made, and
                    // this tap does not open the camera.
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
                    String filePath = SDCardUtils.getCacheDir(getActivity()) + "/"
                            + System.currentTimeMillis() + ".jpg";
                    picFile = FileUtils.createFile(filePath);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When read permission is missing, only the request (code 2) is made;
                    // otherwise the album screen opens without asking for a result.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                    } else {
                        Intent intent = new Intent(ProblemFeedBackActivity.this, SmallImageActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(ProblemFeedBackActivity.this, SmallImageActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures are ignored.
        if ((requestCode == IMAGE_TAK || requestCode == IMAGE_ALBUM) && resultCode == RESULT_OK) {
            String imPath = getAbsPath(data);
            ImageItem imageItem = new ImageItem();
            imageItem.setImagePath(imPath);
            // The new pick joins the shared list, and then every pick still without an OSS path is
            // sent to the adapter for upload.
            Bimp.tempSelectBitmap.add(imageItem);
            List<BasePicture> homeBeans = new ArrayList<>();
            KLog.d("------Bimp.tempSelectBitmap-" + Bimp.tempSelectBitmap.size());
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                if (TextUtils.isEmpty(Bimp.tempSelectBitmap.get(i).getOSSPath())) {
                    BasePicture basePicture = new BasePicture(Bimp.tempSelectBitmap.get(i).getImagePath());
                    homeBeans.add(basePicture);
                }
            }
            adapter.setBasePictureList(homeBeans);
            adapter.uploadImg();
            // onResume runs right after onActivityResult, and this flag stops it from uploading
            // the same picks a second time.
            uploadStartedFromResult = true;
        }
    }

    private String getAbsPath(Intent data) {
        // 如果返回数据显示是数据为空则取相机返回的数据
        String imPath = "";
        // With EXTRA_OUTPUT set, the camera usually returns no data, so the path of picFile is
        // used.
        if (data == null || data.getData() == null) {
            KLog.d("------返回数据为空");
            imPath = picFile.getAbsolutePath();
        } else {
            // Otherwise the URI is resolved through MediaStore, and the file path is read from the
            // DATA column of the first row.
            Uri uri = PhoneAdapterUtils.geturi(data, this);

            String[] proj = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(uri, proj, null, null,
                    null);

            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            cursor.moveToFirst();
            // 最后根据索引值获取图片路径
            imPath = cursor.getString(column_index);
            KLog.i("IMAGE_URI_right", imPath);
        }
        return imPath;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a change in count triggers the rebuild. For example, deleting one of three pictures
        // on the preview screen leaves two in the static list, so the three entries here are
        // replaced by those two.
        if (feedBackImgList.size() != FeedBackPicActivity.showSelectBitmap.size()) {
            feedBackImgList.clear();
            for (int i = 0; i < FeedBackPicActivity.showSelectBitmap.size(); i++) {
                BasePicture picture = new BasePicture();
                picture.setStorePath(FeedBackPicActivity.showSelectBitmap.get(i).getStorePath());
                picture.setOssPath(FeedBackPicActivity.showSelectBitmap.get(i).getOssPath());
                // Entries without an OSS path are dropped, so only uploaded pictures are kept and
                // submitted.
                if (!TextUtils.isEmpty(FeedBackPicActivity.showSelectBitmap.get(i).getOssPath())) {
                    feedBackImgList.add(picture);
                }
            }
            adapter.notifyDataSetChanged();
            // Resetting the static list to the filtered copy makes the counts equal, so later
            // resumes skip the rebuild until the preview screen changes the list.
            FeedBackPicActivity.showSelectBitmap.clear();
            FeedBackPicActivity.showSelectBitmap.addAll(feedBackImgList);
        }

        // Anything in the shared selection that still has no OSS path is handed to the adapter to
        // upload, on every resume but the one after onActivityResult started that upload. The
        // album screen fills the shared selection, since it is started without asking for a result.
        List<BasePicture> homeBeans = new ArrayList<>();
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            if (TextUtils.isEmpty(Bimp.tempSelectBitmap.get(i).getOSSPath())) {
                BasePicture basePicture = new BasePicture(Bimp.tempSelectBitmap.get(i).getImagePath());
                homeBeans.add(basePicture);
            }
        }
        if (homeBeans.size() != 0 && !uploadStartedFromResult) {
            adapter.setBasePictureList(homeBeans);
            adapter.uploadImg();
        }
        // Reset so that the next resume checks for new picks and uploads them again.
        uploadStartedFromResult = false;
    }

    @Override
    protected void onDestroy() {
        // Clearing both static lists keeps the next instance of this screen from starting with
        // this one's pictures.
        super.onDestroy();
        Bimp.tempSelectBitmap.clear();
        FeedBackPicActivity.showSelectBitmap.clear();
    }
}
