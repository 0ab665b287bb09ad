/*
 * Shows the signed-in user's profile summary, the cache size and version status, and opens the
 * other settings screens; it also handles logout. onCreate binds every clickable view to this
 * activity, works out the cache figure and starts the version check. onResume reloads the profile
 * through getUserfo with state 0 each time the screen returns. The same request with state 1
 * instead decides whether to open the referrer dialog, which leads to bindperson and then another
 * refresh with state 0. Logout posts to the server and ends in exitAndClear whatever the outcome.
 * The fields newVersion and destroyed are shared between the asynchronous version check and the
 * click and lifecycle handlers.
 */
package com.seltalix.android.ui.newmain.set;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.Professional;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.DataCleanManager;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ParserUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.utils.VersionManager;
import com.seltalix.android.common.widget.DialogUtils;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.entity.NewVersion;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.home.VersionUpdateActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.seltalix.android.ui.mine.ProblemFeedBackActivity;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.TIMManager;

import java.util.HashMap;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 设置页面
 */
public class SetNewActivity extends MyActivity implements View.OnClickListener {
    private TextView user_name, versionNotcie, update_text, tui;
    private XCRoundImageView user_img;
    private RelativeLayout user_lay, dizhi_lay, guanyu, rel_cache, mine_version, rel_safe, rel_feed_back, rel_jianglijin, rel_yaoqing;
    /**
     * Stays null until the first successful version check; the mine_version click returns early
     * while it is null, so that row does nothing until then.
     */
    private NewVersion newVersion;
    private TextView yaoqing_phone;
    /**
     * Set in onDestroy and read by the delayed retry in checkUpdate, so pending retries stop once
     * the activity is gone.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_new_activity);
        versionNotcie = (TextView) findViewById(R.id.mine_version_notice);
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("设置");
        TextView other = (TextView) findViewById(R.id.other);
        other.setOnClickListener(this);
        rel_jianglijin = (RelativeLayout) findViewById(R.id.rel_jianglijin);
        rel_jianglijin.setOnClickListener(this);
        tui = (TextView) findViewById(R.id.tui);
        tui.setOnClickListener(this);
        rel_safe = (RelativeLayout) findViewById(R.id.rel_safe);
        rel_safe.setOnClickListener(this);
        yaoqing_phone = (TextView) findViewById(R.id.yaoqing_phone);
        rel_yaoqing = (RelativeLayout) findViewById(R.id.rel_yaoqing);
        rel_yaoqing.setOnClickListener(this);
        rel_cache = (RelativeLayout) findViewById(R.id.rel_cache);
        rel_cache.setOnClickListener(this);
        mine_version = (RelativeLayout) findViewById(R.id.mine_version);
        mine_version.setOnClickListener(this);
        rel_feed_back = (RelativeLayout) findViewById(R.id.rel_feed_back);
        rel_feed_back.setOnClickListener(this);
        update_text = (TextView) findViewById(R.id.update_text);
        user_img = (XCRoundImageView) findViewById(R.id.user_img);
        user_img.setOnClickListener(this);
        user_name = (TextView) findViewById(R.id.user_name);
        guanyu = (RelativeLayout) findViewById(R.id.guanyu);
        guanyu.setOnClickListener(this);
        user_lay = (RelativeLayout) findViewById(R.id.user_lay);
        user_lay.setOnClickListener(this);
        dizhi_lay = (RelativeLayout) findViewById(R.id.dizhi_lay);
        dizhi_lay.setOnClickListener(this);
        // For 24 hours after a clear made from the cache dialog, the figure shows 0KB instead of
        // being measured. For example, clearing at time T and reopening at T+2h shows 0KB, while
        // reopening at T+25h measures the real size again.
        try {
            if ("1".equals((String) SPUtils.getFromApp("huancun", ""))) {
                System.out.println("-------------4");
                //如果大于一天,计算缓存
                long gettime = System.currentTimeMillis();
                //当前存的清除缓存时间
                long savecahce = (Long) SPUtils.getFromApp("huantime", 1000000L);
                System.out.println("当前时间:" + gettime);
                System.out.println("清除缓存保存的时间:" + savecahce);
                // 24 * 60 * 60 * 1000 is 86,400,000 ms, which is one day and still fits in an int
                // before it is widened for the long comparison.
                if (gettime - savecahce >= 24 * 60 * 60 * 1000) {
                    System.out.println("-------------1");
                    String cache = DataCleanManager.getTotalCacheSize(this);
                    update_text.setText(cache);
                } else {
                    System.out.println("-------------2");
                    update_text.setText("0KB");
                }
            } else {
                System.out.println("-------------3");
                // Without the "huancun" flag set to "1" (no clear recorded yet), the size is
                // always measured.
                String cache = DataCleanManager.getTotalCacheSize(this);
                update_text.setText(cache);
            }
        } catch (Exception e) {
            // Any failure leaves update_text showing whatever text the layout gave it.
            System.out.println("获取缓存大小异常" + e.toString());
        }

        // The result fills versionNotcie and newVersion. A failed check retries itself every 3 s
        // until the screen is destroyed.
        checkUpdate();

    }

    /**
     * 获取用户个人信息
     */
    private void getUserfo(String networId, int state) {
        // state chooses the purpose of the reply: 1 checks whether a referrer can still be
        // entered, and any other value refreshes the profile views. Both uses send the same
        // request.
        HashMap<String, String> params = new HashMap<>();
        params.put("userNetworkId", networId);
        OkGoUtil.okGoGet(Urls.IUNFO, this, params, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {


                if (response.body().isSuccessed()) {

                    // An empty data payload changes no view and shows no message, in either mode.
                    if (response.body().getData() == null) {
                        return;
                    }
                    if (1 == state) {
                        //填写邀请人，havePUser 为 "1" 表示已填写过
                        if ("1".equals(response.body().getData().havePUser)) {
                            ToastUtils.TextToast(SetNewActivity.this, "已经填写推荐人不能重复提交", 2000);

                        } else {
                            addpPrson();
                        }

                    } else {
                        if ("1".equals(response.body().getData().havePUser)) {
                            //已经填写邀请人，显示邀请人手机号
                            yaoqing_phone.setText(response.body().getData().importPhone);
                        } else {
                            yaoqing_phone.setText("请填写推荐人");
                        }

                        // An empty avatar URL still goes through displayImage with the same
                        // options rather than skipping the call, so the image view is reset as
                        // well.
                        if (!TextUtils.isEmpty(response.body().getData().headPortrait)) {
                            ImageLoader.getInstance().displayImage(response.body().getData().headPortrait, user_img, ConfigUtils.options_head);
                        } else {
                            ImageLoader.getInstance().displayImage("", user_img, ConfigUtils.options_head);
                        }
                        // Names longer than 8 characters are cut to their first 8 plus an
                        // ellipsis. For example, the 10-character ABCDEFGHIJ becomes ABCDEFGH...;
                        // a null name leaves the previous text in place.
                        if (response.body().getData().nickName != null) {
                            if (response.body().getData().nickName.length() > 8) {
                                user_name.setText(response.body().getData().nickName.substring(0, 8) + "...");
                            } else {
                                user_name.setText(response.body().getData().nickName);
                            }
                        }
                        //isOld 为 1 时显示奖励金入口
                        if (1 == response.body().getData().isOld) {
                            rel_jianglijin.setVisibility(View.VISIBLE);
                        } else {
                            rel_jianglijin.setVisibility(View.GONE);
                        }

                    }

                } else {
                    // A server-side failure shows the server's message; the profile views keep
                    // their old values.
                    ToastUtils.TextToast(SetNewActivity.this, response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 填写推荐人弹框
     */
    private void addpPrson() {
        // The skip button and cancel do nothing. Only the confirm button with a non-empty entry
        // reaches bindperson; an empty entry only shows a toast.
        DialogUtils.showPromptEditDialogSb(SetNewActivity.this, "跳过", "确定",
                new DialogUtils.OnEditMenuClick() {
                    @Override
                    public void onLeftEditMenuClick() {
                    }

                    @Override
                    public void onRightEditMenuClick(String text) {
                        System.out.println("获取的值是:" + text);
                        if (TextUtils.isEmpty(text)) {
                            ToastUtils.TextToast(SetNewActivity.this, "推荐人填写为空，请在设置中重新填写", 2000);
                        } else {
                            bindperson(text);
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                }, "");
    }

    /**
     * 绑定邀请人
     */
    private void bindperson(String text) {
        HashMap<String, String> params = new HashMap<>();
        // The request pairs the current user's id with the typed text.
        params.put("userNetworkId", SPDBService.getNotId(this));
        //推荐人的手机号或者推荐人用户的邀请码
        params.put("phoneOrImportCode", text);
        OkGoUtil.okGoGet(Urls.BINDPERSON, this, params, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    ToastUtils.TextToast(SetNewActivity.this, "绑定成功", 2000);
                    //获取最新用户信息
                    getUserfo(SPDBService.getNotId(SetNewActivity.this), 0);

                } else {
                    ToastUtils.TextToast(SetNewActivity.this, response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the profile, avatar and referrer row follow
        // the server state after any screen opened from here closes.
        getUserfo(SPDBService.getNotId(SetNewActivity.this), 0);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; in is created up front, but only the feedback branch replaces it
        // and uses it.
        int i = v.getId();
        Intent in = new Intent();
        if (i == R.id.back) {
            backLast();

        } else if (i == R.id.dizhi_lay) {
            BaiduMtj.onEvent(this, "我的地址");
            String indexurl = Urls.ILIFE;
            ToolUtlis.startActivity(this, ShopWebViewActivity.class, indexurl + "/#/address_list", "");

        } else if (i == R.id.guanyu) {
            ToolUtlis.startActivity(this, AboutActivity.class);
        } else if (i == R.id.mine_version) {
            //版本升级
            if (newVersion == null) {
                //版本信息尚未获取到
                return;
            }
            VersionManager versionManager = new VersionManager();
            // The installed version code is compared with the one parsed from the last successful
            // check.
            int currentVersionCode = VersionManager.getVersionCode(this);
            System.out.println("获取的服务器code是:" + newVersion.androidMaxVersionCode + "获取的本地code是:" + currentVersionCode);
            // Only a strictly higher server code opens the update screen. An equal code, for
            // example 120 against 120, shows the up-to-date prompt.
            if (newVersion.androidMaxVersionCode > currentVersionCode) {
                //接口返回更高版本
                ToolUtlis.startActivityAnimSerializableObject(this, VersionUpdateActivity.class, newVersion);
            } else {
                DialogUtil.showPromptDialog(this, null, "很棒！当前已是最新版本", "好的", null, null, new DialogUtil.OnMenuClick() {
                    @Override
                    public void onLeftMenuClick() {

                    }

                    @Override
                    public void onCenterMenuClick() {

                    }

                    @Override
                    public void onRightMenuClick() {

                    }
                }, "");
            }
        } else if (i == R.id.rel_cache) {
            // The prompt measures the cache again unless the row currently reads 0KB. Within the
            // 24-hour window after a clear it therefore reports 0KB without measuring.
            DialogUtil.showPromptDialog(this, null, "当前缓存为" + (!update_text.getText().toString().equals("0KB") ? DataCleanManager.getTotalCacheSize(this) : "0KB") +
                    "确认清除缓存吗", "确定", null, "下次再说", new DialogUtil.OnMenuClick() {
                @Override
                public void onLeftMenuClick() {
                    // The order matters: the cache is cleared first, then the time and the
                    // "huancun" flag are stored, and those saved values are what make onCreate
                    // show 0KB for the next day.
                    DataCleanManager.clearAllCache(SetNewActivity.this);
                    SPUtils.saveToApp("huantime", System.currentTimeMillis());
                    SPUtils.saveToApp("huancun", "1");
                    try {
                        // The row then shows a fresh measurement taken after the clear; if
                        // measuring throws, the old text stays.
                        String cache = DataCleanManager.getTotalCacheSize(SetNewActivity.this);
                        update_text.setText(cache);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtils.TextToast(SetNewActivity.this, "清除成功", ToastUtils.LENGTH_SHORT);
                }

                @Override
                public void onCenterMenuClick() {

                }

                @Override
                public void onRightMenuClick() {

                }
            }, "");

        } else if (i == R.id.rel_feed_back) {
            //问题反馈
            in = new Intent(SetNewActivity.this, ProblemFeedBackActivity.class);
            startActivity(in);
        } else if (i == R.id.user_lay) {
            ToolUtlis.startActivity(this, SetInfoActivity.class);

        } else if (i == R.id.rel_jianglijin) {

            String indexurl = Urls.ILIFE;
            ToolUtlis.startActivity(this, ShopWebViewActivity.class, indexurl + "/#/bonus_page", "");
        } else if (i == R.id.tui) {
            DialogUtil.showPromptDialog(this, null, "你确定要退出当前登录账号吗？", "确定", null, "我点错了", new DialogUtil.OnMenuClick() {
                @Override
                public void onLeftMenuClick() {
                    System.out.println("调用了退出七鱼");
                    // The Unicorn user info is reset before the logout request is sent, so this
                    // happens even if the request later fails.
                    Unicorn.setUserInfo(null);

                    loginOutNew();
                }

                @Override
                public void onCenterMenuClick() {

                }

                @Override
                public void onRightMenuClick() {

                }
            }, "");

        } else if (i == R.id.rel_safe) {
            ToolUtlis.startActivity(this, SaveActivity.class);
        } else if (i == R.id.rel_yaoqing) {
            // State 1 makes getUserfo open the referrer dialog only when havePUser is not "1".
            getUserfo(SPDBService.getNotId(SetNewActivity.this), 1);
        }
    }

    /**
     * 退出登录
     */
    private void loginOutNew() {
        // The logout request carries no parameters of its own.
        HashMap<String, String> params = new HashMap<>();

        // Every outcome ends in exitAndClear: empty data, code "-100", success, a failed result
        // and a network error. The user is signed out locally whatever the server answers; only
        // the failed-result branch also shows the server message.
        OkGoUtil.okGoPost(Urls.LOGINOUTNEW, this, params, true, true, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {

                if (response.body().getData() == null) {
                    exitAndClear();
                    return;
                }
                if ("-100".equals(response.body().getCode())) {
                    System.out.println("okgo进入这");
                    exitAndClear();
                    return;
                }
                if (response.body().isSuccessed()) {
                    System.out.println("okgo退出成功");
                    exitAndClear();
                } else {
                    exitAndClear();
                    ToastUtils.TextToast(SetNewActivity.this, response.body().getMsg(), ToastUtils.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
                exitAndClear();
            }
        });
    }

    /**
     * 清空数据处理
     */
    private void exitAndClear() {
        // exitLogin(true) runs first, then the activity finishes and the TIMManager session logs
        // out. Last, LoginCodeActivity is started with BaseActivity's simple name passed along.
        exitLogin(true);
        this.finish();
        TIMManager.getInstance().logout();
        finish();
        ToolUtlis.startActivityAnim(this, LoginCodeActivity.class, BaseActivity.class.getSimpleName());
    }

    /**
     * 检测版本更新
     */
    public synchronized void checkUpdate() {
        try {
            // This check uses the AsyncHttpResponseHandler callback style instead of OkGo, and its
            // onSuccess is synchronized on the handler instance.
            Professional.getInstance(this).getConfigFromNetWork(new AsyncHttpResponseHandler() {
                @Override
                public synchronized void onSuccess(int statusCode, Header[] headers,
                                                   byte[] responseBody) {
                    String json;
                    try {
                        // The body is decoded as UTF-8, falling back to the platform default
                        // charset if that decoding throws.
                        json = new String(responseBody, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        json = new String(responseBody);
                    }
                    newVersion = ParserUtils.parserNewVersion(json);
                    VersionManager versionManager = new VersionManager();
                    int currentVersionCode = VersionManager.getVersionCode(SetNewActivity.this);
                    // The notice becomes visible in both branches. It shows either the upgrade
                    // hint or V followed by the installed version name.
                    if (newVersion.androidMaxVersionCode > currentVersionCode) {
                        versionNotcie.setVisibility(View.VISIBLE);
                        versionNotcie.setText("版本已更新可升级");
                    } else {
                        versionNotcie.setVisibility(View.VISIBLE);
                        versionNotcie.setText("V" + VersionManager.getVersionName(SetNewActivity.this));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    //失败后 3 秒重试
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The pending runnable is never removed, so this check is what stops a
                            // finished screen from starting another request.
                            if (destroyed) {
                                return;
                            }
                            checkUpdate();
                        }
                    }, 3000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy, so any retry that fires afterwards returns at
        // once.
        destroyed = true;
        super.onDestroy();
    }
}
