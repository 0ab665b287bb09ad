/*
 * Runs a QQ sign-in through the Tencent SDK and trades the resulting openid for an app session on
 * the backend. onCreate shows a loading view and, two seconds later, starts the SDK login. The SDK
 * result comes back through onActivityResult into loginListener, which reads the token and openid
 * and posts a thirdLogin request. A reply carrying a token saves the session to app preferences
 * and then fetches a wallet token. A reply without a token sends the QQ profile to
 * LoginRelationActivity, and a reply naming a deleted account offers to undo the cancellation.
 */
package com.seltalix.android.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.QIYUUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.mingle.LoadingView;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.jinwowondk.OnlineTimeUtils;
import com.seltalix.android.oss.OssUtils;
import com.seltalix.android.ui.set.CancellationBackActivity;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginActivity extends Activity {
    public static String mAppid = "YOUR_QQ_APP_ID";

    /**
     * Static, so one SDK instance is created on first use and reused by later instances of this
     * activity.
     */
    public static Tencent mTencent;

    private Handler handler = new Handler();

    private LoadingView loadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_login);
        loadView = findViewById(R.id.loadView);
        loadView.setLoadingText("QQ登录中...");

        // Tencent.createInstance needs a Context; this activity is the one passed the first time.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(mAppid, this);
        }

        // The two-second delay keeps the loading view on screen before the SDK login UI takes
        // over.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("延迟调用登录qq 展示等待效果");
                onClickLogin();
            }
        }, 2000);

    }

    /**
     * 获取用户信息
     **/
    private UserInfo mInfo;

    /**
     * Fetches the QQ profile for an account the backend has not yet linked. Only type 1 does
     * anything, and only when the session set in initOpenidAndToken is valid; otherwise the
     * activity stays open.
     */
    private void updateUserInfo(final String openid, final int type) {
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {
                    System.out.println("获取用户失败");
                    finish();
                }

                @Override
                public void onComplete(final Object response) {
                    JSONObject json = (JSONObject) response;
                    // A JSONException below (for example a missing nickname key) is only printed,
                    // so the activity stays open and no relation screen opens.
                    if (type == 1) {
                        try {
                            System.out.println("qq获取的用户信息昵称是:" + json.getString("nickname")
                                    + "性别是:" + json.getString("gender") + "头像地址是:" + json.getString("figureurl_qq_2") + "openid是:" + openid);
                            Intent intent = new Intent();
                            // The openid is sent under both value and unionid, matching what
                            // LoginThird sends the backend as unionid.
                            intent.putExtra("value", openid);
                            intent.putExtra("unionid", openid);
                            intent.putExtra("nickname", json.getString("nickname")); // 用户昵称
                            intent.putExtra("sex", json.getString("gender")); // 性别
                            intent.putExtra("headImg", json.getString("figureurl_qq_2")); // 头像url
                            intent.putExtra("loginType", "qq");
                            intent.setClass(QQLoginActivity.this, LoginRelationActivity.class);
                            startActivity(intent);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onCancel() {
                    System.out.println("获取用户失败1");
                    finish();

                }

            };
            // The profile request is built from the QQ token already stored on mTencent.
            mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }

    /**
     * Static, so it is shared across instances; the login and cancel paths reset it to false.
     */
    private static boolean isServerSideLogin = false;

    /**
     * 登录回调
     **/
    IUiListener loginListener = new BaseUiListener() {
        // Runs only for a non-empty JSON response, after BaseUiListener.onComplete has filtered
        // out null and {}.
        @Override
        protected void doComplete(JSONObject values) {
            //success
            System.out.println("调用回调监听");
            Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
            initOpenidAndToken(values);

        }
    };

    /**
     * Starts the SDK login that ends in loginListener.
     */
    private void onClickLogin() {

        // Logging out first drops any cached session; the branches after the first one run only if
        // the session is still valid after this call.
        mTencent.logout(this);

        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", loginListener);
            isServerSideLogin = false;
            Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
            return;
        }

        if (isServerSideLogin) { // Server-Side 模式的登陆, 先退出，再进行SSO登陆
            mTencent.logout(this);
            mTencent.login(this, "all", loginListener);
            isServerSideLogin = false;
            Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
            return;
        }
        mTencent.logout(this);


    }

    /**
     * Reads access token, expiry and openid from the SDK result. A missing key throws, the
     * exception is swallowed, and no backend login is attempted.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString(com.tencent.connect.common.Constants.PARAM_ACCESS_TOKEN);
            String expires = jsonObject.getString(com.tencent.connect.common.Constants.PARAM_EXPIRES_IN);
            String openId = jsonObject.getString(com.tencent.connect.common.Constants.PARAM_OPEN_ID);
            //登录接口
            LoginThird(openId);
            // The token and openid are stored only when all three values are non-empty.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Base for loginListener: turns the SDK's Object result into JSONObject and passes only
     * non-empty objects to doComplete.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            JSONObject object = (JSONObject) response;
            // A null or empty result returns silently, leaving the loading screen open.
            if (null == response) {
                return;
            }
            if (null != object && object.length() == 0) {

                return;
            }
            doComplete(object);

        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            // The activity finishes before the toast is shown, and the toast still uses it as
            // Context.
            QQLoginActivity.this.finish();
            Toast.makeText(QQLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(QQLoginActivity.this, "登录取消", Toast.LENGTH_SHORT).show();
            QQLoginActivity.this.finish();
            if (isServerSideLogin) { // Server-Side 模式的登陆, 取消按钮被按下
                isServerSideLogin = false;
            }
        }
    }

    /**
     * Passes the SDK login activity result to loginListener so that its onComplete, onError or
     * onCancel fires.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        // Only REQUEST_API with a REQUEST_LOGIN result code is also handed to handleResultData.
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_API) {
            if (resultCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
                Tencent.handleResultData(data, loginListener);
            }
        }
    }

    /**
     * openid 开启账号初始化
     *
     **/
    private void LoginThird(final String openid) {
        // Asks the backend to sign in with the QQ openid, which is sent as both openid and unionid
        // with thirdType QQ.
        Map<String, Object> map = new HashMap<>();
        map.put("service", "thirdLogin");
        map.put("openid", openid);
        map.put("thirdType", "QQ");
        map.put("unionid", openid);
        FinalHttp fh = new FinalHttp();
        // The parameters are signed by AjaxParams.getSignParams before posting to NEW_HOST.
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> datasResultNewInfo) {
                super.onSuccess(datasResultNewInfo);
                if (datasResultNewInfo.getCode() == 200) {
                    // A 200 reply with no data shows a failure toast and returns without finishing
                    // the activity.
                    if (datasResultNewInfo.getDatas() == null) {
                        ToastUtils.TextToast(QQLoginActivity.this, "登录失败", 2000);
                        return;
                    }
                    // A non-empty token means the QQ account is already linked to a user.
                    if (!TextUtils.isEmpty(datasResultNewInfo.getDatas().getToken())) {
                        ToastUtils.TextToast(QQLoginActivity.this, "qq登录成功", 2000);
                        // Saves the login marker, user id, phone as userName, token and, when
                        // present, real name to app preferences.
                        SPUtils.saveToApp("login", "19");
                        SPUtils.saveToApp("userId", datasResultNewInfo.getDatas().getUserInfoInfo().getUserId());
                        SPUtils.saveToApp("userName", datasResultNewInfo.getDatas().getUserInfoInfo().getUserPhone());
                        SPUtils.saveToApp("token", datasResultNewInfo.getDatas().getToken());
                        if (!TextUtils.isEmpty(datasResultNewInfo.getDatas().getUserInfoInfo().getRealname())) {
                            SPUtils.saveToApp("realname", datasResultNewInfo.getDatas().getUserInfoInfo().getRealname());
                        }
                        // Stores the full user record and passes the user info to
                        // QIYUUtils.isPass.
                        SPDBService.putNewUserInfo(QQLoginActivity.this, datasResultNewInfo.getDatas());
                        QIYUUtils.isPass(QQLoginActivity.this, datasResultNewInfo.getDatas().getUserInfoInfo());
                        //在线时长 定时上报初始化
                        try {
                            // Failures starting the online-time report are ignored so the login
                            // can finish.
                            OnlineTimeUtils.getServiceRand();
                        } catch (Exception e) {
                        }
                        // Starts the wallet-token request, which finishes the activity from its
                        // own callbacks.
                        getBUToken();
                    } else {
                        System.out.println("登录接口未绑定 跳转关联");
                        // An empty token means the account is not linked, so the QQ profile is
                        // fetched for the relation screen.
                        updateUserInfo(openid, 1);
                    }

                    finish();
                } else {
                    // A non-200 message containing delete marks a cancelled account.
                    if (datasResultNewInfo.getMessage().contains("delete")) {  //注销
                        // The message is split on spaces: token 1 is the phone and token 2 the
                        // cancellation time. For a three-token message such as word, phone, time,
                        // these two values go to the dialog.
                        String[] strings = datasResultNewInfo.getMessage().split(" ");
                        try {
                            // A message with fewer than three tokens throws. The exception is
                            // swallowed and control falls through to finish below instead of
                            // showing the dialog.
                            cancellationedDialog(strings[1], strings[2]);
                            return;
                        } catch (Exception e) {

                        }

                    } else {

                        ToastUtils.TextToast(QQLoginActivity.this, datasResultNewInfo.getMessage(), 2000);
                        finish();


                    }
                }
                // Reached on success and when the cancellation message could not be parsed; the
                // dialog path returns early so the activity stays open for it.
                finish();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Network failure closes the screen and shows a timeout toast with the exception
                // text.
                finish();
                super.onFailure(t, errorNo, strMsg);
                ToastUtils.TextToast(QQLoginActivity.this, "网络超时,请检查网络连接" + t.toString(), 2000);
            }
        });


    }

    /**
     * Shows the cancellation prompt with the time inserted into R.string.cancellation_account and
     * rendered as HTML.
     */
    private void cancellationedDialog(final String phone, String time) {
        DialogUtil.showPromptDialogSpanned(null, this, null,
                Html.fromHtml(String.format(getResources().getString(R.string.cancellation_account), time)),
                "取消", null, "去撤销", new DialogUtil.OnMenuClick() {
                    @Override
                    public void onRightMenuClick() {
                        // Undo opens CancellationBackActivity with the phone from the server
                        // message, then closes this screen.
                        CancellationBackActivity.start(QQLoginActivity.this, phone);
                        finish();


                    }

                    @Override
                    public void onLeftMenuClick() {
                        // Cancel only closes this screen; the middle button does nothing.
                        finish();
                    }

                    @Override
                    public void onCenterMenuClick() {

                    }
                }, "");
    }

    /**
     * 获取钱包token
     */
    private void getBUToken() {
        // Uses the login token read through SPDBService.getLoginToken.
        String token = SPDBService.getLoginToken(this);
        // With no stored token it returns without a request and without finishing the activity.
        if (TextUtils.isEmpty(token)) return;
        Map<String, Object> map = new HashMap<>();
        map.put("service", "queryBuToken");
        map.put("token", token);
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> buData) {
                super.onSuccess(buData);
                OssUtils.stopProgressDialog();
                // Only a 200 reply saves the wallet token under butoken; the activity finishes
                // either way.
                if (buData.getCode() == 200) {
                    SPUtils.saveToApp("butoken", buData.getDatas().getData().walletToken);
                }
                finish();

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failure also closes the progress dialog and the screen, without saving a
                // wallet token.
                OssUtils.stopProgressDialog();
                super.onFailure(t, errorNo, strMsg);
                finish();
            }
        });
    }
}
