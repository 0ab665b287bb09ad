/*
 * Shows one bound device and lets the user unbind it after a confirmation dialog. start puts the
 * id, device name, OS and login time into the intent under fixed keys, and onCreate reads them
 * back under the same keys. Only the device name and the login time are displayed. Tapping the
 * commit view opens a prompt. Its left callback calls del, which posts the stored id to
 * Urls.SHEBEDEL and closes the screen when the server reports success.
 */
package com.seltalix.android.ui.newmain.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/**
 * 设备详情
 */

public class EquipmentDeatilActivity extends MyActivity implements View.OnClickListener {



    private TextView rename;
    private TextView bank_card;
    private TextView time;
    private TextView login_commit;

    /**
     * The id extra is later sent as deviceId when the device is deleted.
     */
    private String id;


    private String deviceName;
    private String os;
    private String loginTime;

    /**
     * The keys used here must match the getStringExtra keys in onCreate. A different key would
     * leave that field null.
     */
    public static void start(Context context, String id, String deviceName, String os, String loginTime) {
        Intent starter = new Intent();
        starter.putExtra("id", id);
        starter.putExtra("deviceName", deviceName);
        starter.putExtra("os", os);
        starter.putExtra("loginTime", loginTime);
        starter.setClass(context, EquipmentDeatilActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_deatil_activity);
        // Extras are read before the views are filled, because the texts below come from them.
        id = getIntent().getStringExtra("id");
        deviceName = getIntent().getStringExtra("deviceName");
        os = getIntent().getStringExtra("os");
        loginTime = getIntent().getStringExtra("loginTime");
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);

        ((TextView) findViewById(R.id.title)).setText("设备详情");

        rename = findViewById(R.id.rename);
        bank_card = findViewById(R.id.bank_card);
        time = findViewById(R.id.time);
        login_commit = findViewById(R.id.login_commit);
        login_commit.setOnClickListener(this);


        // The device name goes into the view with id bank_card, and the login time into time.
        bank_card.setText(deviceName);
        time.setText(loginTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                backLast();
                break;
            case R.id.login_commit: {
                // Only onLeftMenuClick acts, by calling del(). The other two callbacks do nothing,
                // so the dialog just closes without unbinding.
                DialogUtil.showPromptDialog(this, null, "确认解除与该设备的绑定吗"
                        , "确认解绑", null, "我点错了", new DialogUtil.OnMenuClick() {
                            @Override
                            public void onLeftMenuClick() {

                                del();
                            }

                            @Override
                            public void onCenterMenuClick() {

                            }

                            @Override
                            public void onRightMenuClick() {

                            }


                        }, "");
            }
            break;
        }
    }

    /**
     * Posts the id received from the intent as deviceId. On a successful reply it shows a toast
     * and finishes. If this screen was opened over EquipmentActivity, that screen's onResume then
     * fetches the list again without this device.
     */
    private void del() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("deviceId", id);

        OkGoUtil.okGoPost(Urls.SHEBEDEL, this, hashMap, true,
                false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(this, false) {
                    @Override
                    public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                        // A reply the server marks as failed keeps the screen open and shows the
                        // server's message for 2000 ms.
                        if (response.body().isSuccessed()) {

                            ToastUtils.TextToast(EquipmentDeatilActivity.this, "删除设备成功", 2000);

                            EquipmentDeatilActivity.this.finish();

                        } else {
                            ToastUtils.TextToast(EquipmentDeatilActivity.this, response.body().getMsg(), 2000);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                        super.onError(response);
                    }

                }
        );
    }

}
