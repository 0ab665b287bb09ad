/*
 * Shows the user's bound bank card and controls card binding through the real-name authentication
 * state returned by the server. onCreate wires the views and runs getAuthenticationState(1) to
 * choose which of four layouts is visible. It then calls getFollowList to fill listData, which
 * BankAdapter renders in the list. A click routed to dianjiBank queries the state again and either
 * opens BankCardActivity with the name saved in relname or falls back to getAuthenticationState(2)
 * for a toast or the certification screen. onRestart clears and reloads both, so returning from
 * binding or certification refreshes the page.
 */
package com.seltalix.android.ui.bank;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.FenDatas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.bank.adapter.BankAdapter;
import com.seltalix.android.ui.certification.CertificationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行卡查看页面
 */

public class BankActivity extends MyActivity implements View.OnClickListener {
    /**
     * Each branch of getAuthenticationState with type 1 makes exactly one of these four layouts
     * visible and hides the other three.
     */
    private RelativeLayout un_login_lay_wei, un_login_lay, un_login_lay_fail, card_lay;
    private TextView fail_phone, un_login_text, card_lay_text;
    /**
     * Real name from the latest successful authentication query. dianjiBank passes it to
     * BankCardActivity without fetching it again, so it stays null until one query has succeeded.
     */
    private String relname;

