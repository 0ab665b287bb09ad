/*
 * Lets a user report a game group: they write a complaint of up to 500 characters, optionally
 * attach pictures, and submit it to the server. init wires the title bar, the submit button and
 * two watchers, which enable submitting and trim overlong text. listener sets the picture limit
 * and offers camera or album as the picture source. commitData checks the login and the content,
 * turns the shared Bimp.bureauList entries into a JSON array of OSS paths, and posts the report.
 * The report carries the group id and name read from the launching intent, and the screen finishes
 * on code 200.
 */
package com.seltalix.android.ui.groupgame;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.seltalix.android.common.utils.SDCardUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.utils.selectorphoto.Bimp;
import com.seltalix.android.common.utils.selectorphoto.PublicWay;
import com.seltalix.android.common.widget.FullGridLayoutManager;
import com.seltalix.android.entity.ReportBean;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.im.SmallImageActivity;
import com.seltalix.android.ui.order.entity.OrderBean;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportGroupGameActivity extends BaseActivity {
    /**
     * Character limit shared by the counter text and the trimming in the second watcher.
     */
    private final int maxNumber = 500;
    private TextView txt_group_name;
    private TextView txt_num;
    private TextView txt_commit;
    private TextView txt_pic_num;
    private String groupId;
    private String groupName;
    private EditText edt_content;
    /**
     * Target file for a camera shot, recreated with a timestamped name each time a picture source
     * is chosen.
     */
    private File picFile;
    /**
     * Request code used when the camera capture is started below.
     */
    protected static final int IMAGE_TAK = 154;
    protected static final int IMAGE_ALBUM = 155;
    protected static final int crop = 156;
    /**
     * Serializes the picture list for the imageJson field.
     */
    Gson gson2 = new Gson();
    /**
     * Launch helper; the two extras it puts are the ones init reads back.
     */
    public static void start(Context context, String id, String group_name) {
        Intent intent = new Intent(context, ReportGroupGameActivity.class);
        intent.putExtra("groupId", id);
        intent.putExtra("groupName", group_name);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        // Base setup runs first; the layout is then set before any findViewById call.
        super.init();
        setContentView(R.layout.activity_report_groupgame);
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        txt_group_name = (TextView) findViewById(R.id.txt_group_name);
        txt_num = (TextView) findViewById(R.id.txt_num);
        txt_pic_num = (TextView) findViewById(R.id.txt_pic_num);
        txt_commit = (TextView) findViewById(R.id.txt_commit);
        edt_content = (EditText) findViewById(R.id.edt_content);
        txt_group_name.setText(groupName);
        FullGridLayoutManager mGvPic = new FullGridLayoutManager(this, 4);
        mGvPic.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The title bar shows the report title; its left button closes the screen and its right
        // button does nothing.
        topInfoSet("举报组局", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        txt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData();
            }
        });
        // Toggles the submit button: enabled, with white text on the active background, while the
        // field holds any character, and disabled and greyed when it is empty. Whitespace counts
        // here, so commitData checks the trimmed text again.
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
        // Second watcher on the same field; both run on every edit, and this one updates the
        // counter and enforces maxNumber.
        edt_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the sequence passed in before the edit, for the limit check below.
                temp = s;
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int length = s.length();
                // The counter shows the current length over the limit, e.g. 120/500.
                txt_num.setText(length + "/" + maxNumber);
                selectionStart = edt_content.getSelectionStart();
                // Once the text is over the limit, the excess characters before the cursor are
                // deleted, or from the start when the cursor is too close to it.
                if (temp.length() > maxNumber) {
                    // Example: with 505 characters and the cursor at 503, excess is 5 and end is
                    // 503, so characters 498 to 503 are deleted and the cursor moves to 498. With
                    // the cursor at 2, end becomes 5, so the first five characters go and the
                    // cursor moves to 0.
                    int excess = s.length() - maxNumber;
                    int end = Math.max(selectionStart, excess);
                    s.delete(end - excess, end);
                    int tempSelection = end - excess;
                    edt_content.setSelection(tempSelection);
                }
            }
        });
    }

    private void commitData() {
        // Returns without any feedback whenever ButtonUtils.isCanClick() reports false.
        if (!ButtonUtils.isCanClick()) {
            return;
        }
        // Without a stored login token, the user is sent to the login screen instead of
        // submitting.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
            return;

        }
        // The trimmed content must be non-empty, so whitespace-only text is refused even though
        // the submit button is enabled for it.
        if (TextUtils.isEmpty(edt_content.getText().toString().trim())) {
            ToastUtils.TextToast(ReportGroupGameActivity.this, "请输入投诉内容", 0);
            return;
        }
        List<ReportBean> reportBeanList = new ArrayList<>();
        // Bimp.bureauList is a static list shared across screens; each entry contributes only its
        // OSS path, wrapped in a ReportBean.
        for (int i = 0; i < Bimp.bureauList.size(); i++) {
            ReportBean reportBean=new ReportBean(Bimp.bureauList.get(i).getOssPath());
            reportBeanList.add(reportBean);
        }
        String picUrlString="";
        // With no pictures, imageJson stays an empty string rather than an empty JSON array.
        if(reportBeanList.size()!=0){
            picUrlString=gson2.toJson(reportBeanList);
        }
        FinalHttp http = new FinalHttp();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", SPDBService.getUserId(this));
        map.put("informDesc", edt_content.getText().toString().trim());
        // Type BUREAU together with entityId and entityName marks the group as the report's
        // target; the reporter is identified by the user id from SPDBService.
        map.put("type", "BUREAU");
        map.put("entityId", groupId);
        map.put("entityName", groupName);
        map.put("imageJson", picUrlString);
        KLog.d("-----上传数据"+ SPDBService.getUserId(this)+" "+edt_content.getText().toString().trim()+" "+groupId+" ' "+groupName+" "+picUrlString);
        map.put("service", "/ilife/mobile/saveInformAgainst");
        // The dialog is shown here rather than in an onStart callback, and both result callbacks
        // dismiss it.
        startProgressDialog();
        http.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<TDatas<OrderBean, OrderBean>>>() {


            @Override
            public void onSuccess(ResultNewInfo<TDatas<OrderBean, OrderBean>> resultNewInfo) {
                super.onSuccess(resultNewInfo);
                stopProgressDialog();
                // Code 200 closes the screen; any other code shows the server message and keeps
                // the typed text for another try.
                if (resultNewInfo.getCode() == 200) {
                    ToastUtils.TextToast(ReportGroupGameActivity.this, "提交成功", 0);
                    finish();
                } else {
                    ToastUtils.TextToast(ReportGroupGameActivity.this, resultNewInfo.getMessage(), 0);
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Beyond the base callback's handling, failure only dismisses the dialog.
                super.onFailure(t, errorNo, strMsg);
                stopProgressDialog();
            }
        });

    }

    @Override
    public void listener() {
        super.listener();
        // Sets the shared picture limit to 5 before the source chooser opens.
        PublicWay.num = 5;
        // The chooser pops up as soon as listener runs, without waiting for a tap.
        showChoosePicWay();


    }
    private void showChoosePicWay() {
        showPopwindow("拍照", "相册", "取消", new BaseActivity.OnPopWindowClickLisenter() {
            @Override
            public void onButtonOne() {
                // When getExternalStorageState() returns non-null, a new .jpg named by the current
                // millisecond time is created in the cache directory and becomes picFile.
                if (Environment.getExternalStorageState() != null) {// 判断SD卡是否存在
                    String temp = SDCardUtils.getCacheDir(getActivity()) + "/" + System.currentTimeMillis() + ".jpg";
                    picFile = FileUtils.createFile(temp);// 根据文件路径取到文件对象
                }
                // From API 23 the camera permission is checked at run time; if it is missing, it
                // is requested with request code 1 and the camera does not open on this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera app writes the photo into picFile through a file Uri and
                        // reports back under IMAGE_TAK.
                        intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
                        startActivityForResult(intent1, IMAGE_TAK);

                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                    }
                } else {
                    // Below API 23 the install-time permission suffices, so the camera opens
                    // directly.
                    Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
                    startActivityForResult(intent1, IMAGE_TAK);
                }
            }

            @Override
            public void onButtonTwo() {
                if (Environment.getExternalStorageState() != null) {// 判断SD卡是否存在
                    String temp = SDCardUtils.getCacheDir(getActivity()) + "/" + System.currentTimeMillis() + ".jpg";
                    picFile = FileUtils.createFile(temp);// 根据文件路径取到文件对象
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Album access needs READ_EXTERNAL_STORAGE at run time; without it, the
                    // permission is requested with code 2 and nothing opens.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);

                    } else {
                        // Picture selection continues in SmallImageActivity, which is started
                        // without a result request.
                        Intent intent = new Intent(ReportGroupGameActivity.this, SmallImageActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(ReportGroupGameActivity.this, SmallImageActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
