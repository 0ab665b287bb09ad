/*
 * Switches the app's backend endpoints at runtime and shows several animation effects. Tapping one
 * of four tier buttons sets type to 1–4 and reveals a spinner. Choosing a spinner entry writes
 * hosts into Urls and calls Urls.init(), then getUrlforImage starts two worker threads. One reads
 * the home-menu icon config into SPUtils and ListUtil. The other fetches an address config into
 * HttpConstant, caches the raw JSON under "http_t" and opens MainActivity, replaying that cache if
 * the fetch fails.
 */
package com.seltalix.android.ui.home;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.live.AnimationQueue.LPAnimationManager;
import com.seltalix.android.ui.live.SvgaUtils;
import com.seltalix.android.ui.newmain.util.ListUtil;
import com.seltalix.android.ui.shop.bean.WordBean;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.opensource.svgaplayer.SVGAImageView;
import com.plattysoft.leonids.ParticleSystem;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is shared between onClick, which writes type, and the spinner listener, which reads type
 * and selectedItem. All network work runs on threads started by getUrlforImage, never on the UI
 * thread.
 */
public class VersionChangeActivity extends Activity implements View.OnClickListener {
    /**
     * Each tier button maps to one type value: jicheng 1, zice 2, beta 3, zhengshi 4. onClick
     * keeps exactly one of them highlighted.
     */
    private TextView beta, jicheng, zice, zhengshi;
    private SVGAImageView svgaImage;
    /**
     * Stays GONE until a tier button is tapped, so a spinner choice can only be made after type
     * already holds 1–4.
     */
    private Spinner Spinner01;
    private LinearLayout mGiftContainer;
    /**
     * The listener compares the selected text against these exact strings. An entry renamed here
     * without changing its matching branch will do nothing when chosen.
     */
    private List<String> data_list;
    private ArrayAdapter<String> arr_adapter;
    /**
     * Text of the entry the spinner currently shows, refreshed on every selection event.
     */
    private String selectedItem;
    /**
     * Stays 0 until the first button tap; with 0, no branch in the listener matches, so nothing is
     * switched.
     */
    private int type = 0;
    /**
     * Config address picked by the last matched spinner branch and handed to getUrlforImage; every
     * matched selection overwrites it.
     */
    String url=null;
    /**
     * Created along with the activity on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    private Handler mHandler = new Handler();
    private KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
    /**
     * Receives a status code and an address, then posts the logging onto mHandler instead of
     * running it on the calling thread.
     */
    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int status, final String url) {
            Log.e("Kepler", status + "  url: " + url);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The two checks are independent. This one separates status 1 from all other
                    // codes, and the chain below names particular codes. For example, status 0
                    // logs both the not-1 line and the success line, while status 1 logs only its
                    // own line.
                    if (status == 1) {
                        System.out.println("京东开始回调");
                    } else {
                        System.out.println("京东开始回调完成");
                    }
                    if (status == 3) {
                        System.out.println("京东未安装");
                    } else if (status == 4) {
                        System.out.println("京东不在白名单");

                    } else if (status == 2) {
                        System.out.println("京东协议错误");

                    } else if (status == 0) {
                        System.out.println("京东唤起成功");
                    } else if (status == -1100) {
                        System.out.println("京东网络异常");

                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_change);
        zice = findViewById(R.id.zice);
        zice.setOnClickListener(this);
        jicheng = findViewById(R.id.jicheng);
        jicheng.setOnClickListener(this);
        beta = findViewById(R.id.beta);
        beta.setOnClickListener(this);
        zhengshi = findViewById(R.id.zhengshi);
        zhengshi.setOnClickListener(this);
        svgaImage = findViewById(R.id.svgaImage);
        Spinner01 = (Spinner) findViewById(R.id.Spinner01);
        //数据
        data_list = new ArrayList<String>();
        // The first entry is a prompt that matches no branch in the listener. Selecting it,
        // including the selection the spinner reports when it first appears, changes nothing.
        data_list.add("切换菜单");
        data_list.add("测试专用");
        data_list.add("开发甲本地");
        data_list.add("开发乙本地");
        data_list.add("开发丙本地");
        data_list.add("开发丁本地");
        //适配器
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
        //第一步：设置下拉列表下拉时的菜单样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //第二步：将适配器添加到下拉列表上
        Spinner01.setAdapter(arr_adapter);
        //隐藏
        Spinner01.setVisibility(View.GONE);
        // Every matched item and type pair runs the same steps in this order: set url, assign
        // Urls.SERVER, Urls.ILIFE and Urls.ILIFE2, call Urls.init(), then getUrlforImage(url). A
        // Spinner reports only a change of position. After switching tier, re-picking the entry
        // already shown does not run this, so another entry must be chosen first.
        Spinner01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the selected text rather than using position, so the branches below key on
                // entry text alone.
                selectedItem = (String) Spinner01.getSelectedItem();
                KLog.d("----------地址" + selectedItem+"   "+type);
                // Only this entry varies the config address and the ILIFE hosts by tier. The local
                // entries below all fetch the same timestamped config address.
                if ("测试专用".equals(selectedItem)) {
                    // Worked case: tapping jicheng sets type to 1, and choosing this entry then
                    // points SERVER at the dev API host and both ILIFE fields at the ops-test
                    // hosts. It then fetches a config address whose t parameter is the current
                    // millisecond time, so every request address differs.
                    if (1 == type) {
                        // 继承测试环境
                        url="https://static.company.example/ilive/o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://dev.api.platform.example/";
                        Urls.ILIFE="http://ops-test.app.platform.example";
                        Urls.ILIFE2="http://ops-test.activity.platform.example";
                        // Runs only after all three fields are assigned, so it reads the new
                        // SERVER, ILIFE and ILIFE2 together.
                        Urls.init();
                        // Starts the menu and config threads; navigation to MainActivity happens
                        // later, inside the config callbacks.
                        getUrlforImage(url);
                    } else if (2 == type) {
                        // 自测环境
                        url="http://ops-test.download.platform.example/oldjinvovo_config/o2o_user_other.html";
                        Urls.SERVER="https://test.api.platform.example/";
                        Urls.ILIFE="http://ops-test.app.platform.example";
                        Urls.ILIFE2="http://ops-test.activity.platform.example";
                        Urls.init();
                        getUrlforImage(url);
                    } else if (3 == type) {
                        // beta 环境
                        url="https://static.company.example/ilive/beta_o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://api-pre.service.example/";
                        Urls.ILIFE="https://app-pre.service.example";
                        Urls.ILIFE2="https://activity-pre.service.example";
                        Urls.init();
                        getUrlforImage(url);
                    } else if (4 == type) {
                        // 正式环境
                        url="https://static.company.example/ilive/o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://api.service.example/";
                        Urls.ILIFE="https://app.service.example";
                        Urls.ILIFE2="https://activity.service.example";
                        Urls.init();
                        getUrlforImage(url);
                    }
                } else if ("开发甲本地".equals(selectedItem)) {
                    if (1 == type) {
                        // 继承测试环境
                        url="https://static.company.example/ilive/o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://dev.api.platform.example/";
                        Urls.ILIFE="http://192.168.6.110:8020";
                        Urls.ILIFE2="http://192.168.6.110:8020";
                        Urls.init();
                        getUrlforImage(url);
                    } else if (2 == type) {
                        // 自测环境
                        url="https://static.company.example/ilive/o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://test.api.platform.example/";
                        Urls.ILIFE="http://192.168.6.110:8020";
                        Urls.ILIFE2="http://192.168.6.110:8020";
                        Urls.init();
                        getUrlforImage(url);
                    } else if (3 == type) {
                        // beta 环境
                        url="https://static.company.example/ilive/o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://api-pre.service.example/";
                        Urls.ILIFE="http://192.168.6.110:8020";
                        Urls.ILIFE2="http://192.168.6.110:8020";
                        Urls.init();
                        getUrlforImage(url);
                    } else if (4 == type) {
                        // 正式环境
                        url="https://static.company.example/ilive/o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://api.service.example/";
                        Urls.ILIFE="http://192.168.6.110:8020";
                        Urls.ILIFE2="http://192.168.6.110:8020";
                        Urls.init();
                        getUrlforImage(url);
                    }
                } else if ("开发乙本地".equals(selectedItem)) {
                    if (1 == type) {
                        // 继承测试环境
                        url="https://static.company.example/ilive/o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://dev.api.platform.example/";
                        Urls.ILIFE="http://192.168.6.165:8020";
                        Urls.ILIFE2="http://192.168.6.165:8020";
                        Urls.init();
                        getUrlforImage(url);
                    } else if (2 == type) {
                        // 自测环境
                        url="https://static.company.example/ilive/o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://test.api.platform.example/";
                        Urls.ILIFE="http://192.168.6.165:8020";
                        Urls.ILIFE2="http://192.168.6.165:8020";
                        Urls.init();
                        getUrlforImage(url);
                    } else if (3 == type) {
                        // beta 环境
                        url="https://static.company.example/ilive/o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://api-pre.service.example/";
                        Urls.ILIFE="http://192.168.6.165:8020";
                        Urls.ILIFE2="http://192.168.6.165:8020";
                        Urls.init();
                        getUrlforImage(url);
                    } else if (4 == type) {
                        // 正式环境
                        url="https://static.company.example/ilive/o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://api.service.example/";
                        Urls.ILIFE="http://192.168.6.165:8020";
                        Urls.ILIFE2="http://192.168.6.165:8020";
                        Urls.init();
                        getUrlforImage(url);
                    }
                } else if ("开发丙本地".equals(selectedItem)) {
                    if (1 == type) {
                        // 继承测试环境
                        url="https://static.company.example/ilive/o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://dev.api.platform.example/";
                        Urls.ILIFE="http://192.168.6.182:8020";
                        Urls.ILIFE2="http://192.168.6.182:8020";
                        Urls.init();
                        getUrlforImage(url);
                    } else if (2 == type) {
                        // 自测环境
                        url="https://static.company.example/ilive/o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://test.api.platform.example/";
                        Urls.ILIFE="http://192.168.6.182:8020";
                        Urls.ILIFE2="http://192.168.6.182:8020";
                        Urls.init();
                        getUrlforImage(url);
                    } else if (3 == type) {
                        // beta 环境
                        url="https://static.company.example/ilive/o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://api-pre.service.example/";
                        Urls.ILIFE="http://192.168.6.182:8020";
                        Urls.ILIFE2="http://192.168.6.182:8020";
                        Urls.init();
                        getUrlforImage(url);
                    } else if (4 == type) {
                        // 正式环境
                        url="https://static.company.example/ilive/o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://api.service.example/";
                        Urls.ILIFE="http://192.168.6.182:8020";
                        Urls.ILIFE2="http://192.168.6.182:8020";
                        Urls.init();
                        getUrlforImage(url);
                    }
                }else if ("开发丁本地".equals(selectedItem)) {
                    if (1 == type) {
                        // 继承测试环境
                        url="https://static.company.example/ilive/o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://dev.api.platform.example/";
                        Urls.ILIFE="http://192.168.6.81:8020";
                        Urls.ILIFE2="http://192.168.6.81:8020";
                        Urls.init();
                        getUrlforImage(url);
                    } else if (2 == type) {
                        // 自测环境
                        url="https://static.company.example/ilive/o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://test.api.platform.example/";
                        Urls.ILIFE="http://192.168.6.81:8020";
                        Urls.ILIFE2="http://192.168.6.81:8020";
                        Urls.init();
                        getUrlforImage(url);
                    } else if (3 == type) {
                        // beta 环境
                        url="https://static.company.example/ilive/o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://api-pre.service.example/";
                        Urls.ILIFE="http://192.168.6.81:8020";
                        Urls.ILIFE2="http://192.168.6.81:8020";
                        Urls.init();
                        getUrlforImage(url);
                    } else if (4 == type) {
                        // 正式环境
                        url="https://static.company.example/ilive/o2o_user.html?t="+ System.currentTimeMillis();
                        Urls.SERVER="https://api.service.example/";
                        Urls.ILIFE="http://192.168.6.81:8020";
                        Urls.ILIFE2="http://192.168.6.81:8020";
                        Urls.init();
                        getUrlforImage(url);
                    }
                } else if ("".equals(selectedItem)) {


                }
            }
        });
        //定义属性动画
        startShakeByPropertyAnim(zice, 0.9f, 1.1f, 10, 3000);
        // Every button gets the same shake (0.9 to 1.1 scale, ±10°, 3000 ms);
        // startShakeByPropertyAnim describes the resulting timeline.
        startShakeByPropertyAnim(jicheng, 0.9f, 1.1f, 10, 3000);
        startShakeByPropertyAnim(jicheng, 0.9f, 1.1f, 10, 3000);
        startShakeByPropertyAnim(zhengshi, 0.9f, 1.1f, 10, 3000);
        // If launched with this extra, the activity opens the Unicorn service chat with a window
        // title and consult source. It then finishes and swaps in an empty Intent so that later
        // getIntent() calls no longer see the extra.
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            System.out.println("进入了七鱼未读聊天");
            Unicorn.openServiceActivity(VersionChangeActivity.this,
                    // 会话窗口的标题
                    "在线客服",
                    // 咨询的发起来源，包括发起咨询的来源页面、途径和目的等，比如商品昵称和link地址
                    new ConsultSource("dadadad", "i生活", "custom information string")
            );
            // finish() does not end onCreate, so the SVGA and gift-container setup below still
            // runs on this path.
            finish();
            setIntent(new Intent());
        }
        // Android 动画控制演示代码

        SvgaUtils sv = new SvgaUtils(VersionChangeActivity.this, svgaImage);

        // Prepares the player bound to svgaImage, then starts it with the given asset key.
        sv.initAnimator();
        sv.startAnimator("00084");

