/*
 * Runs the fingerprint unlock screen and, when verification succeeds, opens MainActivity after a
 * 1.5 second progress dialog. On creation it reads two per-account flags keyed by the stored
 * mobile number, masks that number for display and requests the user's profile to fill the avatar.
 * A fingerprint prompt starts right away on a background thread, and tapping the fingerprint image
 * starts it again with the same callback. The other two buttons lead elsewhere: one to code login,
 * the other to a popup offering gesture or password unlock. The popup's gesture row depends on the
 * gesture flag read in onCreate.
 */
package com.seltalix.android.ui.newmain.set;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.fingerprint.FingerprintCallback;
import com.seltalix.android.common.fingerprint.FingerprintVerifyManager;
import com.seltalix.android.common.gesture.SettingGestureActivity;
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
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ZhiwenActivity extends BaseActivity {


    /**
     * Value stored under the mobile number plus "zhiwen"; it is empty when nothing was saved.
     */
    private String zhi;
    private TextView phone;


    private TextView other_login, qie_login;
    /**
     * Gesture flag read under the mobile number plus "haveGestture"; checkLock treats only "1" as
     * set.
     */
    private String shouzhi;
    private TextView back;
    private XCRoundImageView user_img;
    private ImageView zhi_image;
    /**
     * Created along with the activity on the main thread, so the delayed runnable posted on
     * fingerprint success runs on the main looper.
     */
    private Handler handler = new Handler();
    /**
     * Set from the popup callback's parameter so the cancel button can dismiss the same window
     * later.
     */
    PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhiwen_activity);

        // Both preference keys are prefixed with the mobile number, so each account on the device
        // keeps its own flags.
        zhi = (String) SPUtils.getFromApp(SPDBService.getMoblie(this) + "zhiwen", "");    //指纹密码
        shouzhi = (String) SPUtils.getFromApp(SPDBService.getMoblie(this) + "haveGestture", "");    //是否已设置手势密码


        user_img = findViewById(R.id.user_img);
        phone = findViewById(R.id.phone);
        other_login = findViewById(R.id.other_login);
        qie_login = findViewById(R.id.qie_login);
        zhi_image = findViewById(R.id.zhi_image);
        back = (TextView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        //弹出指纹认证
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same builder and callback as the zhi_image click handler; a change to one should
                // be copied to the other.
                FingerprintVerifyManager.Builder builderNew = new FingerprintVerifyManager.Builder(ZhiwenActivity.this);
                builderNew.callback(new FingerprintCallback() {
                    @Override
                    public void onSucceeded() {
                        System.out.println("进入认证成功回调");
                        // The progress dialog shows during the 1500 ms delay below, and onDestroy
                        // stops it once finish() tears the activity down.
                        startProgressDialog();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                ToolUtlis.startActivity(ZhiwenActivity.this, MainActivity.class);
                                finish();
                            }
                        }, 1500);
                    }

                    // onFailed, onUsepwd and onCancel do nothing, so a failed or cancelled attempt
                    // leaves the user on this screen to retry or pick another login.
                    @Override
                    public void onFailed() {


                    }

                    @Override
                    public void onUsepwd() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    //指纹密码不可用
                    @Override
                    public void onHwUnavailable() {
                        ToastUtils.TextToast(ZhiwenActivity.this, "您手机上的指纹设备不可用", 2000);
                        System.out.println("进入用户手机模块不可用回调");
                    }

                    @Override
                    public void onNoneEnrolled() {
                        ToastUtils.TextToast(ZhiwenActivity.this, "请先在此设备上开启指纹I", 2000);
                        System.out.println("请先在此设备上开启指纹ID");
                    }
                });
                builderNew.build();
            }
        }).start();

        // Lets the user restart verification by hand, for example after cancelling the prompt that
        // opens automatically.
        zhi_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FingerprintVerifyManager.Builder builderNew = new FingerprintVerifyManager.Builder(ZhiwenActivity.this);
                builderNew.callback(new FingerprintCallback() {
                    @Override
                    public void onSucceeded() {
                        System.out.println("进入认证成功回调");
                        startProgressDialog();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                ToolUtlis.startActivity(ZhiwenActivity.this, MainActivity.class);
                                finish();
                            }
                        }, 1500);
                    }

                    @Override
                    public void onFailed() {


                    }

                    @Override
                    public void onUsepwd() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    //指纹密码不可用
                    @Override
                    public void onHwUnavailable() {
                        ToastUtils.TextToast(ZhiwenActivity.this, "您手机上的指纹设备不可用", 2000);
                        System.out.println("进入用户手机模块不可用回调");
                    }

                    @Override
                    public void onNoneEnrolled() {
                        ToastUtils.TextToast(ZhiwenActivity.this, "请先在此设备上开启指纹I", 2000);
                        System.out.println("请先在此设备上开启指纹ID");
                    }
                });
                builderNew.build();
            }
        });


        other_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "1" under the app-wide key "lock" before code login opens; this activity
                // is not finished, so it stays on the back stack.
                SPUtils.saveToApp("lock", "1");
                ToolUtlis.startActivity(ZhiwenActivity.this, LoginCodeActivity.class);

            }
        });

        qie_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the gesture flag read in onCreate, so a gesture set up later is not
                // reflected until the activity is recreated.
                checkLock(shouzhi);

            }
        });


        // The profile request runs in the background and only changes the avatar and the stored
        // network info when it returns.
        getUserfo(SPDBService.getNotId(this));
        // Keeps the first three characters and everything from index 7 on, so "13812345678"
        // becomes "138****5678"; the mobile number needs at least seven characters or substring
        // throws.
        phone.setText(SPDBService.getMoblie(this).substring(0, 3) + "****" + SPDBService.getMoblie(this).substring(7));
    }


    /**
     * Shows the unlock-method popup; when type is "1" the row containing the gesture option stays
     * visible, otherwise it is removed with GONE.
     */
    private void checkLock(String type) {
        DialogUtil.showPopupWindow(ZhiwenActivity.this, R.layout.layout_photo_lock, new DialogUtil.OnEventListener() {
            @Override
            public void eventListener(View v, Object param) {
                popupWindow = (PopupWindow) param;
                LinearLayout layout = (LinearLayout) v.findViewById(R.id.one_lay);
                if ("1".equals(type)) {

                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
                TextView tv_from_camera = (TextView) v.findViewById(R.id.tv_from_camera);
                tv_from_camera.setText("手势密码解锁");
                // The row reuses the camera text view and relabels it as "gesture password
                // unlock".
                tv_from_camera.findViewById(R.id.tv_from_camera).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the gesture screen with mode "1" and finishes this activity,
                        // unlike the password option below, which leaves it open.
                        SettingGestureActivity.start(ZhiwenActivity.this,"1");
                        finish();

                    }
                });
                v.findViewById(R.id.tv_from_photos).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SavePassWordActivity.start(ZhiwenActivity.this,"1");
                    }
                });

                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != popupWindow) {
                            popupWindow.dismiss();
                        }


                    }
                });
            }
        });
    }


    /**
     * Fetches the user's profile by network id and shows the avatar, falling back to the default
     * head image when no portrait URL is returned.
     */
    private void getUserfo(String network) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userNetworkId", network);
        OkGoUtil.okGoGet(Urls.IUNFO, getActivity(), map, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(getActivity(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    // A successful response with no data means the account was deregistered; it
                    // returns before anything is stored or loaded.
                    if (response.body().getData() == null) {
                        ToastUtils.TextToast(getActivity(), "此账号已经被注销", 2000);
                        return;
                    }
                    // Persists the returned profile before the avatar is loaded, so it is stored
                    // even if the image fails.
                    SPDBService.PutNetInfo(getActivity(), response.body().getData());
                    // Glide shows task_default both while loading and on error; an empty portrait
                    // goes to ImageLoader with the ConfigUtils.options_head options instead.
                    if (!TextUtils.isEmpty(response.body().getData().headPortrait)) {
                        Glide.with(MyApplication.mContext).load(response.body().getData().headPortrait).placeholder(R.drawable.task_default)
                                .error(R.drawable.task_default).into(user_img);
                    } else {
                        ImageLoader.getInstance().displayImage("", user_img, ConfigUtils.options_head);
                    }
                } else {
                    ToastUtils.TextToast(getActivity(), response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                // Only the default DialogCallback error handling runs; the avatar stays unchanged.
                super.onError(response);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the progress dialog started on fingerprint success, which is still showing when
        // finish() runs after the delay.
        stopProgressDialog();
    }
}
