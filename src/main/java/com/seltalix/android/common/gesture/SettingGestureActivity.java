/*
 * A gesture-password screen serves several flows, chosen by the "type" extra that start() puts on
 * the Intent: check an existing pattern, change it, reset it, or set it. init() reads per-account
 * flags from SPUtils, builds a ContentView whose callbacks decide what happens after each attempt,
 * and sets the prompt text, title and footer links for the current type. Success callbacks write
 * per-account flags and then open another screen or relaunch this one as type "6". The return
 * button and the hardware back key both go through diago() for a confirmation before leaving in
 * most flows. A network request fills in the user's avatar and saves the account info.
 */
package com.seltalix.android.common.gesture;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.home.MainActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.login.util.LoginUtil;
import com.seltalix.android.ui.newmain.set.SavePassWordActivity;
import com.seltalix.android.ui.newmain.set.ZhiwenActivity;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import com.nostra13.universalimageloader.core.ImageLoader;

public class SettingGestureActivity extends BaseActivity {
    /**
     * Gesture pad built in init() and attached to gestureLayout; all checking of patterns happens
     * inside it and reaches this class only through the GestureCallBack methods.
     */
    private ContentView content;
    FrameLayout gestureLayout;
    TextView showInfo;
    TextView reset;
    TextView back;
    /**
     * Private preferences file "GUE_PWD"; after a successful check, the callbacks read its
     * "GUE_PWD" entry into password.
     */
    SharedPreferences shareDate;
    private String password;

    /**
     * Never set to true in this class; its false value is what gets stored under IS_SET_FIRST for
     * types "3" and "6".
     */
    boolean isSetFirst = false;
    /**
     * Compared only with "x".equals(type), so a missing extra (null) never throws and falls
     * through to the final else branches.
     */
    private String type;
    PopupWindow popupWindow;


    /**
     * @param type 1验证手势密码，2修改密码   3重置   5输入第二次的密码
     */
    public static void start(Context context, String type) {
        // The type travels as a String, so callers must pass "1", "2" and so on, not ints.
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setClass(context, SettingGestureActivity.class);
        context.startActivity(intent);
    }

    private boolean is_second_error = false;


