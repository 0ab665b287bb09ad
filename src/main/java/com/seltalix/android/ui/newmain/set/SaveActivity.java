/*
 * Account-and-security hub in which tappable rows open other screens and a label shows whether
 * real-name verification is done. onCreate binds the rows to this click listener; onResume calls
 * queryRealInfo, which fetches the certification status for the stored user id and rewrites the
 * rename label. Because the query runs on each resume, coming back from CertificationActivity or
 * any other child screen refreshes the label.
 */
package com.seltalix.android.ui.newmain.set;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.certification.CertificationActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.seltalix.android.ui.newmain.login.ForgetPasswordActivity;
import com.seltalix.android.ui.set.CancellationAboutActivity;
import com.seltalix.android.ui.set.ThridActivity;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class SaveActivity extends MyActivity implements View.OnClickListener {
    /**
     * Row containers; clicks are dispatched by view id in onClick, and only ids with a case there
     * do anything.
     */
    private RelativeLayout shiming, bank, weixin, zhuxiao, tuijianren, rel_permission, find_pass;
    /**
     * Verification status label, written only from the queryRealInfo callback.
     */
    private TextView rename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_activity);
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("账户与安全");
        shiming = (RelativeLayout) findViewById(R.id.shiming);
        shiming.setOnClickListener(this);
        bank = (RelativeLayout) findViewById(R.id.bank);
        bank.setOnClickListener(this);
        weixin = (RelativeLayout) findViewById(R.id.weixin);
        weixin.setOnClickListener(this);
        tuijianren = (RelativeLayout) findViewById(R.id.tuijianren);
        tuijianren.setOnClickListener(this);
        rel_permission=(RelativeLayout)findViewById(R.id.rel_permission);
        rel_permission.setOnClickListener(this);
        zhuxiao = (RelativeLayout) findViewById(R.id.zhuxiao);
        zhuxiao.setOnClickListener(this);
        rename = (TextView) findViewById(R.id.rename);
        find_pass = (RelativeLayout) findViewById(R.id.find_pass);
        find_pass.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here means a network request each time the screen becomes visible, so the label
        // reflects changes made on child screens.
        queryRealInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back goes through backLast, inherited from MyActivity, instead of calling finish
                // directly.
                backLast();
                break;
            case R.id.shiming:
                ToolUtlis.startActivity(this, CertificationActivity.class);
                break;
            case R.id.find_pass:
                //找回密码
                    ForgetPasswordActivity.start(this, SPDBService.getMoblie(this));
                break;
            case R.id.tuijianren:
                ToolUtlis.startActivity(this, SaveTwoActivity.class);
                break;
            case R.id.weixin:
                ToolUtlis.startActivity(this, ThridActivity.class);
                break;
            case R.id.rel_permission:
                // Opens PermissionSetActivity, which in turn leads to the per-permission
                // explanation pages.
                PermissionSetActivity.start(this);
                break;
            case R.id.zhuxiao:
                ToolUtlis.startActivity(this, CancellationAboutActivity.class);
                break;
        }
    }

    private void queryRealInfo() {
        HashMap<String, String> parms = new HashMap<>();
        // The user id comes from SPDBService.getNotId(this) and is sent as the query parameter
        // userId.
        parms.put("userId", SPDBService.getNotId(this));
        OkGoUtil.okGoGet(Urls.Certification_status, this, parms, true, false,
                new DialogCallback<BaseResponse<UserInfo>>(this, false) {
                    @Override
                    public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                        // When isSuccessed is false nothing changes, so the label keeps the text
                        // it had from the layout or from an earlier query.
                        if (response.body().isSuccessed()) {
                            // Status 1 or 4 counts as verified and is shown in gray #999999; any
                            // other status, for example 0 or 2, shows the unverified text in
                            // orange #FF7600.
                            if (response.body().getData().status == 1|| response.body().getData().status == 4) {
                                rename.setText("已实名");
                                rename.setTextColor(Color.parseColor("#999999"));
                            } else {
                                rename.setText("未实名");
                                rename.setTextColor(Color.parseColor("#FF7600"));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<UserInfo>> response) {
                        // Only the default DialogCallback error handling runs, and the label is
                        // left untouched on failure.
                        super.onError(response);
                    }
                });

    }
}
