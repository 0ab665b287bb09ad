/*
 * Runs the BU task screen, which combines a daily sign-in strip, a treasure-box status with a
 * countdown, and a paged task list switched by four tabs. init inflates the list header through
 * getHeadView, so every header widget exists before any network callback fills it. getQianDaoData
 * feeds both setSignStatusData and setBoxData, and the box countdown calls it again when it ends.
 * getTaskMenu fills buTypeList and then starts the first task page. getTaskSignJi reads the shared
 * pageNo, pageSize and task_types, which the tabs, pull-to-refresh and load-more set before each
 * request.
 */
package com.seltalix.android.ui.newmain;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BaiduAndPiwik;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.StrUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.GridviewForScrool;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.BUFragmentQianDaoBean;
import com.seltalix.android.entity.BoxBean;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.TaskType;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bu.NumAnim;
import com.seltalix.android.ui.bu.entity.BUSignEntity;
import com.seltalix.android.ui.bu.entity.BusSignTaskEvent;
import com.seltalix.android.ui.bu.entity.NewBUTaskEntity;
import com.seltalix.android.ui.bu.task.adapter.BuFragmentTaskAdapter;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task page for BU: a seven-day sign-in strip, a treasure-box countdown, and a paged task list
 * under four type tabs. Sign-in and box data reload on every onResume; the tab menu loads on
 * resume while it is still empty, only when an old token exists.
 */