    /**
     * Created with the activity on the main thread, so the delayed runnable in checkedSuccess runs
     * on the UI thread and may touch views and finish().
     */
    private Handler handler = new Handler();
    /**
     * Read once in init() from the per-account "zhiwen" key; checkLock() gets this cached value,
     * so a change made elsewhere only shows after the activity is recreated.
     */
    private String zhi;
    private String shouzhi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void init() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        shareDate = getSharedPreferences("GUE_PWD", Context.MODE_PRIVATE);
        // Every per-account key is the stored mobile number plus a suffix, so two accounts on one
        // device keep separate flags.
        zhi = (String) SPUtils.getFromApp(SPDBService.getMoblie(this) + "zhiwen", "");
        shouzhi = (String) SPUtils.getFromApp(SPDBService.getMoblie(this) + "haveGestture", "");
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.gesture_layout);
        type = getIntent().getStringExtra("type");
        gestureLayout = (FrameLayout) this.findViewById(R.id.gesture_layout);
        showInfo = (TextView) this.findViewById(R.id.gesture_showInfo);
        reset = (TextView) this.findViewById(R.id.gesture_reseting);
        title = (TextView) this.findViewById(R.id.title);
        back = (TextView) this.findViewById(R.id.gesture_return);


        // The screen size is passed straight to ContentView; the anonymous callback below holds
        // all the per-type outcome logic.
        content = new ContentView(this, null, screenWidth, screenHeight, new Drawl.GestureCallBack() {

            @Override
            public void checkedSuccess() {
                showInfo.setTextColor(getResources().getColor(R.color.text2));
                // When changing a pattern, a correct old pattern does not set the new one here: it
                // relaunches this screen as type "6" and finishes, so the new pattern is drawn on
                // a fresh screen.
                if ("2".equals(type)) {
                    System.out.println("修改密码输入原密码正确了接着按首次设置密码的逻辑走");

                    SettingGestureActivity.start(SettingGestureActivity.this, "6");
                    finish();
                } else if ("1".equals(type)) {

                    // Checking an existing pattern shows a progress dialog and waits 1000 ms
                    // before saving the flags and moving to MainActivity.
                    startProgressDialog();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SPUtils.saveToApp(SPDBService.getMoblie(SettingGestureActivity.this) + "haveGestture", "1");
                            password = shareDate.getString("GUE_PWD", "");
                            SPUtils.saveToApp(SPDBService.getMoblie(SettingGestureActivity.this) + "zhaohui", "0");
                            ToolUtlis.startActivity(SettingGestureActivity.this, MainActivity.class);
                            finish();
                        }
                    }, 1000);

                } else {
                    // Types "3", "4", "5", "6" or none end here: the account is marked as having a
                    // gesture, zhaohui goes back to "0", LoginUtil.openBU is told "OPEN_GESTURE",
                    // and the screen closes.
                    SPUtils.saveToApp(SPDBService.getMoblie(SettingGestureActivity.this) + "haveGestture", "1");
                    SPUtils.saveToApp(SPDBService.getMoblie(SettingGestureActivity.this) + "zhaohui", "0");
                    LoginUtil.openBU(SettingGestureActivity.this, "OPEN_GESTURE");
                    finish();
                }
            }

            @Override
            public void checkedFail(int errorNum) {
                // 100 is the code for a pattern with fewer than four points and overrides the
                // per-type message; any other errorNum is treated as a failed match.
                if (errorNum == 100) {
                    showInfo.setText("手势密码不能少于4个点");
                    showInfo.setTextColor(getResources().getColor(R.color.red));


                } else {
                    if ("2".equals(type)) {
                        showInfo.setTextColor(getResources().getColor(R.color.text2));
                        showInfo.setText("原密码输入错误请重新输入");
                        Toast.makeText(SettingGestureActivity.this, "原密码输入错误请重新输入", Toast.LENGTH_SHORT).show();
                    } else if ("1".equals(type)) {
                        showInfo.setTextColor(getResources().getColor(R.color.text2));
                        // Here errorNum is shown as the number of attempts left, so errorNum 3
                        // gives a message offering 3 more tries.
                        showInfo.setText("手势密码错误还有" + errorNum + "次尝试机会");
                        Toast.makeText(SettingGestureActivity.this, "手势密码错误还有" + errorNum + "次尝试机会", Toast.LENGTH_SHORT).show();
                    } else {
                        showInfo.setTextColor(getResources().getColor(R.color.text2));
                        showInfo.setText("两次输入不一致，重新输入");
                        Toast.makeText(SettingGestureActivity.this, "两次输入不一致，重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void checedSecondSuccess() {
                // Unlike checkedSuccess, this neither saves haveGestture nor closes the screen; it
                // only restores the colour, reads the stored value, clears zhaohui and shows a
                // toast.
                showInfo.setTextColor(getResources().getColor(R.color.text2));
                password = shareDate.getString("GUE_PWD", "");
                SPUtils.saveToApp(SPDBService.getMoblie(SettingGestureActivity.this) + "zhaohui", "0");
                Toast.makeText(SettingGestureActivity.this, "接口校验", Toast.LENGTH_SHORT).show();
            }
        });

        // Puts the gesture pad inside the FrameLayout from the layout.
        content.setParentView(gestureLayout);

        back.setOnClickListener(click);
        // reset gets the shared listener, but that listener only acts on gesture_return, so a tap
        // on reset does nothing.
        reset.setOnClickListener(click);

        // Records the current flow in the per-account zhaohui key: "1", "2", "3" and "6" store
        // their own type, while "4" and "5" store "0".
        if ("1".equals(type)) {
            showInfo.setText("请输入密码");

            SPUtils.saveToApp(SPDBService.getMoblie(this) + "zhaohui", "1");
            SPUtils.saveToApp(SPDBService.getMoblie(this) + "UP_FIND", "0");
        } else if ("2".equals(type)) {
            showInfo.setText("请输入原密码");
            SPUtils.saveToApp(SPDBService.getMoblie(this) + "zhaohui", "2");
            SPUtils.saveToApp(SPDBService.getMoblie(this) + "UP_FIND", "0");
            title.setText("修改手势密码");
        } else if ("3".equals(type)) {
            showInfo.setText("请输入密码");
            SPUtils.saveToApp(SPDBService.getMoblie(this) + "IS_SET_FIRST", isSetFirst);
            SPUtils.saveToApp(SPDBService.getMoblie(this) + "zhaohui", "3");
            title.setText("重置手势密码");

        } else if ("4".equals(type)) {
            showInfo.setText("请输入手势密码");

            SPUtils.saveToApp(SPDBService.getMoblie(this) + "zhaohui", "0");
            title.setText("设置手势密码");
        } else if ("5".equals(type)) {
            showInfo.setText("请再次确认密码");

            SPUtils.saveToApp(SPDBService.getMoblie(this) + "zhaohui", "0");
        } else if ("6".equals(type)) {
            showInfo.setText("请输入密码");
            SPUtils.saveToApp(SPDBService.getMoblie(this) + "IS_SET_FIRST", isSetFirst);
            SPUtils.saveToApp(SPDBService.getMoblie(this) + "zhaohui", "6");
        } else {
            SPUtils.saveToApp(SPDBService.getMoblie(this) + "UP_FIND", "0");
            if ("2".equals(type)) {
                showInfo.setText("两次输入密码不一致，请重新输入");
            } else if ("1".equals(type)) {
                showInfo.setText("密码错误");
            }
        }


        // Footer links; the block after the click handlers decides which of them show for the
        // current type.
        user_img = findViewById(R.id.user_img);
        phone = findViewById(R.id.phone);
        other_login = findViewById(R.id.other_login);
        qie_login = findViewById(R.id.qie_login);
        qie_renzheng = findViewById(R.id.qie_renzheng);

        other_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the global (not per-account) "lock" flag to "1" before opening code login;
                // this screen stays open underneath.
                SPUtils.saveToApp("lock", "1");

                ToolUtlis.startActivity(SettingGestureActivity.this, LoginCodeActivity.class);
            }
        });
        qie_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkLock(zhi);
            }
        });
        qie_renzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavePassWordActivity.start(SettingGestureActivity.this, "2");
                finish();
            }
        });
        // Only type "1" offers another login or switching the unlock method; only type "2" offers
        // the password-verification link; every other type hides all three.
        if ("1".equals(type)) {

            other_login.setVisibility(View.VISIBLE);
            qie_login.setVisibility(View.VISIBLE);
            qie_renzheng.setVisibility(View.GONE);

        } else if ("2".equals(type)) {
            other_login.setVisibility(View.GONE);
            qie_login.setVisibility(View.GONE);
            qie_renzheng.setVisibility(View.VISIBLE);
        } else {
            other_login.setVisibility(View.GONE);
            qie_login.setVisibility(View.GONE);
            qie_renzheng.setVisibility(View.GONE);
        }
        // Asynchronous; the avatar is filled in later by the response callback.
        getUserfo(SPDBService.getNotId(this));
        // Shows the first three and the characters from index 7 on, so "12345678901" becomes
        // "123****8901"; the stored mobile needs at least seven characters or substring(7) throws.
        phone.setText(SPDBService.getMoblie(this).substring(0, 3) + "****" + SPDBService.getMoblie(this).substring(7));
        title = findViewById(R.id.title);
    }

    private XCRoundImageView user_img;
    private TextView phone;
    private TextView other_login;
    private TextView qie_login;
    private TextView qie_renzheng;
    private TextView title;

    /**
     * Bottom popup for choosing another way to unlock; the fingerprint row is shown only when zhi
     * is "1".
     */
    private void checkLock(String zhi) {

        DialogUtil.showPopupWindow(SettingGestureActivity.this, R.layout.layout_photo_lock,
                new DialogUtil.OnEventListener() {
                    @Override
                    public void eventListener(View view, final Object object) {
                        // Kept in the field so the cancel button can dismiss the same popup.
                        popupWindow = (PopupWindow) object;
                        LinearLayout one_lay = view.findViewById(R.id.one_lay);
                        if ("1".equals(zhi)) {
                            one_lay.setVisibility(View.VISIBLE);
                        } else {
                            one_lay.setVisibility(View.GONE);
                        }
                        TextView tv_from_camera = view.findViewById(R.id.tv_from_camera);
                        tv_from_camera.setText("指纹密码解锁");
                        tv_from_camera.findViewById(R.id.tv_from_camera).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Fingerprint unlock replaces this screen, while the password
                                // option below opens SavePassWordActivity with "1" and leaves both
                                // this screen and the popup in place.
                                ToolUtlis.startActivity(SettingGestureActivity.this, ZhiwenActivity.class);
                                finish();

                            }
                        });
                        //密码验证按钮
                        view.findViewById(R.id.tv_from_photos).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SavePassWordActivity.start(SettingGestureActivity.this, "1");

                            }
                        });
                        //“取消”按钮，关闭弹窗
                        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Loads the profile for the given network id and caches it through SPDBService.PutNetInfo.
     */
    private void getUserfo(String ACCOUMT_ID) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userNetworkId", ACCOUMT_ID);
        OkGoUtil.okGoGet(Urls.IUNFO, getActivity(), params, true, false,
                new DialogCallback<BaseResponse<FindbynetworkInfo>>(getActivity(), false) {

                    @Override
                    public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                        if (response.body().isSuccessed()) {
                            // A successful reply with no data means the account is gone: a toast
                            // is shown and nothing is saved or drawn.
                            if (response.body().getData() == null) {
                                ToastUtils.TextToast(getActivity(), "此账号已经被注销", 2000);
                                return;
                            }
                            SPDBService.PutNetInfo(getActivity(), response.body().getData());
                            if (!TextUtils.isEmpty(response.body().getData().headPortrait)) {
                                // Glide uses task_default both while loading and when loading
                                // fails.
                                Glide.with(MyApplication.mContext).load(response.body().getData().headPortrait).placeholder(R.drawable.task_default).error(R.drawable.task_default).into(user_img);
                            } else {
                                // With no portrait address, an empty URI goes to ImageLoader using
                                // ConfigUtils.options_head.
                                ImageLoader.getInstance().displayImage("", user_img, ConfigUtils.options_head);
                            }
                        } else {
                            // Failures the server reports show its message; onError only runs the
                            // DialogCallback default.
                            ToastUtils.TextToast(getActivity(), response.body().getMsg(), 2000);
                        }

                    }

                    @Override
                    public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                        super.onError(response);

                    }

                });
    }

    /**
     * Shared by back and reset; only gesture_return has a branch.
     */
    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.gesture_return:

                    // Types "2" and "1" close at once; every other type asks first through
                    // diago(). Type "6" and the fallback branch set or check the global
                    // "xiugaishoushi" flag, which picks the change-pattern wording in the dialog.
                    if ("4".equals(type)) {
                        SPUtils.saveToApp("shezhifanhui", "1");
                        diago("确认放弃设置手势密码吗");
                    } else if ("2".equals(type)) {
                        //作为修改密码
                        finish();
                    } else if ("3".equals(type)) {
                        diago("确认放弃重置手势密码吗");
                    } else if ("1".equals(type)) {
                        finish();
                    } else if ("6".equals(type)) {
                        SPUtils.saveToApp("xiugaishoushi", "1");
                        diago("确认放弃修改手势密码吗");
                    } else {
                        SPUtils.saveToApp("shezhifanhui", "1");
                        // If an earlier screen left xiugaishoushi at "1", the flag is cleared here
                        // and the change-pattern prompt is used instead of the generic exit
                        // prompt.
                        String yuyin = (String) SPUtils.getFromApp("xiugaishoushi", "");
                        if ("1".equals(yuyin)) {
                            SPUtils.saveToApp("xiugaishoushi", "0");
                            diago("确认放弃修改手势密码吗");

                        } else {
                            diago("确认退出手势密码页面吗");
                        }

                    }

                    break;

                default:


                    break;
            }

        }
    };

    /**
     * Confirmation before leaving; only the left button does anything, and the other callbacks are
     * empty, so cancelling keeps the user on this screen.
     */
    private void diago(String name) {

        DialogUtil.showPromptDialog(SettingGestureActivity.this, null, name, "确定",
                null, "取消", new DialogUtil.OnMenuClick() {


                    @Override
                    public void onLeftMenuClick() {

                        // Clears xiugaishoushi so a later fallback exit does not show the
                        // change-pattern wording, then closes with a slide-to-right animation,
                        // which must follow finish() to apply to this closing.
                        SPUtils.saveToApp("xiugaishoushi", "0");
                        finish();
                        SettingGestureActivity.this.overridePendingTransition(
                                R.anim.in_from_left, R.anim.out_to_right);


                    }

                    @Override
                    public void onCenterMenuClick() {

                    }

                    @Override
                    public void onRightMenuClick() {

                    }
                }, "");

    }

    /**
     * Same branches as the return button, except type "2" also sets xiugaishoushi to "1" and type
     * "6" takes the fallback branch.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("4".equals(type)) {
                SPUtils.saveToApp("shezhifanhui", "1");
                diago("确认放弃设置手势密码吗");
            } else if ("2".equals(type)) {
                //作为修改密码
                SPUtils.saveToApp("xiugaishoushi", "1");
                finish();
            } else if ("3".equals(type)) {
                diago("确认放弃重置手势密码吗");
            } else if ("1".equals(type)) {
                finish();
            } else {
                SPUtils.saveToApp("shezhifanhui", "1");
                String yuyin = (String) SPUtils.getFromApp("xiugaishoushi", "");
                if ("1".equals(yuyin)) {
                    SPUtils.saveToApp("xiugaishoushi", "0");
                    diago("确认放弃修改手势密码吗");

                } else {
                    diago("确认退出手势密码页面吗");
                }
            }


            // Consumes the back key in every branch, so the default behaviour never closes the
            // screen; only finish() or the dialog does.
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }
}
