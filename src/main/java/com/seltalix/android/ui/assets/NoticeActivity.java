/*
 * Shows a notice whose title and body come from the "noticeTitle" and "noticeMessage" intent
 * extras. It then posts a signed request to the user assets service with the stored login token,
 * showing a progress dialog while the request runs.
 */
package com.seltalix.android.ui.assets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.MyActivity;

import java.util.HashMap;
import java.util.Map;

public class  NoticeActivity extends MyActivity implements View.OnClickListener {

    private Intent intent;
    private String noticeTitle;//标题
    private String noticeMessage;//公告内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        intent = getIntent();
        noticeTitle = intent.getStringExtra("noticeTitle");
        // Extras are read once here. A missing extra yields null, and the matching TextView is
        // left without text.
        noticeMessage = intent.getStringExtra("noticeMessage");
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("公告详情");
        ((TextView) findViewById(R.id.notice_title)).setText(noticeTitle);
        ((TextView) findViewById(R.id.notice_message)).setText(noticeMessage);
        getNotice();
    }

    private void getNotice() {
        Map<String, Object> paramer = new HashMap<String, Object>();
        paramer.put("service", "/ilife/mobile/userAssets");
        paramer.put("token", SPDBService.getLoginToken(this));
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(paramer, false),
                new AjaxCallBack<ResultNewInfo<Datas>>() {
                    public void onStart() {
                        super.onStart();
                        // Started in onStart and closed in both onSuccess and onFailure, so the
                        // dialog does not stay open however the request ends.
                        startProgressDialog();
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<Datas> t) {
                        super.onSuccess(t);
                        stopProgressDialog();
                        if (t.getCode() == 200) {

                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        stopProgressDialog();
                        super.onFailure(t, errorNo, strMsg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                // The back button defers to backLast from MyActivity; other views fall to the
                // default and do nothing.
                backLast();
                break;

            default:
                break;
        }

    }

}
