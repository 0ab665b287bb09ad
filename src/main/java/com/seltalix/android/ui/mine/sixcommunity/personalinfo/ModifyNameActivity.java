/*
 * Lets the user type a new nickname and hands it back to the calling screen as an activity result.
 * start() opens the screen for a result under request code ModifyBack. The top bar's save button
 * trims the text and rejects it if it is empty or longer than 10 characters. Otherwise it returns
 * the text under the modifyName extra with RESULT_OK. modify() is a server-side path: it posts the
 * same checked nickname, with the stored token, as a signed request.
 */
package com.seltalix.android.ui.mine.sixcommunity.personalinfo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ModifyNameActivity extends BaseActivity{

    /**
     * Request code passed by start(); the caller compares it in its onActivityResult to recognise
     * the returned nickname.
     */
    public static final int ModifyBack=100;
    /**
     * Intent extra key under which the trimmed nickname is returned.
     */
    public static final String modifyName="modifyName";
    private EditText edt_name;


    /**
     * The new name only travels back as an extra, so the caller must read it in its own
     * onActivityResult.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity,ModifyNameActivity.class);
        activity.startActivityForResult(intent,ModifyBack);
    }


    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_modify_name);
        edt_name = (EditText) findViewById(R.id.edt_name);
        // The left button finishes without calling setResult, so the caller receives
        // RESULT_CANCELED and no name.
        topInfoSet("", "保存", new TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                Intent intent = new Intent();
                //昵称不能为空且不超过10个字符
                if(TextUtils.isEmpty(edt_name.getText().toString().trim()) || edt_name.getText().toString().trim().length() > 10){
                    // On rejection the screen stays open and no result is set. For example, a
                    // trimmed length of 11 fails and 10 passes; "  abc  " is accepted as "abc".
                    Toast.makeText(ModifyNameActivity.this,"昵称长度不合法",Toast.LENGTH_SHORT).show();
                }else{
                    intent.putExtra(modifyName,edt_name.getText().toString().trim());
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    private void modify(){
        Map<String, Object> params = new HashMap<String, Object>();
        // The token from the stored user info and the service name are signed together with the
        // nickname by getSignParams.
        params.put("token",SPDBService.getNewUserInfo().getToken());
        params.put("service","/ilife/user/ModifyUserInfo");
        //昵称不能为空且不超过10个字符
        if(TextUtils.isEmpty(edt_name.getText().toString().trim()) || edt_name.getText().toString().trim().length() > 10){
            Toast.makeText(ModifyNameActivity.this,"昵称长度不合法",Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("nickname",edt_name.getText().toString().trim());
        // On code 200 the screen closes without setResult, so this path returns no name extra to
        // the caller. Any other code shows the server's message and keeps the screen open.
        FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false), new AjaxCallBack<ResultNewInfo<TDatas<PersonalBean,PersonalBean>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<PersonalBean, PersonalBean>> result) {
                super.onSuccess(result);
                if (result.getCode() == 200) {
                    Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A network failure shows the HTTP library's error message and leaves the screen
                // open.
                Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