    /**
     * BankAdapter renders this same list. It grows only when getFollowList appends to it, and its
     * size decides in dianjiBank whether another card may be bound.
     */
    private List<BaseContactsModle> listData = new ArrayList<>();
    /**
     * Text of the "other" control saved before a failed card list request blanks it.
     */
    private CharSequence otherText;
    private BankAdapter adapter;
    private ListView bank_listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        un_login_lay_wei = (RelativeLayout) findViewById(R.id.un_login_lay_wei);
        un_login_lay = (RelativeLayout) findViewById(R.id.un_login_lay);
        un_login_lay_fail = (RelativeLayout) findViewById(R.id.un_login_lay_fail); //实名审核失败
        card_lay = (RelativeLayout) findViewById(R.id.card_lay);
        un_login_text = (TextView) findViewById(R.id.un_login_text_wei);
        un_login_text.setOnClickListener(this);
        card_lay_text = (TextView) findViewById(R.id.card_lay_text);
        card_lay_text.setVisibility(View.GONE);
        bank_listview = (ListView) findViewById(R.id.bank_listview);
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("银行卡");
        fail_phone = (TextView) findViewById(R.id.fail_phone);
        fail_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
                // Without the CALL_PHONE permission, this tap only sends the permission request
                // with request code 111 and does not start the built intent. The call happens on a
                // later tap once permission is granted.
                if (ActivityCompat.checkSelfPermission(BankActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    //未获取拨号权限，向用户请求权限
                    ActivityCompat.requestPermissions(BankActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 111);
                } else {
                    startActivity(intent);
                }
            }
        });
        // Both requests start at once and run independently, so the layout choice and the card
        // list are filled in by whichever reply returns first.
        getAuthenticationState(1);
        adapter = new BankAdapter(BankActivity.this, listData);
        bank_listview.setAdapter(adapter);
        getFollowList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Tapping the bind control checks authentication again before any navigation instead
            // of relying on the layout currently shown.
            case R.id.other:
                dianjiBank();
                break;
            case R.id.un_login_text_wei:
                ToolUtlis.startActivity(BankActivity.this, CertificationActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // getFollowList appends with addAll, so the old cards must be cleared first or each
        // restart would list them twice. Notifying here empties the list on screen until the reply
        // arrives.
        listData.clear();
        adapter.notifyDataSetChanged();
        getFollowList();
        getAuthenticationState(1);
    }

    /**
     * 查询用户绑定的银行卡信息
     */
    private void getFollowList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "/ilife/mobile/appBankBindInfo");
        params.put("token", SPDBService.getOldToken());
        params.put("bindRole", "1");
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<FenDatas>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<FenDatas> result) {
                super.onSuccess(result);
                // A 200 reply re-enables the other control with the label saved by an earlier
                // failure, then shows either the cards or the empty-card text.
                if (result.getCode() == 200) {
                    if (otherText != null) {
                        ((TextView) findViewById(R.id.other)).setText(otherText);
                        ((TextView) findViewById(R.id.other)).setEnabled(true);
                    }
                    // These two branches together cover every list, so after a 200 reply exactly
                    // one of card_lay_text and bank_listview is visible.
                    if (result.getDatas().list != null && result.getDatas().list.size() > 0) {
                        card_lay_text.setVisibility(View.GONE);
                        bank_listview.setVisibility(View.VISIBLE);
                        listData.addAll(result.getDatas().list);
                        adapter.notifyDataSetChanged();
                    } else if (result.getDatas().list == null || result.getDatas().list.size() == 0) {
                        card_lay_text.setVisibility(View.VISIBLE);
                        bank_listview.setVisibility(View.GONE);
                    }
                } else {
                    // The label is saved only on the first failure. Later failures find the view
                    // already blanked, and saving again would store the empty text and lose the
                    // original.
                    if (otherText == null) {
                        otherText = ((TextView) findViewById(R.id.other)).getText();
                    }
                    ((TextView) findViewById(R.id.other)).setText("");
                    ((TextView) findViewById(R.id.other)).setEnabled(false);
                    card_lay_text.setVisibility(View.VISIBLE);
                    bank_listview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // This does the same blanking as a non-200 reply: the empty-card text is shown,
                // the list is hidden, and the other control is emptied and disabled. That keeps
                // dianjiBank from being triggered while the card count in listData is unknown.
                stopProgressDialog();
                card_lay_text.setVisibility(View.VISIBLE);
                bank_listview.setVisibility(View.GONE);
                if (otherText == null) {
                    otherText = ((TextView) findViewById(R.id.other)).getText();
                }
                ((TextView) findViewById(R.id.other)).setText("");
                ((TextView) findViewById(R.id.other)).setEnabled(false);
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * 跳转到绑定银行卡
     */
    private void dianjiBank() {
        // Sends the same authenticationState service as getAuthenticationState, but acts on the
        // answer instead of changing layouts.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "authenticationState");
        params.put("token", SPDBService.getOldToken());
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> result) {
                super.onSuccess(result);
                stopProgressDialog();
                if (result.getCode() == 200) {
                    // With state 1, binding opens only while listData is empty. With one card
                    // already listed, the toast saying only one debit card may be bound appears
                    // instead.
                    if (result.getDatas().getData().getAuthenticationState() == 1) {
                        if (listData.size() == 0) {
                            System.out.println("进入绑卡操作");
                            Intent intent = new Intent(BankActivity.this, BankCardActivity.class);
                            // relname comes from an earlier getAuthenticationState reply, not from
                            // this one. BankCardActivity shows it in its locked name field when it
                            // is non-empty.
                            intent.putExtra("relname", relname);
                            startActivity(intent);
                        } else {
                            ToastUtils.TextToast(BankActivity.this, "仅能绑定一张借记卡", 2000);
                        }
                    } else {
                        // Any state other than 1 is handed to a fresh query with type 2, which
                        // turns the state into a toast or the certification screen.
                        getAuthenticationState(2);
                    }
                } else {
                    ToastUtils.TextToast(BankActivity.this, result.getMessage(), 2000);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                stopProgressDialog();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * 实名认证状态查询
     */
    private void getAuthenticationState(final int type) {
        // A type of 1 updates which layout is visible, and any other value turns the state into an
        // action. Both paths first store relname from a 200 reply, and a progress dialog covers
        // the request.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "authenticationState");
        params.put("token", SPDBService.getOldToken());
        new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
                startProgressDialog();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> result) {
                super.onSuccess(result);
                stopProgressDialog();
                if (result.getCode() == 200) {
                    result.getDatas().getData().getAuthenticationState();
                    relname = result.getDatas().getData().getRelname();
                    // Layouts by state code: 1 shows card_lay, 2 the in-review layout, 3 the
                    // failure layout, and 0 or any unknown code the not-certified layout with its
                    // link to CertificationActivity.
                    if (1 == type) {
                        if (result.getDatas().getData().getAuthenticationState() == 1) {
                            card_lay.setVisibility(View.VISIBLE);
                            un_login_lay.setVisibility(View.GONE);
                            un_login_lay_fail.setVisibility(View.GONE);
                            un_login_lay_wei.setVisibility(View.GONE);
//                            申请中
                        } else if (2 == result.getDatas().getData().getAuthenticationState()) {
                            card_lay.setVisibility(View.GONE);
                            un_login_lay.setVisibility(View.VISIBLE);
                            un_login_lay_fail.setVisibility(View.GONE);
                            un_login_lay_wei.setVisibility(View.GONE);
                        } else if (3 == result.getDatas().getData().getAuthenticationState()) {
//                            失败
                            card_lay.setVisibility(View.GONE);
                            un_login_lay.setVisibility(View.GONE);
                            un_login_lay_fail.setVisibility(View.VISIBLE);
                            un_login_lay_wei.setVisibility(View.GONE);
                        } else if (result.getDatas().getData().getAuthenticationState() == 0) {
//                            未认证
                            card_lay.setVisibility(View.GONE);
                            un_login_lay.setVisibility(View.GONE);
                            un_login_lay_fail.setVisibility(View.GONE);
                            un_login_lay_wei.setVisibility(View.VISIBLE);
                        } else {
                            // Unknown codes are treated like 0, so the user is still offered the
                            // certification link.
                            card_lay.setVisibility(View.GONE);
                            un_login_lay.setVisibility(View.GONE);
                            un_login_lay_fail.setVisibility(View.GONE);
                            un_login_lay_wei.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On the type 2 path, state 0 opens certification and states 2 and 3 show
                        // the review or failure toast. State 1 only logs, which leaves navigation
                        // to dianjiBank.
                        if (result.getDatas().getData().getAuthenticationState() == 1) {
                            System.out.println("进入绑卡操作");


                        } else if (result.getDatas().getData().getAuthenticationState() == 0) {
                            ToolUtlis.startActivity(BankActivity.this, CertificationActivity.class);
                        } else if (2 == result.getDatas().getData().getAuthenticationState()) {
                            ToastUtils.TextToast(BankActivity.this, "正在实名审核中，审核成功可绑定银行卡", 2000);
                        } else if (3 == result.getDatas().getData().getAuthenticationState()) {
                            ToastUtils.TextToast(BankActivity.this, "实名审核失败，请联系客服", 2000);
                        }
                    }
                } else {
                    // A non-200 reply leaves the layouts and relname unchanged and only shows the
                    // server message.
                    ToastUtils.TextToast(BankActivity.this, result.getMessage(), 2000);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Stops the dialog started in onStart. The layouts and relname keep their previous
                // values.
                stopProgressDialog();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

}
