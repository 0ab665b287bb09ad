/*
 * Shows the vouchers the logged-in user can take and lets them take one by tapping a row. init
 * builds the list, attaches the adapter and then calls getCashList, which refills the shared list
 * field from the server and notifies the adapter. A row tap calls receive, which posts the voucher
 * id and, on success, reloads the whole list through getCashList. The adapter and both network
 * callbacks work on the same list instance.
 */
package com.seltalix.android.ui.newmain;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.CashBean;
import com.seltalix.android.ui.newmain.adapter.ReceiveCashAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 现金券兑换：列出可领取的代金券，点击领取或用BU兑换
 */
public class ReceiveCashActivity extends BaseActivity {

    /**
     * Cleared and refilled in place, never reassigned, so the instance given to ReceiveCashAdapter
     * in init stays the one the callbacks update.
     */
    private List<CashBean.CashList> list = new ArrayList<>();
    private ReceiveCashAdapter adapter;

    /**
     * Launch helper with no extras, because the user id is read from SPDBService when each request
     * is built.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ReceiveCashActivity.class));
    }

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_receive_cash);
        ((TextView) findViewById(R.id.common_top_title)).setText("现金券兑换");
        findViewById(R.id.common_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rv_cash = (RecyclerView) findViewById(R.id.rv_cash);
        rv_cash.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReceiveCashAdapter(this, list);
        adapter.setListener(new ReceiveCashAdapter.onclickListener() {
            @Override
            public void onClick(int position, CashBean.CashList bean) {
                receive(bean);
            }
        });
        rv_cash.setAdapter(adapter);
        // Requested only after the adapter exists, so the success callback can call
        // adapter.notifyDataSetChanged without a null adapter.
        getCashList();
    }

    private void getCashList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SPDBService.getUserId(this));
        OkGoUtil.okGoGet(Urls.CASH_USER_AVAILABLE, this, params, true, false, new DialogCallback<BaseResponse<CashBean>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<CashBean>> response) {
                // On a successful reply the old rows are always dropped; if data or its list is
                // null the screen ends up empty rather than showing stale vouchers.
                if (response.body().isSuccessed()) {
                    list.clear();
                    if (response.body().getData() != null && response.body().getData().getUserAvailableResponseList() != null) {
                        list.addAll(response.body().getData().getUserAvailableResponseList());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.TextToast(ReceiveCashActivity.this, response.body().getMsg(), 2000);
                }
            }
        });
    }

    private void receive(final CashBean.CashList bean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SPDBService.getUserId(this));
        params.put("id", bean.getId());
        // Claims one voucher for the current user by its id; the list is not edited locally but
        // reloaded on success.
        OkGoUtil.okGoPost(Urls.USER_DUIHUAN_CASH, this, params, true, false, new DialogCallback<BaseResponse<Object>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {
                if (response.body().isSuccessed()) {
                    getCashList(); // the taken voucher comes back with its receive time
                    ToastUtils.TextToast(ReceiveCashActivity.this, "领取成功", 2000);
                } else {
                    ToastUtils.TextToast(ReceiveCashActivity.this, response.body().getMsg(), 2000);
                }
            }
        });
    }
}
