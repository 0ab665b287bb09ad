/*
 * Shows which third-party accounts are linked to the logged-in user, lets the user link QQ, and
 * lets the user unlink QQ, WeChat or Alipay. Both onCreate and every onResume post a
 * queryAccounSecureSetting request through settingMessage. Its result sets the status labels,
 * switches each pair of bind/unbind views, and stores the wx and qq ids that are later sent to
 * thirdRemove. Linking QQ is a chain of steps: onClickLogin forces a fresh login,
 * initOpenidAndToken receives the auth JSON, getThirdType queries settings, updateUserInfo fetches
 * the QQ profile, and LoginThird posts thirdBinding. WeChat linking is handed to WEXinActivity.
 * Every server call here is a signed FinalHttp post to HttpConstant.NEW_HOST.
 */
package com.seltalix.android.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.home.WEXinActivity;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定账号
 */
public class BindingActivity extends MyActivity implements View.OnClickListener {
    /**
     * The *_bind views are shown when an account is linked and unlink it when tapped. The
     * *_bind_un views are shown when it is not linked and start linking. For Alipay,
     * zhifubao_bind_un is set GONE in every branch here, and onClick gives it no case, so only
     * unlinking is offered.
     */
    private TextView wei_bind, wei_bind_un, qq_bind, qq_bind_un,
            zhifubao_bind, zhifubao_bind_un;
    /**
     * onCreate reads these labels' text to choose the starting visibility, and settingMessage
     * later overwrites it with the server state.
     */
    private TextView weixin_type, qq_type;
    /**
     * This field is static, so a single SDK instance is created on first use and reused by later
     * instances of this activity in the same process.
     */
    public static Tencent mTencent;// qq登录引用
    /**
     * The app id passed to Tencent.createInstance.
     */
    public static String mAppid = "YOUR_QQ_APP_ID";// 你申请的应用id
    private UserInfo mInfo;// qq登录引用
    /**
     * These are server-side binding ids passed as the id to thirdRemove. qq is set by
     * settingMessage or by a successful LoginThird, and is cleared when the server reports no QQ
     * binding. wx is assigned only when the server reports one. Both stay null until a status
     * query succeeds.
     */
    private String qq, wx;// 绑定id
    /**
     * This is evaluated when the activity object is constructed, before onCreate runs. It is sent
     * as userPhone in the thirdBinding request.
     */
    private String userPhone = SPDBService.getNewUserInfo(this).getUserInfoInfo()
            .getUserPhone();
    /**
     * This is the whole Alipay row, hidden together with its buttons whenever no Alipay binding is
     * reported.
     */
    private RelativeLayout rel_zhifubao;// 支付宝

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind);

        // 创建QQ实例
        if (mTencent == null) {
            // The instance is created only when the static field is still null, so a recreated
            // activity keeps the existing SDK object.
            mTencent = Tencent.createInstance(mAppid, this);
        }

        TextView back = (TextView) findViewById(R.id.back);

        back.setOnClickListener(this);

//		微信
        weixin_type = (TextView) findViewById(R.id.weixin_type);
        rel_zhifubao = (RelativeLayout) findViewById(R.id.rel_zhifubao);
//		qq
        qq_type = (TextView) findViewById(R.id.qq_type);

//		微信
        wei_bind_un = (TextView) findViewById(R.id.wei_bind_un);
        wei_bind = (TextView) findViewById(R.id.wei_bind);
        wei_bind_un.setOnClickListener(this);
        wei_bind.setOnClickListener(this);

//		qq
        qq_bind_un = (TextView) findViewById(R.id.qq_bind_un);
        qq_bind = (TextView) findViewById(R.id.qq_bind);
        qq_bind_un.setOnClickListener(this);
        qq_bind.setOnClickListener(this);

//		支付宝
        zhifubao_bind_un = (TextView) findViewById(R.id.zhifubao_bind_un);
        zhifubao_bind = (TextView) findViewById(R.id.zhifubao_bind);
        zhifubao_bind_un.setOnClickListener(this);
        zhifubao_bind.setOnClickListener(this);

