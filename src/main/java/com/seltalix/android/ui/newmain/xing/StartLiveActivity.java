/*
 * Shows a paged list of live sessions and lets the user join one. On create it logs out of IM and
 * logs in again for the list. Each onResume then starts a refresh of the XListView, whose refresh
 * and load-more callbacks set pageNo and ismore before getdata requests a page and appends it to
 * list. Tapping a live item can ask for a password, then calls joinRoomeForPhp, which fetches pull
 * data and passes it to enterLiveRoom to start the player. The dialog field and isRoomeCancle are
 * shared by the loading dialog and the join reply handlers.
 */
package com.seltalix.android.ui.newmain.xing;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.PageStatusUtil;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.im.util.IMUtils;
import com.seltalix.android.ui.live.LiveListPhpActivity;
import com.seltalix.android.ui.live.model.LiveListBean;
import com.seltalix.android.ui.live.model.PullBean;
import com.seltalix.android.ui.live.ui.LiveListPhpAdapter;
import com.seltalix.android.ui.live.ui.TCLivePlayerPhpActivity;
import com.lzy.okgo.model.Response;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class StartLiveActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = LiveListPhpActivity.class.getSimpleName();
    private static final String validateURL = "https://www.geetest.com/demo/gt/validate-slide";//判断
    private static final String captchaURL = "https://www.geetest.com/demo/gt/register-slide";//注册
    private StatusLinearLayout live_lay;
    private RelativeLayout load_status;
    private XListView listView;
    private LiveListPhpAdapter adapter;
    private List<LiveListBean> list = new ArrayList<>();
    private View nodataView;
    private PageStatusUtil pageStatusUtil;
    /**
     * 1-based page index sent as pageNum; onRefresh resets it to 1 and onLoadMore increments it
     * before each request.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private String userid;
    /**
     * True while the pending request is a load-more, so an empty page then keeps the rows already
     * shown instead of switching live_lay to the no-data state.
     */
    private boolean ismore;
    /**
     * Lets only the first getdata call after onCreate put live_lay into the LOADING state.
     */
    private boolean firstIn;
    /**
     * Static, so it is shared by every instance and visible to other classes; this activity sets
     * it to false on create and on both exit paths.
     */
    public static boolean isImloginPhp = false;//false直播列表是否登录

    /**
     * Single slot for the current loading or password dialog; DialogUtil calls receive the old
     * value, and several callbacks cancel whatever it holds.
     */
    Dialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_live);

        //        切换环境退出im
        imlognOut();
        // Reads the user id from SPDBService directly, since the userid field is assigned below.
        IMUtils.logigIMForPhpForList(getActivity(), SPDBService.getUserId(getActivity()));
        // Reset on each creation, so getdata shows the full-page loading state once and the IM
        // flag starts false.
        firstIn = true;
        ismore = false;
        isImloginPhp = false;

        // The top bar's left button runs the same exit steps as btn_back in onClick: log out of
        // IM, clear the flag, log in again with the stored user id, then finish.
        topInfoSet("星直播", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                imlognOut();
                isImloginPhp = false;
                IMUtils.logigIM(getActivity(), userid);
                getActivity().finish();
            }

            @Override
            public void rightClick() {
            }
        });
        // Read once here; joinRoomeForPhp and both exit paths use this cached value.
        userid = SPDBService.getUserId(getActivity());

        pageStatusUtil = new PageStatusUtil(getActivity());
        live_lay = (StatusLinearLayout) findViewById(R.id.live_lay);
        listView = (XListView) findViewById(R.id.liev_list_view);
        // Load-more starts enabled; getdata turns it off when a page comes back shorter than
        // pageSize.
        listView.setPullLoadEnable(true);

        load_status = (RelativeLayout) findViewById(R.id.load_status);

        // The adapter reports 1 to ask for the loading dialog and 0 to close whatever dialog is
        // current.
        adapter = new LiveListPhpAdapter(getActivity(), list, new AbstractCallback() {
            @Override
            public void callback(int type) {
                super.callback(type);
                if (type == 1) {
                    showLoading();
                } else if (type == 0) {
                    if (dialog != null) {
                        dialog.cancel();
                    }
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over at page 1 and empties the list before the request, so the
                // appended results replace the old rows rather than follow them.
                pageNo = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                ismore = false;
                getdata();
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page; ismore tells getdata that an empty result must not show
                // the no-data state.
                pageNo++;
                ismore = true;
                getdata();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                try {
                    // The item is looked up through parent.getAdapter() with the raw position; any
                    // exception here, such as from a cast or a null field, is caught and logged
                    // below.
                    final LiveListBean bean = (LiveListBean) parent.getAdapter().getItem(position);
                    Log.i("okgo", bean.toString());
                    // liveState is compared as text via "" + value: 2 lets the user join, 3 and 1
                    // only show a prompt, and any other value does nothing.
                    if ("2".equals("" + bean.liveState)) {
                        // watchType 0 and 2 join with an empty password; any other value opens the
                        // password dialog and joins with the entered text. A null watchType throws
                        // and is caught below.
                        if (bean.watchType.equals("0")) {
                            joinRoomeForPhp("" + bean.liveId, "", "所有用户");
                        } else if (bean.watchType.equals("2")) {
                            joinRoomeForPhp("" + bean.liveId, "", "所有用户");
                        } else {
                            dialog = DialogUtil.showPasswordinputDialgo(dialog, getActivity(), "输入密码", "确认",
                                    new AbstractCallback() {
                                        @Override
                                        public void callback(Object object) {
                                            joinRoomeForPhp("" + bean.liveId, object.toString(), "所有用户");
                                        }
                                    });
                        }
                    } else if ("3".equals("" + bean.liveState)) {
                        showFialdRestion("直播已结束");
                    } else if ("1".equals("" + bean.liveState)) {
                        showFialdRestion("该现场还未开始哟，请您在到达时间后再进行观看");
                    }
                } catch (Exception e) {
                    LogUtils.epn(e);
                }
            }
        });
    }

    /**
     * Common end of a list request: closes the dialog, hides the load-status overlay, stops both
     * pull animations and stamps the refresh time with the current time.
     */
    private void loadedData() {
        if (dialog != null) {
            dialog.cancel();
        }
        pageStatusUtil.showLoadViewClose(load_status);
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
    }

    /**
     * Shows the failure view over load_status; tapping it hides that view and calls startRefresh
     * on the list.
     */
    private void loadFailed() {
        if (dialog != null) {
            dialog.cancel();
        }
        pageStatusUtil.showLoadFail(load_status, new PageStatusUtil.LoadListener() {
            @Override
            public void onclick() {
                pageStatusUtil.showLoadViewClose(load_status);
                listView.startRefresh();
            }
        });
    }

    /**
     * 空数据页面
     *
     * @return
     */
    private View getNodataView(int aaa) {
        // Inflates a new footer view on every call, whatever the argument, and keeps it in
        // nodataView so later getdata calls pass it to setFooterNormal.
        if (aaa == 1) {
            nodataView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_nodata, null);
        } else {
            nodataView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_nodata, null);
        }
        return nodataView;
    }

    private void getdata() {
        // Only the first request after onCreate switches the page into the LOADING state.
        if (firstIn) {
            live_lay.setStatus(NetStatus.LOADING);
            firstIn = false;
        }
        try {
            HashMap<String, String> maps = new HashMap<>();
            // Request body: the current page, the fixed page size of 10 and channel id 2, posted
            // as JSON by okGoPostJson.
            maps.put("pageNum", pageNo + "");
            maps.put("pageSize", pageSize + "");
            maps.put("channelId", "2");
            OkGoUtil.okGoPostJson(Urls.SERVER + "csr-live/live-service/v1/live/getList", StartLiveActivity.this, maps, true, false,
                    new DialogCallback<BaseResponse<List<LiveListBean>>>(StartLiveActivity.this, true) {
                        @Override
                        public void onSuccess(Response<BaseResponse<List<LiveListBean>>> response) {
                            // A reply not marked successful shows its message as a toast and still
                            // runs loadedData so the pull indicators stop.
                            if (response.body().isSuccessed()) {
                                List<LiveListBean> lise_liveInfo = response.body().getData();
                                Log.e("aaa", (lise_liveInfo == null ? 0 : lise_liveInfo.size()) + "   直播列表返回");
                                // An empty or null page shows the no-data state only on the first
                                // load or a refresh; on load-more the existing rows stay.
                                if (lise_liveInfo == null || lise_liveInfo.size() == 0) {
                                    if (!ismore) {
                                        live_lay.setStatus(NetStatus.NODATA);
                                    }
                                } else {
                                    live_lay.setStatus(NetStatus.NORMAL);
                                    list.addAll(lise_liveInfo);
                                    adapter.notifyDataSetChanged();
                                    // A short page is treated as the last: for example 7 items
                                    // with pageSize 10 sets the no-data footer and turns load-more
                                    // off, while a full page of 10 keeps it on.
                                    if (lise_liveInfo.size() < pageSize) {
                                        listView.setFooterNormal(nodataView);
                                        listView.setFooterNodata(getNodataView(1));
                                        listView.setPullLoadEnable(false);
                                    } else {
                                        listView.setFooterNormal(nodataView);
                                        listView.setPullLoadEnable(true);
                                    }
                                }
                                loadedData();
                            } else {
                                ToastUtils.TextToast(StartLiveActivity.this, response.body().getMsg(), 2);
                                loadedData();
                            }
                        }

                        @Override
                        public void onError(Response<BaseResponse<List<LiveListBean>>> response) {
                            super.onError(response);
                            // loadedData runs before loadFailed so the dialog and pull animations
                            // are stopped before the failure view appears.
                            loadedData();
                            loadFailed();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void joinRoome(final String room_id, String pwd, String liveType) {
        showLoading();
    }

    /**
     * 调起加入房间接口
     */
    private void joinRoomeForPhp(final String room_id, String pwd, final String liveType) {
        // Shows the cancellable loading dialog; its cancel button sets isRoomeCancle so the reply
        // below is ignored.
        showLoading();
        // Logs only whether a password was given, masking its value.
        System.out.println("传入的密码是:" + (TextUtils.isEmpty(pwd) ? "" : "******"));
        new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("room_id", room_id);
        params.put("user_id", userid);
        if (!TextUtils.isEmpty(pwd)) {
            System.out.println("传入了密码");
            params.put("password", pwd);
        }
        params.put("userPhone", SPDBService.getPhone());

        params.put("app_id", "YOUR_APP_ID");
        params.put("time", String.valueOf(TimeUtils.getSecondTimestampTwo()));

        // The request body carries the live id, the password (empty when none was asked for) and
        // the stored phone number; the reply carries the room's pull data.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("liveId", room_id);
        maps.put("watchPwd", pwd);
        maps.put("mobile", SPDBService.getPhone());
        OkGoUtil.okGoPostJson(Urls.SERVER + "csr-live/live-service/v1/live/getPullUrl", StartLiveActivity.this, maps, true, false,
                new DialogCallback<BaseResponse<PullBean>>(StartLiveActivity.this, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<PullBean>> response) {
                        // A reply to a join the user cancelled is dropped.
                        if (isRoomeCancle) {
                            isRoomeCancle = false;
                            return;
                        }
                        if (response.body().isSuccessed()) {
                            // On success the PullBean goes straight to enterLiveRoom together with
                            // the liveType passed in.
                            enterLiveRoom(response.body().getData(), liveType);
                        } else {
                            // The same server message is shown both as a prompt and as a toast.
                            showFialdRestion(response.body().getMsg());
                            ToastUtils.TextToast(StartLiveActivity.this, response.body().getMsg(), 2);
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after either outcome and cancels the dialog field, which
                        // showLoading set when this join started.
                        dialog.cancel();
                    }

                    @Override
                    public void onError(Response<BaseResponse<PullBean>> response) {
                        super.onError(response);

                        // Network failures use the same prompt, so a join the user already
                        // cancelled shows nothing.
                        showFialdRestion("网络异常，稍后再试...");
                    }
                });
    }

    /**
     * Shows the message only if the user did not cancel the pending join, then clears the flag
     * either way so the next join starts uncancelled.
     */
    private void showFialdRestion(String message) {
        if (!isRoomeCancle) {
            DialogUtil.showPromptDialog(dialog, getActivity(), "", message, "", "", "确定", null, "");

        }
        isRoomeCancle = false;
    }


    /**
     * Set by the loading dialog's cancel button; read and cleared by the join reply handler and by
     * showFialdRestion.
     */
    private boolean isRoomeCancle = false;

    private void showLoading() {
        // Stores a loading prompt in dialog whose left button cancels it and marks the pending
        // join as cancelled; the center and right buttons do nothing.
        dialog = DialogUtil.showPromptDialogIcon(dialog, getActivity(), null, "加载中...", "取消", null,
                null, new DialogUtil.OnMenuClick() {
                    @Override
                    public void onLeftMenuClick() {
                        isRoomeCancle = true;
                        dialog.cancel();
                    }

                    @Override
                    public void onCenterMenuClick() {
                    }

                    @Override
                    public void onRightMenuClick() {
                    }
                }, null, R.drawable.icon_jh_loading);
    }


    @Override
    public void onResume() {
        super.onResume();
        // refresh() has no body, so the reload on each return to the screen comes from
        // startRefresh on the list view.
        refresh();
        listView.startRefresh();
    }

    public void refresh() {

    }

    /*
    *************************************************************************************IM  退出功能
    *************************************************************************************
    */
    private void imlognOut() {
        // Logout is asynchronous; only on success is the TIM manager initialised again with this
        // activity, and a failure is just printed.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                System.out.println("下线im失败错误码:" + code + "错误原因:" + desc);
            }

            @Override
            public void onSuccess() {
                //登出成功
                System.out.println("下线im成功");
                TIMManager.getInstance().init(getActivity());
            }
        });
    }

    //开始直播间
    private void enterLiveRoom(PullBean liveInfo, String liveType) {
        // Starts the player, passing the group id as room_id and the numeric live id as fang_id.
        Intent intent = new Intent(getActivity(), TCLivePlayerPhpActivity.class);
        intent.putExtra("pusher_id", liveInfo.getHeadurl());
        intent.putExtra("room_id", liveInfo.getGroupId());//用户要进入的房间群id，不是id
        intent.putExtra("fang_id", liveInfo.getLiveId() + "");//房间id是id

        intent.putExtra("zhuType", 0);
        intent.putExtra("numMax", 10000);//成员列表最大显示数目
        // 配置播放参数

        if (!liveInfo.getPullUrl().isEmpty()) {
            String[] pullUrls = liveInfo.getPullUrl().split(",");
            intent.putExtra("play_url", pullUrls[0]);
            if (pullUrls.length > 1) {
                intent.putExtra("play_url2", pullUrls[1]);
            }
        }

        intent.putExtra("heart_count", 0);  //观众初始人数
        intent.putExtra("room_title", liveInfo.getLiveName());//用户要进入的房间群的标题
        // The begin time string is passed on as epoch milliseconds; strToMillis gives 0 when it is
        // empty.
        intent.putExtra("startTime", strToMillis(liveInfo.getBeginTimePra()));//直播开始时间
        intent.putExtra("liveType", "不是指定用户");
        startActivity(intent);
    }

    /**
     * Parses text in the yyyy-MM-dd HH:mm:ss pattern in the device's default time zone; empty or
     * null input gives 0, and text that fails to parse yields the current time because date keeps
     * its initial new Date().
     */
    public static long strToMillis(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    @Override
    public void onClick(View v) {
        // Only btn_back is handled; it runs the same exit steps as the top bar's left button.
        switch (v.getId()) {
            case R.id.btn_back:
                imlognOut();
                isImloginPhp = false;
                IMUtils.logigIM(getActivity(), userid);
                getActivity().finish();

                break;

        }
    }

}
