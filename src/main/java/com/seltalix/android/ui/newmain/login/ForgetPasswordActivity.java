/*
 * Drives a two-step password reset for the phone number passed in through start(). On creation
 * getMeaasge fetches a verifyCode and a recieveNum from Urls.MESSAGEINFO and shows them in
 * duanxin_count and duanxin_number. The user can open the SMS composer with those values, then
 * txt_commit calls checkMeaasge, which posts the same displayed values back. Only a successful
 * check hides lin_step_1, shows lin_step_2 and stores the server's sign, which updPassWord later
 * sends with the encoded new password. The calls must run in that order: updPassWord relies on
 * sign, and checkMeaasge relies on the texts that getMeaasge fills.
 */
package com.seltalix.android.ui.newmain.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ExitUtils;
import com.seltalix.android.common.utils.StringUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.login.util.Md5Utils;
import com.seltalix.android.ui.newmain.login.util.SignUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout lin_step_1;
    private LinearLayout lin_step_2;
    private TextView txt_sms;
    private TextView txt_commit;


    private TextView duanxin_count;
    private TextView duanxin_number;
    /**
     * Phone number from the start() extra, used by every request and never edited on this screen;
     * it is null if the activity is started without that extra.
     */
    private String phone;
    private EditText new_pwd_1;
    private EditText new_pwd_2;

    private ImageView img_new_pwd_1;
    /**
     * Flipped on each tap of img_new_pwd_1; true means the text is shown in clear, false means it
     * is masked.
     */
    private boolean isShowPwd_new1 = false;

    private ImageView img_new_pwd_2;
    private boolean isShowPwd_new2 = false;
    private TextView txt_commit_modify;
    /**
     * Server-issued token from a successful checkMeaasge; it stays empty until then, and
     * updPassWord sends whatever it holds as is.
     */
    private String sign = "";

    /**
     * Builds an explicit intent carrying the phone under the "phone" key, which onCreate reads
     * back.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        intent.setClass(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        phone = getIntent().getStringExtra("phone");
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("重置密码");
        lin_step_1 = findViewById(R.id.lin_step_1);
        lin_step_2 = findViewById(R.id.lin_step_2);
        txt_sms = findViewById(R.id.txt_sms);
        txt_commit = findViewById(R.id.txt_commit);
        txt_sms.setOnClickListener(this);
        txt_commit.setOnClickListener(this);

        // The screen starts on the verification step; lin_step_2 only becomes visible from
        // checkMeaasge's success branch.
        lin_step_1.setVisibility(View.VISIBLE);
        lin_step_2.setVisibility(View.GONE);

        duanxin_count = findViewById(R.id.duanxin_count);
        duanxin_number = findViewById(R.id.duanxin_number);

        new_pwd_1 = findViewById(R.id.new_pwd_1);
        new_pwd_2 = findViewById(R.id.new_pwd_2);
        img_new_pwd_1 = findViewById(R.id.img_new_pwd_1);
        img_new_pwd_2 = findViewById(R.id.img_new_pwd_2);
        img_new_pwd_1.setOnClickListener(this);
        img_new_pwd_2.setOnClickListener(this);
        txt_commit_modify = findViewById(R.id.txt_commit_modify);
        txt_commit_modify.setOnClickListener(this);

        // Both watchers refresh the commit button's look after every edit, since a change in
        // either field can flip the length condition.
        new_pwd_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setCommitButtonStatus();
            }
        });


        new_pwd_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setCommitButtonStatus();
            }
        });
        // Fetches the code and receiving number at once, so step 1 is filled without any tap.
        getMeaasge(this, phone);
    }

    /**
     * Builds appid, timestamp and phone, then adds sign from SignUtils.getSign over those three
     * entries; sign is put only after the call, so it is not part of its own input. The local sign
     * shadows the field, which stays unchanged here.
     */
    public void getMeaasge(Context context, String phone) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("appid", SignUtils.APPID);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("phone", phone);
        String sign = SignUtils.getSign(map, SignUtils.key);
        map.put("sign", sign);

        OkGoUtil.okGoGet(Urls.MESSAGEINFO, context, map, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(context, false) {

            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                // On success the data's verifyCode and recieveNum fill the two texts that
                // checkMeaasge and the SMS button read later; otherwise the server message is
                // toasted and both texts keep whatever they held.
                if (response.body().isSuccessed()) {
                    duanxin_count.setText(response.body().getData().verifyCode);
                    duanxin_number.setText(response.body().getData().recieveNum);
                } else {
                    ToastUtils.TextToast(ForgetPasswordActivity.this, response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }


    /**
     * Sends back exactly what duanxin_number and duanxin_count display, so if getMeaasge failed or
     * is still pending, the check is made with unfilled texts. The signature covers all five
     * entries, including a fresh timestamp.
     */
    public void checkMeaasge(Context context, String phone) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("appid", SignUtils.APPID);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("phone", phone);
        map.put("recieveNum", duanxin_number.getText().toString());
        map.put("verifyCode", duanxin_count.getText().toString());
        String sign = SignUtils.getSign(map, SignUtils.key);
        map.put("sign", sign);
        OkGoUtil.okGoPost(Urls.MESSAFECHECK, context, map, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(context, true) {

            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    lin_step_1.setVisibility(View.GONE);
                    lin_step_2.setVisibility(View.VISIBLE);
                    // Stored on the activity rather than in a local, so updPassWord can read it
                    // after the user fills step 2.
                    ForgetPasswordActivity.this.sign = response.body().getData().sign;
                } else {
                    // Failure keeps step 1 visible and shows a one-button prompt whose callbacks
                    // do nothing, so the user can tap txt_commit again.
                    DialogUtil.showPromptDialog(ForgetPasswordActivity.this, "验证失败", response.body().getMsg(), "知道了", null, null, new DialogUtil.OnMenuClick() {
                        @Override
                        public void onLeftMenuClick() {

                        }

                        @Override
                        public void onRightMenuClick() {

                        }

                        @Override
                        public void onCenterMenuClick() {

                        }
                    }, "");
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Unlike the other two requests, this one carries no timestamp and computes no signature; the
     * sign stored by checkMeaasge is passed straight through. The password is sent only after
     * Md5Utils.encryptPassword, applied to the untrimmed text of new_pwd_1.
     */
    public void updPassWord(Context context, String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", SignUtils.APPID);
        map.put("phone", phone);
        map.put("newPassword", Md5Utils.encryptPassword(new_pwd_1.getText().toString()));
        map.put("sign", sign);
        OkGoUtil.okGoPost(Urls.UPDPWD, context, map, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(context, false) {

            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    // Success closes other activities through ExitUtils, calls exitLogin(true) and
                    // opens LoginCodeActivity, in that order, so the user ends up on the login
                    // screen.
                    ToastUtils.TextToast(ForgetPasswordActivity.this.getActivity(), "重置登录密码成功,请重新登录", 2000);
                    ExitUtils.getInstance().closeOtherActivity();
                    exitLogin(true);
                    ToolUtlis.startActivity(ForgetPasswordActivity.this, LoginCodeActivity.class);
                } else {
                    ToastUtils.TextToast(ForgetPasswordActivity.this, response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.txt_sms:
                // Opens the SMS app addressed to the received number with the code as the body;
                // sending and checking are separate taps, and nothing here waits for the message
                // to go out.
                Uri uri = Uri.parse("smsto:" + duanxin_number.getText().toString());
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", duanxin_count.getText().toString());
                startActivity(intent);
                break;
            case R.id.txt_commit:
                checkMeaasge(this, phone);
                break;
            case R.id.img_new_pwd_1:
                isShowPwd_new1 = !isShowPwd_new1;
                setPwdIsShow(isShowPwd_new1, img_new_pwd_1, new_pwd_1);
                break;
            case R.id.img_new_pwd_2:
                isShowPwd_new2 = !isShowPwd_new2;
                setPwdIsShow(isShowPwd_new2, img_new_pwd_2, new_pwd_2);
                break;
            case R.id.txt_commit_modify:
                // Checks stop at the first failure: the trimmed length of each field, then trimmed
                // equality, then emoji. Example: "abcd1234" and "abcd1235" pass both length checks
                // but fail the equality test.
                if (new_pwd_1.getText().toString().trim().length() < 8) {
                    ToastUtils.TextToast(this, "请输入8-16位的新密码", 2000);
                } else if (new_pwd_2.getText().toString().trim().length() < 8) {
                    ToastUtils.TextToast(this, "请确认新密码", 2000);
                } else if (!new_pwd_1.getText().toString().trim().equals(new_pwd_2.getText().toString().trim())) {
                    ToastUtils.TextToast(this, "新密码两次输入不一致，请重新输入", 2000);
                } else {
                    // The emoji test reads the untrimmed texts, unlike the checks above it.
                    if (StringUtils.isEmoji(new_pwd_1.getText().toString()) || StringUtils.isEmoji(new_pwd_2.getText().toString())) {
                        ToastUtils.TextToast(this, "请勿输入Emoji表情等特殊字符作为密码", 2000);
                    } else {
                        updPassWord(this, phone);
                    }
                }
                break;
        }
    }


    /**
     * 设置提交按钮的状态 当两次输入的新密码均不少于8位时设置按钮可提交，否则不可提交
     */
    private void setCommitButtonStatus() {
        // Uses untrimmed lengths, while onClick trims: "1234567 " (seven digits and a space) has
        // length 8 here and turns the button active, yet trims to 7 and is rejected on tap. Only
        // the background changes; the button stays clickable either way.
        if (new_pwd_1.getText().toString().length() >= 8 && new_pwd_2.getText().toString().length() >= 8) {
            txt_commit_modify.setBackgroundResource(R.drawable.mian_shop_58);
        } else {
            txt_commit_modify.setBackgroundResource(R.drawable.mian_shop_63);
        }
    }

    /**
     * 设置密码是否显示功能
     */
    private void setPwdIsShow(boolean flag, ImageView img, EditText edt) {
        if (flag) {
            edt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            img.setBackground(getResources().getDrawable(R.drawable.eye_open));
        } else {
            img.setBackground(getResources().getDrawable(R.drawable.eye_close));
            edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back after the last character.
        edt.setSelection(edt.getText().toString().length());

    }
}
