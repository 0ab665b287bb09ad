/*
 * Shows the user's real-name verification status and sends them to the right screen. A "value"
 * extra, when present, is used directly as the status. Otherwise the status is fetched with
 * HttpRequset.postToken for the stored id from SPDBService.getOldId. With no stored id, the login
 * screen opens and onResume fetches once an id exists. updateView maps each status to a screen:
 * none and customize hand over to CertificationActivity, ing_validate and fail_validate swap the
 * layout, and other values leave it as is. isGeted keeps onResume from starting another fetch once
 * one has begun or a status was given.
 */
package com.seltalix.android.ui.certification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.net.HttpRequset;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.ResultInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;

import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class CertificationInterfaceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the status from the intent or the server. updateView overwrites it with every status
     * it receives.
     */
    private String state; //状态
    private View loading;
    private View failed;
    private String userId;
    private RelativeLayout shiming_again;
    /**
     * Becomes true when a fetch starts or an intent status is used. It is never reset, so a failed
     * fetch is retried only with the reload button.
     */
    private boolean isGeted = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = getIntent().getStringExtra("value");
        userId = SPDBService.getOldId();
        if (TextUtils.isEmpty(state)) {
            if (TextUtils.isEmpty(userId)) {
                // This screen stays open behind the login screen, so onResume can fetch the status
                // once the login has saved an id.
                startActivity(new Intent(this, LoginCodeActivity.class));
            } else {
                getData();
            }
        } else {
             if (!isGeted) {
                 isGeted = true;
                 updateView(state);
                 if ("fail_validate".equals(state)) {
                     shiming_again = (RelativeLayout) findViewById(R.id.shiming_again);
                     shiming_again.setOnClickListener(this);
                 }
             }
        }
    }

    @Override
    public void init() {

        setContentView(R.layout.artificial_cert_main_layout);

        loading = findViewById(R.id.load_view);
        failed = findViewById(R.id.load_view_faild);
        findViewById(R.id.textBtn_overLoaded).setOnClickListener(this);
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate. If onCreate already fetched, isGeted is true
        // and no second request is sent.
        if (!isGeted && TextUtils.isEmpty(state)) {
            userId = SPDBService.getOldId();
            if (!TextUtils.isEmpty(userId)) {
                getData();
            }
        }
    }

    public void setListener()
    {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the verification form again and closes this status screen.
            case R.id.shiming_again:
                ToolUtlis.startActivity(this, CertificationActivity.class);
                finish();
                break;
            case R.id.back:
                finish();
                break;
            // The reload button in the failure view runs the fetch again by hand.
            case R.id.textBtn_overLoaded:
                getData();
                break;
        }
    }

    private void setLoading() {
        loading.setVisibility(View.VISIBLE);
        failed.setVisibility(View.GONE);
    }

    private void setFailed() {
        loading.setVisibility(View.GONE);
        failed.setVisibility(View.VISIBLE);
    }


    //获取认证状态
    private void getData() {
        // Set before the request so onResume does not send another while this one is pending.
        isGeted = true;
        setLoading();
        try {
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            // The request body is the JSON object {"userId": <id>}.
            HttpRequset.postToken(HttpConstant.HTTP_GETREALNAMETYPE, obj.toString(), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String backData = new String(responseBody);
                        // A reply body that is not valid JSON makes fromJson throw inside this
                        // callback, where only the catch below applies.
                        Type dataType = new TypeToken<ResultInfo>() {
                        }.getType();
                        ResultInfo info = new Gson().fromJson(backData, dataType);
                        // Only result 1 counts as success, and the status is read from
                        // body.realnameResult.state. Any other result toasts "reason:message" and
                        // shows the failure view.
                        if (info.getResult() == 1) {
                            String status = info.getBody().getRealnameResult().getState();
                            updateView(status);
                        } else {
                            ToastUtils.TextToast(CertificationInterfaceActivity.this, info.getFailureReason() + ":" + info.getFailureMessage(), 0);
                            setFailed();
                        }
                    } catch (Exception e) {
                        // Also catches a NullPointerException when the body or realnameResult is
                        // missing, so a partial reply shows the failure view.
                        setFailed();
                        LogUtils.epn(e);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // An HTTP failure shows the failure view with no toast.
                    setFailed();
                }
            });
        } catch (Exception e) {
            // Catches a JSONException from building the body, or any exception thrown while
            // sending the request.
            setFailed();
            LogUtils.epn(e);
        }
    }

    private void updateView(String status) {
        // Stored even when no branch matches; an unknown status leaves the current layout in
        // place.
        state = status;
        if ("none".equals(status) || "customize".equals(status)) {
            // These two statuses hand over to CertificationActivity and close this screen.
            startActivity(new Intent(this, CertificationActivity.class));
            finish();
        } else if ("name_validate".equals(status) || "card_validate".equals(status)) {
            //这两种状态不更新界面
        } else if ("ing_validate".equals(status)) {
            // setContentView replaces the whole layout, so the back listener must be bound again.
            // The loading and failed fields still point at the first layout's views.
            setContentView(R.layout.artificial_cert_success_layout);
            setListener();
        } else if ("fail_validate".equals(status)) {
            setContentView(R.layout.artificial_cert_faild_layout);
            setListener();
            // The retry button exists only in the failure layout, so it is bound here each time
            // that layout is set.
            shiming_again = (RelativeLayout) findViewById(R.id.shiming_again);
            shiming_again.setOnClickListener(this);
        }
    }

}
