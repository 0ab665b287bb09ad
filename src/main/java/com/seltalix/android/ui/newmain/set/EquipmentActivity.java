/*
 * Lists the devices bound to this device's IMEI and refreshes the list each time the screen comes
 * to the front. onCreate connects an adapter to listData, which starts empty. getData then sends a
 * GET to Urls.SHEBENLIST with the IMEI as deviceId and refills that same list when the reply
 * succeeds. Because the fetch runs in onResume, the list is loaded again on return from another
 * screen, such as the device detail screen that can unbind an entry.
 */
package com.seltalix.android.ui.newmain.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.login.util.LoginUtil;
import com.seltalix.android.ui.newmain.set.adapter.EquipmentAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设备管理
 */

public class EquipmentActivity  extends BaseActivity implements View.OnClickListener {

    private ListView xListView;

    /**
     * Filled only by getData, and given to the adapter at creation, so rows come from this list.
     */
    private List<RecommendBean.CommsBean> listData = new ArrayList<>();
    private EquipmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_lay);

        ((TextView) findViewById(R.id.title)).setText("设备管理");

        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        xListView = findViewById(R.id.index_bottom_list);
        // The adapter is created with listData, which getData later clears and refills before
        // calling notifyDataSetChanged.
        adapter = new EquipmentAdapter(getActivity(), listData);
        xListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to the screen, so the list can show changes
        // made elsewhere.
        getData();
    }

    private void getData() {

        HashMap<String, String> param = new HashMap<>();
        // The device is identified by the IMEI from LoginUtil, sent under the key deviceId.
        param.put("deviceId", LoginUtil.getIMEI(this));

        OkGoUtil.okGoGet(Urls.SHEBENLIST, this, param, true, false, new DialogCallback<BaseResponse<List<RecommendBean.CommsBean>>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<List<RecommendBean.CommsBean>>> response) {
                // A reply the server marks as failed leaves the list as it was and shows the
                // server's message for 2000 ms.
                if (response.body().isSuccessed()) {
                    List<RecommendBean.CommsBean> data = response.body().getData();
                    // The old rows go first, so an empty or null result empties the list.
                    listData.clear();
                    // The list view is made visible only when rows arrive. It is never hidden
                    // here, so an empty reply leaves it in whatever state it had.
                    if (data != null && data.size() > 0 && !data.isEmpty()) {
                        listData.addAll(data);
                        xListView.setVisibility(View.VISIBLE);
                    }
                    // Called in every successful case, even when no rows arrive, so a cleared list
                    // is redrawn as empty.
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.TextToast(EquipmentActivity.this, response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<BaseResponse<List<RecommendBean.CommsBean>>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, and a tap on it closes the
        // screen.
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }
}
