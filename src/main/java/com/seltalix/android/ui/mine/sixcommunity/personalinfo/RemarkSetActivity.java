/*
 * Screen for editing the remark name the user gives one friend. init reads the friend id from the
 * launching intent, binds the text field and asks the server for the friend's simple info to
 * prefill it. listener wires the title bar so that the right button checks the text and posts it,
 * and the left button closes the screen. A successful save stores the name in app preferences,
 * raises a static flag on ChatActivity and returns the name to the caller as an activity result.
 * userId and edtRemark are set in init and read by every later request and callback.
 */
package com.seltalix.android.ui.mine.sixcommunity.personalinfo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.im.ChatActivity;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class RemarkSetActivity extends BaseActivity {
    /**
     * Friend id from the intent's "userId" extra; it is sent as friendId in both the lookup and
     * the save request.
     */
    private String userId;
    private EditText edtRemark;
    @Override
    public void init() {
        setContentView(R.layout.activity_friendset);
        userId = getIntent().getStringExtra("userId");
        getIntent().getStringExtra("remark");
        edtRemark=findViewById(R.id.edit_remark);
        // Loads with show false, so no progress dialog is started, although the callback still
        // calls stopProgressDialog.
        getFriendUserInfo(false,userId);
    }
    @Override
    public void listener() {
        topInfoSet("设置备注名", "保存", new BaseActivity.TopClickLisenter() {
            @Override
            public void rightClick() {
                // Rejects any text containing an ASCII space, e.g. "Tom Lee"; an empty field
                // passes and is saved with no nameRemark parameter.
                if (edtRemark.getText().toString().indexOf(" ")==-1){
                    setmSetRemark(edtRemark.getText().toString());
                }else {
                    ToastUtils.TextToast(RemarkSetActivity.this,"备注名不合法",0);
                }

            }

            @Override
            public void leftClick() {
                finish();
            }
        });
    }


    /**
     * Posts a signed modifyRemarkName request for userId. name is sent as nameRemark only when
     * non-empty, but it is always the value stored and returned on success.
     */
    private void setmSetRemark(String name) {
        FinalHttp finalHttp = new FinalHttp();
        Map<String, Object> params = new HashMap<>();
        params.put("service", "modifyRemarkName");
        // The token here comes from the stored user info, while getFriendUserInfo uses
        // SPDBService.getLoginToken.
        params.put("token", SPDBService.getNewUserInfo(this).getToken());
        params.put("friendId", userId);
        if (!TextUtils.isEmpty(name)) {
            params.put("nameRemark", name);
        }
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<Datas>>() {

            @Override
            public void onSuccess(ResultNewInfo<Datas> resultNewInfo) {
                // Only code 200 counts as success; any other code shows the server's message and
                // keeps the screen open.
                if (resultNewInfo.getCode()==200){
                    // Saved under the single app-wide nameRemark key, so a later save for any
                    // friend overwrites it.
                    SPUtils.saveToApp("nameRemark",name);
                    ChatActivity.isC2CReName = true;
                    ToastUtils.TextToast(RemarkSetActivity.this, "修改成功", 0);
                    // A caller that started this screen for a result reads the new name from the
                    // "remark" extra.
                    Intent intent=new Intent();
                    intent.putExtra("remark",name);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }else {
                    ToastUtils.TextToast(RemarkSetActivity.this, resultNewInfo.getMessage(), 0);
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Transport failures show a fixed message and leave the screen open so the user
                // can retry.
                ToastUtils.TextToast(RemarkSetActivity.this, "网络或故障", 0);
            }
        });
    }

    /**
     * Sets the friend's remark in the TIM friendship manager for identifier and only logs the
     * outcome to stdout; no screen state changes.
     */
    private void setImRemark(String identifier, String name) {
        System.out.println("同步im的备注说的:" + name);
        TIMFriendshipManager.getInstance().setFriendRemark(identifier, name, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                System.out.println("设置同步im备注失败错误码:" + i + "错误原因:" + s);
            }

            @Override
            public void onSuccess() {
                System.out.println("设置同步im备注成功");
            }
        });

    }

    private void setCum(String identifier, String CustomInfoValue) {
        // Custom-field map for the TIM call, with key groupNo and the value, both as UTF-8 bytes.
        // Java requires UTF-8 support, so the catch branch does not run in practice; if it did,
        // the map would be sent empty.
        Map custom = new HashMap<>();
        try {
            custom.put("groupNo".getBytes("utf-8"), CustomInfoValue.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        TIMFriendshipManager.getInstance().setFriendCustom(identifier, custom, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                System.out.println("设置同步im备注失败错误码:" + code + "错误原因:" + desc);
            }

            @Override
            public void onSuccess() {
                System.out.println("设置同步im备注成功");
            }
        });
    }
    /**
     * Fetches findFriendSimpleInfo for friendId and prefills the field with the returned nickname;
     * show decides whether a progress dialog is started first.
     */
    private void getFriendUserInfo(Boolean show, String friendId) {

        if (show) {
            startProgressDialog();
        }

        String url = HttpConstant.NEW_HOST;
        Map<String, Object> httpParams = new HashMap<>();
        httpParams.put("service", "findFriendSimpleInfo");
        httpParams.put("token", SPDBService.getLoginToken(this));
        httpParams.put("friendId", friendId);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(url, AjaxParams.getSignParams(httpParams, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> resultNewInfo) {
                super.onSuccess(resultNewInfo);
                stopProgressDialog();

                // Prefills only on code 200 with a non-empty nickname; otherwise the field keeps
                // whatever it already holds.
                if (resultNewInfo.getCode() == 200 && !TextUtils.isEmpty(resultNewInfo.getDatas().getUserInfoFriendTreeInfo().getNickname())) {
                    edtRemark.setText(resultNewInfo.getDatas().getUserInfoFriendTreeInfo().getNickname());
                    // Moves the cursor past the last character so typing appends to the prefilled
                    // name.
                    edtRemark.setSelection(edtRemark.getText().length());
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                stopProgressDialog();
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
}