//		微信
        weixin_type = (TextView) findViewById(R.id.weixin_type);

        // 已绑定
        if (weixin_type.getText().toString().equals("已绑定")) {
            wei_bind.setVisibility(View.VISIBLE);
            wei_bind_un.setVisibility(View.GONE);
        } else {
            wei_bind.setVisibility(View.GONE);
            wei_bind_un.setVisibility(View.VISIBLE);
        }

//		qq
        qq_type = (TextView) findViewById(R.id.qq_type);
        // 已绑定
        if (qq_type.getText().toString().equals("已绑定")) {
            qq_bind.setVisibility(View.VISIBLE);
            qq_bind_un.setVisibility(View.GONE);
        } else {
            qq_bind.setVisibility(View.GONE);
            qq_bind_un.setVisibility(View.VISIBLE);
        }

        // onResume also calls settingMessage, so the first display of the screen posts this query
        // twice.
        settingMessage(SPDBService.getLoginToken(this));
    }

    /**
     * This static flag is cleared when a login starts and when one is cancelled.
     */
    private static boolean isServerSideLogin = false;// 不使用服务器免登陆

    // 第三方QQ登录验证(先注销 强制重新登录)
    private void onClickLogin() {
        // Logging out first makes isSessionValid false, so the login below always runs and shows
        // authorization even if a cached session existed.
        mTencent.logout(this);
        if (!mTencent.isSessionValid()) {
            // The result comes back through onActivityResult, which passes it to loginListener.
            mTencent.login(this, "all", loginListener);
            isServerSideLogin = false;

            Log.d("SDKQQAgentPref",
                    "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
        }
    }

    // 回调类
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            Log.d("SDKQQAgentPref",
                    "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());

            // BaseUiListener has already filtered out null and empty responses, so values here is
            // a non-empty JSON object.
            initOpenidAndToken(values);
        }
    };

    // qq登录回调内部类
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // A null or empty {} response is dropped without any message. A response that is not a
            // JSONObject would throw ClassCastException at this cast.
            JSONObject jsonResponse = (JSONObject) response;
            if (null == response) {
                return;
            }
            if (jsonResponse != null && jsonResponse.length() == 0) {
                return;
            }
            doComplete((JSONObject) response);
        }

        /**
         * This is a no-op hook; loginListener overrides it to continue the binding chain.
         */
        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            // Both failure and cancellation only show a toast and end the QQ linking chain.
            Toast.makeText(BindingActivity.this, "qq绑定失败", Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(BindingActivity.this, "qq绑定取消", Toast.LENGTH_SHORT)
                    .show();

            if (isServerSideLogin) {
                isServerSideLogin = false;
            }
        }
    }

    // QQ授权成功之后获取用户信息,并向服务器提交绑定
    private void updateUserInfo(final String openid) {
        // If the QQ session is not valid, nothing is requested and no message is shown.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                    Toast.makeText(BindingActivity.this, "绑定获取qq信息失败",
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(final Object response) {
                    JSONObject json = (JSONObject) response;
                    try {
                        // The sex sent is "0" only when gender is exactly "男" and "1" for any
                        // other value. A missing gender, nickname or figureurl_qq_2 throws
                        // JSONException, so no binding request is sent and the failure toast
                        // appears.
                        if ("男".equals(json.getString("gender"))) {
                            LoginThird(openid, userPhone,
                                    json.getString("nickname"), "0",
                                    json.getString("figureurl_qq_2"));

                        } else {
                            LoginThird(openid, userPhone,
                                    json.getString("nickname"), "1",
                                    json.getString("figureurl_qq_2"));
                        }
                    } catch (JSONException e) {
                        Toast.makeText(BindingActivity.this, "绑定获取qq信息失败",
                                Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                    Toast.makeText(BindingActivity.this, "绑定获取qq信息失败",
                            Toast.LENGTH_SHORT).show();
                }
            };
            // UserInfo is built from the token currently held by mTencent, so initOpenidAndToken
            // must have stored the access token and openid first.
            mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(listener);

        }
    }

    // 查询账号安全设置,成功后获取QQ用户信息
    private void getThirdType(final String openid) {

        // getThirdType sends the same query as settingMessage but does not read the response.
        // Success only moves the chain on to updateUserInfo, and failure stops the chain with a
        // timeout toast. No progress dialog is shown here.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "queryAccounSecureSetting");
        params.put("token", SPDBService.getLoginToken(this));

        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false),
                new AjaxCallBack<ResultNewInfo<Datas>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<Datas> resinfo) {
                        super.onSuccess(resinfo);

                        updateUserInfo(openid);
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        ToastUtils.TextToast(BindingActivity.this,
                                "网络超时,请检查网络连接", 2000);

                    }
                });
    }

    // 回调获取openid;token
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {

            // If any of these three keys is missing, getString throws, and the empty catch
            // swallows it. Neither the settings query nor the token storage then happens.
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");

            // The request is only posted here. The token and openid are stored on the shared
            // mTencent just below. Later, the request's success callback reaches updateUserInfo,
            // which checks isSessionValid on that same instance.
            getThirdType(openId);


            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                // The expires_in value is passed on as the string that came from the login
                // response.
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);

            }
        } catch (Exception e) {
        }
    }

    // 向服务器请求qq账号绑定 ;成功之后更新界面;bindingType 1:QQ绑定
    private void LoginThird(String openid, String userPhone, String nickname,
                            String sex, String figureurl_qq_2) {

        // The QQ openid is sent both as openid and as unionid. bindingType "1" marks this as a QQ
        // binding.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "thirdBinding");
        params.put("openid", openid);
        params.put("thirdType", "QQ");
        params.put("unionid", openid);
        params.put("userPhone", userPhone);
        params.put("remark", "ss");
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("headImg", figureurl_qq_2);
        params.put("bindingType", "1");

        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false),
                new AjaxCallBack<ResultNewInfo<Datas>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog();

                    }

                    @Override
                    public void onSuccess(ResultNewInfo<Datas> resinfo) {
                        super.onSuccess(resinfo);

                        stopProgressDialog();
                        // Linking counts as successful only if code is 200 and the detail message
                        // is exactly "绑定成功". The returned id is then kept in qq so the user can
                        // unlink without waiting for a refresh. Any other code-200 message shows a
                        // generic failure toast, and a different code shows the server's message.
                        if (resinfo.getCode() == 200) {
                            if ("绑定成功".equals(resinfo.getDetailMessage())) {
                                qq = resinfo.getDatas().getId();
                                ToastUtils.TextToast(BindingActivity.this,
                                        "绑定成功", 2000);
                                qq_bind.setVisibility(View.VISIBLE);
                                qq_bind_un.setVisibility(View.GONE);
                            } else {
                                ToastUtils.TextToast(BindingActivity.this,
                                        "绑定失败", 2000);
                            }
                        } else {
                            ToastUtils.TextToast(BindingActivity.this,
                                    resinfo.getDetailMessage(), 2000);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        // The dialog started in onStart is stopped on network failure as well as
                        // on success.
                        stopProgressDialog();
                        super.onFailure(t, errorNo, strMsg);
                        ToastUtils.TextToast(BindingActivity.this,
                                "网络超时,请检查网络连接", 2000);

                    }
                });
    }

    // 第三方解绑;成功之后更新界面;
    private void unQq(String ThirdType) {

        // The parameter carries the QQ binding id held in qq, which the server uses to find the
        // binding to remove.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "thirdRemove");
        params.put("id", ThirdType);

        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false),
                new AjaxCallBack<ResultNewInfo<Datas>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog();
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<Datas> resinfo) {
                        super.onSuccess(resinfo);

                        stopProgressDialog();
                        // On code 200 the QQ row switches back to its link button. Any other code
                        // leaves the row as it was and shows the server message.
                        if (resinfo.getCode() == 200) {
                            ToastUtils.TextToast(BindingActivity.this, "解绑成功",
                                    2000);
                            qq_bind.setVisibility(View.GONE);
                            qq_bind_un.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.TextToast(BindingActivity.this,
                                    resinfo.getDetailMessage(), 2000);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        stopProgressDialog();
                        super.onFailure(t, errorNo, strMsg);
                        ToastUtils.TextToast(BindingActivity.this,
                                "网络超时,请检查网络连接", 2000);

                    }
                });
    }

    // 第三方解绑;成功之后更新界面;
    private void unWx(String ThirdType) {

        // This uses the same thirdRemove service as unQq. Only the id, taken from wx, and the
        // WeChat views it updates are different.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "thirdRemove");
        params.put("id", ThirdType);

        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false),
                new AjaxCallBack<ResultNewInfo<Datas>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog();
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<Datas> resinfo) {
                        super.onSuccess(resinfo);

                        stopProgressDialog();
                        if (resinfo.getCode() == 200) {
                            ToastUtils.TextToast(BindingActivity.this, "解绑成功",
                                    2000);
                            wei_bind.setVisibility(View.GONE);
                            wei_bind_un.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.TextToast(BindingActivity.this,
                                    resinfo.getDetailMessage(), 2000);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        stopProgressDialog();
                        super.onFailure(t, errorNo, strMsg);
                        ToastUtils.TextToast(BindingActivity.this,
                                "网络超时,请检查网络连接", 2000);

                    }
                });
    }

    // 第三方解绑支付宝;成功之后更新界面;
    private void unZhiFuBao(String userId) {

        // The user's own id is sent as both userId and updateUser, with thirdType "ZFB".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "o2oUnbindUserBind");
        params.put("userId", userId);
        params.put("updateUser", userId);
        params.put("thirdType", "ZFB");

        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false),
                new AjaxCallBack<ResultNewInfo<Datas>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog();
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<Datas> resinfo) {
                        super.onSuccess(resinfo);

                        stopProgressDialog();
                        if (resinfo.getCode() == 200) {
                            ToastUtils.TextToast(BindingActivity.this, "解绑成功",
                                    2000);

                            // The whole Alipay row is hidden rather than switched to a link
                            // button, because no Alipay link action exists on this screen.
                            zhifubao_bind.setVisibility(View.GONE);
                            zhifubao_bind_un.setVisibility(View.GONE);
                            rel_zhifubao.setVisibility(View.GONE);

                        } else {
                            ToastUtils.TextToast(BindingActivity.this,
                                    resinfo.getDetailMessage(), 2000);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        stopProgressDialog();
                        super.onFailure(t, errorNo, strMsg);
                        ToastUtils.TextToast(BindingActivity.this,
                                "网络超时,请检查网络连接", 2000);

                    }
                });
    }

    // 查询第三方账号绑定状态并更新界面
    private void settingMessage(String token) {
        // This query is the only place that sets the status labels from the server and fills wx
        // and qq.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "queryAccounSecureSetting");
        params.put("token", token);

        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false),
                new AjaxCallBack<ResultNewInfo<Datas>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog();
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<Datas> resinfo) {
                        super.onSuccess(resinfo);

                        stopProgressDialog();
                        if (resinfo.getCode() == 200) {
                            // 绑定微信
                            if (!TextUtils
                                    .isEmpty(resinfo.getDatas().getWx())) {
                                // wx is written only in this branch. The else branch resets the
                                // label but keeps any wx value from an earlier response.
                                weixin_type.setText("已绑定");
                                wx = resinfo.getDatas().getWx();
                                wei_bind.setVisibility(View.VISIBLE);
                                wei_bind_un.setVisibility(View.GONE);
                            } else {
                                weixin_type.setText("未绑定");
                                wei_bind.setVisibility(View.GONE);
                                wei_bind_un.setVisibility(View.VISIBLE);
                            }

                            // 绑定qq
                            if (!TextUtils.isEmpty(resinfo.getDatas().getQq())) {
                                qq = resinfo.getDatas().getQq();
                                qq_type.setText("已绑定");
                                qq_bind.setVisibility(View.VISIBLE);
                                qq_bind_un.setVisibility(View.GONE);
                            } else {
                                // As in the WeChat branch, qq_type text is reset here, and the
                                // stored qq id is cleared.
                                qq = null;
                                qq_type.setText("未绑定");
                                qq_bind.setVisibility(View.GONE);
                                qq_bind_un.setVisibility(View.VISIBLE);
                            }

                            // 绑定支付宝
                            if (!TextUtils
                                    .isEmpty(resinfo.getDatas().getZfb())) {
                                // Shows the Alipay row whenever an Alipay binding exists.
                                zhifubao_bind.setVisibility(View.VISIBLE);
                                zhifubao_bind_un.setVisibility(View.GONE);
                                rel_zhifubao.setVisibility(View.VISIBLE);
                            } else {
                                // With no Alipay binding, the row and both of its buttons are
                                // hidden.
                                zhifubao_bind.setVisibility(View.GONE);
                                zhifubao_bind_un.setVisibility(View.GONE);
                                rel_zhifubao.setVisibility(View.GONE);
                            }

                        } else {
                            // On any code other than 200, only the server message is shown, and
                            // labels, visibility and stored ids stay unchanged.
                            ToastUtils.TextToast(BindingActivity.this,
                                    resinfo.getDetailMessage(), 2000);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        stopProgressDialog();
                        super.onFailure(t, errorNo, strMsg);
                        ToastUtils.TextToast(BindingActivity.this,
                                "网络超时,请检查网络连接", 2000);

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

//		微信绑定
            case R.id.wei_bind_un:
                // WEXinActivity performs the binding, receiving bindType "bind". When the user
                // returns, onResume refreshes the status from the server.
                startProgressDialog();
                Intent intentBind = new Intent();
                intentBind.setClass(BindingActivity.this, WEXinActivity.class);
                intentBind.putExtra("bindType", "bind");
                startActivity(intentBind);
                break;
//			微信解除绑定
            case R.id.wei_bind:
                // Of the three menu callbacks, only onLeftMenuClick does anything: it unlinks
                // using the wx id from the latest status query.
                DialogUtil.showPromptDialog(this, null, "确认解除该微信号与I生活的绑定功能",
                        "确定", null, "取消", new DialogUtil.OnMenuClick() {

                            @Override
                            public void onRightMenuClick() {

                            }

                            @Override
                            public void onLeftMenuClick() {
                                unWx(wx);
                            }

                            @Override
                            public void onCenterMenuClick() {

                            }
                        }, "");
                break;

//			qq绑定
            case R.id.qq_bind_un:

                // The progress dialog is shown before the forced QQ login begins.
                startProgressDialog();
                onClickLogin();

                break;
//			qq解除绑定
            case R.id.qq_bind:
                DialogUtil.showPromptDialog(this, null, "确认解除该QQ账号与I生活的绑定功能",
                        "确定", null, "取消", new DialogUtil.OnMenuClick() {

                            @Override
                            public void onRightMenuClick() {

                            }

                            @Override
                            public void onLeftMenuClick() {
                                unQq(qq);
                            }

                            @Override
                            public void onCenterMenuClick() {

                            }
                        }, "");
                break;
//			支付宝解除绑定
            case R.id.zhifubao_bind:
                DialogUtil.showPromptDialog(this, null, "确认解除该支付宝账号与I生活的绑定功能",
                        "确定", null, "取消", new DialogUtil.OnMenuClick() {

                            @Override
                            public void onRightMenuClick() {

                            }

                            @Override
                            public void onLeftMenuClick() {
                                // The user id comes from the locally stored user info, not from
                                // the status query.
                                unZhiFuBao(SPDBService.getNewUserInfo()
                                        .getUserInfoInfo().getUserId());
                            }

                            @Override
                            public void onCenterMenuClick() {

                            }
                        }, "");
                break;

            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status is refreshed every time the screen becomes visible again, for example after
        // returning from WEXinActivity or the QQ authorization screen.
        settingMessage(SPDBService.getLoginToken(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The activity result is handed to the QQ SDK so that loginListener receives the login
        // outcome. When the request code is REQUEST_API and the result code is REQUEST_LOGIN, the
        // data is also passed to handleResultData with the same listener.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                loginListener);
        if (requestCode == Constants.REQUEST_API)
        {
            if (resultCode == Constants.REQUEST_LOGIN) {
                Tencent.handleResultData(data, loginListener);
            }
        }

    }

}
