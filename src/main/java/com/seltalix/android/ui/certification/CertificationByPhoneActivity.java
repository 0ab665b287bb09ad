/*
 * Confirms the user's phone with a code read out in a voice call, then either submits real-name
 * verification or goes on to password setup. Two launchers exist: start, which passes the name, ID
 * and bank card, and startLogin, which passes the phone only; both use request code 101. init
 * reads the extras, shows the masked number and asks for a code at once, and listener() builds the
 * 60-second resend countdown. On confirm, a missing realName sends the code to yanCode, which
 * opens LoginNewSetPassWordActivity. Otherwise getCerType submits the data and shows a result
 * dialog, and a success result returns RESULT_OK to the caller.
 */
package com.seltalix.android.ui.certification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.sms.SMSCodeUtils;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.seltalix.android.ui.newmain.login.LoginNewSetPassWordActivity;
import com.seltalix.android.views.CustomDialog;
import com.lzy.okgo.model.Response;
import com.noober.background.drawable.DrawableCreator;
import com.socks.library.KLog;

import java.util.HashMap;

/**
 * 实名认证
 */
public class CertificationByPhoneActivity extends MyActivity {
    /**
     * Resend countdown built in listener(): 60000 ms in total, ticking every 1000 ms.
     */
    CountDownTimer sendCodeTimer;
    /**
     * Ticks counted so far in the current countdown. The label shows 60 minus this value, and
     * onFinish sets it back to 0.
     */
    int number = 0;
    private TextView tv_sendCode;
    private TextView txt_phone;
    private TextView tv_error;
    private String phone;
    private String realName;
    private String idCard;
    private String bankNum;
    private EditText edt_sms;


    /**
     * The caller should match request code 101. RESULT_OK comes back only after a successful
     * verification; every other exit leaves Android's default RESULT_CANCELED.
     */
    public static void start(Activity context, String phone, String realName, String idNumber, String bankCard) {
        Intent starter = new Intent(context, CertificationByPhoneActivity.class);
        starter.putExtra("phone", phone);
        starter.putExtra("realName", realName);
        starter.putExtra("idCard", idNumber);
        starter.putExtra("bankNum", bankCard);
        context.startActivityForResult(starter, 101);
    }

    /**
     * Leaves realName unset, so the confirm button takes the yanCode path instead of getCerType.
     */
    public static void startLogin(Activity context, String phone) {
        Intent starter = new Intent(context, CertificationByPhoneActivity.class);
        starter.putExtra("phone", phone);
        context.startActivityForResult(starter, 101);
    }

    @Override
    public void init() {

        setContentView(R.layout.renzheng_acrivity_by_phone);

        phone=getIntent().getStringExtra("phone");
        phone=getIntent().getStringExtra("phone");
        // These three are null when the screen was opened by startLogin.
        realName = getIntent().getStringExtra("realName");
        idCard = getIntent().getStringExtra("idCard");
        bankNum = getIntent().getStringExtra("bankNum");

        KLog.d("------传过来的" + realName + "  " + idCard + " " + bankNum);


        tv_error = (TextView) findViewById(R.id.tv_error);
        tv_sendCode = (TextView) findViewById(R.id.tv_sendCode);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        ((TextView) findViewById(R.id.title)).setText("实名认证");
        ((TextView) findViewById(R.id.other)).setTextColor(getResources().getColor(R.color.black));
        ((TextView) findViewById(R.id.other)).setEnabled(false);

        // Keeps characters 0–2 and 7–10 of the number, so "12345678901" shows as "123****8901". A
        // number shorter than 11 characters makes substring throw.
        txt_phone.setText("我们将给您的手机号" + phone.substring(0, 3) + "****" + phone.substring(7, 11) + "拨打电话，通过语音播报验证码，请接听");

        // A code is requested as soon as the screen opens, without waiting for a tap.
        sendCode();

    }

