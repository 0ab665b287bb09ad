/*
 * Screen for applying to join a bureau: the user types a reason, chooses whether to share their
 * phone number, and submits. init must run before listener, because the listeners are attached to
 * views found in init. The request goes to NEW_HOST with the service path carried as a parameter,
 * and a successful reply closes the screen.
 */
package com.seltalix.android.ui.bureau;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.widget.CountEditView;
import com.seltalix.android.common.widget.ShSwitchView;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class BureaEnterActivity extends BaseActivity {
    private TextView tvWarn, tvNext, tvPermit, tvPermit1;
    private ShSwitchView shSwitchView;
    private CountEditView cevCount;
    private String bureauId;
    /**
     * Sent as isOpenPhone. It starts at 1 and changes only when the switch reports a change.
     */
    private int isOpen = 1;//0未开通1开通

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_burea_enter);
        // The id comes from the launching intent and is sent unchanged; a missing extra gives
        // null.
        bureauId = getIntent().getStringExtra("bureauId");
        tvWarn = (TextView) findViewById(R.id.warn);
        tvNext = (TextView) findViewById(R.id.next_step);
        cevCount = (CountEditView) findViewById(R.id.cevCount);
        shSwitchView = (ShSwitchView) findViewById(R.id.switch_open);
    }

    @Override
    public void listener() {
        super.listener();
        shSwitchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                if (isOn)
                    isOpen = 1;
                else
                    isOpen = 0;
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty reason only shows a centered toast and sends nothing.
                if (TextUtils.isEmpty(cevCount.getEditText())) {
                    Toast toast = Toast.makeText(BureaEnterActivity.this, "请认真填写加入理由", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else
                    request();

            }
        });

    }

    private void request() {
        Map<String, Object> params = new HashMap<>();
        params.put("bureauId", bureauId);
        // Needs a stored user with a token, which is read at submit time rather than when the
        // screen opens.
        params.put("token", SPDBService.getNewUserInfo().getToken());
        params.put("service", "/ilife/user/applyJoinBureau");
        params.put("applyDes", cevCount.getEditText());//申请描述
        params.put("isOpenPhone", isOpen);//是否打开手机号码0未开1开通
        FinalHttp fh = FinalHttp.getInstance();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onSuccess(ResultNewInfo<Datas> datas) {
                super.onSuccess(datas);
                // Code 200 shows a centered confirmation and closes the screen. Other codes show
                // the server message and keep the form open for another try.
                if (datas.getCode() == 200) {

                    Toast toast = Toast.makeText(BureaEnterActivity.this, "申请提交成功，请等待\n局主回应", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    finish();
                } else {
                    Toast.makeText(BureaEnterActivity.this, datas.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A transport failure shows the throwable's text.
                Toast.makeText(BureaEnterActivity.this, t.toString(), Toast.LENGTH_SHORT).show();

            }
        });
    }
}
