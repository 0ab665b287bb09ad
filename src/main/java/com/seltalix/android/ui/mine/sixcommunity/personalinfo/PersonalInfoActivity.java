/*
 * Shows a user profile screen: the signed-in user's own profile, which can be edited, or another
 * user's, which is read-only and has a follow button. init wires the views and decides self versus
 * other from the "userId" intent extra and the stored login. listener then asks the presenter for
 * the profile, and onUserSuccess fills the screen through dataSet. Edits to sex, birthday,
 * signature, nickname and avatar write into the shared personalBean and set isModify, so leaving
 * the screen submits them through request(). Follow and unfollow post straight to the server and
 * announce the change on the bus, and scrolling restyles the title bar.
 */
package com.seltalix.android.ui.mine.sixcommunity.personalinfo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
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
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.face.FileUtils;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.PhoneAdapterUtils;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.utils.SDCardUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.common.widget.ZoomInScrollView;
import com.seltalix.android.common.widget.customdatepick.CustomDatePicker;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.oss.OssUtils;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.mvp.PersonContacts;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.mvp.PersonPresenterImpl;
import com.seltalix.android.entity.BasePicture;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类描述：个人详情页面
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener,PersonContacts.PersonView, ZoomInScrollView.OnScrollListener {
    private RelativeLayout relSex;
    private RelativeLayout relYear;
    private TextView tvSex;
    private TextView tvXingZuo;
    private TextView tvYear;
    private XCRoundImageView ivHead;
    private TextView edtName;
    private EditText edtIntro;
    private PersonContacts.PersonPresenter personPresenter;
    private PersonalBean personalBean;
    private RelativeLayout rel_title;
    private ImageView img_back;
    private TextView txt_title;
    private LinearLayout lin_wanhceng;
    private TextView txt_percentage;
    /**
     * Request codes for the camera and the gallery; both are routed to the same upload branch in
     * onActivityResult and must stay distinct from 100, which is used for the nickname screen.
     */
    protected static final int IMAGE_TAK = 154;
    protected static final int IMAGE_ALBUM = 155;
    /**
     * Holds only the picture being uploaded; it is cleared before each pick, so index 0 is always
     * the current image when the upload callback reads it.
     */
    private List<BasePicture> list = new ArrayList<>();
    private ZoomInScrollView scrollview;
    /**
     * Title bar height, measured once after the first layout; onScroll uses it as its threshold,
     * and it stays 0 until that measurement.
     */
    int mHeight;
    /**
     * True when the profile shown belongs to the signed-in user; it controls editability, the
     * follow button and whether leaving submits changes.
     */
    private boolean isSelf = false;
    /**
     * Id of the profile being viewed; myUserId is the signed-in user's id, passed along so the
     * server can report the follow state.
     */
    private String userId = "";
    private String myUserId = "";
    /**
     * Target file handed to the camera; getAbsPath also falls back to it when a picker result
     * carries no Uri.
     */
    private File picFile;
    /**
     * Set after a new avatar uploads so the next dataSet skips reloading the server avatar over
     * the local preview; dataSet clears it after one use.
     */
    private boolean isUpload = false;
    private TextView txt_status;
    /**
     * Labels applied after follow and unfollow calls succeed; dataSet sets its own literal texts
     * on first display instead.
     */
    private String strFocus = "已关注";
    private String strNoFocus = "＋关注";
    /**
     * Marks any user edit; while it is set on the user's own profile, leaving the screen submits
     * through request() instead of simply finishing.
     */
    private boolean isModify = false;
    private TextView txt_edit_name;
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_personal2);
        // Registration here is paired with unregister in onDestroy.
        BusProvider.getBusInstance().register(this);
        txt_status = findViewById(R.id.txt_status);
        txt_status.setOnClickListener(this);
        lin_wanhceng = findViewById(R.id.lin_wanhceng);
        rel_title = findViewById(R.id.rel_title);
        img_back = findViewById(R.id.img_back);
        txt_title = findViewById(R.id.txt_title);
        relSex = findViewById(R.id.sex_layout);
        relYear = findViewById(R.id.year_layout);
        ivHead = findViewById(R.id.default_img);
        ivHead.setOnClickListener(this);
        txt_percentage = findViewById(R.id.txt_percentage);
        edtName = findViewById(R.id.nickname);
        edtName.setOnClickListener(this);
        txt_edit_name = findViewById(R.id.txt_edit_name);
        txt_edit_name.setOnClickListener(this);
        tvSex = findViewById(R.id.sex);
        tvXingZuo = findViewById(R.id.xingzuo);
        tvYear = findViewById(R.id.yearold);
        edtIntro = findViewById(R.id.personal_intor);
        relSex.setOnClickListener(this);
        relYear.setOnClickListener(this);
        // Must run before setEditable, which reads isSelf; when no login is stored, it opens the
        // login screen and finishes this one.
        isSelf();
        setEditable();
        // The presenter reaches this view through setPrenter; personPresenter is assigned only
        // there and is used by listener and request.
        new PersonPresenterImpl(this);
        scrollview = (ZoomInScrollView) findViewById(R.id.scrollview);
        scrollview.setOnScrollListener(this);
        // The title bar height is known only after layout, so it is read in the first global
        // layout pass; the listener removes itself so this runs once, then onScroll with the
        // current scroll position applies the starting title style.
        scrollview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = rel_title.getHeight();
                onScroll(0, scrollview.getScrollY(), 0, 0);
            }
        });

        // On the user's own edited profile, back submits the edits, and the request callbacks
        // close the screen; otherwise it just finishes.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isModify && isSelf) {
                    request();
                }else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super, so the outcome is always either a submit or
        // a finish; other keys fall through to the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            if(isModify && isSelf) {
                request();
            }else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void listener() {
        super.listener();
        // Own profile passes null as the second id; another user's profile passes that user's id
        // along with the viewer's.
        if (isSelf) {
            startProgressDialog();
            personPresenter.getUserInfo(myUserId,null);
        } else {
            startProgressDialog();
            personPresenter.getUserInfo(myUserId,userId);
        }
        // Relies on personalBean, which is assigned only in onUserSuccess. When dataSet puts the
        // stored signature into the field, the watcher fires with text equal to the bean's value,
        // so isModify stays false; only a real change marks the screen modified.
        edtIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!s.toString().equals(personalBean.getSignature())){
                    isModify = true;
                }
                personalBean.setSignature(s.toString());
            }
        });
    }

    /**
     * For another user's profile, disables every control that could start an edit; the edit-name
     * link is hidden later in dataSet instead.
     */
    private void setEditable() {
        if (!isSelf) {
            edtName.setEnabled(false);
            edtIntro.setEnabled(false);
            //一下添加控件启用/禁止代码
            relSex.setEnabled(false);
            relYear.setEnabled(false);
            ivHead.setEnabled(false);

        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.common_top_left:
                finish();
                break;
            case R.id.default_img:
                showPicChooseDialog();
                break;
            // The screen is marked modified before a name is chosen; the new name comes back in
            // onActivityResult under request code 100.
            case R.id.nickname:
                isModify = true;
                ModifyNameActivity.start(this);
                break;
            // When the user is already followed, unfollowing needs confirmation, and only the left
            // menu button calls cancelfocus; when not followed, addFocus runs straight away.
            case R.id.txt_status:
                if(personalBean.isAttentionMark()){
                    DialogUtil.showPromptDialog(getActivity(),"提示","您确定不再关注该用户？", "确定", null, "取消", new DialogUtil.OnMenuClick() {
                        @Override
                        public void onLeftMenuClick() {
                            cancelfocus(userId);
                        }

                        @Override
                        public void onCenterMenuClick() {

                        }

                        @Override
                        public void onRightMenuClick() {

                        }
                    });

                }else{
                    addFocus(userId);
                }

                break;

            // Hides the keyboard, which the signature field may have opened, before showing the
            // popup; sex code 0 means 男 and 1 means 女, the same mapping dataSet and request use.
            case R.id.sex_layout: {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if(imm!=null){
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
                }
                showPopwindow("男", "女", "取消", new OnPopWindowClickLisenter() {
                    @Override
                    public void onButtonOne() {
                        isModify = true;
                        tvSex.setText("男");
                        personalBean.setSex(0);
                    }

                    @Override
                    public void onButtonTwo() {
                        isModify = true;
                        tvSex.setText("女");
                        personalBean.setSex(1);
                    }

                });

                break;
            }

            case R.id.year_layout: {
                showDatePicker();
                break;
            }
            case R.id.txt_edit_name:
                isModify = true;
                ModifyNameActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * Both choices first create a time-stamped jpg in the cache directory as picFile. Camera needs
     * the CAMERA permission and the gallery needs READ_EXTERNAL_STORAGE on Android M and later;
     * when a permission is missing, it is requested with code 1 or 2, and
     * onRequestPermissionsResult resumes the same action.
     */
    private void showPicChooseDialog() {
        showPopwindow("拍照", "相册", "取消", new OnPopWindowClickLisenter() {
            @Override
            public void onButtonOne() {
                if (Environment.getExternalStorageState() != null) {
                    String imaName = SDCardUtils.getCacheDir(getActivity()) + "/" + System.currentTimeMillis() + ".jpg";
                    picFile = FileUtils.createFile(imaName);
                }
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
                    String imaName = SDCardUtils.getCacheDir(getActivity()) + "/" + System.currentTimeMillis() + ".jpg";
                    picFile = FileUtils.createFile(imaName);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, IMAGE_ALBUM);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, IMAGE_ALBUM);
                }
            }

        });

    }

    /**
     * Resumes the action that was waiting for permission: code 1 opens the camera with the picFile
     * made before the request, and code 2 opens the gallery. A denial shows a toast and nothing
     * else.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode==1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
                startActivityForResult(intent, IMAGE_TAK);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            }
        }else if (requestCode==2){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, IMAGE_ALBUM);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 修改昵称页面返回
            case 100:
                // The nickname screen returns the new name in the "modifyName" extra; the bean and
                // the label are updated, and submission waits until the user leaves.
                if(resultCode==RESULT_OK){
                    Bundle bundle = data.getExtras();
                    String newName = bundle.getString("modifyName");
                    personalBean.setNickname(newName);
                    edtName.setText(newName);
                }
                break;
            // Camera and gallery share this path: resolve a local file path, upload it through
            // OssUtils, then keep the uploaded OSS path in the bean for the server while the view
            // shows the local file.
            case IMAGE_TAK:
            case IMAGE_ALBUM:
                if (resultCode == RESULT_OK) {
                    list.clear();
                    String strPath = getAbsPath(data);
                    BasePicture basePicture = new BasePicture();
                    basePicture.setStorePath(strPath);
                    list.add(basePicture);
                    OssUtils.getOssToken(getActivity(), list,new OssUtils.PictureUpLoadResultCallBack() {
                        @Override
                        public void uploadResult() {
                            // isUpload stops a later dataSet from reloading the old server avatar
                            // over this preview.
                            isUpload = true;
                            isModify = true;
                            personalBean.setHeadImg(list.get(0).getOssPath());
                            Glide.with(getActivity())
                                    .load(list.get(0).getStorePath()).into(ivHead);
                        }

                        @Override
                        public void uploadFailure(String message) {
                            Toast.makeText(getActivity(),message,0).show();
                        }
                    });
                }
                break;
            default:
                break;

        }
    }

    /**
     * A gallery result carries a content Uri, which is queried for the MediaStore DATA column to
     * get a file path; a result without an intent or Uri uses picFile, the file handed to the
     * camera.
     */
    private String getAbsPath(Intent data) {
        String path;
        if (data!=null&&data.getData()!=null) {
            Uri selectedImage = PhoneAdapterUtils.geturi(data, this);
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            cursor.moveToFirst();
            path = cursor.getString(columnIndex);
            LogUtils.i("IMAGE_URI_right", path);
        } else {
            path = picFile.getAbsolutePath();
        }
        return path;
    }

    /**
     * Copies the submitted nickname, and the avatar with PictureUtil.forceScale's suffix when
     * there is one, into the stored login info so other screens read the new values, then closes.
     */
    @Override
    public void onMotifySucess(TDatas<PersonalBean, PersonalBean> datas) {
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
        Datas data = SPDBService.getNewUserInfo(getActivity());
        if (!TextUtils.isEmpty(personalBean.getHeadImg())) {
            data.getUserInfoInfo().setHeadImg(personalBean.getHeadImg()+ PictureUtil.forceScale(personalBean.getHeadImg(),null));
        }
        data.getUserInfoInfo().setNickname(personalBean.getNickname());
        SPDBService.putNewUserInfo(getActivity(),data);
        stopProgressDialog();
        finish();
    }

    /**
     * A failed submit still closes the screen, so the unsent edits are lost.
     */
    @Override
    public void onMotifyFailure(String msg) {
        stopProgressDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Replaces the whole bean with the server copy and redraws; edits made before this arrives are
     * overwritten.
     */
    @Override
    public void onUserSuccess(TDatas<PersonalBean, PersonalBean> datas) {
        personalBean = datas.getData();
        dataSet();
        stopProgressDialog();
    }

    @Override
    public void onFailure(String msg) {
        stopProgressDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPrenter(PersonContacts.PersonPresenter presenter) {
        personPresenter = presenter;
    }

    /**
     * With no stored login, it redirects to login. A missing "userId" extra, or one equal to the
     * signed-in id, means self; any other id means another user's profile. myUserId is always the
     * signed-in id.
     */
    private void isSelf() {
        if(SPDBService.getNewUserInfo()==null){
            startActivity(new Intent(this, LoginCodeActivity.class));
            finish();
            return;
        }
        if (getIntent() != null) {
            myUserId = SPDBService.getNewUserInfo().getUserInfoInfo().getUserId();
            if (getIntent().getStringExtra("userId") != null) {
                if (SPDBService.getNewUserInfo().getUserInfoInfo().getUserId().equals(getIntent().getStringExtra("userId"))) {
                    isSelf = true;
                    userId = SPDBService.getNewUserInfo().getUserInfoInfo().getUserId();
                } else {
                    isSelf = false;
                    userId = getIntent().getStringExtra("userId");
                }
            } else {
                isSelf = true;
                userId = SPDBService.getNewUserInfo().getUserInfoInfo().getUserId();

            }

        } else {
            isSelf = true;
            userId = SPDBService.getNewUserInfo().getUserInfoInfo().getUserId();
            myUserId = userId;
        }
    }

    /**
     * Builds the modify request from the bean. A signature that is empty, blank or longer than 150
     * characters is sent as a single space. A nickname that is empty or longer than 10 characters
     * stops the submit with a toast and leaves the screen open; for example, an 11-character name
     * keeps the user here.
     */
    private void request() {
        Map<String, Object> param = new HashMap<>();
        param.put("token", SPDBService.getNewUserInfo().getToken());
        param.put("service", "/ilife/user/ModifyUserInfo");
        if (TextUtils.isEmpty(personalBean.getSignature()) || TextUtils.isEmpty(personalBean.getSignature().trim())
            || personalBean.getSignature().length() > 150) {
            param.put("signature"," ");
            KLog.d("-------没有数据");
        } else {
            param.put("signature", personalBean.getSignature());
        }
        if (TextUtils.isEmpty(personalBean.getNickname()) || personalBean.getNickname().length() > 10) {
            Toast.makeText(this, "昵称长度不合法", Toast.LENGTH_SHORT).show();
            return;
        }
            param.put("nickname", personalBean.getNickname());

        // Birthday and avatar are sent only when set, and sex only when it is 0 or 1, so missing
        // values are left out of the request.
        if (!TextUtils.isEmpty(personalBean.getBirthday()))
            param.put("birthday", personalBean.getBirthday());
        if (personalBean.getSex() == 1 || personalBean.getSex() == 0)
            param.put("sex", personalBean.getSex());
        if (!TextUtils.isEmpty(personalBean.getHeadImg()))
            param.put("headImg", personalBean.getHeadImg());

        // The presenter answers through onMotifySucess or onMotifyFailure, and both stop this
        // dialog and finish.
        startProgressDialog("正在提交...");
        personPresenter.motifyUserInfo(param);
    }

    /**
     * Posts signed parameters to NEW_HOST. A result code of 200 counts as success, which updates
     * the bean and the button and posts "personal" on the bus so subscribers can refresh; any
     * other code toasts the server message.
     */
    private void addFocus(String friendId) {
        FinalHttp finalHttp = new FinalHttp();
        Map<String, Object> param = new HashMap<>();
        param.put("token", SPDBService.getNewUserInfo(this).getToken());
        param.put("service", "addUserFriend");
        param.put("friendId", friendId);
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(param, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
                startProgressDialog("正在关注...");
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> result) {
                stopProgressDialog();
                if (result.getCode() == 200) {
                    ToastUtils.TextToast(getActivity(), "关注成功", Toast.LENGTH_SHORT);
                    personalBean.setAttentionMark(true);
                    txt_status.setText(strFocus);
                    BusProvider.getBusInstance().post("personal");
                } else {
                    ToastUtils.TextToast(getActivity(), "关注失败" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                stopProgressDialog();
                ToastUtils.TextToast(getActivity(), "网络错误", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Mirror of addFocus using the removeUserFriend service; success clears the follow mark and
     * restores the follow label.
     */
    private void cancelfocus(String friendId) {
        FinalHttp finalHttp = new FinalHttp();
        Map<String, Object> param = new HashMap<>();
        param.put("token", SPDBService.getNewUserInfo(this).getToken());
        param.put("service", "removeUserFriend");
        param.put("friendId", friendId);
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(param, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                startProgressDialog("正在取消...");
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> result) {
                stopProgressDialog();
                if (result.getCode() == 200) {
                    ToastUtils.TextToast(getActivity(), "已取消关注", Toast.LENGTH_SHORT);
                    personalBean.setAttentionMark(false);
                    txt_status.setText(strNoFocus);
                    BusProvider.getBusInstance().post("personal");
                } else {
                    ToastUtils.TextToast(getActivity(), "取消失败" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                stopProgressDialog();
                ToastUtils.TextToast(getActivity(), "网络错误", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * The selectable range runs from the same month and day 100 years back up to today; the start
     * year is today's year minus 100, joined with today's month and day.
     */
    public void showDatePicker() {
        String nowTime = TimeUtils.getDateMillis(System.currentTimeMillis());
        LogUtils.i("showDatePicker", nowTime);
        long time = Long.valueOf(TimeUtils.getYearFromStr(nowTime)) - 100;
        String beginTime = time + "";
        String month = TimeUtils.getMonthFromStr(nowTime);
        String date = TimeUtils.getDayFromStr(nowTime);

        CustomDatePicker mDatePickerYear = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                isModify = true;
                String date = time.split(" ")[0];
                personalBean.setBirthday(time+":00");
                tvYear.setText(time.substring(0, 11));
                tvXingZuo.setText(TimeUtils.getAstro(TimeUtils.getMonthFromStr(date), TimeUtils.getDayFromStr(date)));
            }
        }, beginTime + "-" + month + "-" + date + " 00:00", nowTime + " 00:00");
        mDatePickerYear.setTopTile("出生日期");
        mDatePickerYear.setIsLoop(true);
        mDatePickerYear.showSpecificTime(false); // 不显示时和分
        mDatePickerYear.show(nowTime);
    }

    /**
     * Computes a completeness percentage: a signature gives 40 and a missing one gives 20, while
     * birthday, nickname and avatar give 20 each, for at most 100. For example, a blank signature
     * with a birthday and a nickname but no avatar gives 20+20+20 = 60%.
     */
    private void dataSet() {
        int per = 0;
        if (personalBean.getSignature() != null && !TextUtils.isEmpty(personalBean.getSignature().trim())) {
            edtIntro.setText(personalBean.getSignature());
            per += 40;
        }else {
            per += 20;
            if (isSelf)
                edtIntro.setHint("这家伙很懒，什么都没有留下！");
            else
                edtIntro.setHint("这家伙很懒，什么都没有留下！");
        }
        if (!TextUtils.isEmpty(personalBean.getBirthday())) {
            // Only the date part before the first space is shown and used for the star sign.
            String date = personalBean.getBirthday().split(" ")[0];
            tvYear.setText(date);
            tvXingZuo.setText(TimeUtils.getAstro(TimeUtils.getMonthFromStr(date), TimeUtils.getDayFromStr(date)));
            per += 20;
        } else {
            tvYear.setText("未设置");
            tvXingZuo.setText("未设置");
        }
        if (!TextUtils.isEmpty(personalBean.getNickname())) {
            edtName.setText(personalBean.getNickname());
            per += 20;
        }
        if (personalBean.getSex() == 0) {
            tvSex.setText("男");
        } else if (personalBean.getSex() == 1) {
            tvSex.setText("女");
        }
        // Another user's profile shows the follow button and hides the completion area and the
        // edit-name link; the user's own profile does the reverse.
        if(!isSelf){
            txt_status.setVisibility(View.VISIBLE);
            if(personalBean.isAttentionMark()){
                txt_status.setText("已关注");
                lin_wanhceng.setVisibility(View.GONE);
                txt_edit_name.setVisibility(View.GONE);
                txt_status.setVisibility(View.VISIBLE);
            }else {
                txt_status.setText("加关注");
                lin_wanhceng.setVisibility(View.GONE);
                txt_edit_name.setVisibility(View.GONE);
                txt_status.setVisibility(View.VISIBLE);
            }
        }else {
            lin_wanhceng.setVisibility(View.VISIBLE);
            txt_edit_name.setVisibility(View.VISIBLE);
            txt_status.setVisibility(View.GONE);
        }
        // Right after an upload, the local preview is kept and the avatar's 20 points are not
        // counted in this pass.
        if(isUpload){
            isUpload = false;
        }else {
            Glide.with(this)
                    .load(personalBean.getHeadImg()).asBitmap().centerCrop()
                    .error(R.drawable.bg_center_user)
                    .placeholder(R.drawable.bg_center_user)
                    .into(ivHead);
            if (!TextUtils.isEmpty(personalBean.getHeadImg())) per += 20;
        }
        txt_percentage.setText(per + "%");

    }

    /**
     * Unregisters from the bus and cancels pending OSS work, so upload callbacks do not run
     * against a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBusInstance().unregister(this);
        OssUtils.cancel();
    }

    /**
     * At the top, the bar is fully transparent with the white back icon and no title. Any downward
     * scroll, within mHeight or past it, gives the same opaque white bar with the nickname shown;
     * personalBean is null-checked because scrolling can happen before the profile loads.
     */
    @Override
    public void onScroll(int l, int y, int oldl, int oldY) {
        if (y <= 0) {
            rel_title.setBackgroundColor(Color.argb((int) 0, 31, 100, 240));
            img_back.setBackground(getResources().getDrawable(R.drawable.white_back));
            if(personalBean!=null)
            txt_title.setText(personalBean.getNickname());
            txt_title.setVisibility(View.GONE);
        } else if (y > 0 && y <= mHeight) {
            img_back.setBackground(getResources().getDrawable(R.drawable.icon_white_black));
            if(personalBean!=null)
            txt_title.setText(personalBean.getNickname());
            txt_title.setVisibility(View.VISIBLE);
            rel_title.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
        } else {
            img_back.setBackground(getResources().getDrawable(R.drawable.icon_white_black));
            if(personalBean!=null)
            txt_title.setText(personalBean.getNickname());
            txt_title.setVisibility(View.VISIBLE);
            rel_title.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
        }
    }


}