//礼物
        mGiftContainer = (LinearLayout) findViewById(R.id.ll_gift_container);
        // The manager is initialised with this activity before the container is registered, and
        // onDestroy releases it, so the two calls stay paired.
        LPAnimationManager.init(this);
        LPAnimationManager.addGiftContainer(mGiftContainer);
        // This println makes another addGiftContainer call so that its boolean result can be
        // logged.
        System.out.println("添加布局是否成功:"+LPAnimationManager.addGiftContainer(mGiftContainer));

    }

    /**
     * Android 动画控制演示代码
     */
    @Override
    protected void onResume() {
        super.onResume();


        // Every resume creates three new emitters, each holding at most 10 star particles that
        // live 10 s. Each emits one particle per second for 10 s at 30–80° and speed 0.05–0.2. The
        // first sits at the top-left corner (0,0).
        new ParticleSystem(this, 10, R.drawable.star1, 10000)
                .setSpeedModuleAndAngleRange(0.05f, 0.2f, 30, 80)
                .emit(0, 0,1,10000);
        // This emitter and the next sit at x -100, y 100, just left of the screen edge, and use
        // the same drawable. They differ only in maximum speed, 0.4 here against 0.2.
        new ParticleSystem(this, 10, R.drawable.star2, 10000)
                .setSpeedModuleAndAngleRange(0.05f, 0.4f, 30, 80)
                .emit(-100, 100,1,10000);


        new ParticleSystem(this, 10, R.drawable.star2, 10000)
                .setSpeedModuleAndAngleRange(0.05f, 0.2f, 30, 80)
                .emit(-100, 100,1,10000);

    }

    @Override
    protected void onDestroy() {
        // Releases the manager that onCreate initialised with this activity.
        super.onDestroy();
        //释放动画管理
        LPAnimationManager.release();
    }




    /**
     * Performs a blocking GET of fileURL and returns the body as one string, with each line
     * followed by one space: lines "{" and "}" give "{ } ". Returns the empty string when the
     * status is not 200 or an IOException occurs. The network I/O runs on the calling thread,
     * which Android forbids on the main thread; its only caller runs on a worker thread started by
     * getUrlforImage.
     */
    private static String openFile(String fileURL) {
        // This empty string is what the non-200 and exception paths return, and callers see it as
        // an unparseable body.
        String result = new String();
        try {


            URL url = new URL(fileURL);
            // 打开远程连接
            URLConnection connection = url.openConnection();
            // 建立连接
            connection.connect();
            // 请求响应头
            HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
            // Any status other than 200, such as 404 or 500, returns the empty string without
            // reading the body.
            int responseCode = httpURLConnection.getResponseCode();
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    break;
                default:
                    System.out.print("无法连接到");
                    return result;
            }
            // 获取文件大小
            connection.getContentLength();
            // 输入流
            InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer();
            // 读取数据
            String buffer = bufferedReader.readLine();
            while (buffer != null) {
                sb.append(buffer);
                // The space keeps text from adjacent lines apart; JSON parsing ignores the extra
                // whitespace.
                sb.append(" ");
                buffer = bufferedReader.readLine();
            }
            System.out.print(sb.toString());
            result = sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     * 首页 配置
     */
    private void getHomeFragmentMenu() {
        // 远程文件地址
        String url = "http://ops-test.download.platform.example/static/config_json/icons_config/icon_config.html";
        // The address is fixed and does not depend on the tier or entry chosen on this screen.
        String result = openFile(url);
        Log.i("getHomeConfig", "进来了  " + result);
        try {
            // When openFile returned the empty string, this constructor throws JSONException,
            // which is caught below, so neither tabBarShowIndex nor the icon list is stored.
            JSONObject jsonObj = new JSONObject(result);
            // Required key; if it is missing, getString throws and every step after it is skipped,
            // including the icon list.
            String tabBarShowIndex = jsonObj.getString("tabBarShowIndex");
            SPUtils.saveToApp("tabBarShowIndex", tabBarShowIndex);
            Log.i("getHomeConfig", "进来了bar  " + tabBarShowIndex);

            JSONArray per_jsonArray = jsonObj.getJSONArray("icons");
            List<WordBean> lists = new ArrayList<>();
            for (int i = 0; i < per_jsonArray.length(); i++){
                // Each icon must carry fastIconUrl, title, starIconUrl and isShowStarIcon, and a
                // missing key throws JSONException and ends the loop. fastIconUrl and title are
                // read raw and cast to String. The other two go through getString, which turns
                // non-string values into text.
                JSONObject every = (JSONObject) per_jsonArray.get(i);
                WordBean be = new WordBean();
                be.imageUrl = (String) every.get("fastIconUrl");
                be.name = (String) every.get("title");
                be.smallImageUrl = every.getString("starIconUrl");
                be.isShowStarIcon = every.getString("isShowStarIcon");
                lists.add(be);
            }

            // Receives the list only after every entry parsed; if any entry fails, setList is
            // never called.
            ListUtil.setList(lists);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts two threads that run concurrently with no ordering between them. The first refreshes
     * the home-menu config and ignores url. The second fetches url through FinalHttp. Only the
     * second thread's callbacks can open MainActivity and finish this screen.
     */
    private void getUrlforImage(final String url) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                getHomeFragmentMenu();
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                FinalHttp fh = new FinalHttp();
                fh.get(url, new AjaxCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        System.out.println("获取成功欢迎" + s);
                        Toast.makeText(VersionChangeActivity.this,s,Toast.LENGTH_SHORT).show();
                        System.out.println("获取成功欢迎" + s);
                        try {
                            // All required getString reads come before the first assignment to
                            // HttpConstant. A missing required key therefore throws before any
                            // field changes, and HttpConstant keeps its previous values.
                            JSONObject jsonObj = new JSONObject(s);
                            String STORE_HOME_URL = jsonObj.getString("STORE_HOME_URL");
                            String ALYOSS_URL = jsonObj.getString("ALYOSS_URL");
                            String LIFE_URL = jsonObj.getString("LIFE_URL");
                            String CQCK_URL = jsonObj.getString("CQCK_URL");
                            String JWWIMGServiceURL = jsonObj.getString("JWWIMGServiceURL");
                            String JWWIMGServiceSmallURL = jsonObj.getString("JWWIMGServiceSmallURL");
                            String JWWYJSSeviceURL = jsonObj.getString("JWWYJSSeviceURL");
                            String k_HTTPS_URL_OLD = jsonObj.getString("k_HTTPS_URL_OLD");
                            String k_HTTPS_URL = jsonObj.getString("k_HTTPS_URL");//newhost
                            String k_CHECKUPDATE_URL = jsonObj.getString("k_CHECKUPDATE_URL");
                            String conf_oss_callback = jsonObj.getString("conf_oss_callback");
                            String KNOW_VIPURL = jsonObj.getString("KNOW_VIPURL");
                            String LIFE_NEW_URL = jsonObj.getString("LIFE_NEW_URL");
                            String BU_WEB_HOST = jsonObj.getString("BU_WEB_HOST"); // 网页
                            // Reads k_HTTPS_URL a second time: NEW_HOST gets the copy with spaces
                            // removed, and BU_HOST gets the value as received.
                            String k_HTTPS_URL2 = jsonObj.getString("k_HTTPS_URL");

                            String onlinetime = jsonObj.getString("onlinetime");
                            HttpConstant.AUTH_HTTP_URL= jsonObj.getString("AUTH_HTTP_URL");
                            // Set to "1" on every successful load, whatever the response contains.
                            HttpConstant.isNewYear=  "1";

                            // Optional keys are checked with has() and fall back to a built-in
                            // default, so their absence never aborts the load. For example, a
                            // response without "privacy" still sets HttpConstant.privacy, to the
                            // default.
                            String legal = jsonObj.has("legal")?  jsonObj.getString("legal") : "https://static.company.example/html/app/user_protocols/user_protocols.html";
                            String protocols = jsonObj.has("protocols")? jsonObj.getString("protocols") : "https://static.company.example/html/app/user_protocols/user_protocols.html";
                            String privacy = jsonObj.has("privacy")? jsonObj.getString("privacy") : "https://static.company.example/html/app/user_protocols/user_protocols.html";
                            String sharecard = jsonObj.has("sharecard")? jsonObj.getString("sharecard") : "https://wap.company.example/home/Sharecard";
                            String wodebaodan = jsonObj.has("wodebaodan")? jsonObj.getString("wodebaodan") : "https://wap.company.example/home/Insurance/productList";
                            String HTTP_CHANGQQING = jsonObj.has("CHANGQING_URL")? jsonObj.getString("CHANGQING_URL") : "https://shop.partner.example";
                            String NEW_CHANGQING = jsonObj.has("NEW_LIVE")? jsonObj.getString("NEW_LIVE") : "https://live.company.example";
                            String bu_task = jsonObj.has("BU_TASK") ? jsonObj.getString("BU_TASK") : "https://task.company.example";
                            // replace(" ", "") removes every space, not only leading or trailing
                            // ones: "a b c" becomes "abc".
                            HttpConstant.HTTP_SHOP_WEBURL = STORE_HOME_URL.replace(" ", "");
                            HttpConstant.ALI_OSS_TOKEN = ALYOSS_URL.replace(" ", "");
                            HttpConstant.HTT_LIVE_URL = LIFE_URL.replace(" ", "");// 直播地址
                            HttpConstant.LIFE_NEW_URL = LIFE_NEW_URL.replace(" ", "");// 生活APP
                            HttpConstant.HTT_CNI_HOME = CQCK_URL.replace(" ", "");
                            HttpConstant.HTTP_IAMGE_BIG = JWWIMGServiceURL.replace(" ", "");
                            HttpConstant.HTTP_IAMGE_SMALL = JWWIMGServiceSmallURL.replace(" ", "");
                            HttpConstant.HTTP_YJS_HOST = JWWYJSSeviceURL.replace(" ", "");
                            HttpConstant.HOST = k_HTTPS_URL_OLD.replace(" ", "");
                            HttpConstant.NEW_HOST = k_HTTPS_URL.replace(" ", "");
                            HttpConstant.HTTP_CONFIG = k_CHECKUPDATE_URL.replace(" ", "");
                            HttpConstant.CALLBACKADR = conf_oss_callback.replace(" ", "");
                            HttpConstant.HTTP_ABOUTVIP = KNOW_VIPURL.replace(" ", "");// VIP权益
                            HttpConstant.protocols= protocols.replace(" ", "");
                            HttpConstant.legal= legal.replace(" ", "");
                            HttpConstant.privacy= privacy.replace(" ", "");
                            HttpConstant.sharecard= sharecard.replace(" ", "");
                            HttpConstant.wodebaodan= wodebaodan.replace(" ", "");

                            HttpConstant.ONLINE_HEART= onlinetime.replace(" ", "");
                            // BU_WEB_HOST, BU_HOST, HTTP_CHANGQQING and NEW_CHANGQING are stored
                            // as received, without removing spaces.
                            HttpConstant.BU_WEB_HOST = BU_WEB_HOST; // 网页
                            Log.e("aaa","配置网页地址 ：  "+BU_WEB_HOST);
                            HttpConstant.BU_HOST = k_HTTPS_URL2;
                            HttpConstant.HTTP_CHANGQQING = HTTP_CHANGQQING;// 长青电子卡
                            HttpConstant.NEW_CHANGQING = NEW_CHANGQING;//新长青电子卡
                            HttpConstant.BU_TASK = bu_task.replace(" ", "");

                            // Called only after every field above has been assigned from this
                            // response.
                            HttpConstant.init();

                            // The raw response is cached only after parsing and init succeeded,
                            // and onFailure replays it from this key.
                            SPUtils.saveToApp("http_t", s);
                            Intent intent = new Intent(VersionChangeActivity.this, MainActivity.class);
                            startActivity(intent);
                            // Finishing takes this screen off the back stack, so leaving
                            // MainActivity does not return here.
                            finish();


                        } catch (Exception e) {
                                // This path only logs; it does not navigate, so the user stays on
                                // this screen.
                                System.out.println("进入catch"+e.toString());
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        String json = (String) SPUtils.getFromApp("http_t", "ss");
                        System.out.println("保存的josn" + json);
                        Toast.makeText(VersionChangeActivity.this,"拉取配置信息失败",Toast.LENGTH_SHORT).show();
                        try {
                            // Replay sets only a subset of the success path's fields.
                            // AUTH_HTTP_URL, LIFE_NEW_URL, the protocol, legal, privacy, sharecard
                            // and wodebaodan pages, ONLINE_HEART, BU_WEB_HOST, BU_HOST and both
                            // CHANGQING fields are not assigned here and keep their current
                            // values.
                            JSONObject jsonObj = new JSONObject(json);
                            String STORE_HOME_URL = jsonObj.getString("STORE_HOME_URL");
                            String ALYOSS_URL = jsonObj.getString("ALYOSS_URL");
                            String LIFE_URL = jsonObj.getString("LIFE_URL");
                            String CQCK_URL = jsonObj.getString("CQCK_URL");
                            String JWWIMGServiceURL = jsonObj.getString("JWWIMGServiceURL");
                            String JWWIMGServiceSmallURL = jsonObj.getString("JWWIMGServiceSmallURL");
                            String JWWYJSSeviceURL = jsonObj.getString("JWWYJSSeviceURL");
                            String k_HTTPS_URL_OLD = jsonObj.getString("k_HTTPS_URL_OLD");
                            String k_HTTPS_URL = jsonObj.getString("k_HTTPS_URL");
                            String k_CHECKUPDATE_URL = jsonObj.getString("k_CHECKUPDATE_URL");
                            String conf_oss_callback = jsonObj.getString("conf_oss_callback");
                            String KNOW_VIPURL = jsonObj.getString("KNOW_VIPURL");
                            // The only optional key on this path, with the same default as the
                            // success path.
                            String bu_task = jsonObj.has("BU_TASK") ? jsonObj.getString("BU_TASK") : "https://task.company.example";

                            HttpConstant.HTTP_SHOP_WEBURL = STORE_HOME_URL.replace(" ", "");
                            HttpConstant.ALI_OSS_TOKEN = ALYOSS_URL.replace(" ", "");
                            HttpConstant.HTT_LIVE_URL = LIFE_URL.replace(" ", "");// 直播地址
                            HttpConstant.HTT_CNI_HOME = CQCK_URL.replace(" ", "");
                            HttpConstant.HTTP_IAMGE_BIG = JWWIMGServiceURL.replace(" ", "");
                            HttpConstant.HTTP_IAMGE_SMALL = JWWIMGServiceSmallURL.replace(" ", "");
                            HttpConstant.HTTP_YJS_HOST = JWWYJSSeviceURL.replace(" ", "");
                            HttpConstant.HOST = k_HTTPS_URL_OLD.replace(" ", "");
                            HttpConstant.NEW_HOST = k_HTTPS_URL.replace(" ", "");
                            HttpConstant.HTTP_CONFIG = k_CHECKUPDATE_URL.replace(" ", "");
                            HttpConstant.CALLBACKADR = conf_oss_callback.replace(" ", "");
                            HttpConstant.HTTP_ABOUTVIP = KNOW_VIPURL.replace(" ", "");// VIP权益
                            HttpConstant.BU_TASK= bu_task.replace(" ", "");

                            // Reached, along with the navigation below, only when the cached JSON
                            // parsed and held every required key.
                            HttpConstant.init();

                            Intent intent = new Intent(VersionChangeActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();


                        } catch (Exception e) {

                        }
                    }

                });

            }
        }).start();

    }

    /**
     * Every branch shows the spinner, sets type, and gives the tapped button the highlight
     * drawable while clearing the other three, so exactly one stays highlighted. No endpoint
     * changes here; the tier takes effect only through a later spinner choice.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jicheng: {
                Spinner01.setVisibility(View.VISIBLE);
                type = 1;
                jicheng.setBackground(getResources().getDrawable(R.drawable.mian_shop_55));
                zice.setBackground(null);
                beta.setBackground(null);
                zhengshi.setBackground(null);

            }
            break;
            case R.id.zice: {
                Spinner01.setVisibility(View.VISIBLE);
                type = 2;
                jicheng.setBackground(null);
                zice.setBackground(getResources().getDrawable(R.drawable.mian_shop_55));
                beta.setBackground(null);
                zhengshi.setBackground(null);

            }
            break;
            case R.id.beta: {
                Spinner01.setVisibility(View.VISIBLE);
                type = 3;
                jicheng.setBackground(null);
                zice.setBackground(null);
                beta.setBackground(getResources().getDrawable(R.drawable.mian_shop_55));
                zhengshi.setBackground(null);

            }
            break;
            case R.id.zhengshi: {
                Spinner01.setVisibility(View.VISIBLE);
                type = 4;
                jicheng.setBackground(null);
                zice.setBackground(null);
                beta.setBackground(null);
                zhengshi.setBackground(getResources().getDrawable(R.drawable.mian_shop_55));

            }
            break;
            default:
                break;
        }
    }

    /**
     * Android 属性动画代码
     *
     * @param target        View
     * @param startScale    开始时过程大小
     * @param endScale      结束时过程大小
     * @param angleDegree   偏旋度
     * @param durationMills 过程时间
     */
    private void startShakeByPropertyAnim(View target, float startScale, float endScale, float angleDegree, long durationMills) {
        // A null target returns without starting anything.
        if (target == null) {
            return;
        }
        // Scale keyframes, as fractions of the duration: 1 at 0, startScale at 25%, endScale at
        // 50% held to 75%, then back to 1. With the onCreate values and 3000 ms, the view shrinks
        // to 0.9 by 750 ms, grows to 1.1 by 1500 ms, holds until 2250 ms and returns to 1 at 3000
        // ms. X and Y share identical keyframes, so the aspect ratio is kept.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.25f, startScale),
                Keyframe.ofFloat(.5f, endScale),
                Keyframe.ofFloat(.75f, endScale),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.25f, startScale),
                Keyframe.ofFloat(.5f, endScale),
                Keyframe.ofFloat(.75f, endScale),
                Keyframe.ofFloat(1f, 1f));
        // Rotation flips sign at every tenth of the duration, moving between -angleDegree and
        // +angleDegree and starting and ending at 0. With 3000 ms and 10°, keyframes fall 300 ms
        // apart, so each full 20° swing takes 300 ms.
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, .0f),
                Keyframe.ofFloat(.1f, -angleDegree),
                Keyframe.ofFloat(.2f, angleDegree),
                Keyframe.ofFloat(.3f, -angleDegree),
                Keyframe.ofFloat(.4f, angleDegree),
                Keyframe.ofFloat(.5f, -angleDegree),
                Keyframe.ofFloat(.6f, angleDegree),
                Keyframe.ofFloat(.7f, -angleDegree),
                Keyframe.ofFloat(.8f, angleDegree),
                Keyframe.ofFloat(.9f, -angleDegree),
                Keyframe.ofFloat(1f, 0f));
        // One animator drives all three holders, so scale and rotation stay on the same clock.
        ObjectAnimator mValueAnimator = ObjectAnimator.ofPropertyValuesHolder(target, pvhScaleX, pvhScaleY, pvhRotation);
        mValueAnimator.setDuration(durationMills);
        mValueAnimator.start();
        // Each repeat replays the whole timeline; with the onCreate values, 100001 runs of 3000 ms
        // come to roughly 83 hours.
        mValueAnimator.setRepeatCount(100000);
    }

}