public class BUActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private GridviewForScrool list_qiandao;
    private TextView txt_qiandao_nextgetbu;
    private RelativeLayout mycredit_radiobutton1;
    private TextView txt_task1;
    private RelativeLayout mycredit_radiobutton2;
    private TextView txt_task2;
    private RelativeLayout mycredit_radiobutton3;
    private TextView txt_task3;
    private RelativeLayout mycredit_radiobutton4;
    private TextView txt_task4;
    /**
     * Holds the payload of the queryBuHomeLoading call and is set only when that call succeeds;
     * taskClick returns early while it is null, and reads icon URLs from its first four task
     * types.
     */
    private BUFragmentQianDaoBean mBUFragmentQianDaoBean;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private TextView bu_text;
    private TextView bu_key;
    private XListView listView;
    // 页码
    private int pageNo = 1;
    // 一页可显示多少
    private int pageSize = 10;
    /**
     * Set to false on refresh and true on load-more, but no request reads it.
     */
    private boolean ismore;
    //调用服务器数据集合
    private List<NewBUTaskEntity> taskEntityList = new ArrayList<>();
    /**
     * Wraps taskEntityList itself, so getTaskSignJi changes that list in place and then calls
     * notifyDataSetChanged.
     */
    private BuFragmentTaskAdapter buTaskGridAdapter;
    /**
     * Index of the selected tab in buTypeList, from 0 to 3; getTaskSignJi sends the typeCode at
     * this index, so it must be set before a request starts.
     */
    private int task_types = 0;
    /**
     * Task type tabs from the server; onResume asks for them again only while this list is empty,
     * and getTaskSignJi does nothing while it is empty.
     */
    private List<TaskType> buTypeList = new ArrayList<>();
    private TextView un_login_text;
    private TextView task_type;
    private LinearLayout listview_lay;
    private BUSignEntity signEntity;
    private String userMobile;
    private RelativeLayout qiandao_lay;
    private View header;
    private TextView qiandao;
    private TextView qiandao_bu;
    /**
     * 宝箱
     */
    private TextView tv_title;
    TextView tv_titleHint;
    private TextView tv_second, tv_hour, tv_min;
    LinearLayout ll_box;
    LinearLayout ll_time;
    /**
     * One shared countdown; setBoxData cancels the old one before it starts another, and onDestroy
     * cancels it so no tick reaches the views after the screen is gone.
     */
    CountDownTimer timer;
    /**
     * Filled in getHeadView in the order rl_1 to rl_7, so index i lines up with entry i of the
     * server's sign data.
     */
    List<RelativeLayout> rlList;//存放一周签到盒子
    RelativeLayout rl_1, rl_2, rl_3, rl_4, rl_5, rl_6, rl_7;
    private TextView task_type_top;
    private LinearLayout mIvTop;
    /**
     * Zero means the sticky type bar has not been measured yet; workTitleBar reads its height on
     * the first call that finds it nonzero.
     */
    private int headHeight = 0;
    private int signDays;
    private String signList;

    /**
     * Builds the screen once: content view, title bar, a floating sign-in badge, the task list
     * with its header, the event bus registration and a touch hook for the sticky bar. No data is
     * loaded here; onResume does that.
     */
    @Override
    public void init() {
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager
                .LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.bu_task_two_fragment_lay);
        ((TextView) (findViewById(R.id.back))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) (findViewById(R.id.title))).setText("BU星球");
        bu_key = (TextView) findViewById(R.id.bu_key);
        bu_text = (TextView) findViewById(R.id.bu_text);
        task_type_top = findViewById(R.id.task_type_top);
        ismore = false;
        userMobile = SPDBService.getPhone();
        mIvTop = findViewById(R.id.iv_tops);
        tv_title = findViewById(R.id.tv_title);
        qiandao = findViewById(R.id.qiandao);
        qiandao_bu = findViewById(R.id.qiandao_bu);
        qiandao_lay = findViewById(R.id.qiandao_lay);
        qiandao_lay.setOnClickListener(this);
        // Moves the badge 40 px right and 40 px down over 2 seconds; a repeat count of -1 loops it
        // forever, and REVERSE makes it drift back each time instead of jumping.
        TranslateAnimation animation = new TranslateAnimation(0, 40, 0, 40);
        animation.setDuration(2000);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.REVERSE);
        qiandao_lay.setAnimation(animation);
        animation.start();

        findViewById(R.id.img_bu_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //BU详情
                ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, HttpConstant.BU_INTRODUCE);
            }
        });

        listView=findViewById(R.id.index_bottom_list);
        // The header has to be added before setAdapter, and getHeadView also binds every header
        // field that later callbacks write to.
        listView.addHeaderView(getHeadView());
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapter shares taskEntityList, so later addAll and clear calls on that list show up
        // after notifyDataSetChanged.
        buTaskGridAdapter = new BuFragmentTaskAdapter(getActivity(), taskEntityList);
        buTaskGridAdapter.setCallback(new AbstractCallback() {
            @Override
            public void callback(int flag) {
                super.callback(flag);
            }
        });
        listView.setAdapter(buTaskGridAdapter);
        listview_lay = (LinearLayout) findViewById(R.id.listview_lay);

        // Paired with unregister in onDestroy, so the bus does not keep this activity after it is
        // destroyed.
        BusProvider.getBusInstance().register(this);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Called on both MOVE and UP, so the sticky bar follows the drag and is
                        // checked again when the finger lifts.
                        workTitleBar();
                        break;
                    case MotionEvent.ACTION_UP:
                        workTitleBar();
                        break;
                }
                // Returning false leaves the event to the list, which still scrolls and handles
                // pull-to-refresh.
                return false;
            }
        });

    }

    /**
     * 设置宝箱ui
     */
    private void setBoxData(BoxBean boxBean) {
        // Turns the box status into text: 1 open now, 2 opens later today or tomorrow, 3 used up
        // for today, and any other value shows a countdown to the opening time. The date strings
        // follow the yyyy-MM-dd HH:mm:ss pattern used below, so characters 0 to 9 are the date and
        // characters 11 to 15 are HH:mm.
        tv_titleHint.setBackground(null);//去掉可赚取的背景
        tv_titleHint.setGravity(Gravity.LEFT);

        // The click opens the box page in the web view with the old token added to the URL,
        // whatever the status is.
        ll_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),ShopWebViewActivity.class);
                intent.putExtra("value",HttpConstant.BU_TASK + "/#/index?token="+SPDBService.getOldToken());
                Log.e("aaa","token:  "+"宝箱  "+SPDBService.getOldToken());
                startActivity(intent);
            }
        });
        if (boxBean.getStatus() == 1) {
            tv_titleHint.setText("免费开宝箱 立即赚BU");
            tv_titleHint.setTextColor(getResources().getColor(R.color.white));
            ll_time.setVisibility(View.GONE);

        } else if (boxBean.getStatus() == 2) {
            //今日8点准时开宝箱/明日8点准时开宝箱
            Log.e("aaa","getStatus() == 2 宝箱时间： "+boxBean.getOpenBoxDate().substring(9,10));
            // Same day when the date parts of the opening time and the server time match.
            // Otherwise the label says tomorrow, with the time cut out as HH:mm.
            if (boxBean.getOpenBoxDate().substring(0,10).equals(boxBean.getServerDate().substring(0,10))) {
                tv_titleHint.setText("今日" + boxBean.getOpenBoxDate().substring(11, 16) + "准时开宝箱");
            } else {
                tv_titleHint.setText("明日" + boxBean.getOpenBoxDate().substring(11, 16) + "准时开宝箱");
            }
            ll_time.setVisibility(View.GONE);
            tv_titleHint.setTextColor(getResources().getColor(R.color.white));

        } else if (boxBean.getStatus() == 3) {
            //今日宝箱BU已发放完
            tv_titleHint.setText("今日宝箱BU已发放完，\n请明日" + boxBean.getOpenBoxDate().substring(11, 16) + "再来");
            tv_titleHint.setTextColor(Color.parseColor("#FFC1C1"));
            ll_time.setVisibility(View.GONE);

        } else {

            //距离下次宝箱开启
            tv_titleHint.setText("距离下次宝箱开启");
            tv_titleHint.setVisibility(View.VISIBLE);
            ll_time.setVisibility(View.VISIBLE);
            // Both times come from the server, so the countdown does not depend on the phone
            // clock. A string that does not parse throws ParseException, and then no timer starts.
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long l=0;
            try {
                long  sTime = dfs.parse(boxBean.getServerDate()).getTime();
                long boxTime = dfs.parse(boxBean.getOpenBoxDate()).getTime();
                long dayStartTime = dfs.parse(boxBean.getBoxActivityConfig().getStartTime()).getTime();
                // Milliseconds until the box opens. With a server time of 10:00:00 and an opening
                // time of 10:02:05 the same day, l is 125000.
                l = boxTime - sTime;

                // The countdown runs only once the server time has reached the day's activity
                // start time. Before that, the label shows the opening time instead.
                if (sTime >= dayStartTime) {
                    Log.d("openBoxDate", "开宝箱状态：sTime >= dayStartTime ");
                    if (timer != null) {
                        timer.cancel();
                    }
                    // Math.abs keeps the duration positive if the opening time is already past.
                    // Ticks every 100 ms so the tenths digit can change.
                    timer = new CountDownTimer(Math.abs(l), 100) {  // 调用.start才开始执行
                        //l是距离结束的毫秒数
                        @Override
                        public void onTick(long l) {
                            SimpleDateFormat df1 = new SimpleDateFormat("HH:mm:ss");
                            // Formats the remaining milliseconds as a clock time. tv_hour gets the
                            // minutes (characters 3 to 4), tv_min gets the seconds, and tv_second
                            // gets the tenths: for 125340 ms that gives "02", "05" and 125340 %
                            // 1000 / 100 = 3.
                            String date = df1.format(l);
                            tv_second.setText(l%1000/100+"");
                            tv_hour.setText(date.substring(3,5));
                            tv_min.setText(date.substring(6));

                        }
                        @Override
                        public void onFinish() {
                            tv_hour.setText("");
                            // Loading the sign-in data again brings a new box status, and
                            // setBoxData runs again with it.
                            getQianDaoData();
                        }
                    }.start();

                } else {
                    Log.d("openBoxDate", "开宝箱状态：sTime <<<< dayStartTime ");
                    tv_titleHint.setText("今日" + boxBean.getOpenBoxDate().substring(11, 16) + "准时开宝箱");
                    ll_time.setVisibility(View.GONE);

                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            Log.e("openBoxDate", "宝箱开启haomiaozhi ： " + l);

        }


    }

    /**
     * 设置签到状态和数据
     *
     * @param data
     */
    private void setSignStatusData(BUFragmentQianDaoBean data) {
        // A null rlList or null data resets all seven boxes to a not-logged-in look, where only
        // the first box is marked for signing and opens the login screen. Otherwise each server
        // entry drives one box through three cases: signed, unsigned today, or another unsigned
        // day.
        KLog.d("-----setSignStatusData" + data.toString());
        if (rlList == null||data == null) {
            KLog.d("--------正常是不能进来的");
            if (rlList != null) {
                for (int i = 0; i < rlList.size(); i++) {
                    System.out.println("进入没有登录----------");
                    RelativeLayout relativeLayout = rlList.get(i);
                    CheckBox cb1 = (CheckBox) relativeLayout.getChildAt(0);
                    CheckBox cb3 = (CheckBox) relativeLayout.getChildAt(1);
                    TextView tv1 = (TextView) relativeLayout.getChildAt(2);

                    // The seventh box, at index 6, uses the larger backgrounds in every branch.
                    if (i == 6) {
                        cb1.setBackground(getResources().getDrawable(R.drawable.bu_sign_cb1_bg_2));
                        cb3.setBackground(getResources().getDrawable(R.drawable.bu_sign_big_bg));

                    } else {
                        cb1.setBackground(getResources().getDrawable(R.drawable.bu_sign_cb1_bg));
                        cb3.setBackground(getResources().getDrawable(R.drawable.bu_sign_bg));
                    }

                    tv1.setText("100BU");
                    tv1.setTextColor(Color.parseColor("#666666"));
                    tv1.setBackground(null);

                    cb1.setChecked(false);
                    cb3.setChecked(false);

                    if (i == 0) {
                        cb1.setBackground(getResources().getDrawable(R.drawable.sign_today_no));
                        tv1.setText("签到");
                        tv1.setTextColor(Color.parseColor("#ffffff"));
                        relativeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);

                            }
                        });
                    }

                }
            }
        } else {
            List<BUFragmentQianDaoBean.SignDataBean> signDataBeans = data.getSignData();
            // Uses rlList.get(i) for each entry, so the server must send no more than seven
            // entries.
            for (int i = 0; i < signDataBeans.size(); i++) {
                BUFragmentQianDaoBean.SignDataBean signEntityBean = signDataBeans.get(i);
                RelativeLayout relativeLayout = rlList.get(i);
                CheckBox cb1 = (CheckBox) relativeLayout.getChildAt(0);
                CheckBox cb2 = (CheckBox) relativeLayout.getChildAt(1);
                TextView tv1 = (TextView) relativeLayout.getChildAt(2);
                // Clears the old listener first, because a box that changes state between loads
                // must not keep its old click action.
                relativeLayout.setOnClickListener(null);

                // Both checkboxes are unchecked first and checked again only for signed days, so a
                // box never keeps the state from an earlier load.
                cb1.setChecked(false);
                cb2.setChecked(false);
                if (signEntityBean.isSign()) {
                    //已经签到？
                    KLog.d("------已经签到？");

                    if (i == 6) {
                        cb1.setBackground(getResources().getDrawable(R.drawable.bu_sign_cb1_bg_2));
                         cb2.setBackground(getResources().getDrawable(R.drawable.bu_sign_big_bg));

                    } else {
                        cb1.setBackground(getResources().getDrawable(R.drawable.bu_sign_cb1_bg));
                        cb2.setBackground(getResources().getDrawable(R.drawable.bu_sign_bg));
                    }
                    cb1.setChecked(true);
                    cb2.setChecked(true);
                    tv1.setText("已签");
                    tv1.setTextColor(Color.parseColor("#FFA763"));
                    if (signEntityBean.isToday()) {
                        //今天已签到，点击显示明日可得的BU
                        final int todaySignInIndex = i;
                        relativeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After today's sign-in, a tap shows the next day's reward, and
                                // the last day wraps to the first: index 6 shows entry 0, and
                                // index 2 shows entry 3.
                                if(todaySignInIndex==6){
                                    showTomorrowSignDailog(data.getSignData().get(0));
                                }else {
                                    showTomorrowSignDailog(data.getSignData()
                                            .get(todaySignInIndex + 1));
                                }
                            }
                        });
                    }

                } else {
                    //没有签到
                    if (signEntityBean.isToday()) {
                        KLog.d("------已经签到？");
                        cb1.setBackground(getResources().getDrawable(R.drawable.sign_today_no));
                        tv1.setText("签到");
                        tv1.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        // Any unsigned day that is not today shows its reward with trailing zeros
                        // removed, for example "100BU".
                        tv1.setText(StrUtils.subZeroAndDot(signEntityBean.getIssueValue()) + "BU");
                        tv1.setTextColor(Color.parseColor("#666666"));

                    }
                    //签到的点击
                    final int finalI = i;
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String signDate = signEntityBean.getSignDate();
                            String serverDay = data.getServerDay();
                            // Only the box whose date equals the server's day can sign in, and
                            // beforTaskSign then also checks isToday. The second value passed is
                            // the next day's reward, wrapping from index 6 to 0 as above.
                            if (serverDay.equals(signDate)) { //只能点击当天进行签到，其他日期不能点击

                                //当前按钮的值，第二日的值
                                if (finalI == 6) {
                                    //第七天的签到点击
                                    beforTaskSign(signEntityBean, data.getSignData().get(finalI)
                                            .getIssueValue(), data.getSignData().get(0).getIssueValue());
                                } else {
                                    //其他天数进行签到
                                    beforTaskSign(signEntityBean, data.getSignData().get(finalI)
                                            .getIssueValue(), data.getSignData().get(finalI + 1)
                                            .getIssueValue());
                                }


                            }

                        }
                    });
                }

            }
         }
    }

    /**
     * 给明天签到按钮设置TextView
     */
    private void showTomorrowSignDailog(BUFragmentQianDaoBean.SignDataBean signDataBean) {
        // Shows the next day's sign-in reward in a dialog centred on screen at 90% of the screen
        // width, which is 972 px on a 1080 px screen. Tapping the button or outside the dialog
        // closes it.
        View view = View.inflate(this, R.layout.dailog_tomorrow_sign, null);
        final Dialog dialog = new Dialog(this, R.style.dialog_2);
        final Window window = dialog.getWindow();
          int screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
        
    	  dialog.setContentView(view);
        
        // 设置显示位置
        window.setLayout((int) (screenWidth * 0.9),
                WindowManager.LayoutParams.WRAP_CONTENT);
        final WindowManager.LayoutParams a = window.getAttributes();
		a.gravity = Gravity.CENTER;
		window.setAttributes(a);
        TextView tv_buqian = (TextView) view.findViewById(R.id.tv_buqian);
        TextView tv_buqianValue = (TextView) view.findViewById(R.id.tv_buqianValue);
        tv_buqianValue.setText("明日签到可再得" + signDataBean.getIssueValue() + "BU");

        tv_buqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows the sign-in rules in a centred dialog at 90% of the screen width. Only the button
     * dismisses it here, because the cancel flags are left at the Dialog defaults.
     */
    private void showRuleDailog() {
        View view = View.inflate(this, R.layout.dailog_rule, null);
        final Dialog dialog = new Dialog(this, R.style.dialog_2);
        final Window window = dialog.getWindow();
          int screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
        
    	  dialog.setContentView(view);
        
        // 设置显示位置
        window.setLayout((int) (screenWidth * 0.9),
                WindowManager.LayoutParams.WRAP_CONTENT);
        final WindowManager.LayoutParams a = window.getAttributes();
		 a.gravity = Gravity.CENTER;
		  window.setAttributes(a);
        TextView tv_buqian = (TextView) view.findViewById(R.id.tv_buqian);

        tv_buqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        dialog.show();
    }


    /**
     * Sends the sign-in request only for today's entry. Any other entry does nothing, apart from
     * the log line.
     */
    private void beforTaskSign(BUFragmentQianDaoBean.SignDataBean signEntityBean, String issueValue, String nextDayIssueValue) {
        //点击了未签到
        Log.e("aaa","点击了未签到：  "+signEntityBean.toString());
        if (signEntityBean.isToday()) {
            //只能当天签到，非当天不能签到。
            doTaskSign(issueValue, nextDayIssueValue);
        }

    }

    /**
     * 获取首页的bu数据
     */
    private void getBU() {
        // Sends nothing without a stored phone number. On success it unwraps JSON that is nested
        // as strings (datas, then data, then ydsBu) and animates bu_text to that value over 500
        // ms, falling back to 12 if the value is empty or not a number.
        Map<String, Object> map = new HashMap<String, Object>();
        if (TextUtils.isEmpty(userMobile)) {
            return;
        }
        map.put("userMobile", userMobile);
        map.put("service", "/ilife/bu/queryYesterDayGetAssert");
        FinalHttp finalHttps = new FinalHttp();
        finalHttps.post(HttpConstant.BU_HOST,
                AjaxParams.getSignParams(map, false),
                new AjaxCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        System.out.println("获取首页bu数据成功");
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("status").equals("success")) {
                                String dataStr = jsonObject.getString("datas");
                                JSONObject jsonObject2 = new JSONObject(dataStr);
                                String dataStr2 = jsonObject2.getString("data");
                                JSONObject jsonObject3 = new JSONObject(dataStr2);
                                String asset = jsonObject3.getString("asset");
                                String bu = jsonObject3.getString("ydsBu");
                                System.out.println("获取的昨日bu是:" + bu);
                                NumAnim.startAnim(bu_text, convertToFloat(bu, 12), 500);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                    }

                });
    }

    /**
     * Returns defaultValue for null, empty or unparsable text. "3.5" gives 3.5f, and "abc" gives
     * defaultValue.
     */
    public static float convertToFloat(String value, float defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * bus 订阅接收消息
     *
     * @param busSignTaskEvent
     */
    @Subscribe
    public void signTaskChange(BusSignTaskEvent busSignTaskEvent) {
        // Receives sign events from the bus while registered. The "sign" action is checked but
        // nothing is done with it.
        if (busSignTaskEvent != null) {
            if ("sign".equals(busSignTaskEvent.getAction())) {

            }
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy and cancels any running countdown.
        BusProvider.getBusInstance().unregister(this);
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        // Reads the phone number again and reloads the sign-in and box data on every resume, so a
        // login made on another screen takes effect here. The task menu is requested only until it
        // has loaded once.
        super.onResume();
        userMobile = SPDBService.getPhone();
        getQianDaoData();
        if (buTypeList.isEmpty()) {
            getTaskMenu();
        }
        BaiduMtj.startPage(this, "BU星球页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaiduMtj.endPage(this, "BU星球页面");
    }

    /**
     * Signs the user in for today. On success it shows the reward dialog with today's and the next
     * day's values, logs an event, reloads the strip so the box shows as signed, and reports
     * growth. On failure the server message is shown as a toast.
     */
    private void doTaskSign(final String todayIssueValue, final String tommrromIssue) {
        HashMap<String, String> params = new HashMap<>();
        OkGoUtil.okGoPost(Urls.doBuUserSignin, getActivity(), params, true, false, new DialogCallback<BaseResponse<BUFragmentQianDaoBean>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<BUFragmentQianDaoBean>> response) {
                if (response.body().isSuccessed()) {
                    showSignedSuccessDailog(todayIssueValue, tommrromIssue);
                    BaiduAndPiwik.onEvent(BUActivity.this, "签到");
                    getQianDaoData();
                    addGrowthValue();
                } else {
                    ToastUtils.show(BUActivity.this, response.body().getMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<BaseResponse<BUFragmentQianDaoBean>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 添加成长值
     */
    private void addGrowthValue() {
        // Reports a DAY_SIGN growth event with growthNum "0" for this user's network id. The
        // response is not used.
        HashMap<String, String> mapss = new HashMap<>();
        mapss.put("userNetworkId", SPDBService.getNotId(this));
        mapss.put("growthNum", "0");
        mapss.put("growthType", "DAY_SIGN");
        OkGoUtil.okGoPost(Urls.GROWTH_VALUE, this, mapss, true, false, new DialogCallback<BaseResponse<String>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                super.onError(response);
            }


        });
    }

    /**
     * Shows the sign-in reward dialog. Both values are parsed as doubles and cut to int, so "12.8"
     * shows as 12, and text that is not a number throws NumberFormatException. The dialog is shown
     * before its text is set, and the text still appears because these are ordinary view updates.
     */
    private void showSignedSuccessDailog(String todayValue, String tomorrowValue) {
        View view = View.inflate(this, R.layout.dialog_sign_success, null);
        final Dialog dialog = new Dialog(this, R.style.dialog_2);
        final Window window = dialog.getWindow();
          int screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
        
     		dialog.setContentView(view);
        
        final WindowManager.LayoutParams a = window.getAttributes();
        window.setAttributes(a);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        ImageView iv_ok = (ImageView) view.findViewById(R.id.iv_ok);
        TextView tv_buValue = (TextView) view.findViewById(R.id.tv_buValue);
        TextView tv_to = (TextView) view.findViewById(R.id.tv_to);
        iv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_buValue.setText("BU +" + (int) Double.parseDouble(todayValue));
        tv_to.setText("明日签到可再得" + (int) Double.parseDouble(tomorrowValue) + "BU");
    }

    private void taskClick(int position) {
        // The tab icons come from the home-loading payload, so nothing is drawn until getTaskMenu
        // has succeeded.
        if (mBUFragmentQianDaoBean == null) return;

        if (buTypeList.size() != 0) {
            if (buTypeList.size() > position) {
                task_type.setText(buTypeList.get(position).getTypeName());
                task_type_top.setText(buTypeList.get(position).getTypeName());

            }
        }


        // Needs at least four task types. Every tab is first reset to its normal icon and text2
        // colour, and then only the tab at position gets its selected icon and white text.
        Glide.with(getActivity()).load(mBUFragmentQianDaoBean.getTaskTypeList().get(0).getLogoUrl()).into(img1);
        Glide.with(getActivity()).load(mBUFragmentQianDaoBean.getTaskTypeList().get(1).getLogoUrl()).into(img2);
        Glide.with(getActivity()).load(mBUFragmentQianDaoBean.getTaskTypeList().get(2).getLogoUrl()).into(img3);
        Glide.with(getActivity()).load(mBUFragmentQianDaoBean.getTaskTypeList().get(3).getLogoUrl()).into(img4);
        txt_task4.setTextColor(getActivity().getResources().getColor(R.color.text2));
        txt_task3.setTextColor(getActivity().getResources().getColor(R.color.text2));
        txt_task2.setTextColor(getActivity().getResources().getColor(R.color.text2));
        txt_task1.setTextColor(getActivity().getResources().getColor(R.color.text2));
        if (position == 0) {
            Glide.with(getActivity()).load(mBUFragmentQianDaoBean.getTaskTypeList().get(0).getSelectedLogoUrl()).into(img1);
            txt_task1.setTextColor(getActivity().getResources().getColor(R.color.white));
        } else if (1 == position) {
            Glide.with(getActivity()).load(mBUFragmentQianDaoBean.getTaskTypeList().get(1).getSelectedLogoUrl()).into(img2);
            txt_task2.setTextColor(getActivity().getResources().getColor(R.color.white));
        } else if (2 == position) {
            Glide.with(getActivity()).load(mBUFragmentQianDaoBean.getTaskTypeList().get(2).getSelectedLogoUrl()).into(img3);
            txt_task3.setTextColor(getActivity().getResources().getColor(R.color.white));
        } else if (3 == position) {
            Glide.with(getActivity()).load(mBUFragmentQianDaoBean.getTaskTypeList().get(3).getSelectedLogoUrl()).into(img4);
            txt_task4.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
    }

    /**
     * A tab tap resets pageNo to 1, so getTaskSignJi clears the old list when the new page
     * arrives. task_types must be set before getTaskSignJi, which reads it; taskClick takes the
     * position directly, so its place in the order does not matter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qiandao_lay:
                break;
            case R.id.un_login_text://登录
                ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
                break;
            case R.id.mycredit_radiobutton1:
                pageNo = 1;
                task_types = 0;
                taskClick(0);
                getTaskSignJi();
                break;
            case R.id.mycredit_radiobutton2:
                pageNo = 1;
                task_types = 1;
                taskClick(1);
                getTaskSignJi();

                break;
            case R.id.mycredit_radiobutton3:
                pageNo = 1;
                taskClick(2);
                task_types = 2;
                getTaskSignJi();

                break;
            case R.id.mycredit_radiobutton4:
                pageNo = 1;
                taskClick(3);
                task_types = 3;
                getTaskSignJi();
                break;
            case R.id.txt_qiandao_nextgetbu://签到规则
                showRuleDailog();
                break;

            default:
                break;
        }
    }

    /**
     * 获取首页签到的数据
     */
    private void getQianDaoData() {
        // Loads everything that changes from day to day: the total issued BU, the seven-day strip
        // and the box status. This is the only caller of setSignStatusData and setBoxData, so both
        // are redrawn on every resume, after a sign-in and when a countdown ends.
        HashMap<String, String> params = new HashMap<>();
        OkGoUtil.okGoGet(Urls.getBuUserSignin, getActivity(), params, true, false, new DialogCallback<BaseResponse<BUFragmentQianDaoBean>>(getActivity(), true) {

            @Override
            public void onSuccess(Response<BaseResponse<BUFragmentQianDaoBean>> response) {
                if (response.body().isSuccessed()) {
                    KLog.d("--------yaer");
                    BUFragmentQianDaoBean data = response.body().getData();
                    bu_text.setText(StrUtils.subZeroAndDot(data.getTotalIssueBu()));
                    setSignStatusData(data);
                    setBoxData(data.getUserTreasureBox());

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                KLog.d("--------yaer");

            }

            @Override
            public void onError(Response<BaseResponse<BUFragmentQianDaoBean>> response) {
                super.onError(response);
                KLog.d("--------yaer");

            }
        });
    }

    /**
     * 获取任务类型菜单数据
     */

    private void getTaskMenu() {
        System.out.println("==================获取签到的数据");
        Map<String, Object> map = new HashMap<String, Object>();
        // Makes no request without an old token, so buTypeList stays empty and the task list and
        // tabs never load.
        if (!TextUtils.isEmpty(SPDBService.getOldToken())) {
            map.put("token", SPDBService.getOldToken());

            map.put("service", "/ilife/mobile/queryBuHomeLoading");
            FinalHttp finalHttps = new FinalHttp();
            finalHttps.post(HttpConstant.BU_HOST,
                    AjaxParams.getSignParams(map, false),
                    new AjaxCallBack<ResultNewInfo<TDatas<BUFragmentQianDaoBean, BUFragmentQianDaoBean>>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(ResultNewInfo<TDatas<BUFragmentQianDaoBean, BUFragmentQianDaoBean>> result) {
                            super.onSuccess(result);
                            Log.e("okgo", "queryBuHomeLoading  :  " + result.toString());
                            if (result.getCode() == 200) {
                                mBUFragmentQianDaoBean = result.getDatas().getData();
                                KLog.e("签到数据：  " + mBUFragmentQianDaoBean.toString());
                                KLog.d("==========" + Integer.parseInt(result.getDatas().getData().getSignDays()));
                                KLog.d("-----是否签到" + result.getDatas().getData().getTodayIsSign());
                                // Replaces the tab list completely, so a second successful load
                                // cannot add duplicate tabs.
                                buTypeList.clear();
                                buTypeList.addAll(result.getDatas().getData().getTaskTypeList());

                                // Order matters: the labels are filled first, then the first page
                                // of the current tab is requested, then tab 0 is highlighted.
                                updateTaskType();

                                getTaskSignJi();
                                taskClick(0);

                            }


                            if (TextUtils.isEmpty(SPDBService.getOldToken())) {

                            }

                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                        }

                    });
        }
    }

    /**
     * 更新任务数据
     */
    private void updateTaskType() {
        // Sets all four tab labels, so it needs at least four types whenever the list is not
        // empty. Both type titles, the one in the header and the sticky copy, follow task_types
        // when it is in range.
        if (buTypeList.size() != 0) {
            txt_task1.setText(buTypeList.get(0).getTypeName());
            txt_task2.setText(buTypeList.get(1).getTypeName());
            txt_task3.setText(buTypeList.get(2).getTypeName());
            txt_task4.setText(buTypeList.get(3).getTypeName());
            if (buTypeList.size() != 0) {
                if (buTypeList.size() > task_types) {
                    task_type.setText(buTypeList.get(task_types).getTypeName());
                    task_type_top.setText(buTypeList.get(task_types).getTypeName());
                }
            }
        }
    }

    /**
     * 获取任务列表数据
     */
    private void getTaskSignJi() {
        System.out.println("-------------获取列表数据");
        // With no tabs loaded there is no typeCode to send, so nothing is requested.
        if (buTypeList.size() == 0) {
            return;
        } else {
            listView.setVisibility(View.VISIBLE);
        }
        Map<String, Object> map = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(userMobile)) {
            map.put("userMobile", userMobile);

        }
        map.put("service", "/ilife/mobile/queryBuTaskList");
        map.put("page", pageNo);
        map.put("pageSize", pageSize);
        // The request asks for page pageNo of pageSize items (10) for the selected tab, and sends
        // the user fields only when they are present.
        map.put("typeCode", buTypeList.get(task_types).getTypeCode());
        if (SPDBService.getOldId() != null) {
            map.put("userId", SPDBService.getOldId());

        }
        FinalHttp finalHttps = new FinalHttp();
        finalHttps.post(HttpConstant.BU_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<TDatas<NewBUTaskEntity, List<NewBUTaskEntity>>>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResultNewInfo<TDatas<NewBUTaskEntity, List<NewBUTaskEntity>>> result) {
                super.onSuccess(result);
                // Page 1 clears the list when any response arrives, even one with an error code.
                // Later pages append to the list, so load-more adds to what is already shown.
                if (pageNo == 1) {
                    taskEntityList.clear();
                    buTaskGridAdapter.notifyDataSetChanged();
                }

                if (result.getCode() == 200) {
                    taskEntityList.addAll(result.getDatas().getData());
                    buTaskGridAdapter.notifyDataSetChanged();
                }
                // Called on success and on failure, so the refresh and load-more indicators always
                // stop.
                loaded();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                loaded();
            }
        });
    }

    /**
     * Stops both list indicators, stamps the refresh time and closes the progress dialog.
     */
    private void loaded() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
        stopProgressDialog();
    }

    @Override
    public void onRefresh() {
        System.out.println("调用了下拉刷新");
        // Pull-to-refresh starts again at page 1 of the current tab.
        pageNo = 1;
        ismore = false;
        getTaskSignJi();
    }

    @Override
    public void onLoadMore() {
        KLog.d("-----onLoadMore-");
        // pageNo is raised before the request, so page 1 is followed by page 2.
        pageNo++;
        ismore = true;
        getTaskSignJi();
    }


    /**
     * Inflates the list header and binds all its views to fields. It runs once from init, and
     * everything that writes to header views depends on this having happened.
     */
    private View getHeadView() {
        header = LayoutInflater.from(getActivity()).inflate(R.layout.bu_task_head_layout, null);
        task_type = (TextView) header.findViewById(R.id.task_type);
        list_qiandao = (GridviewForScrool) header.findViewById(R.id.list_qiandao);//签到的gradiview；
        txt_qiandao_nextgetbu = (TextView) header.findViewById(R.id.txt_qiandao_nextgetbu);//下次领取的bu
        mycredit_radiobutton1 = (RelativeLayout) header.findViewById(R.id.mycredit_radiobutton1);
        mycredit_radiobutton2 = (RelativeLayout) header.findViewById(R.id.mycredit_radiobutton2);
        mycredit_radiobutton3 = (RelativeLayout) header.findViewById(R.id.mycredit_radiobutton3);
        mycredit_radiobutton4 = (RelativeLayout) header.findViewById(R.id.mycredit_radiobutton4);
        img1 = (ImageView) header.findViewById(R.id.img1);
        img2 = (ImageView) header.findViewById(R.id.img2);
        img3 = (ImageView) header.findViewById(R.id.img3);
        img4 = (ImageView) header.findViewById(R.id.img4);
        txt_task4 = (TextView) header.findViewById(R.id.txt_task4);
        txt_task3 = (TextView) header.findViewById(R.id.txt_task3);
        txt_task2 = (TextView) header.findViewById(R.id.txt_task2);
        txt_task1 = (TextView) header.findViewById(R.id.txt_task1);

        tv_titleHint = (TextView) header.findViewById(R.id.tv_titleHint);
        ll_time = (LinearLayout) header.findViewById(R.id.ll_time);
        ll_box = (LinearLayout) header.findViewById(R.id.ll_box);

         rl_1 = (RelativeLayout) header.findViewById(R.id.rl_1);
         rl_2 = (RelativeLayout) header.findViewById(R.id.rl_2);
         rl_3 = (RelativeLayout) header.findViewById(R.id.rl_3);
         rl_4 = (RelativeLayout) header.findViewById(R.id.rl_4);
         rl_5 = (RelativeLayout) header.findViewById(R.id.rl_5);
         rl_6 = (RelativeLayout) header.findViewById(R.id.rl_6);
         rl_7 = (RelativeLayout) header.findViewById(R.id.rl_7);

        rlList = new ArrayList<>();
        rlList.add(rl_1);
        rlList.add(rl_2);
        rlList.add(rl_3);
        rlList.add(rl_4);
        rlList.add(rl_5);
        rlList.add(rl_6);
        rlList.add(rl_7);


        tv_hour = (TextView) header.findViewById(R.id.tv_hour);
        tv_min = (TextView) header.findViewById(R.id.tv_min);
        tv_second = (TextView) header.findViewById(R.id.tv_second);

        mycredit_radiobutton1.setOnClickListener(this);
        mycredit_radiobutton2.setOnClickListener(this);
        mycredit_radiobutton3.setOnClickListener(this);
        mycredit_radiobutton4.setOnClickListener(this);
        txt_qiandao_nextgetbu.setOnClickListener(this);

        return header;
    }


    /**
     * Checks the sticky bar now and once more 150 ms later.
     */
    private void workTitleBar() {
        workTitleBar(true);
    }

    /**
     * The sticky copy of the type title is shown once the header's bottom has scrolled up to the
     * bar's height or above, or once the list is past its first two positions. The delayed pass
     * calls itself with false, so it checks again after the list has moved on without scheduling
     * another pass.
     */
    private void workTitleBar(boolean isCanHandler) {
        if (headHeight == 0) {
            // The height is zero until the bar has been laid out once, so this keeps trying until
            // it gets a real height.
            headHeight = task_type_top.getHeight();
        }
        if (listView.getFirstVisiblePosition() <= 1) {//第一个视图完整显示
            if (header.getBottom() <= headHeight + 0) {//全部头部视图已滑动到头部
                task_type_top.setVisibility(View.VISIBLE);
            } else {
                task_type_top.setVisibility(View.GONE);
            }
        } else {
            task_type_top.setVisibility(View.VISIBLE);
        }
        if (isCanHandler == true) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    workTitleBar(false);
                }
            }, 150);
        }
    }
}
