/*
 * Runs the app's main screen: a MyViewPager with five fragment pages, switched from a bottom bar
 * whose icons are repainted for the skin stored under tabBarShowIndex. init binds views, can wipe
 * stale login state, reports device and login data to the server, replays push notifications and
 * registers on the Otto bus. Each onResume first handles one-shot static flags set by other
 * screens, then starts a popup chain: a cash or activity dialog, an optional role lookup, a
 * clipboard check one second later, and a daily rotating advert. isDoOnCreate is set in init and
 * cleared in onPause, and it gates every advert request.
 */
package com.seltalix.android.ui.home;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.MyReceiver;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.Shear;
import com.seltalix.android.common.StrConstants;
import com.seltalix.android.common.db.DbService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.person.PersonInfoBean;
import com.seltalix.android.common.person.ShearCopy;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.Base64Util;
import com.seltalix.android.common.utils.BaseUiListeners;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.CheckVersionUtil;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.Constant;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.NumUtils;
import com.seltalix.android.common.utils.SDCardUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.MyViewPager;
import com.seltalix.android.entity.BUFragmentQianDaoBean;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.NullEvent;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.MyOrderActivity;
import com.seltalix.android.ui.bu.BUFristFrament;
import com.seltalix.android.ui.bu.entity.BusSignTaskEvent;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.fragment.MainFragmentAdapter;
import com.seltalix.android.ui.fragment.MainIndexLocationService;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.seltalix.android.ui.im.ChatActivity;
import com.seltalix.android.ui.im.ChatGroupActivity;
import com.seltalix.android.ui.newmain.Bean.CashBean;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.ClassificationFragment;
import com.seltalix.android.ui.newmain.EarnBuFragment;
import com.seltalix.android.ui.newmain.HomeFragment;
import com.seltalix.android.ui.newmain.baopin.BaoFragment;
import com.seltalix.android.ui.newmain.login.util.LoginUtil;
import com.seltalix.android.ui.newmain.mine.MineNewFragment;
import com.seltalix.android.ui.newmain.search.SearchStartActivity;
import com.seltalix.android.ui.newmain.set.SaveTwoActivity;
import com.seltalix.android.ui.newmain.util.AppKeyEncoder;
import com.seltalix.android.ui.order.OrderPayInput2Activity;
import com.seltalix.android.ui.webview.LiveFragment;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.seltalix.android.views.CustomDialog;
import com.lzy.okgo.model.Response;
import com.noober.background.BackgroundLibrary;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.socks.library.KLog;
import com.squareup.otto.Subscribe;
import com.tencent.TIMConversationType;
import com.tencent.tauth.Tencent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.ImageLoader;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static flags shared with other screens: isMeanhtRe is raised whenever chooseBottom selects
     * page 1, while skipSellerHome and skipHotGroup are consumed and reset by onResume or
     * signTaskChange.
     */
    public static boolean isMeanhtRe = false;
    public static boolean skipSellerHome = false;
    public static boolean skipHotGroup = false;
    public static boolean isEat = false;
    public static boolean isLogin;
    /**
     * Merchant id left by another screen for a purchase that needs login; onResume opens
     * OrderPayInput2Activity with it once a token exists, then nulls it so it fires only once.
     */
    public static String needLoginMerchantId;
    private RelativeLayout main_search;
    private ImageView main_search_img;
    private MyViewPager mViewPager;

    private RelativeLayout mCommunity, mPersonal;
    private LinearLayout mLife;
    private ImageView mChatImg, mCommunityImg, mLifeImg, mPersonalImg, bu_obtain_img;
    private TextView tvChat, tvLife, tvMy, tvQuanzi;//发现圈子的文字
    /**
     * Index of the selected page, -1 until init sets 0. chooseBottom and chooseBottom2 copy the
     * old value into mLastPosition before overwriting it, and onResume can return to
     * mLastPosition.
     */
    private int mCurPostion = -1;
    private int mLastPosition = 0;


    private MainFragmentAdapter mainFragmentAdapter;
    /**
     * Pages in pager order, built in listener: 0 HomeFragment, 1 ClassificationFragment, 2
     * EarnBuFragment, 3 LiveFragment, 4 MineNewFragment. chooseBottom casts indexes 3 and 4 to
     * their concrete types and onClick uses index 1 for toTop, so this order must be kept.
     */
    private List<BaseFragment> fragments;
    private boolean isUpdateNoticed = false;
    public static boolean isjornB;
    private ImageView ivRedDom;
    private ImageView iv_earn_bu, iv_ele;
    private ImageView main_red;


    //推送传来的信息
    private static String push_type = null;
    private static String push_url = null;
    private static String push_targetid = null;
    private static String push_headImg = null;
    private int hua = 0;
    /**
     * Carries the one-second delayed clipboard check posted by showOtherDialog; onPause removes
     * all its callbacks, so a pause within that second cancels the check.
     */
    private Handler handler = new Handler();
    private TextView mainChartUnreadnum;
    private BaoFragment cFragment;
    HomeFragment homeFragment;
    MineNewFragment mMineNewFragment;
    LiveFragment mAccount;
    /**
     * The first_pref file holds isPermission, which onRequestPermissionsResult writes and init
     * reads.
     */
    SharedPreferences preferences;
    /**
     * Per-phone gesture and fingerprint flags, read once in init; showSetJieSuoDialog treats "1"
     * in either as already set up, so later changes take effect only on the next creation.
     */
    private String shouzhi;
    private String zhi;
    private LinearLayout ll_search_bar, ll_bottom_1, ll_bottom_2, ll_bottom_4, ll_bottom_5;
    private ImageView iv_y_1, iv_y_2, iv_y_3, iv_y_4, iv_y_5;

    /**
     * Raised by other screens to open MyOrderActivity on the next resume; onResume resets it after
     * use.
     */
    public static boolean orderType = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 去掉 fragment 的保存状态
        if (outState != null) {
            outState.remove("Android:support:fragments");
        } else {
            super.onSaveInstanceState(outState);
        }
    }

    /**
     * Creation path: reads security flags, binds views, registers on the bus, sets the Unicorn
     * options, checks location permission and reports device info. isDoOnCreate is set near the
     * end, so the advert popup can only appear until the next onPause.
     */
    @Override
    public void init() {
        //获取指纹状态
        zhi = (String) SPUtils.getFromApp(SPDBService.getMoblie(MainActivity.this) + "zhiwen", "");
        shouzhi = (String) SPUtils.getFromApp(SPDBService.getMoblie(MainActivity.this) + "haveGestture", "");
        KLog.d("指纹状态：" + zhi);
        KLog.d("手势状态" + shouzhi);

        // A missing isVersonLogin reads as "100", which triggers a wipe of the current account,
        // the file at path and all WebView cookies; both branches then store "1", so later
        // launches skip the wipe until the value is "100" again.
        if ("100".equals((String) SPUtils.getFromApp("isVersonLogin", "100"))) {
            System.out.println("进入清除==========");

            SPDBService.clearCurrentAccount(this);

            SDCardUtils.deleteFile(path);
            // createInstance has to come before CookieSyncManager.getInstance(), whose sync then
            // flushes the cleared cookies.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();


            SPUtils.saveToApp("isVersonLogin", "1");

        } else {
            System.out.println("没有进入清除==========");
            SPUtils.saveToApp("isVersonLogin", "1");
        }

        // isOnePass is set to "1" on every creation; onResume only returns to the previous page
        // while this holds some other value.
        SPUtils.saveToApp("isOnePass", "1");


        // Runs before setContentView so the library's inflation hook applies to this layout.
        BackgroundLibrary.inject(this);
        setContentView(R.layout.activity_main);
        DbService.init();
        preferences = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        mViewPager = (MyViewPager) findViewById(R.id.main_viewpager);
        mCommunity = (RelativeLayout) findViewById(R.id.main_community);
        ivRedDom = (ImageView) findViewById(R.id.relation_me);
        main_red = (ImageView) findViewById(R.id.main_red);

        // activity_main holds two bar layouts, the ll_* rows and the iv_y_* image row;
        // chooseBottom shows exactly one of them depending on the skin.
        ll_search_bar = findViewById(R.id.ll_search_bar);
        ll_bottom_1 = findViewById(R.id.ll_bottom_1);
        ll_bottom_2 = findViewById(R.id.ll_bottom_2);
        ll_bottom_4 = findViewById(R.id.ll_bottom_4);
        ll_bottom_5 = findViewById(R.id.ll_bottom_5);

        iv_y_1 = findViewById(R.id.iv_y_1);
        iv_y_2 = findViewById(R.id.iv_y_2);
        iv_y_3 = findViewById(R.id.iv_y_3);
        iv_y_4 = findViewById(R.id.iv_y_4);
        iv_y_5 = findViewById(R.id.iv_y_5);
        iv_earn_bu = findViewById(R.id.iv_earn_bu);

        // Only these two targets are wired here; the other bar views get the click listener in
        // listener().
        findViewById(R.id.main_chat).setOnClickListener(this);
        findViewById(R.id.bu_obtain).setOnClickListener(this);

        mLife = (LinearLayout) findViewById(R.id.main_life);
        DbService.init();
        mPersonal = (RelativeLayout) findViewById(R.id.main_personal);
        tvMy = (TextView) findViewById(R.id.my_text);
        tvLife = (TextView) findViewById(R.id.life_text);
        tvQuanzi = (TextView) findViewById(R.id.quanzi_text);
        tvChat = (TextView) findViewById(R.id.chat_text);

        mCommunityImg = (ImageView) findViewById(R.id.main_community_img);
        iv_ele = (ImageView) findViewById(R.id.iv_ele);
        mChatImg = (ImageView) findViewById(R.id.main_chat_img);
        mLifeImg = (ImageView) findViewById(R.id.main_life_img);
        mPersonalImg = (ImageView) findViewById(R.id.main_personal_img);
        bu_obtain_img = (ImageView) findViewById(R.id.bu_obtain_img);
        main_search = (RelativeLayout) findViewById(R.id.main_search);
        main_search.setOnClickListener(this);
        main_search_img = (ImageView) findViewById(R.id.main_search_img);
        isjornB = false;

        new AtTheFirstTime().initCoinfig(this);
        initPushSetting();

        // Matched by unregister in onDestroy; subscribeEvent and signTaskChange receive the posts.
        BusProvider.getBusInstance().register(this);


        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                    }
                });


        System.out.println("传入七鱼首页设置头像");
        // Unicorn options: the cached network info's head portrait becomes the right-hand avatar
        // when that info exists, titles are centred and the avatar shape is set to 0.
        YSFOptions options = new YSFOptions();
        UICustomization uiCustomization = new UICustomization();
        //自定义用户头像
        if (SPDBService.getFindnetInfo() != null) {
            uiCustomization.rightAvatar = SPDBService.getFindnetInfo().headPortrait;
        }
        //使标题居中
        uiCustomization.titleCenter = true;
        options.uiCustomization = uiCustomization;
        //头像形状
        uiCustomization.avatarShape = 0;
        options.uiCustomization = uiCustomization;
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();

        //状态栏和通知栏的通知样式设置类
        options.statusBarNotificationConfig = config;
        Unicorn.updateOptions(options);
        Unicorn.toggleNotification(true); // 打开客户端的通知提醒
        // Page 0 is the starting selection, matching chooseBottom(0) in listener.
        mCurPostion = 0;

        new MainIndexLocationService().checkPermission(this);
        if (preferences.getBoolean("isPermission", false)) {
            new MainIndexLocationService().checkPermission(this);

        }

        // Must be true before any path that reaches get11Data; onPause clears it.
        isDoOnCreate = true;
        setInfo();


        // With a token, LoginUtil.getBU refreshes the user's BU data; onNewIntent repeats the same
        // call.
        if (!TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            LoginUtil.getBU(this, "1", "");
        }


    }

    /**
     * Every field goes into one string map, which Gson serialises and AppKeyEncoder.encode wraps
     * as the single encry parameter for Urls.UPINFO. Login is judged by the token alone; without
     * it the user fields are sent as empty strings. The response only closes the progress dialog.
     */
    private void setInfo() {


        HashMap<String, String> info = new HashMap<>();

        if (!TextUtils.isEmpty(SPDBService.getLoginToken())) {
            info.put("networkId", SPDBService.getNotId(this));
            info.put("phone", SPDBService.getMoblie(this));
            info.put("token", SPDBService.getPrescriptionToken());
            info.put("applicationId", "130");
            info.put("isLogin", "1");//0是没有登录，1是登录
            info.put("scope", "19");
        } else {
            info.put("networkId", "");
            info.put("phone", "");
            info.put("token", "");
            info.put("applicationId", "130");
            info.put("isLogin", "0");//0是没有登录，1是登录
            info.put("scope", "19");
        }
        // A MAC lookup failure leaves mac empty instead of aborting the report.
        try {
            info.put("mac", AppKeyEncoder.macAddress());
        } catch (SocketException e) {
            info.put("mac", "");
            e.printStackTrace();
        }

        // If AppKeyEncoder.getIMEI throws, LoginUtil.getIMEI supplies the value; that same
        // LoginUtil value also fills jpushId below.
        try {
            info.put("imei", AppKeyEncoder.getIMEI(this));
        } catch (Exception e) {
            info.put("imei", LoginUtil.getIMEI(this));
            e.printStackTrace();
        }

        info.put("ip", AppKeyEncoder.getIPAddress(this));
        info.put("model", StrConstants.deviceModel);
        info.put("jpushId", LoginUtil.getIMEI(this));
        info.put("networkType", "0");
        info.put("carrior", "0");
        info.put("plat", "android");
        info.put("port", AppKeyEncoder.getRa());


        // otherInfo holds a nested JSON string, so the server receives JSON inside the encoded
        // JSON; on a JSONException the key is simply left out.
        JSONObject jso = new JSONObject();
        try {
            jso.put("prot", AppKeyEncoder.getRa());
            info.put("otherInfo", jso.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        HashMap<String, String> par = new HashMap<>();

        par.put("encry", AppKeyEncoder.encode(new Gson().toJson(info)));
        // The callback closes the progress dialog in both outcomes.
        OkGoUtil.okGoPost(Urls.UPINFO, this, par, false, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                MainActivity.this.stopProgressDialog();
                response.body().isSuccessed();
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                MainActivity.this.stopProgressDialog();
                super.onError(response);
            }
        });


    }


    /**
     * 初始化 推送发过来的额外参数
     */
    private void initPushSetting() {
        // Without a token the extras are only stashed in the static fields. With one, the
        // launching intent's extras take priority, the stash fills in when the intent has no type,
        // and the stash is cleared afterwards. Any exception is logged and swallowed, so a bad
        // push cannot stop init.
        try {
            if (TextUtils.isEmpty(SPDBService.getLoginToken(this))) {
                String type = getIntent().getStringExtra(Constant.PUSH_TYPE);
                String url = getIntent().getStringExtra(Constant.PUSH_URL);
                String targetid = getIntent().getStringExtra(Constant.PUSH_TARGETID);
                String img_url = getIntent().getStringExtra(Constant.PUSH_OTHERVALUE);
                push_type = type;
                push_url = url;
                push_targetid = targetid;
                push_headImg = img_url;
            } else {
                String type = getIntent().getStringExtra(Constant.PUSH_TYPE);
                String url = getIntent().getStringExtra(Constant.PUSH_URL);
                String targetid = getIntent().getStringExtra(Constant.PUSH_TARGETID);
                String img_url = getIntent().getStringExtra(Constant.PUSH_OTHERVALUE);
                LogUtils.e("TAG", type + " , " + url + " , " + targetid);

                // A null type means this launch did not come from a notification, so a push saved
                // before login is replayed instead.
                if (type == null) {
                    type = push_type;
                    url = push_url;
                    targetid = push_targetid;
                    img_url = push_headImg;
                }

                if (type != null) {
                    // Chat pushes first select page 1 through onClick, then open a conversation:
                    // url "0" starts a one-to-one chat with targetid; any other value opens a
                    // group chat, passing targetid twice and img_url as the image.
                    if ("type_im_1".equals(type)) {
                        onClick(this.findViewById(R.id.main_chat));
                        if ("0".equals(url)) {
                            ChatActivity.navToChat(this, targetid, "", TIMConversationType.C2C);
                        } else {
                            ChatGroupActivity.navToChat(this, targetid, targetid, img_url, TIMConversationType.Group);
                        }
                    } else {
                        // Every other push type is routed by MyReceiver.afterNotifnClick.
                        MyReceiver.afterNotifnClick(this, type, url, targetid);
                    }
                }

                push_type = null;
                push_url = null;
                push_targetid = null;
                push_headImg = null;

                myHandler.sendEmptyMessage(102);
            }
        } catch (Exception e) {
            LogUtils.epn(e);
        }
    }

    /**
     * Main-thread handler: what 101 shows arg1 as the chat unread count, and what 103 shows or
     * hides the red dot from HttpConstant.hasNewMessage. No other codes have a case here.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    setChartUnreadNums(msg.arg1);
                    break;

                case 103:

                    if (HttpConstant.hasNewMessage) {
                        LogUtils.i("MyBaiduActivity", "hasNew");
                        ivRedDom.setVisibility(View.VISIBLE);
                    } else {
                        LogUtils.i("MyBaiduActivity", "noNew");
                        ivRedDom.setVisibility(View.GONE);
                    }

                    break;

            }
        }
    };


    /**
     * Zero or negative counts hide the badge. 1 to 9 use main_nums_bg, 10 to 99 main_nums_bg2, and
     * 100 or more show the text "99" on main_nums_bg2; for example 150 shows "99". The view is
     * looked up the first time the method is called.
     */
    private void setChartUnreadNums(int msg) {
        if (mainChartUnreadnum == null)
            mainChartUnreadnum = (TextView) findViewById(R.id.main_chart_unreadnum);
        if (msg > 0) {
            if (msg < 100)
                mainChartUnreadnum.setText(String.valueOf(msg));
            else
                mainChartUnreadnum.setText("99");

            if (msg > 9) {
                mainChartUnreadnum.setBackgroundResource(R.drawable.main_nums_bg2);
            } else {
                mainChartUnreadnum.setBackgroundResource(R.drawable.main_nums_bg);
            }
            mainChartUnreadnum.setVisibility(View.VISIBLE);
        } else {
            mainChartUnreadnum.setVisibility(View.GONE);
        }

    }


    /**
     * 跳转到手机系统设置页面
     */
    private void toSetting() {
        // Opens this app's details page in system settings. From API 9 the
        // APPLICATION_DETAILS_SETTINGS action with a package: URI is used; API 8 and lower name
        // the settings app's InstalledAppDetails class directly, so every API level matches one
        // branch.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }


    /**
     * Reads the notification app-op by reflection, since the int-based checkOpNoThrow and
     * OP_POST_NOTIFICATION are not public API. It returns true only when the mode equals
     * MODE_ALLOWED; each caught reflection failure is printed and the result is false.
     */
    public static boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the argument to get is ignored; value is the op code passed
            // to checkOpNoThrow.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Wires the remaining bar clicks and builds the five pages. setOffscreenPageLimit(4) keeps the
     * other four pages alive next to the current one, so switching does not recreate them.
     * mAccount is created here and used in onResume, so this must run before the first resume.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void listener() {
        mCommunity.setOnClickListener(this);
        mLife.setOnClickListener(this);
        mPersonal.setOnClickListener(this);
        fragments = new ArrayList<BaseFragment>();
        homeFragment = new HomeFragment();
        mMineNewFragment = new MineNewFragment();
        fragments.add(homeFragment);
        fragments.add(new ClassificationFragment());
        fragments.add(new EarnBuFragment());
        mAccount = new LiveFragment();
        fragments.add(mAccount);
        fragments.add(mMineNewFragment);
        mainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments);

        mViewPager.setAdapter(mainFragmentAdapter);
        mViewPager.setOffscreenPageLimit(4);
        chooseBottom(0);
    }

    /**
     * Entry point for other components: sets BUFristFrament.isre, lets chooseBottom apply the
     * login check, bookkeeping and icons, then sets the page.
     */
    public void changeToHomeFragmen(int postion) {
        BUFristFrament.isre = true;
        chooseBottom(postion);
        mViewPager.setCurrentItem(postion);
    }

    /**
     * One map reused for every analytics event; maidian clears it before each put.
     */
    Map<String, String> eventParams = new HashMap<>();

    /**
     * Sends one BaiduMtj event per bar click, with the tab's label under a single key. onClick
     * calls this before acting, so the event is logged even when login is then required. Unlisted
     * ids send nothing.
     */
    private void maidian(View view) {
        switch (view.getId()) {
            case R.id.main_community://首页
                eventParams.clear();
                eventParams.put("入口名称", "首页");
                BaiduMtj.onEventMap(MyApplication.mContext, "首页底部导航-点击", "首页底部导航-点击", eventParams);
                break;
            case R.id.main_chat:
                eventParams.clear();
                eventParams.put("入口名称", "分类");
                BaiduMtj.onEventMap(MyApplication.mContext, "首页底部导航-点击", "首页底部导航-点击", eventParams);

                break;
            case R.id.bu_obtain://订单
                eventParams.clear();
                eventParams.put("入口名称", "订单");
                BaiduMtj.onEventMap(MyApplication.mContext, "首页底部导航-点击", "首页底部导航-点击", eventParams);
                break;
            case R.id.main_personal:
                KLog.d("-------统计埋点");
                eventParams.clear();
                eventParams.put("入口名称", "我的");
                BaiduMtj.onEventMap(MyApplication.mContext, "首页底部导航-点击", "首页底部导航-点击", eventParams);
                break;
            case R.id.main_search:

                eventParams.clear();
                eventParams.put("入口名称", "BU星球");
                BaiduMtj.onEventMap(MyApplication.mContext, "首页底部导航-点击", "首页底部导航-点击", eventParams);

                break;
            default:
                break;
        }
    }

    /**
     * Routes bar and search clicks. Pages 3 and 4 go only through chooseBottom, which both
     * repaints icons and moves the pager; pages 0 and 1 also set the page directly.
     */
    @Override
    public void onClick(View view) {
        KLog.d("------a a " + view.getId());
        maidian(view);
        switch (view.getId()) {
            // Search logs a second event of its own. Without a token it opens the login screen;
            // with one, role "2" or "-2" opens the buStarIndex web page and any other role the
            // dynamic_members page.
            case R.id.main_search://搜索
                KLog.d("-----BU星球-");

                HashMap<String, String> map = new HashMap<>();
                BaiduMtj.onEventMap(MyApplication.mContext, "bu_xingqiu", "BU星球", map);


                if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
                    ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
                } else {
                    if ("2".equals(SPDBService.getRoleIdype()) || "-2".equals(SPDBService.getRoleIdype())) {
                        ToolUtlis.startActivity(this, ShopWebViewActivity.class, Urls.ILIFE + "/#/buStarIndex", "");
                    } else {
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/dynamic_members", "");
                    }
                }
                break;
            case R.id.main_community://首页
                BUFristFrament.isre = true;
                chooseBottom(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.main_chat:
                // Two taps less than DOUBLE_TIME (1000 ms) apart scroll page 1 to the top instead
                // of selecting it again. Example: taps at 5000 and 5600 ms differ by 600, so the
                // second calls toTop. lastClickTime starts at 0, so the first tap of the process
                // counts as a single click.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < DOUBLE_TIME) {
                    System.out.println("双击事件");
                    fragments.get(1).toTop();
                } else {
                    System.out.println("单击事件");
                    BUFristFrament.isre = true;
                    chooseBottom(1);
                    mViewPager.setCurrentItem(1);
                }
                lastClickTime = currentTime;
                break;


            case R.id.bu_obtain://订单

                BUFristFrament.isre = true;

                chooseBottom(3);
                break;

            case R.id.main_personal://个人我的
                BUFristFrament.isre = true;
                chooseBottom(4);
                break;
            default:
                break;
        }
    }

    /**
     * 点击底部时的逻辑判断
     */
    private void chooseBottom2(int position) {

        // Selects a page without repainting bar icons. Only page 2 needs a login here; without a
        // token it opens LoginCodeActivity with main=1 and returns. Choosing the current page
        // refreshes it instead of moving, so page 2 can be refreshed twice in one call.
        if (position == 2) {
            if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
                Intent intent2 = new Intent();
                intent2.putExtra("main", "1");
                intent2.setClass(this, LoginCodeActivity.class);
                startActivity(intent2);
                return;
            }
            fragments.get(position).refresh();
        }
        KLog.d("-------mLastPosition- 点击" + mLastPosition + " ' mCurPostion" + mCurPostion);
        if (mCurPostion == position) {
            fragments.get(position).refresh();
        } else {
            KLog.d("--------设置的界面" + position);
            mViewPager.setCurrentItem(position);
            mLastPosition = mCurPostion;
            mCurPostion = position;
        }
    }


    /**
     * Rotates the view about its own centre from start to end degrees over drationMillis;
     * setFillAfter keeps the final angle, so 0 to 45 leaves the view turned 45 degrees.
     */
    private void rotateCButton(View view, float start, float end, int drationMillis) {
        RotateAnimation anim = new RotateAnimation(start, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(drationMillis);
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }


    private boolean isFirstYiyu;

    /**
     * 点击底部时的逻辑判断
     */
    public void chooseBottom(int position) {
        // Full tab switch: login check, position bookkeeping, page change, then icons for the
        // current skin. Pages 2, 3 and 4 need a token; without one LoginCodeActivity opens with
        // main=1 and nothing else changes.
        KLog.d("++++++++选定的position" + HttpConstant.isNewYear);
        if (position == 3 || position == 4 || position == 2) {
            if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
                Intent intent = new Intent();
                intent.putExtra("main", "1");
                intent.setClass(this, LoginCodeActivity.class);
                startActivity(intent);
                return;
            }
        }
        mLastPosition = mCurPostion;
        mCurPostion = position;
        mViewPager.setCurrentItem(position);
        // Skin "2" hides the standard rows and shows the iv_y image row; every other value,
        // including the default "0", shows the standard rows. Only the icons of the visible set
        // are updated below.
        String skin_type = (String) SPUtils.getFromApp("tabBarShowIndex", "0");

        if ("2".equals(skin_type)) {
            ll_search_bar.setVisibility(View.GONE);
            ll_bottom_1.setVisibility(View.GONE);
            ll_bottom_2.setVisibility(View.GONE);
            ll_bottom_4.setVisibility(View.GONE);
            ll_bottom_5.setVisibility(View.GONE);
            iv_y_1.setVisibility(View.VISIBLE);
            iv_y_2.setVisibility(View.VISIBLE);
            iv_y_3.setVisibility(View.VISIBLE);
            iv_y_4.setVisibility(View.VISIBLE);
            iv_y_5.setVisibility(View.VISIBLE);
        } else {
            ll_search_bar.setVisibility(View.VISIBLE);
            ll_bottom_1.setVisibility(View.VISIBLE);
            ll_bottom_2.setVisibility(View.VISIBLE);
            ll_bottom_4.setVisibility(View.VISIBLE);
            ll_bottom_5.setVisibility(View.VISIBLE);

            iv_y_1.setVisibility(View.GONE);
            iv_y_2.setVisibility(View.GONE);
            iv_y_3.setVisibility(View.GONE);
            iv_y_4.setVisibility(View.GONE);
            iv_y_5.setVisibility(View.GONE);
        }


        switch (position) {
            case 0://首页
                // Skin "0" and unknown values share one icon set; skin "1" uses the ele_*
                // drawables, where the one ending in c is used for the selected page.
                if ("0".equals(skin_type)) {
                    mCommunityImg.setBackgroundResource(R.drawable.bar_icon_quanzi);
                    mChatImg.setBackgroundResource(R.drawable.bar_icon__common_liaotian);
                    bu_obtain_img.setBackgroundResource(R.drawable.bu_obtain_bg);
                    main_search_img.setBackgroundResource(R.drawable.sousuo);
                    mPersonalImg.setBackgroundResource(R.drawable.bar_icon_common_wode);
                } else if ("1".equals(skin_type)) {
                    mCommunityImg.setBackgroundResource(R.drawable.ele_home_c);
                    mChatImg.setBackgroundResource(R.drawable.ele_bao_);
                    bu_obtain_img.setBackgroundResource(R.drawable.ele_ding_);
                    main_search_img.setBackgroundResource(R.drawable.sousuo);
                    mPersonalImg.setBackgroundResource(R.drawable.ele_me_);
                } else if ("2".equals(skin_type)) {
                    iv_y_1.setImageResource(R.drawable.iv_y_1_c);
                    iv_y_2.setImageResource(R.drawable.iv_y_2_n);
                    iv_y_3.setImageResource(R.drawable.iv_y_3_n);
                    iv_y_4.setImageResource(R.drawable.iv_y_4_n);
                    iv_y_5.setImageResource(R.drawable.iv_y_5_n);
                } else {
                    mCommunityImg.setBackgroundResource(R.drawable.bar_icon_quanzi);
                    mChatImg.setBackgroundResource(R.drawable.bar_icon__common_liaotian);
                    bu_obtain_img.setBackgroundResource(R.drawable.bu_obtain_bg);
                    main_search_img.setBackgroundResource(R.drawable.sousuo);
                    mPersonalImg.setBackgroundResource(R.drawable.bar_icon_common_wode);
                }

                fragments.get(position).refresh();

                break;
            case 1:

                if ("0".equals(skin_type)) {
                    mCommunityImg.setBackgroundResource(R.drawable.bar_icon_common_quanzi);
                    mChatImg.setBackgroundResource(R.drawable.bar_icon_liaotian);
                    main_search_img.setBackgroundResource(R.drawable.sousuo);
                    bu_obtain_img.setBackgroundResource(R.drawable.bu_obtain_bg);
                    mPersonalImg.setBackgroundResource(R.drawable.bar_icon_common_wode);
                } else if ("1".equals(skin_type)) {
                    mCommunityImg.setBackgroundResource(R.drawable.ele_home_);
                    mChatImg.setBackgroundResource(R.drawable.ele_bao_c);
                    bu_obtain_img.setBackgroundResource(R.drawable.ele_ding_);
                    main_search_img.setBackgroundResource(R.drawable.sousuo);
                    mPersonalImg.setBackgroundResource(R.drawable.ele_me_);
                } else if ("2".equals(skin_type)) {
                    iv_y_1.setImageResource(R.drawable.iv_y_1_n);
                    iv_y_2.setImageResource(R.drawable.iv_y_2_c);
                    iv_y_3.setImageResource(R.drawable.iv_y_3_n);
                    iv_y_4.setImageResource(R.drawable.iv_y_4_n);
                    iv_y_5.setImageResource(R.drawable.iv_y_5_n);
                } else {
                    mCommunityImg.setBackgroundResource(R.drawable.bar_icon_common_quanzi);
                    mChatImg.setBackgroundResource(R.drawable.bar_icon_liaotian);
                    main_search_img.setBackgroundResource(R.drawable.sousuo);
                    bu_obtain_img.setBackgroundResource(R.drawable.bu_obtain_bg);
                    mPersonalImg.setBackgroundResource(R.drawable.bar_icon_common_wode);
                }

                // Page 1 gets no refresh call here; only isMeanhtRe is raised.
                isMeanhtRe = true;

                break;
            case 2:

                // Page 2 has no branch for skin "1", so that skin falls into the last branch and
                // gets the standard drawables.
                if ("0".equals(skin_type)) {
                    mCommunityImg.setBackgroundResource(R.drawable.bar_icon_common_quanzi);
                    mChatImg.setBackgroundResource(R.drawable.bar_icon__common_liaotian);
                    main_search_img.setBackgroundResource(R.drawable.sousouxuan);
                    bu_obtain_img.setBackgroundResource(R.drawable.bu_obtain_bg);
                    mPersonalImg.setBackgroundResource(R.drawable.bar_icon_common_wode);
                } else if ("2".equals(skin_type)) {
                    iv_y_1.setImageResource(R.drawable.iv_y_1_n);
                    iv_y_2.setImageResource(R.drawable.iv_y_2_n);
                    iv_y_3.setImageResource(R.drawable.iv_y_3_c);
                    iv_y_4.setImageResource(R.drawable.iv_y_4_n);
                    iv_y_5.setImageResource(R.drawable.iv_y_5_n);
                } else {
                    mCommunityImg.setBackgroundResource(R.drawable.bar_icon_common_quanzi);
                    mChatImg.setBackgroundResource(R.drawable.bar_icon_liaotian);
                    main_search_img.setBackgroundResource(R.drawable.sousuo);
                    bu_obtain_img.setBackgroundResource(R.drawable.bu_obtain_bg);
                    mPersonalImg.setBackgroundResource(R.drawable.bar_icon_common_wode);
                }

                fragments.get(position).refresh();

                break;
            case 3://订单
                if ("0".equals(skin_type)) {
                    mCommunityImg.setBackgroundResource(R.drawable.bar_icon_common_quanzi);
                    mChatImg.setBackgroundResource(R.drawable.bar_icon__common_liaotian);
                    main_search_img.setBackgroundResource(R.drawable.sousuo);
                    bu_obtain_img.setBackgroundResource(R.drawable.bu_obtain_bg2);
                    mPersonalImg.setBackgroundResource(R.drawable.bar_icon_common_wode);
                } else if ("1".equals(skin_type)) {
                    mCommunityImg.setBackgroundResource(R.drawable.ele_home_);
                    mChatImg.setBackgroundResource(R.drawable.ele_bao_);
                    bu_obtain_img.setBackgroundResource(R.drawable.ele_ding_c);
                    main_search_img.setBackgroundResource(R.drawable.sousuo);
                    mPersonalImg.setBackgroundResource(R.drawable.ele_me_);
                } else if ("2".equals(skin_type)) {
                    iv_y_1.setImageResource(R.drawable.iv_y_1_n);
                    iv_y_2.setImageResource(R.drawable.iv_y_2_n);
                    iv_y_3.setImageResource(R.drawable.iv_y_3_n);
                    iv_y_4.setImageResource(R.drawable.iv_y_4_c);
                    iv_y_5.setImageResource(R.drawable.iv_y_5_n);
                } else {
                    mCommunityImg.setBackgroundResource(R.drawable.bar_icon_common_quanzi);
                    mChatImg.setBackgroundResource(R.drawable.bar_icon__common_liaotian);
                    main_search_img.setBackgroundResource(R.drawable.sousuo);
                    bu_obtain_img.setBackgroundResource(R.drawable.bu_obtain_bg2);
                    mPersonalImg.setBackgroundResource(R.drawable.bar_icon_common_wode);
                }

                // showDialogAD is reached by casting page 3 to LiveFragment; the catch keeps a
                // failed cast from breaking the switch.
                fragments.get(position).refresh();
                try {
                    ((LiveFragment) fragments.get(position)).showDialogAD();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4://我

                if ("0".equals(skin_type)) {
                    mCommunityImg.setBackgroundResource(R.drawable.bar_icon_common_quanzi);
                    mChatImg.setBackgroundResource(R.drawable.bar_icon__common_liaotian);
                    main_search_img.setBackgroundResource(R.drawable.sousuo);
                    bu_obtain_img.setBackgroundResource(R.drawable.bu_obtain_bg);
                    mPersonalImg.setBackgroundResource(R.drawable.bar_icon_wode);
                } else if ("1".equals(skin_type)) {
                    mCommunityImg.setBackgroundResource(R.drawable.ele_home_);
                    mChatImg.setBackgroundResource(R.drawable.ele_bao_);
                    bu_obtain_img.setBackgroundResource(R.drawable.ele_ding_);
                    main_search_img.setBackgroundResource(R.drawable.sousuo);
                    mPersonalImg.setBackgroundResource(R.drawable.ele_me_c);
                } else if ("2".equals(skin_type)) {
                    iv_y_1.setImageResource(R.drawable.iv_y_1_n);
                    iv_y_2.setImageResource(R.drawable.iv_y_2_n);
                    iv_y_3.setImageResource(R.drawable.iv_y_3_n);
                    iv_y_4.setImageResource(R.drawable.iv_y_4_n);
                    iv_y_5.setImageResource(R.drawable.iv_y_5_c);
                } else {
                    mCommunityImg.setBackgroundResource(R.drawable.bar_icon_common_quanzi);
                    mChatImg.setBackgroundResource(R.drawable.bar_icon__common_liaotian);
                    main_search_img.setBackgroundResource(R.drawable.sousuo);
                    bu_obtain_img.setBackgroundResource(R.drawable.bu_obtain_bg);
                    mPersonalImg.setBackgroundResource(R.drawable.bar_icon_wode);
                }

                // Same pattern for page 4, cast to MineNewFragment.
                fragments.get(position).refresh();
                try {
                    ((MineNewFragment) fragments.get(position)).showDialogAD();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static, so the double-tap timing carries over to a new instance of this activity in the same
     * process.
     */
    private static long lastClickTime;
    private final static long DOUBLE_TIME = 1000;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to onBackPressed, which sends the task to the background instead of finishing;
        // the event still reaches super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cFragment == null) {
                this.onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        Log.e("onPause", "onPause .....");

        // Pairs with BaiduMtj.startPage in onResume.
        BaiduMtj.endPage(this, "首页");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Clearing isDoOnCreate blocks every later get11Data call until the activity is created
        // again.
        isDoOnCreate = false;

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.e("onDestroy", "onDestroy .....");
        // Matches the register call in init.
        BusProvider.getBusInstance().unregister(this);
        stopProgressDialog();
        super.onDestroy();

    }


    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("首页订单resume方法" + Urls.ILIFE + "/#/jd_order_list?userId=" + SPDBService.getNotId(this));
        // The order page URL is rebuilt on each resume from the current user id, so a login or
        // logout elsewhere shows on page 3.
        mAccount.setUrlAndTitle(Urls.ILIFE + "/#/order?userId=" + SPDBService.getNotId(this), "我的订单", true);
        new CheckVersionUtil(this).checkUpdate(null);

        // At most one case in this chain runs per resume, and each resets its flag so it fires
        // once. needLoginMerchantId waits until a token exists.
        if (!TextUtils.isEmpty(needLoginMerchantId) && !TextUtils.isEmpty(SPDBService.getLoginToken())) {
            //  需要登录的产品
            Intent intent2 = new Intent(getActivity(), OrderPayInput2Activity.class);
            intent2.putExtra("merchantId", needLoginMerchantId);
            startActivity(intent2);
            needLoginMerchantId = null;
            // Once the payment screen is open, the pager moves to page 3 beneath it.
            chooseBottom2(3);
        } else if (orderType) {
            ToolUtlis.startActivity(getActivity(), MyOrderActivity.class);
            orderType = false;
        } else if (skipHotGroup) {
            skipHotGroup = false;
        } else if (skipSellerHome) {
            skipSellerHome = false;
            chooseBottom2(1);
        }

        System.out.println("进入mianac的onre方法");
        KLog.d("-------mLastPosition-" + mLastPosition + "   mCurPostion" + mCurPostion);
        // While isOnePass is "1" or the current page is not 2, this falls through. Otherwise the
        // previous page is selected again and the popups below are skipped.
        if ("1".equals(SPUtils.getFromApp("isOnePass", "1")) || mCurPostion != 2) {

        } else {
            chooseBottom2(mLastPosition);
            return;
        }


        // ShopWebViewActivity.istoMain asks for page 1 on return; it is reset after use.
        if (ShopWebViewActivity.istoMain) {
            chooseBottom(1);
            mViewPager.setCurrentItem(1);
            ShopWebViewActivity.istoMain = false;
        }


        BaiduMtj.startPage(this, "首页");
        LoginUtil.queryWechatGroupPush(this, "");
        // Read into the field here; showDialogs and getCashDialog clear the stored value as the
        // chain moves on.
        isFromLogin = (Boolean) SPUtils.getFromApp("isFromLogin", false);

        // After login, the cash dialog is checked whenever a token exists. Otherwise the HUOLI
        // dialog is checked only until its per-user flag is set.
        if (isFromLogin) {//从登录界面进入
            if (!TextUtils.isEmpty(SPDBService.getLoginToken())) {
                getCashDialog();
            }
        } else {
            if (!TextUtils.isEmpty(SPDBService.getLoginToken())
                    && !(Boolean) SPUtils.getFromApp("HUOLI" + SPDBService.getNotId(getActivity()), false)) {
                getIsShowHuoLiDialog(SPDBService.getNotId(getActivity()));
            } else {
                showDialogs(false);
            }
        }


    }

    /**
     * Waits one second on handler before the clipboard check, so a pause in that window cancels
     * it.
     */
    private void showOtherDialog() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showCopyContentDialog();
            }
        }, 1000);

    }

    /**
     * Fetches this user's role and caches it in SPDBService. Success continues the chain with
     * showOtherDialog; an unsuccessful response or an error stores "-100" and ends the chain.
     */
    public void getRoleType() {

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SPDBService.getNotId(this));

        OkGoUtil.okGoGet(Urls.VIPTYPE, this, params, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (response.body().isSuccessed()) {
                    SPDBService.putRoleIdype(response.body().getData().roleId);
                    showOtherDialog();

                } else {
                    SPDBService.putRoleIdype("-100");

                }
            }


            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
                SPDBService.putRoleIdype("-100");

            }
        });
    }

    /**
     * Parses with a fallback: null or empty text and any parse failure return defaultValue.
     * Example: ("1.5", 0) gives 1.5, ("abc", 0) gives 0.
     */
    public static double convertToDouble(String doubleStr, double defaultValue) {
        if (TextUtils.isEmpty(doubleStr)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(doubleStr);
        } catch (Exception e) {
            return defaultValue;
        }
    }


    Dialog ShiMingDialog;
    Dialog SetJieSuoDialog;
    Dialog SearchJDGoodsDialog;
    /**
     * True from init until the first onPause; every call to get11Data checks it, so the advert can
     * only appear while the first visit after creation lasts.
     */
    private boolean isDoOnCreate = false;
    boolean isFromLogin;


    /**
     * With a token, users who set up fingerprint or gesture login, or chose not to be reminded
     * (fist7 stored as "1" per phone), go straight to the advert; others see a prompt leading to
     * SaveTwoActivity, and the advert follows from its dismiss listener. Without a token only the
     * advert path runs.
     */
    private void showSetJieSuoDialog() {
        KLog.d("--------弹窗解锁");
        if (!TextUtils.isEmpty(SPDBService.getLoginToken())) {
            String fisrt7 = (String) SPUtils.getFromApp(SPDBService.getMoblie(MainActivity.this) + "fist7", "");

            if ("1".equals(zhi) || "1".equals(shouzhi) || "1".equals(fisrt7)) {
                KLog.d("--------显示广告");
                if (isDoOnCreate) {
                    get11Data();
                }

            } else {
                SetJieSuoDialog = DialogUtil.showPromptColseDialog(null, this, null,
                        "在设置-安全管理中设置指纹ID,手势等密码，登录更简单快捷",
                        "下次再说", null, "立即前往", new DialogUtil.OnMenuClick() {
                            @Override
                            public void onRightMenuClick() {
                                ToolUtlis.startActivity(MainActivity.this, SaveTwoActivity.class);
                            }

                            @Override
                            public void onLeftMenuClick() {
                                KLog.d("---------下次再说");

                            }

                            @Override
                            public void onCenterMenuClick() {
                                KLog.d("---------不在提示");
                                SPUtils.saveToApp(SPDBService.getMoblie(MainActivity.this) + "fist7", "1");
                            }
                        }, "");
                SetJieSuoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (isDoOnCreate) {
                            KLog.d("--------显示广告");
                            get11Data();
                        }
                    }
                });
            }

        } else {
            if (isDoOnCreate) {
                KLog.d("--------显示广告");
                get11Data();
            }
        }


    }

    /**
     * Offers the clipboard text as a search term; the right button opens SearchStartActivity with
     * 1 and the text. The dismiss listener continues to the advert while isDoOnCreate holds.
     */
    private void toSearchJDGoods(String key) {

        SearchJDGoodsDialog = DialogUtil.showPromptDialog(
                this, "是否搜索以下商品", key, "取消", null,
                "搜索", new DialogUtil.OnMenuClick() {
                    @Override
                    public void onRightMenuClick() {
                        KLog.d("----------搜索");
                        SearchStartActivity.start(MainActivity.this, 1, key);

                    }

                    @Override
                    public void onLeftMenuClick() {
                    }

                    @Override
                    public void onCenterMenuClick() {

                    }
                }, "");

        SearchJDGoodsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isDoOnCreate) {
                    get11Data();

                }
            }
        });


    }

    /**
     * 解析剪贴板中的夺宝分享码
     *
     * @param content
     */
    private void deelCopyData(String content) {
        // The share code is Base64 text holding ShearCopy JSON; a non-empty p starts the sharer
        // lookup. Exceptions here, such as malformed JSON or a null result, propagate to the catch
        // in showCopyContentDialog, which shows the advert instead.
        String s = Base64Util.base64Decode(content, "");
        System.out.println("解析后json " + s);
        Type type = new TypeToken<ShearCopy>() {
        }.getType();
        ShearCopy shear = new Gson().fromJson(s, type);
        if (!TextUtils.isEmpty(shear.getP())) {
            getDetailByPhone(shear);
        }
    }

    /**
     * 获取用户详情
     */
    private void getDetailByPhone(final ShearCopy shearCopy) {
        // Looks up the sharer by phone; only the first match is used, and an empty list ends the
        // flow without a dialog.
        final HashMap<String, String> params = new HashMap<>();
        params.put("phone", shearCopy.getP());
        OkGoUtil.okGoGet(Urls.INFO_PHONE, getActivity(), params, true, false, new DialogCallback<BaseResponse<List<PersonInfoBean>>>(getActivity(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<List<PersonInfoBean>>> response) {
                if (response.body().isSuccessed() && response.body().getData().size() > 0) {
                    getDuoBaoShopDeTail(shearCopy, response.body().getData().get(0));
                }

            }

            @Override
            public void onError(Response<BaseResponse<List<PersonInfoBean>>> response) {
                super.onError(response);

            }
        });
    }

    /**
     * 获取商品详情
     */
    private void getDuoBaoShopDeTail(final ShearCopy shearCopy, final PersonInfoBean mPersonInfoBean) {

        // Fetches the shared item by phaseSkuId, then shows the prompt with both the sharer and
        // the item.
        final HashMap<String, String> mParams = new HashMap<>();
        mParams.put("phaseSkuId", shearCopy.getId());
        OkGoUtil.okGoGet(Urls.PHASE_SKU_DETAIL, getActivity(), mParams, true, false, new DialogCallback<BaseResponse<Shear>>(getActivity(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<Shear>> response) {
                if (response.body().isSuccessed()) {
                    showDuoBaoDailog(mPersonInfoBean, response.body().getData());
                }

            }

            @Override
            public void onError(Response<BaseResponse<Shear>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 显示用户信息，询问是否进入该页面
     *
     * @param mPersonInfoBean
     * @param shear
     */
    private void showDuoBaoDailog(final PersonInfoBean mPersonInfoBean, final Shear shear) {
        // show() runs before the window attributes are read and set to WRAP_CONTENT, so the
        // dialog's window exists when they change.
        final CustomDialog mCustomDialog = new CustomDialog(this, R.style.custom_dialog, R.layout.dialog_duobao_copy);
        mCustomDialog.show();
        mCustomDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = mCustomDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mCustomDialog.getWindow().setAttributes(params);
        TextView tv_go = (TextView) mCustomDialog.getCustomView().findViewById(R.id.tv_go);
        TextView tv_price = (TextView) mCustomDialog.getCustomView().findViewById(R.id.tv_price);
        TextView tv_commName = (TextView) mCustomDialog.getCustomView().findViewById(R.id.tv_commName);
        TextView tv_name = (TextView) mCustomDialog.getCustomView().findViewById(R.id.tv_name);
        ImageView iv_coverImg = (ImageView) mCustomDialog.getCustomView().findViewById(R.id.iv_coverImg);
        ImageView iv_head_icon = (ImageView) mCustomDialog.getCustomView().findViewById(R.id.iv_head_icon);
        tv_commName.setText(shear.getCommName());
        tv_name.setText(mPersonInfoBean.getNickname());
        // underlinePrice is divided by 100.0, so 1999 is shown as 19.99.
        tv_price.setText(shear.getUnderlinePrice() / 100.0 + "");
        ImageLoader.getInstance().displayImage(mPersonInfoBean.getHeadPortrait(), iv_head_icon, ConfigUtils.options_head);
        ImageLoader.getInstance().displayImage(shear.getCommCoverImg(), iv_coverImg, ConfigUtils.options_common);

        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
                // Go closes the dialog and opens the item page by phaseSkuId.
                ShopWebViewActivity.toMyActivity(MainActivity.this, Urls.ILIFE2 + "#/good_details?phaseSkuId=" + shear.getPhaseSkuId());
            }
        });
    }

    /**
     * Asks the server whether this user should see the activity dialog. When alertFlag is true,
     * the per-user HUOLI flag is saved first so onResume does not ask again, and the centre button
     * reports the dialog handled, opens dynamic_members and resumes the chain. Otherwise the chain
     * continues at once. Present data is cached through PutNetInfo; an unsuccessful response only
     * shows a toast.
     */
    private void getIsShowHuoLiDialog(String notwordId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userNetworkId", notwordId);

        OkGoUtil.okGoGet(Urls.IUNFO, getActivity(), params, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(getActivity(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {

                if (response.body().isSuccessed()) {
                    if (response.body().getData() != null && response.body().getData().isAlertFlag()) {

                        SPUtils.saveToApp("HUOLI" + notwordId, true);

                        DialogUtil.showActiveDialog(MainActivity.this, new DialogUtil.OnMenuClick() {
                            @Override
                            public void onRightMenuClick() {

                            }

                            @Override
                            public void onLeftMenuClick() {

                            }

                            @Override
                            public void onCenterMenuClick() {
                                setShowedHuoLiDialog();
                                ToolUtlis.startActivity(MainActivity.this, ShopWebViewActivity.class, Urls.ILIFE + "/#/dynamic_members", "");
                                showDialogs(true);
                            }
                        });


                    } else {
                        showDialogs(false);
                    }
                    if (response.body().getData() != null) SPDBService.PutNetInfo(getActivity(), response.body().getData());

                } else {
                    ToastUtils.TextToast(getActivity(), response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }
        });

    }

    /**
     * Checks for a cash award for the logged-in user. An amount of zero skips the dialog and
     * continues the chain; otherwise the dialog shows, isFromLogin is cleared and the chain does
     * not continue from this path.
     */
    private void getCashDialog() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SPDBService.getUserId(MyApplication.mContext));
        OkGoUtil.okGoGet(Urls.HOMR_DIALOG_CASH, getActivity(), params, true, false, new DialogCallback<BaseResponse<CashBean>>(getActivity(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<CashBean>> response) {

                if (response.body().isSuccessed()) {
                    // parseFloat makes "0" and "0.0" alike count as zero.
                    if (Float.parseFloat(response.body().getData().getAmount()) == 0.0) {
                        showDialogs(false);
                        return;
                    }
                    // Role "-2" forces grant scene "1"; an empty scene is passed as "0".
                    if ("-2".equals(SPDBService.getRoleIdype())) {
                        response.body().getData().setGrantScene("1");
                    }
                    // The shown amount uses integer division by 100, so "250" is shown as "2".
                    DialogUtil.showGetCashDialog(MainActivity.this, TextUtils.isEmpty(response.body().getData().getGrantScene()) ? "0" : response.body().getData().getGrantScene()
                            , (Integer.parseInt(response.body().getData().getAmount()) / 100) + ""
                            , new DialogUtil.OnMenuClick() {
                                @Override
                                public void onRightMenuClick() {

                                }

                                @Override
                                public void onLeftMenuClick() {

                                }

                                @Override
                                public void onCenterMenuClick() {
                                    // Role "0" or scene "2" opens dynamic_members; every other
                                    // case opens cashVouchersDetail.
                                    if ("0".equals(SPDBService.getRoleIdype())) {
                                        ToolUtlis.startActivity(MainActivity.this, ShopWebViewActivity.class, Urls.ILIFE + "/#/dynamic_members", "");
                                    } else if ("2".equals(response.body().getData().getGrantScene())) {
                                        ToolUtlis.startActivity(MainActivity.this, ShopWebViewActivity.class, Urls.ILIFE + "/#/dynamic_members", "");
                                    } else {
                                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/cashVouchersDetail", "");

                                    }
                                }
                            });
                    SPUtils.saveToApp("isFromLogin", false);
                } else {
                    ToastUtils.TextToast(getActivity(), response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<CashBean>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Reports by PUT that the activity dialog was handled for this user; the response is ignored.
     */
    public void setShowedHuoLiDialog() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SPDBService.getNotId(MyApplication.mContext));
        OkGoUtil.okGoPut(Urls.CANCEL_HUOLI_DIALOG, getActivity(), params, true, false, new DialogCallback<BaseResponse<BUFragmentQianDaoBean>>(getActivity(), true) {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<BaseResponse<BUFragmentQianDaoBean>> response) {
            }


            @Override
            public void onError(Response<BaseResponse<BUFragmentQianDaoBean>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Continues the popup chain toward the clipboard check. true clears isFromLogin and goes
     * straight on. false right after login first needs a cached role: if none is stored,
     * getRoleType fetches it and continues on success; in the other cases isFromLogin is cleared
     * and the chain goes on.
     */
    private void showDialogs(boolean is) {
        if (is) {
            SPUtils.saveToApp("isFromLogin", false);
            showOtherDialog();
        } else {
            if (isFromLogin) {
                if (TextUtils.isEmpty(SPDBService.getRoleIdype())) {
                    getRoleType();
                } else {
                    SPUtils.saveToApp("isFromLogin", false);
                    showOtherDialog();
                }
            } else {
                SPUtils.saveToApp("isFromLogin", false);
                showOtherDialog();
            }
        }

    }

    /**
     * Loads the home popup advert for the stored city (default "62") and recommendation slot
     * "152"; a non-empty image list goes to set11DialogData, otherwise no dialog is shown.
     */
    private void get11Data() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        params.put("recommendId", "152");//首页弹窗

        OkGoUtil.okGoGet(Urls.RECOMMEND, this, params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(this, false) {

            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    Log.i("get11Data", "onSuccess: get11Data   " + response.body().getData().toString());
                    // Both a null and an empty image list skip the dialog.
                    if (response.body().getData().getImgTests() != null
                            && response.body().getData().getImgTests().size() > 0 && !response.body().getData().getImgTests().isEmpty()) {
                        set11DialogData(response.body().getData().getImgTests());
                    } else {
                        Log.i("get11Data", "onSuccess: getComms" + response.body().getData().getComms().size());
                        if (!TextUtils.isEmpty(SPDBService.getNotId(getActivity()))) {

                        }

                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<BaseResponse<RecommendBean>> response) {
                super.onError(response);
                if (!TextUtils.isEmpty(SPDBService.getNotId(getActivity()))) {

                }
            }
        });
    }

    /**
     * Shows one advert image per call, moving through the list once per day. currentSHOW holds
     * userId, today's date and the next index, and only its last character is read back as the
     * index. Example: with 3 images the first call today shows index 0 and saves 1, the next two
     * show 1 and 2, and the fourth finds 3 >= 3 and shows nothing until the date changes.
     */
    private void set11DialogData(final List<RecommendBean.ImgTestsBean> imgTestsBeans) {
        Log.i("currentIndex", "onSuccess: comms: 进入 " + imgTestsBeans.size());
        int currentIndex = 0;

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        //获取上一次展示广告key
        String currentSHOW = (String) SPUtils.getFromApp("currentSHOW", "");
        // A key saved on another day lacks today's date, so the index restarts at 0.
        if (currentSHOW.length() != 0 && currentSHOW.contains(sdf.format(date))) {
            String num = currentSHOW.substring(currentSHOW.length() - 1);
            currentIndex = Integer.parseInt(num);
        }
        Log.i("currentIndex", "onSuccess: comms:  " + currentIndex);
        if (currentIndex >= imgTestsBeans.size()) {
            if (!TextUtils.isEmpty(SPDBService.getNotId(getActivity()))) {

            }
            return;
        }

        final CustomDialog dialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.dialog_11);

        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.CENTER);
        ImageView iv_11 = (ImageView) dialog.getCustomView().findViewById(R.id.iv_11);
        ImageView iv_close = (ImageView) dialog.getCustomView().findViewById(R.id.iv_close);
        // Glide loads the chosen image after the dialog is shown, so its view already exists.
        Glide.with(getActivity()).load(imgTestsBeans.get(currentIndex).getContextImageUrl()).into(iv_11);
        dialog.getWindow().setAttributes(params);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(SPDBService.getNotId(getActivity()))) {

                }
            }
        });
        // The listener needs a final copy, because currentIndex is incremented below.
        final int finalCurrentIndex = currentIndex;
        iv_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jump type "1" treats linkUrl as an id resolved by getDetail11; "2" opens linkUrl
                // directly in the web view; any other type just closes the dialog.
                if ("1".equals(imgTestsBeans.get(finalCurrentIndex).getJumpTypeId())) {
                    getDetail11(imgTestsBeans.get(finalCurrentIndex).getLinkUrl());
                } else if ("2".equals(imgTestsBeans.get(finalCurrentIndex).getJumpTypeId())) {
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, imgTestsBeans.get(finalCurrentIndex).getLinkUrl(), "");
                    if (!TextUtils.isEmpty(SPDBService.getNotId(getActivity()))) {
                    }
                }
                dialog.dismiss();
            }
        });
        // The next index is saved as soon as the dialog shows, whether or not it is tapped.
        currentIndex += 1;
        String key = SPUtils.getFromApp("userId", "") + sdf.format(date) + currentIndex;
        Log.i("currentIndex", "onSuccess: comms: 保存 " + key);
        SPUtils.saveToApp("currentSHOW", key);
    }

    /**
     * Resolves an advert id: patternType "1" opens goods_detail, anything else ticket_detail, both
     * with the id in the path. An unsuccessful response shows a toast.
     */
    private void getDetail11(final String linkUrl) {

        HashMap<String, String> params = new HashMap<>();
        params.put("id", linkUrl);

        OkGoUtil.okGoGet(Urls.DE_TYPE, getActivity(), params, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(getActivity(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {

                if (response.body().isSuccessed()) {
                    if ("1".equals(response.body().getData().patternType)) {
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/goods_detail/" + linkUrl, "");
                    } else {
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/ticket_detail/" + linkUrl, "");
                    }
                } else {
                    ToastUtils.TextToast(getActivity(), "获取推荐人状态失败", 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!TextUtils.isEmpty(SPDBService.getNotId(getActivity()))) {
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("调用了onacmain");
        // Results also go to Tencent.onActivityResultData, so Tencent SDK requests started from
        // this activity report to BaseUiListeners.
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListeners(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when the running activity receives a new intent: refreshes BU data with a token,
        // jumps to the page in the position extra, refreshes the home tab list and sets cookies
        // again. The bus event a second later uses a new Handler, so onPause does not cancel it.
        KLog.d("------------onNewIntent");
        if (!TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            LoginUtil.getBU(this, "1", "");
        }
        // -1 is the default when the extra is missing and means no page change.
        int position = intent.getIntExtra("position", -1);
        System.out.println("进入onnewInent值是" + position);
        if (position != -1) {
            // The page is set first; chooseBottom2 then does the bookkeeping and login check, and
            // the bar icons are not repainted on this path.
            mViewPager.setCurrentItem(position);
            chooseBottom2(position);
        }
        if (homeFragment != null) {
            try {
                homeFragment.refreshTabList();

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        new AtTheFirstTime().setCookie(getActivity());


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KLog.d("-------------eventbus");
                NullEvent nullEvent = new NullEvent("refresh_homefragment_bottom_list");
                BusProvider.getBusInstance().post(nullEvent);
            }
        }, 1000);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    public void onBackPressed() {
        // Back never finishes this activity: moveTaskToBack(false) sends the task to the
        // background only when this activity is the root of its task.
        moveTaskToBack(false);

    }

    /**
     * 获取主界面红点
     */
    private void getmainRed() {
        // Asks the server for the message count and red-dot status; the signed params carry the
        // service path and token, and main_red is only updated when the code is 200.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("service", "/ilife/user/getMineBureauCount");
        bodyMap.put("token", SPDBService.getLoginToken(this));
        FinalHttp fh = new FinalHttp();
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(bodyMap, false),
                new AjaxCallBack<ResultNewInfo<Datas>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<Datas> t) {
                        super.onSuccess(t);
                        System.out.println("取得的未处理局申请数:" + t.getDatas().getData().getMsgCount() + "有无新粉丝：" + t.getDatas().getData().getRedDotStatus());
                        if (t.getCode() == 200) {
                            if (t.getDatas().getData().getMsgCount() > 0 || "true".equals(t.getDatas().getData().getRedDotStatus())) {
                                main_red.setVisibility(View.GONE);
                            } else {
                                main_red.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        MainActivity.this.stopProgressDialog();
                        super.onFailure(t, errorNo, strMsg);
                    }
                });
    }

    @Subscribe
    public void subscribeEvent(NullEvent mNullEvent) {
        if (mNullEvent.getEvent().equals("miss_num")) {
            main_red.setVisibility(View.VISIBLE);
            System.out.println("进入消息近1");
        } else if (mNullEvent.getEvent().equals("miss_un_num")) {
            System.out.println("进入消息近2");
            getmainRed();
        }
    }


    @Subscribe
    public void signTaskChange(BusSignTaskEvent mBuEvent) {
        if (mBuEvent != null && "skipHotGroup".equals(mBuEvent.getAction())) {
            skipHotGroup = false;
        } else if (mBuEvent != null && "skipSellerHome".equals(mBuEvent.getAction())) {
            skipSellerHome = false;
            chooseBottom2(1);
        }
    }

    /**
     * Last link before the advert. The literal text "null" counts as empty. Text with the share
     * marker is decoded when a token exists; any other text becomes a search prompt. The clipboard
     * is cleared after either action, and an exception or empty clipboard falls back to get11Data
     * while isDoOnCreate holds.
     */
    private void showCopyContentDialog() {
        String clipContent = NumUtils.getClipContent(MainActivity.this);
        KLog.d("-------粘贴板内容" + clipContent + "|   " + clipContent.equals("null"));
        KLog.d("-------isDoOnCreate" + isDoOnCreate);
        if (!clipContent.equals("null") && !TextUtils.isEmpty(clipContent)) {
            try {
                if (clipContent.contains("$$i生活夺宝<")) {
                    KLog.d("---------进入");
                    if (!TextUtils.isEmpty(SPDBService.getLoginToken())) {
                        // The code is the text between the first < and the first >, so
                        // "...<XYZ>..." passes XYZ. Without a >, substring throws and the catch
                        // shows the advert instead.
                        deelCopyData(clipContent.substring(clipContent.indexOf("<") + 1, clipContent.indexOf(">")));
                        NumUtils.clearClipboard(MainActivity.this);
                    } else {
                        if (isDoOnCreate) {
                            get11Data();
                        }
                    }
                } else {
                    toSearchJDGoods(clipContent);
                    NumUtils.clearClipboard(MainActivity.this);
                }
            } catch (Exception e) {
                if (isDoOnCreate) {
                    get11Data();
                }
            }
            return;
        }
        if (isDoOnCreate) {
            get11Data();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (homeFragment != null) {
                        homeFragment.beginLocation();
                    }
                    if (mMineNewFragment != null) {
                        mMineNewFragment.beginLocation();
                    }
                } else {
                    KLog.d("-----拒绝权限");
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isPermission", true);
                    editor.commit();
                    if (homeFragment != null) {
                        homeFragment.beginLocation();
                    }
                    if (mMineNewFragment != null) {
                        mMineNewFragment.beginLocation();
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
