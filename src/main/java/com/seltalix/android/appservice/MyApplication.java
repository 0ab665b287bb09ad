/*
 * Application entry point that installs multidex, keeps static references to the application, and
 * runs the bulk SDK setup in initt only when a stored privacy flag equals "1". initt sets up HTTP
 * (initOkGo) and image loading (initImageLoader, which uses createDiskCache) first, then push,
 * maps, logging, a time-tick receiver, customer service, IM offline push and several ad and video
 * SDKs in sequence. The IM offline push listener turns each qualifying notification into a local
 * notification through PushUtil, choosing a one-to-one or group form. Because initt is public and
 * keeps no flag, each extra call repeats every setup step and registers another receiver.
 */
package com.seltalix.android.appservice;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.anythink.core.api.ATSDK;
import com.baidu.mapapi.SDKInitializer;
import com.duoyou.task.openapi.DyAdApi;
import com.seltalix.android.R;
import com.seltalix.android.common.utils.SDCardUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.UILImageLoader;
import com.seltalix.android.ui.im.util.Foreground;
import com.seltalix.android.ui.im.util.IMUtils;
import com.seltalix.android.ui.im.util.PushUtil;
import com.seltalix.android.ui.newmain.login.util.LoginUtil;
import com.kc.openset.OSETSDK;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;
import com.lantanex.adManager.LanRenManager;
import com.lantanex.adManager.LrAdConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qq.e.comm.managers.GDTADManager;
import com.socks.library.KLog;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.yilan.sdk.ui.YLUIInit;
import com.yilan.sdk.ui.configs.LittleVideoConfig;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

