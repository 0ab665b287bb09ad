/*
 * Screen that activates the account through one-pass phone verification. On init it shows a text
 * with a tappable range that opens system settings. A user with no stored login token is sent to
 * LoginCodeActivity; otherwise the screen asks the server how many activations remain. Submit runs
 * the same token check, then LYLogin gets a token from OnePassHelper, and checkJiYanNew posts it;
 * on success isOnePass is set to 1 and the screen closes. OnePassHelper is re-initialised on each
 * resume and its pending request is cancelled on each pause.
 */
package com.seltalix.android.ui.set;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.geetest.onepassv2.OnePassHelper;
import com.geetest.onepassv2.listener.OnePassListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.JiYanBean;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

public class OnePassVerifyActivity extends BaseActivity {
    private TextView txt_content;
    private TextView txt_submit;
    /**
     * Last remaining-activation count read from Urls.onePassNum; only the value 0 is acted on, by
     * moving to OnePassFailedActivity.
     */
    private int OnePassCount;
    /**
     * Starts this screen with a plain explicit intent and no extras.
     */
    public static void start(Context context){
        Intent starter = new Intent(context, OnePassVerifyActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_onepass_verify);
        txt_content = (TextView)findViewById(R.id.txt_content);
        txt_submit = (TextView)findViewById(R.id.txt_submit);

        ((TextView)findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText("BU账户激活");

        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored login token is treated as signed out, so the login screen opens
                // instead of the activation request.
                if(TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
                    ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
                }else{
                    LYLogin();
                }
            }
        });

        // 可点击部分跳转到系统设置
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // The span offsets below are character indexes into this resource string, so editing
        // R.string.onpass_verify moves the tappable range.
        spannable.append(getResources().getString(R.string.onpass_verify));
        ClickableSpan clickVerifyPhoneSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //点击部分的字体颜色
                ds.setColor(Color.parseColor("#007AFE"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                KLog.d("点击");
                 // Opens the top-level system settings screen rather than a specific settings
                 // page.
                 Intent intent = new Intent(Settings.ACTION_SETTINGS);
                 startActivity(intent);
            }
        };
        // The range is end-exclusive, covering indexes 73 and 74; setSpan throws if the string is
        // shorter than 75 characters.
        spannable.setSpan(clickVerifyPhoneSpan, 73, 75, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_content.setText(spannable);
        //设置高亮色
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#007AFE")), 73, 75, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //重新设置文本
        txt_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Text is assigned again once the colour span and LinkMovementMethod are in place; the
        // movement method is what lets the ClickableSpan receive taps.
        txt_content.setText(spannable);
        //去除 ClickableSpan 点击后出现的底色
        txt_content.setHighlightColor(Color.TRANSPARENT);

        // Same token check as the submit button: signed-out users go to login, others get the
        // remaining-count query.
        if(TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
        }else {
            queryUserActiviteBuAcctNumNew();
        }
    }

    /**
     * Shows a progress dialog, then asks OnePassHelper for a token for the stored phone; both
     * callbacks stop the dialog, failure shows a toast, and success hands the parsed bean to
     * checkJiYanNew.
     */
    private void LYLogin(){
        startProgressDialog();
        OnePassHelper.with().getToken(SPDBService.getPhone(), "YOUR_ONEPASS_APP_ID", new OnePassListener() {
            @Override
            public void onTokenFail(JSONObject error) {
                KLog.d("----onTokenFail-" + error);
                stopProgressDialog();
                Toast.makeText(OnePassVerifyActivity.this, "激活失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTokenSuccess(JSONObject result) {
                KLog.d("----onTokenSuccess-" + result);
                stopProgressDialog();
                // Gson maps result fields onto JiYanBean by name, so fields absent from the JSON
                // stay null in the bean.
                Type type = new TypeToken<JiYanBean>() {}.getType();
                Gson gson = new Gson();
                JiYanBean bean = gson.fromJson(result.toString(), type);
                checkJiYanNew(bean);
            }
        });
    }

    /**
     * Posts the bean's access code and process id with the stored networkId and phone to
     * Urls.onepass; isSuccessed marks activation and finishes, otherwise the server message is
     * shown.
     */
    private void checkJiYanNew(JiYanBean bean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesscod", bean.getAccesscode());
        params.put("networkId", SPDBService.getNotId(OnePassVerifyActivity.this));
        params.put("phone", SPDBService.getPhone());
        params.put("processId", bean.getProcess_id());
        OkGoUtil.okGoPost(Urls.onepass, OnePassVerifyActivity.this, params, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (response.body().isSuccessed()) {
                    Toast.makeText(OnePassVerifyActivity.this, "激活成功", Toast.LENGTH_SHORT).show();
                    // Stored as the string 1, so readers of isOnePass compare against that string
                    // form.
                    SPUtils.saveToApp("isOnePass","1");
                    finish();
                } else {
                    ToastUtils.TextToast(OnePassVerifyActivity.this, response.body().getMsg(),0);
                }
            }
            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
                ToastUtils.TextToast(OnePassVerifyActivity.this,"激活失败 请检查网络连接",0);
            }
        });
    }

    /**
     * Fetches the remaining activation count for this networkId and phone; a count of 0 replaces
     * this screen with OnePassFailedActivity, passed as the string 0, while any other count leaves
     * the screen open for submit.
     */
    private void queryUserActiviteBuAcctNumNew(){
        HashMap<String, String> params = new HashMap<>();
        params.put("networkId", SPDBService.getNotId(OnePassVerifyActivity.this));
        params.put("phone",SPDBService.getPhone());
        OkGoUtil.okGoGet(Urls.onePassNum, OnePassVerifyActivity.this, params, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {

                if (response.body().isSuccessed()) {
                    // count arrives as text and must parse as a decimal integer, e.g. 3 keeps the
                    // screen open while 0 leaves it.
                    OnePassCount = Integer.parseInt(response.body().getData().count);
                    if(OnePassCount==0){
                        OnePassFailedActivity.start(OnePassVerifyActivity.this,""+OnePassCount);
                        finish();
                    }


                }
            }
            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
                ToastUtils.TextToast(OnePassVerifyActivity.this,"注销失败请检查网络连接",0);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any pending token request when the screen leaves the foreground; onResume sets the
        // helper up again.
        OnePassHelper.with().cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume with this activity, before the user can press submit and reach
        // getToken.
        OnePassHelper.with().init(this);
    }
}
