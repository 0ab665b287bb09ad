/*
 * Lets a logged-in user convert WoBi into BU, limited by a daily quota fetched from the BU host.
 * Without a login token it opens the login-code screen and loads nothing. Otherwise getData stores
 * the server's quota and balance in mWoBiConvertBUBean, which the text watcher, the convert-all
 * button and the commit button all read. Commit checks the entered amount and calls doConvert,
 * whose success calls getData again, so the hint, balance and quota always show the state after
 * the last conversion. Until the first load succeeds, the bean is null and those handlers do
 * nothing.
 */
package com.seltalix.android.ui.assets;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.StrUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.WoBiConvertBUBean;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

public class WoBiToBUActivity extends BaseActivity {

    private TextView txt_wobi;
    private EditText edit_wobi;
    private TextView txt_Convert_all;
    private TextView convert_commit;

    /**
     * Set only by a getData response with code 200. A failed or non-200 load keeps the previous
     * value, so the clamp and the commit checks keep using the last known quota.
     */
    private WoBiConvertBUBean mWoBiConvertBUBean;

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_wobitobu);
        txt_wobi = (TextView) findViewById(R.id.txt_wobi);
        edit_wobi = (EditText) findViewById(R.id.edit_wobi);
        txt_Convert_all = (TextView) findViewById(R.id.txt_Convert_all);
        convert_commit = (TextView) findViewById(R.id.convert_commit);
        // When this branch is taken, the watcher is not attached and getData is not called, so the
        // bean stays null and the convert-all and commit handlers fall through. The history
        // button, set in listener(), still works.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
        } else {
            edit_wobi.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The empty check lets a cleared field pass without parsing, including the
                    // setText("") calls from getData and doConvert.
                    if (mWoBiConvertBUBean != null&&!TextUtils.isEmpty(editable)) {

                        KLog.d("------ssss"+editable.toString());

                        // Input above today's allowance is replaced with the allowance, e.g.
                        // typing 500 with a quota of "120" resets the field to "120". A
                        // non-numeric entry such as "." is left as it is until it parses.
                        try {
                        if (Float.parseFloat(editable.toString()) >Float.parseFloat(mWoBiConvertBUBean.getToDayWobi())) {
                            // setText fires afterTextChanged again, but the field now equals the
                            // quota, which is not greater than itself, so the second pass stops.
                            edit_wobi.setText(mWoBiConvertBUBean.getToDayWobi());
                            // Moves the caret to the end of the replaced text so typing continues
                            // after it.
                            edit_wobi.setSelection(edit_wobi.getText().length());
                        }
                        } catch (NumberFormatException e) {
                            // Partial input such as "." is skipped until it is a number.
                        }
                    }
                }
            });
            getData();
        }
    }


    @Override
    public void listener() {
        super.listener();
        topInfoSet("窝币换BU", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        findViewById(R.id.txt_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtlis.startActivity(WoBiToBUActivity.this, WoToBuListActivity.class);
            }
        });

        txt_Convert_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWoBiConvertBUBean != null) {

                    // Fills the field with the whole quota, formatted by the same
                    // StrUtils.subZeroAndDot call used for the hint. The watcher then sees a value
                    // equal to the quota and leaves it.
                    edit_wobi.setText(StrUtils.subZeroAndDot(mWoBiConvertBUBean.getToDayWobi()));
                    edit_wobi.setSelection(edit_wobi.getText().length());
                }
            }
        });

        convert_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mWoBiConvertBUBean != null) {
                        // A status of "0" from the quota query blocks submission. The server's msg
                        // is shown and the quota is fetched again, so a later tap uses the new
                        // status.
                        if ("0".equals(mWoBiConvertBUBean.getStatus())) {
                            ToastUtils.TextToast(WoBiToBUActivity.this, mWoBiConvertBUBean.getMsg(), 1000);
                            getData();
                        } else {
                            if (TextUtils.isEmpty(edit_wobi.getText())) {
                                ToastUtils.TextToast(WoBiToBUActivity.this, "输入不能为空", 1000);
                            } else {
                              // Amounts below 1 are refused. For example, "0.5" is refused and "1"
                              // or "1.5" is sent. Text that does not parse, such as ".", throws
                              // NumberFormatException, which the outer catch absorbs, so the tap
                              // does nothing.
                              if(Float.parseFloat(edit_wobi.getText().toString())<1){
                                    ToastUtils.TextToast(WoBiToBUActivity.this, "输入不能小于1", 1000);
                                }else{
                                    // The raw field text is sent, not the parsed float, so "12.50"
                                    // goes out as typed.
                                    doConvert(edit_wobi.getText().toString());
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

    }


    private void getData() {
        // The request is signed by AjaxParams.getSignParams and carries only the service path and
        // the stored user id. The user id comes from SPDBService.getNewUserInfo().
        Map<String, Object> params = new HashMap<>();
        params.put("service", "/ilife/mobile/queryToDayConvertBuService");
        params.put("userId", SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.BU_HOST, AjaxParams.getSignParams(params,false), new AjaxCallBack<ResultNewInfo<TDatas<WoBiConvertBUBean, WoBiConvertBUBean>>>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opened here is closed in both onSuccess and onFailure.
                startProgressDialog();
            }

            @Override
            public void onSuccess(ResultNewInfo<TDatas<WoBiConvertBUBean, WoBiConvertBUBean>> resultInfo) {
                super.onSuccess(resultInfo);
                stopProgressDialog();
                try {
                    // Only code 200 updates the screen. Any other code leaves the field, hint,
                    // balance and bean as they were.
                    if (200 == resultInfo.getCode()) {
                        mWoBiConvertBUBean = resultInfo.getDatas().getData();
                        // The field is cleared before the hint is set so the new hint is visible.
                        // After a conversion, this also empties the field a second time.
                        edit_wobi.setText("");
                        edit_wobi.setHint("最多可兑换" + StrUtils.subZeroAndDot(resultInfo.getDatas().getData().getToDayWobi()) + "窝币");
                        txt_wobi.setText(StrUtils.subZeroAndDot(resultInfo.getDatas().getData().getWobiValue()));

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // On a network failure only the dialog is closed. The bean stays null or stale, so
                // a commit before a later successful load is ignored or checked against the old
                // quota.
                stopProgressDialog();

            }
        });
    }

    /**
     * Submits the entered amount as the WoBiValue parameter.
     */
    private void doConvert(String woBiValue) {
        // Same signing and host as getData, plus the amount under the key WoBiValue.
        Map<String, Object> params = new HashMap<>();
        params.put("service", "/ilife/mobile/userWoBiExchangeBuService");
        params.put("userId", SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());
        params.put("WoBiValue", woBiValue);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.BU_HOST, AjaxParams.getSignParams(params,false), new AjaxCallBack<ResultNewInfo<TDatas<WoBiConvertBUBean, WoBiConvertBUBean>>>() {
            @Override
            public void onStart() {
                super.onStart();
                startProgressDialog();
            }

            @Override
            public void onSuccess(ResultNewInfo<TDatas<WoBiConvertBUBean, WoBiConvertBUBean>> resultInfo) {
                super.onSuccess(resultInfo);
                stopProgressDialog();
                try {
                    // On code 200 the field is cleared and getData runs again to reload the
                    // reduced quota and the new balance. Any other code shows the server's message
                    // and keeps the typed amount.
                    if (200 == resultInfo.getCode()) {
                        ToastUtils.TextToast(WoBiToBUActivity.this, "兑换成功", 1000);
                        edit_wobi.setText("");
                        getData();
                    } else {
                        ToastUtils.TextToast(WoBiToBUActivity.this, resultInfo.getMessage(), 1000);
                    }
                } catch (Exception e) {
                    // An exception while handling the response, such as a null field in
                    // resultInfo, ends in this generic toast instead of a crash.
                    ToastUtils.TextToast(WoBiToBUActivity.this, "兑换失败，请稍后再试", 1000);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                stopProgressDialog();
                KLog.d("-----onFailure-");
                // Shows the transport error text from the HTTP layer.
                ToastUtils.TextToast(WoBiToBUActivity.this, strMsg, 1000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