//mutidex
public class MyApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate before the privacy check, so it is set even when initt never runs;
     * static code that reads it before onCreate sees null.
     */
    public static Context mContext;
    public static MyApplication mMyApplication;

    public static HashMap<String, Long> map;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so that classes in secondary dex files can be loaded before
        // onCreate touches any SDK class.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mMyApplication = this;
        //同意隐私协议后才初始化
        if (((String)SPUtils.getFromApp("Privacyprotocol","")).equals("1")){
            KLog.d("-------application初始化");
            initt();
        }
    }
    public void initt(){
        KLog.d("----------环境0");
        // HTTP client and image loader are configured before the other SDKs, so they are ready for
        // anything those SDKs trigger.
        initOkGo();
        initImageLoader();
        // 判断应用是否在后台
        Foreground.init(this);
        // 初始化百度地图
        SDKInitializer.initialize(this);
        // 打印日志
        KLog.init(true);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        System.out.println("获取的android设备唯一标识是:" + LoginUtil.getIMEI(mContext));
        //时间变化广播
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        registerReceiver(new MyReceiver(), filter);
        // Customer-service SDK starts with default notification options from options() and loads
        // its images through UILImageLoader, which relies on the ImageLoader set up earlier.
        Unicorn.init(this, "YOUR_UNICORN_APP_KEY", options(), new UILImageLoader(this));
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        /**  TIM  */
        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(true);
        settings.setC2cMsgRemindSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + this.getPackageName() + "/" + R.raw.notice));
        settings.setGroupMsgRemindSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + this.getPackageName() + "/" + R.raw.notice));
        TIMManager.getInstance().configOfflinePushSettings(settings);
        // Application.onCreate runs once per app process, so the listener is attached only in the
        // main process and other processes do not post notifications.
        if (MsfSdkUtils.isMainProcess(this)) {
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    // Only notifications whose group receive option is ReceiveAndNotify become
                    // local notifications; every other option skips straight to the log line.
                    if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                        // 收到消息，震动和声音由 setting 中设置
                        // 可以查看消息详情
                        if (notification.getConversationType() == TIMConversationType.Group) {
                            //忽略直播群以及临时群消息
                            if (!notification.getConversationId().startsWith("@TGS#")) {
                                return;
                            }
                        }

                        // Remains null unless the extension JSON yields a "head" value, and is
                        // used only by the group-style notification.
                        String pic = null;
                        //通知标题
                        try {
                            // The extension bytes are decoded as UTF-8 JSON. getString throws when
                            // a key is missing, and the catch swallows it: with ext {"name":"A"}
                            // the title becomes "A", then the lookup of "head" throws and pic
                            // stays null.
                            String ext = new String(notification.getExt(), "UTF-8");
                            if (!TextUtils.isEmpty(ext)) {
                                JSONObject object = new JSONObject(ext);
                                String title = object.getString("name");
                                if (!TextUtils.isEmpty(title)) {
                                    notification.setTitle(title);
                                }
                                pic = object.getString("head");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        /** 单聊 **/
                        String isGroup = "0";
                        // C2C conversations get "0" and every other type gets "1"; PushUtil
                        // receives this flag as a string.
                        if (notification.getConversationType() == TIMConversationType.C2C) {
                            isGroup = "0";
                        } else {
                            isGroup = "1";
                        }
                        // Computed from the sender id and passed to both PushNotify variants as
                        // the voice flag.
                        boolean isVoice = IMUtils.setVoiceTime(notification.getSenderIdentifier());
                        // A title equal to the sender id takes the four-argument, sender-keyed
                        // notification. Any other title, including one replaced from the extension
                        // "name", takes the six-argument form keyed by conversation id, carrying
                        // the title and avatar pic.
                        if (notification.getSenderIdentifier().equals(notification.getTitle())) {
                            //个人
                            PushUtil.getInstance().PushNotify(notification.getSenderIdentifier(), notification.getContent(),
                                    isVoice, isGroup);
                        } else {
                            //群组
                            PushUtil.getInstance().PushNotify(notification.getConversationId(), isGroup, notification.getTitle(),
                                    notification.getContent(), isVoice, pic);
                        }
                        //自定义的 json 值
                        notification.getExt();
                    }
                    // Logs every notification that gets past the group filter, whether or not a
                    // local notification was posted.
                    Log.e("TAG", "title:" + notification.getTitle()
                            + ", content:" + notification.getContent()
                            + ", identi:" + notification.getSenderIdentifier());
                }
            });

        }
        // Initialisation runs asynchronously and startup does not wait for it; both callbacks only
        // log, so a failure leaves that SDK unusable without any retry.
        KeplerApiManager.asyncInitSdk(this, "YOUR_KEPLER_APP_KEY","YOUR_KEPLER_APP_SECRET",new AsyncInitListener() {
            @Override
            public void onSuccess() {
                System.out.println("京东启动成功");
                Log.e("Kepler", "Kepler asyncInitSdk onSuccess ");

            }

            @Override
            public void onFailure() {
                System.out.println("京东启失败");
                Log.e("Kepler", "Kepler asyncInitSdk 授权失败，请检查 lib 工程资源引用；包名,签名证书是否和注册一致");
            }
        });

        /**广电**/
        GDTADManager.getInstance().initWith(this,"YOUR_GDT_APP_ID");

        /**OSet**/
        OSETSDK.getInstance().setIsDebug(false);
        //Aly  华东1（杭州）的应用ID和秘钥
       OSETSDK.getInstance().init(this, "YOUR_OSET_APP_KEY"); //生产


        /**AnyThink**/

        ATSDK.setNetworkLogDebug(false);
        ATSDK.integrationChecking(getApplicationContext());
        // The integration check runs before init and uses the application context.
        ATSDK.init(this, "YOUR_ANYTHINK_APP_ID", "YOUR_ANYTHINK_APP_KEY");
        /**激励视频2*/
        initDouYinLittle();
        // The two helpers below, and the SDK init after them, run last, after the ad SDKs above
        // are initialised.
        initJiDuoXiang();
        /**激励视频*/
        DyAdApi.getDyAdApi().init(getApplicationContext(), "YOUR_DUOYOU_APP_ID", "YOUR_DUOYOU_APP_SECRET", "channel");
    }

    /**
     * Sets up the short-video SDK with its access key and token and logging on, passing empty
     * device identifiers, then turns on looping playback for short videos.
     */
    private void initDouYinLittle() {
//做配置初始化
        YLUIInit.getInstance()
                .setApplication(this)
                .setAccessKey("YOUR_YILAN_ACCESS_KEY")                      //设置应用的accessKey
                .setAccessToken("YOUR_YILAN_ACCESS_TOKEN")   //设置应用的accessToken
                .logEnable(true)                                //开启log日志
                .aaid("")
                .oaid("")
                .vaid("")
                .build();


//小视频播放的设置
        LittleVideoConfig.getInstance()
                .setVideoLoop(true);
    }



    /**
     * Builds the ad manager config with two ad networks enabled and debug on, then hands it to
     * LanRenManager together with the application.
     */
    private void initJiDuoXiang() {
        // 在应用中注册
        LrAdConfig config = new LrAdConfig.Builder(this)
                .setAppKey("YOUR_LANREN_APP_KEY")
                .setAppSecret("YOUR_LANREN_APP_SECRET")
                .enableAdnet()
                .enablePangle()
                .setDebug(true)
                .build();
        LanRenManager.initConfig(config, this);
    }
    private void closeAndroidPDialog(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onSuccess(Object o) {
            System.out.println("设置成功------------------++++++++++++++");
        }

        @Override
        public void onFailed(int i) {
            System.out.println("设置失败"+i);
        }

        @Override
        public void onException(Throwable throwable) {
            System.out.println("错误信息是:" + throwable.toString());
        }
    };
    /**
     * Only a new StatusBarNotificationConfig is set, so every notification field keeps the library
     * defaults.
     */
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        return options;

    }
    /**
     * 初始化图片缓存插件
     */
    private void initImageLoader() {
        // 50 * 1024 * 1024 = 52,428,800 bytes. The same limit goes to the builder and to
        // createDiskCache, along with a cap of 100 files.
        int diskCacheSize = 50 * 1024 * 1024;
        // Three loader threads at priority NORM_PRIORITY - 2 = 3 take tasks newest first. Bitmaps
        // are held in a weak-reference memory cache, and downloads use a 5 s connect timeout and a
        // 30 s read timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .diskCacheSize(diskCacheSize)
                .diskCacheFileCount(100)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100)
                .discCache(createDiskCache(diskCacheSize, 100))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(this, 5000, 30000))
                .writeDebugLogs() //打印log信息
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Size- and count-limited disk cache in the app cache dir. Returns null if it cannot be
     * opened, so the loader builds its own default limited cache.
     */
    private DiskCache createDiskCache(long maxSize, int maxFileCount) {
        try {
            // Opens the cache in the directory returned by SDCardUtils.getCacheDirFile, with no
            // reserve directory and MD5-hashed file names; an IOException here is caught and
            // logged.
            return new LruDiskCache(SDCardUtils.getCacheDirFile(this), null, new Md5FileNameGenerator(), maxSize, maxFileCount);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Headers and params stay empty, so the common headers and params added below contribute
     * nothing until entries are put into them.
     */
    private void initOkGo() {
        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("okgo");     //log打印拦截器
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);

        //全局的读取超时时间
        builder.readTimeout(20000, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(20000, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(20000, TimeUnit.MILLISECONDS);

        //使用数据库保持cookie，如果cookie不过期，则一直有效
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));
        //不使用代理
        builder.proxy(Proxy.NO_PROXY);
        // OkGo must be initialised before any request is made through it. It uses the client built
        // above with 20 s timeouts, database-persisted cookies and no proxy, sets no caching and a
        // cache time of -1, and retries timeouts up to 3 times.
        OkGo.getInstance().init(this)                           //必须调用初始化
                .setOkHttpClient(builder.build())               //必须设置OkHttpClient
                .setCacheMode(com.lzy.okgo.cache.CacheMode.NO_CACHE)        //全局统一缓存模式，默认不使用缓存
                .setCacheTime(-1)     //全局统一缓存时间，默认永不过期
                .setRetryCount(3)                               //全局统一超时重连次数，默认为三次
                .addCommonHeaders(headers)                      //全局公共头
                .addCommonParams(params);                       //全局公共参数
    }

    public static final String JYLOGIN_CUSTOM = "YOUR_JYLOGIN_CUSTOM_KEY";
}
