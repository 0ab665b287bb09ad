/*
 * Runs a WeChat authorization round trip and then, depending on the bindType extra, logs the user
 * into the app backend, binds WeChat to the current account, or hands the WeChat nickname back to
 * the caller. onResume sends a SendAuth request through the WeChat SDK. The public
 * loginGetWixinXin takes the returned code and exchanges it for an access token, and
 * loginGetWixinXinUserInfo then fetches the profile and branches on a mode string "1", "2" or "3".
 * In login mode the union and open ids go to the backend, the account is loaded, tokens and ids
 * are stored in SPDBService, and the user is routed to the invitation, main, password or bind
 * screen.
 */
package com.seltalix.android.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.StrConstants;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.utils.ExitUtils;
import com.seltalix.android.common.utils.QIYUUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.BankMode;
import com.seltalix.android.entity.OwnAreaListBean;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.Bean.getAccIdInfo;
import com.seltalix.android.ui.newmain.login.BindActiviy;
import com.seltalix.android.ui.newmain.login.InvitationActivity;
import com.seltalix.android.ui.newmain.login.LoginNewSetPassWordActivity;
import com.seltalix.android.ui.newmain.login.util.LoginUtil;
import com.seltalix.android.wxapi.payorlogin.WXCodeInfo;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class WEXinActivity extends MyActivity {
  /**
   * Set in onCreate to the newest instance; getInstance returns it, and getWeiInfo uses it as the
   * context for the BindActiviy intent.
   */
  public static WEXinActivity weActivity;
  /**
   * Read only in onResume; nothing in this class assigns it or isFaillogin, so unless another
   * class changes them every resume sends a fresh auth request.
   */
  public boolean islogin = false;
  public boolean isFaillogin = false;
  /**
   * Static, so the SDK handle is created once and shared by later instances, while registerApp
   * still runs before every send.
   */
  private static IWXAPI mWeixinAPI;
  private Intent intent;
  /**
   * Selects the mode: "bind" maps to "2", "shouquan" to "3", and any other value, null included,
   * to "1" (login).
   */
  private String bindType;
  //微信登录接口
  private static String loginGetAccessToken = "https://api.weixin.qq.com/sns/oauth2/access_token";
  /**
   * WeChat OAuth endpoints: the first trades the code for a token and the second returns nickname
   * and avatar.
   */
  private static String loginGetUserInfo = "https://api.weixin.qq.com/sns/userinfo";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    weActivity = this;
    intent = getIntent();
    bindType = intent.getStringExtra("bindType");
    // The dialog opened here is not dismissed anywhere in this class, so it lasts until the
    // activity finishes.
    startProgressDialog();
  }

  @Override
  protected void onResume() {
    super.onResume();

    KLog.d("-------onResume" + islogin + "   " + isFaillogin);
    // Trace: both flags false (the initial state) reach loginWithWeixin; islogin false with
    // isFaillogin true closes the screen; islogin true with isFaillogin false does nothing; both
    // true fall through to loginWithWeixin again.
    if (!islogin || isFaillogin) {
      if (islogin == false && isFaillogin == true) {
        System.out.println("微信回调失败 关闭当前页面");
        // The authorization caller always gets RESULT_OK, here with an empty nickName, so it must
        // inspect the value rather than the result code.
        if ("shouquan".equals(bindType)) {
          Intent intent = new Intent();
          intent.putExtra("nickName", "");
          setResult(Activity.RESULT_OK, intent);
          finish();
        } else {
          finish();
        }
      } else {
        loginWithWeixin();
      }
    }
  }

  /**
   * 微信登录
   *
   */

  private void loginWithWeixin() {
    if (mWeixinAPI == null) {
      mWeixinAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }
    // Without the WeChat app installed the request cannot be sent, so the screen shows a toast and
    // closes instead.
    if (!mWeixinAPI.isWXAppInstalled()) {
      ToastUtils.TextToast(this, "沒有安裝微信", 2000);
      finish();
      return;
    }
    mWeixinAPI.registerApp("YOUR_WECHAT_APP_ID");
    final SendAuth.Req req = new SendAuth.Req();
    // The snsapi_userinfo scope is what lets the later userinfo call return nickname and avatar.
    req.scope = "snsapi_userinfo";
    // WeChat echoes state back with the code, and nothing in this class compares it.
    req.state = "wechat_sdk_demo_test";
    mWeixinAPI.sendReq(req);

  }


  /**
   * 第一步，微信登录换取token
   *
   * @param code
   */
  public void loginGetWixinXin(String code) {
    // Standard authorization_code grant parameters: app id, secret and the single-use code.
    AjaxParams ajaxParams = new AjaxParams();
    ajaxParams.put("appid", "YOUR_WECHAT_APP_ID");
    ajaxParams.put("secret", "YOUR_WECHAT_APP_SECRET");
    ajaxParams.put("code", code);
    ajaxParams.put("grant_type", "authorization_code");
    new FinalHttp().get(loginGetAccessToken, ajaxParams, new AjaxCallBack<String>() {
      @Override
      public void onSuccess(String s) {
        super.onSuccess(s);
        try {
          Type beanType = new TypeToken<WXCodeInfo>() {
          }.getType();
          WXCodeInfo weixin = new Gson().fromJson(s, beanType);
          // WeChat reports errors through an errcode field, so a null errcode is taken as success;
          // bindType then picks mode "2", "3" or "1".
          if (weixin.getErrcode() == null) {
            if ("bind".equals(bindType)) {
              WEXinActivity.this.loginGetWixinXinUserInfo(weixin.getAccess_token(), weixin.getOpenid(), weixin.getUnionid(), "2");
            } else {
              if ("shouquan".equals(bindType)) {
                System.out.println("微信授权1");
                WEXinActivity.this.loginGetWixinXinUserInfo(weixin.getAccess_token(), weixin.getOpenid(), weixin.getUnionid(), "3");
              } else {
                WEXinActivity.this.loginGetWixinXinUserInfo(weixin.getAccess_token(), weixin.getOpenid(), weixin.getUnionid(), "1");
              }

            }
          } else {
            // A WeChat error closes the screen without a message.
            WEXinActivity.this.finish();

          }
        } catch (Exception e) {
          // A body that does not parse, or that parses to null, throws here and also just closes
          // the screen.
          WEXinActivity.this.finish();
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // finish runs before the toast, and the toast still uses this activity as its context.
        WEXinActivity.this.finish();
        ToastUtils.TextToast(WEXinActivity.this, "连接超时", 2000);

      }

    });
  }

  public static WEXinActivity getInstance() {
    return weActivity;
  }


  //后台查询微信信息，不存在就获取，存在就直接登录
  private void getWeiInfo(String unionId, String opentId, String token, String nickName, String headUrl) {
    System.out.println("这里获取的微信昵称 头像:" + nickName + headUrl);
    // Login request keyed on the WeChat ids with thirdType "1" and os "1"; token is received but
    // not sent.
    HashMap<String, String> params = new HashMap<>();
    params.put("thirdUnionid", unionId);
    params.put("thirdOpenid", opentId);
    params.put("thirdType", "1");
    params.put("deviceId", LoginUtil.getIMEI(this));
    params.put("model", Build.BRAND + " " + StrConstants.deviceModel + "");
    params.put("os", "1");
    OkGoUtil.okGoPost(Urls.WEILOGIN, this, params, true, false,
            new DialogCallback<BaseResponse<FindbynetworkInfo>>(this, false) {
              @Override
              public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                // Success carries phone, network id and both tokens, which getUserfo persists
                // after checking the account.
                if (response.body().isSuccessed()) {
                  getUserfo(response.body().getData().userPhone, response.body().getData().isOnePass, response.body().getData().networkId, response.body().getData().token, response.body().getData().refreshToken);

                } else {
                  // For codes 1010 or 1043 the password-setup screen opens in mode "2", and this
                  // activity is not finished, so it stays underneath.
                  if ("1010".equals(response.body().getCode()) || "1043".equals(response.body().getCode())) {
                    LoginNewSetPassWordActivity.start(WEXinActivity.this, "", opentId, unionId, "2");

                  } else {
                    // For codes 1210 or 1118 the WeChat profile is handed to BindActiviy so the
                    // user can link a phone; sex is always sent as "男".
                    if ("1210".equals(response.body().getCode()) || "1118".equals(response.body().getCode())) {
                      Intent intent = new Intent();
                      intent.putExtra("value", opentId);
                      intent.putExtra("unionid", unionId);
                      intent.putExtra("nickname", nickName);
                      intent.putExtra("headUrl", headUrl);
                      intent.putExtra("sex", "男");
                      intent.putExtra("loginType", "wx");
                      intent.setClass(WEXinActivity.getInstance(), BindActiviy.class);
                      startActivity(intent);
                      finish();
                    } else {
                      // Any other failure shows the server message and closes.
                      ToastUtils.TextToast(WEXinActivity.this, response.body().getMsg(), 2000);
                      finish();
                    }
                  }
                }

              }

              @Override
              public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                // onError only defers to DialogCallback, so after a network error the activity
                // stays open.
                super.onError(response);
              }
            });
  }

  //获取用户信息
  private void getUserfo(String userPhone, String isOnePass, String networkId, String token,
                         String refreshToken) {
    // The phone is saved as userName before the account check, so it stays stored even when the
    // account turns out to be deleted.
    SPUtils.saveToApp("userName", userPhone);
    HashMap<String, String> params = new HashMap<>();
    params.put("userNetworkId", networkId);
    OkGoUtil.okGoGet(Urls.IUNFO, this, params, true, false,
            new DialogCallback<BaseResponse<FindbynetworkInfo>>(this, false) {
              @Override
              public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                  // A null account or status "1" counts as deleted: exitLogin(true) clears stored
                  // data and opens LoginCodeActivity, and this screen is not finished.
                  if (response.body().getData() == null) {
                    exitLogin(true);
                    ToastUtils.TextToast(WEXinActivity.this, "此账号已经被注销", 2000);
                    return;
                  } else if ("1".equals(response.body().getData().status)) { //0有效1删除
                    exitLogin(true);
                    ToastUtils.TextToast(WEXinActivity.this, "此账号已经被注销", 2000);
                  } else {
                    // Ids and tokens must be stored before getAccId, which reads them back as
                    // networkId and merchantId; both end up holding the same networkId.
                    SPDBService.putUserId(WEXinActivity.this, networkId);
                    SPDBService.putLogINToken(WEXinActivity.this, token);
                    SPDBService.putPrescriptionToken(token);
                    SPDBService.putRefreshToken(refreshToken); //刷新的token
                    SPDBService.putNotId(WEXinActivity.this, networkId);
                    // getAccId is asynchronous, so its result may arrive after this activity has
                    // already finished.
                    getAccId();
                    SPDBService.PutNetInfo(WEXinActivity.this, response.body().getData());
                    QIYUUtils.isPassNew(WEXinActivity.this, response.body().getData());
                    SPDBService.putUserId(WEXinActivity.this, networkId);
                    SPUtils.saveToApp("loginmumber", userPhone);
                    System.out.println("保存回去的用户信息:" + SPDBService.
                            getFindnetInfo().realname + SPDBService.getFindnetInfo().logo);
                    // havePUser "0" means no inviter, so the user goes to InvitationActivity
                    // first.
                    if ("0".equals(response.body().getData().havePUser)) {//1有上级0无上级
                      ToolUtlis.startActivity(WEXinActivity.this, InvitationActivity.class);
                      finish();
                    } else {
                      // With an inviter the invitation type for the stored mobile is set to "1"
                      // and the code-login screen is closed.
                      SPDBService.putInvitationType(SPDBService.getMoblie(WEXinActivity.this), "1");
                      ExitUtils.getInstance().finishActvity("LoginCodeActivity");

                      // An existing main screen is reused, and MainActivity is only started when
                      // none is alive.
                      if (ExitUtils.getInstance().isHaveMainActivity()) {
                        finish();
                      } else {
                        Intent intent = new Intent(WEXinActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                      }


                    }
                  }
                } else {
                  // A failed account lookup leaves the user on this screen after the toast.
                  ToastUtils.TextToast(WEXinActivity.this, response.body().getMsg(), 2000);
                }

              }

              @Override
              public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
              }
            });

  }

  //查询账户Id
  private void getAccId() {
    // Both values come from what getUserfo just stored.
    HashMap<String, String> params = new HashMap<>();
    params.put("networkId", SPDBService.getNotId(this));
    params.put("merchantId", SPDBService.getUserId(this));
    OkGoUtil.okGoGet(Urls.infogetAccId, this, params, true, false,
            new DialogCallback<BaseResponse<List<getAccIdInfo>>>(this, true) {
              @Override
              public void onSuccess(Response<BaseResponse<List<getAccIdInfo>>> response) {
                if (response.body().isSuccessed()) {
                  List<getAccIdInfo> bankList = response.body().getData();
                  if (bankList != null && !bankList.isEmpty()) {
                    for (int i = 0; i < bankList.size(); i++) {
                      // Every entry with accType "1" is written in turn, so when several match the
                      // last one is kept.
                      if (bankList.get(i).getAccType().equals("1")) { //获取电子账户
                        SPDBService.putAccID(WEXinActivity.this, bankList.get(i).getAccId());
                      }
                    }
                  }
                }


              }

              @Override
              public void onError(Response<BaseResponse<List<getAccIdInfo>>> response) {
                super.onError(response);
              }
            });
  }

  //获取token
  private void getToken() {
    // Exchanges the stored login token, sent as secret, for a new token pair; an empty or null
    // list leaves the stored tokens unchanged.
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("gscope", "19");
    params.put("secret", SPDBService.getLoginToken());
    params.put("whois", "ilife_android");
    params.put("method", "2");
    params.put("networkId", SPDBService.getNotId(this));//网络Id
    OkGoUtil.okGoPost(Urls.PTOKEN, MyApplication.mContext, params, true, true,
            new DialogCallback<BaseResponse<List<OwnAreaListBean>>>(MyApplication.mContext, false) {
              @Override
              public void onSuccess(Response<BaseResponse<List<OwnAreaListBean>>> response) {
                if (response.body().isSuccessed()) {
                  if (response.body().getData() == null || response.body().getData().size() == 0) {
                    return;
                  }

                  // Both tokens must be non-empty before either is written, so the stored pair is
                  // never half-updated.
                  if (!TextUtils.isEmpty(response.body().getData().get(0).token) && !TextUtils.isEmpty(response.body().getData().get(0).refreshToken)) {
                      SPDBService.putPrescriptionToken(response.body().getData().get(0).token);
                      SPDBService.putRefreshToken(response.body().getData().get(0).refreshToken); //刷新的token
                  }
                }
              }

              @Override
              public void onError(Response<BaseResponse<List<OwnAreaListBean>>> response) {
                super.onError(response);
              }
            });
  }

  // 清除登陆信息
  @Override
  public void exitLogin(boolean isNeed) {
    // Clears the stored account, then removes all WebView cookies; sync pushes the removal through
    // CookieSyncManager.
    SPDBService.clearCurrentAccount(this);
    CookieSyncManager.createInstance(this);
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.removeAllCookie();
    CookieSyncManager.getInstance().sync();
    if (isNeed) {
      // Only the isNeed path sends the user to LoginCodeActivity.
      ToolUtlis.startActivityAnim(this, LoginCodeActivity.class, BaseActivity.class.getSimpleName());
    }
  }

  //微信绑定
  private void bindWeiXin(String unionid, String openid, String nickName, String headUrl) {
    // Binding uses the phone of the signed-in account together with the WeChat ids and profile.
    HashMap<String, String> params = new HashMap<>();
    params.put("thirdUnionid", unionid);
    params.put("thirdOpenid", openid);
    params.put("thirdType", "1");
    params.put("phone", SPDBService.getPhone());
    params.put("nickname", nickName);
    params.put("headUrl", headUrl);
    OkGoUtil.okGoPost(Urls.BINDHAVE, this, params, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(this, false) {
      @Override
      public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
        // Success and failure both close the screen; only failure shows the server message.
        if (response.body().isSuccessed()) {
          finish();
        } else {
          ToastUtils.TextToast(WEXinActivity.this, response.body().getMsg(), 2000);
          finish();
        }
      }

      @Override
      public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
        super.onError(response);
        // Both branches finish and differ only in the log line, so every error ends the screen.
        if (response.getException().getMessage().equals("-100")) {
          System.out.println("okgo鉴权token时效引起的失败");
          finish();
        }else{//其他情况
          System.out.println("其他情况引起的失败");
          finish();
        }

      }
    });

  }

  //微信绑定前的token刷新
  private void refreshToken(String unionid, String openid, String nickName, String headUrl) {
    // Trades the stored refresh token for a new pair and only then calls bindWeiXin, so the bind
    // request goes out with fresh tokens.
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("token", SPDBService.getRefreshToken());
    params.put("networkId", SPDBService.getNotId(MyApplication.mContext));
    params.put("scope", "2000");
    OkGoUtil.okGoPost(Urls.RETOKEN, MyApplication.mContext, params, true, true,
            new DialogCallback<BaseResponse<BankMode>>(MyApplication.mContext, false) {
              @Override
              public void onSuccess(Response<BaseResponse<BankMode>> response) {
                if (response.body().isSuccessed()) {
                  SPDBService.putPrescriptionToken(response.body().getData().token);
                  SPDBService.putRefreshToken(response.body().getData().refreshToken); //刷新的token
                  bindWeiXin(unionid, openid, nickName, headUrl);
                } else {

                  // A rejected refresh sends the top activity to LoginOutActivity instead of
                  // binding.
                  ToolUtlis.startActivityAnim(ExitUtils.getInstance().getTopActivity(), LoginOutActivity.class, null);
                }
              }

              @Override
              public void onError(Response<BaseResponse<BankMode>> response) {
                super.onError(response);
                // Only an error whose message is "-100" leads to LoginOutActivity; other errors do
                // nothing after the base handling, and this activity stays open.
                if (response.getException().getMessage().equals("-100")) {
                  ToolUtlis.startActivityAnim(ExitUtils.getInstance().getTopActivity(), LoginOutActivity.class, null);
                }

              }
            });
  }

  /**
   * 获取微信昵称头像
   *
   * @param token
   * @param openid
   * @param unionid
   */


  public void loginGetWixinXinUserInfo(final String token, final String openid, final String unionid, final String bindType) {
    // The mode argument shadows the bindType field, and login, authorization or bind is chosen
    // from it.
    AjaxParams ajaxParams = new AjaxParams();
    ajaxParams.put("openid", openid);
    ajaxParams.put("access_token", token);
    new FinalHttp().get(loginGetUserInfo, ajaxParams, new AjaxCallBack<String>() {
      @Override
      public void onSuccess(String s) {
        super.onSuccess(s);
        Type beanType = new TypeToken<WXCodeInfo>() {
        }.getType();
        WXCodeInfo weixin = new Gson().fromJson(s, beanType);
        if (weixin.getErrcode() == null) {
          // Trace: "1" calls getWeiInfo with the profile, "3" returns the nickname as the activity
          // result, and any other value, here "2", binds.
          if ("1".equals(bindType)) {   //1为登录 2为绑定
            getWeiInfo(unionid, openid, token, weixin.getNickname(), weixin.getHeadimgurl());
          } else {
            if ("3".equals(bindType)) {
              System.out.println("微信授权2");
              Intent intent = new Intent();
              intent.putExtra("nickName", weixin.getNickname());
              setResult(Activity.RESULT_OK, intent);
              finish();

            } else {
              // Binding in mode "2" calls bindWeiXin directly with the current stored tokens and
              // does not go through refreshToken.
              bindWeiXin(unionid, openid, weixin.getNickname(), weixin.getHeadimgurl());//这里只绑定了
            }
          }
        } else {
          // A WeChat error on the profile call shows a toast and closes.
          ToastUtils.TextToast(WEXinActivity.this, "获取微信昵称 头像是失败", 2000);
          finish();
        }
      }

      @Override
      public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // Network failure closes the screen, and the toast text differs from the token step so the
        // two failures can be told apart.
        WEXinActivity.this.finish();
        ToastUtils.TextToast(WEXinActivity.this, "连接超时1", 2000);
      }

    });
  }

}