    @Override
    public void listener() {
        edt_sms = (EditText) findViewById(R.id.edt_sms);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backLast();

            }
        });


        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (TextUtils.isEmpty(edt_sms.getText().toString().trim())) {
                    ToastUtils.TextToast(CertificationByPhoneActivity.this, "请输入验证码", ToastUtils.LENGTH_SHORT);
                } else {
                    // An empty realName means startLogin opened the screen, so only the code is
                    // checked, with no real-name submission.
                    if(TextUtils.isEmpty(realName)){
                        yanCode(edt_sms.getText().toString().trim());
                    }else {
                        getCerType(edt_sms.getText().toString().trim());
                    }
                }
            }
        });


        tv_sendCode.setText("获取验证码");
        tv_sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });

        // Grey outline for the countdown state; drawablesend2 below is the orange outline shown
        // once resending is allowed.
        Drawable drawablesend = new DrawableCreator.Builder()
                .setCornersRadius(8)//圆角半径
                .setSolidColor(Color.parseColor("#ffffff")) //背景
                .setStrokeWidth(2)//描边宽度
                .setStrokeColor(Color.parseColor("#999999"))//描边颜色
                .build();
        Drawable drawablesend2 = new DrawableCreator.Builder()
                .setCornersRadius(8)//圆角半径
                .setSolidColor(Color.parseColor("#ffffff")) //背景
                .setStrokeWidth(2)//描边宽度
                .setStrokeColor(Color.parseColor("#FF7600"))//描边颜色
                .build();
        sendCodeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // The label comes from the tick count, not from the remaining time l. On Android
                // the first tick fires immediately, so it reads "60'后", then "59'后", and so on.
                tv_sendCode.setText((60 - number) + "'后");
                number++;
                tv_sendCode.setBackground(drawablesend);
            }

            @Override
            public void onFinish() {
                // Makes the button clickable and orange again. number is reset so the next
                // countdown starts again from 60.
                tv_sendCode.setTextColor(Color.parseColor("#FF7600"));
                tv_sendCode.setClickable(true);
                tv_sendCode.setText("重新发送");
                tv_sendCode.setBackground(drawablesend2);
                number = 0;
            }
        };
    }

    /**
     *
     * 发送验证码
     */
    private void sendCode() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        // The same "150" is sent as type by yanCode and as codyType by getCerType.
        map.put("phoneCode", "86");
        map.put("type", "150");
        SMSCodeUtils.setMap(map);

        OkGoUtil.okGoGet(Urls.CODE, CertificationByPhoneActivity.this, map, true, false, new DialogCallback<BaseResponse<UserInfo>>(CertificationByPhoneActivity.this, true) {

            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (response.body().isSuccessed()) {

                    // The timer exists only after listener() has built it. If a reply comes before
                    // that, no countdown runs, but the button is still disabled below.
                    if(sendCodeTimer!=null){
                        sendCodeTimer.start();
                    }
                    // The button stays disabled until the timer's onFinish enables it again, so
                    // repeated taps send no extra requests.
                    tv_sendCode.setClickable(false);
                    tv_sendCode.setTextColor(Color.parseColor("#999999"));

                    System.out.println("okgo验证码成功");
                } else {
                    // When the server rejects the request, the timer is not started and the button
                    // stays usable.
                    ToastUtils.TextToast(CertificationByPhoneActivity.this, response.body().getMsg(), ToastUtils.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
                ToastUtils.TextToast(CertificationByPhoneActivity.this, "获取验证码失败,请检查网络连接", 2000);
            }
        });
    }


    /**
     * 实名认证
     * @param code
     */
    private void getCerType(String code){
        HashMap<String, String> map = new HashMap<String, String>();
        // The user id comes from SPDBService.getNotId, not from the intent extras.
        map.put("userId", SPDBService.getNotId(this));
        map.put("phone", phone);
        map.put("realName", realName);
        map.put("idCard", idCard);
        map.put("bankNum", bankNum);
        map.put("code", code);
        map.put("codyType", "150");

        System.out.println("请求地址：" + Urls.REAL_NAME);
        OkGoUtil.okGoPost(Urls.REAL_NAME, this, map, true, false, new DialogCallback<BaseResponse<UserInfo>>(CertificationByPhoneActivity.this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                // Hides any inline error from an earlier attempt before the new reply is handled.
                tv_error.setVisibility(View.GONE);
                if (response.body().isSuccessed()) {
                    showResultDailog(true,"验证成功!","恭喜您，成功通过实名认证");
                } else {
                    // Code "2" only shows the inline error and keeps the screen open. Any other
                    // failure increments the static CertificationActivity.realnameNum and shows
                    // the failure dialog, but only when data is present. If data is null, nothing
                    // is shown.
                    if("2".equals(response.body().getCode())){
                        tv_error.setVisibility(View.VISIBLE);
                    }else{
                        CertificationActivity.realnameNum++;
                        if(response.body().getData()!=null) {
                            showResultDailog(false,response.body().getData().title, response.body().getData().describe);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                // Leaves error display to DialogCallback; the screen itself shows nothing.
                super.onError(response);
            }
        });
    }

    private void showResultDailog(boolean isSu, String title,String describe){
        CustomDialog dialog = new CustomDialog(CertificationByPhoneActivity.this, R.style.custom_dialog, R.layout.dialog_identification_result);
        dialog.show();
        // Back presses and taps outside cannot close the dialog, so tv_back is the only way out,
        // and it always finishes the activity.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is 320 dp wide, converted to pixels, and as tall as its content.
        params.width = DisplayUtil.dip2px(CertificationByPhoneActivity.this, 320);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        ((TextView)dialog.getCustomView().findViewById(R.id.tv_discrib)).setText(describe);
        ((TextView)dialog.getCustomView().findViewById(R.id.tv_hint)).setText(title);
        TextView tv_back = (TextView) dialog.getCustomView().findViewById(R.id.tv_back);
        ImageView iv_status = (ImageView) dialog.getCustomView().findViewById(R.id.iv_status);
        if(isSu){
            tv_back.setText("返回");
            iv_status.setImageResource(R.drawable.success);
        }else{
            tv_back.setText("我知道了");
            iv_status.setImageResource(R.drawable.fail);
        }
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_error.setVisibility(View.GONE);
                dialog.dismiss();
                // Only success sets RESULT_OK before finishing. A failure finishes with no result
                // set, which the caller sees as RESULT_CANCELED.
                if(isSu){
                    setResult(RESULT_OK);
                    CertificationByPhoneActivity.this.finish();
                }else {
                    CertificationByPhoneActivity.this.finish();
                }
            }
        });
    }



    /**
     *
     * 验证码验证
     */
    private void yanCode(String code) {
        // On success, passes the phone, the server's sign and "1" to LoginNewSetPassWordActivity.
        // This screen stays open behind it.
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("phone", phone);
        map.put("type", "150");
        OkGoUtil.okGoPost(Urls.YANCODE, CertificationByPhoneActivity.this, map, true, false, new DialogCallback<BaseResponse<com.seltalix.android.entity.UserInfo>>(CertificationByPhoneActivity.this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<com.seltalix.android.entity.UserInfo>> response) {
                if (response.body().isSuccessed()) {
                    System.out.println("okgo获取验成功");
                    tv_error.setVisibility(View.GONE);
                    LoginNewSetPassWordActivity.start(CertificationByPhoneActivity.this,phone,response.body().getData().sign, "1");
                } else {
                    // Shows the server message inline, and the user can correct the code and
                    // confirm again.
                    tv_error.setVisibility(View.VISIBLE);
                    tv_error.setText(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponse<com.seltalix.android.entity.UserInfo>> response) {
                super.onError(response);
                // Only the text is changed; the view's visibility is left as it was.
                tv_error.setText("请检查网络连接");
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
