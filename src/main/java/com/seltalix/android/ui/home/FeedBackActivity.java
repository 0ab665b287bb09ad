/*
 * Screen where the user types feedback and sends it to the server. init inflates the layout and
 * finds the views, and listener wires the submit button and the title bar. A tap checks that the
 * text is not blank, then sumbit posts it with the saved login token. A progress dialog runs while
 * the request is open, and the screen closes only when the server returns code 200. JPush is told
 * about resume and pause.
 */
package com.seltalix.android.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 *
 */
public class FeedBackActivity extends BaseActivity {

    private TextView sumbit;
    private EditText edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        setContentView(R.layout.feedback_layout);
        // Both views must be found here before listener runs, because listener attaches the click
        // handler to sumbit.
        sumbit=(TextView) findViewById(R.id.feedback_sumbit);
        edit=(EditText) findViewById(R.id.feedback_edit);
    }

    @Override
    public void listener() {
        sumbit.setOnClickListener(click);
        // Sets the title bar. The left button closes the screen and the right button does nothing.
        topInfoSet("意见反馈", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });


    }

    View.OnClickListener click=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.feedback_sumbit) {
                // The check uses trimmed text, so a box with only spaces is rejected. The
                // untrimmed text is what gets sent.
                if (edit.getText().toString().trim().length() > 0) {
                    sumbit(edit.getText().toString());

                } else {

                    ToastUtils.TextToast(FeedBackActivity.this, "输入不能为空！", 2000);
                }
            }

        }
    };
    /**
     * Builds the request map with the feedback text, the service name saveFeedback and the current
     * user's token. AjaxParams.getSignParams turns the map into request parameters before the post
     * to NEW_HOST.
     */
    private void sumbit(String text) {
        FinalHttp fh=new FinalHttp();
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("feedback",text);
        map.put("service","saveFeedback");
        map.put("token",SPDBService.getNewUserInfo(FeedBackActivity.this).getToken());
        // Logs only the key names, so the feedback text and the token are kept out of the log.
        LogUtils.i("map.toString=",map.keySet().toString());
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map,false), new AjaxCallBack<ResultNewInfo<Datas>>(){
            @Override
            public void onStart() {
                super.onStart();
                startProgressDialog();
            }
            @Override
            public void onSuccess(ResultNewInfo<Datas> user) {
                super.onSuccess(user);
                stopProgressDialog();
                // Only code 200 counts as success. Any other code shows the server's own message
                // and leaves the screen open, so the user can resend.
                if(user.getCode()==200) {
                    finish();
                    ToastUtils.TextToast(FeedBackActivity.this, "您的反馈我们已收到，客服人员将尽快与您联系", ToastUtils.LENGTH_SHORT);
                    finish();
                    // Plays the in_from_left / out_to_right animation for the closing screen.
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }else{
                    Toast.makeText(FeedBackActivity.this,user.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                stopProgressDialog();
                // Transport failures stop the dialog first, so it is not left spinning, and then
                // show a generic network-error toast.
                Toast.makeText(FeedBackActivity.this,"网络错误",Toast.LENGTH_SHORT).show();

            }
        });
    }
    @Override
    protected void onResume() {
        // JPush is told on every resume and on every pause, so its calls stay paired with this
        // screen's lifecycle.
        JPushInterface.onResume(getApplicationContext());
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(getApplicationContext());
        super.onPause();
    }
}
