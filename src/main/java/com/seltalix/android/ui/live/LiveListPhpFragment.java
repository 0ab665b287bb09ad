/*
 * Shows a paged list of live streams in a pull-to-refresh list, loads each page from the live
 * service by a JSON POST, and opens the player screen for a stream the user taps. A refresh resets
 * the page number and clears the shared list before calling getdata, while load-more advances the
 * page and appends. The ismore flag tells getdata whether an empty page means there is no data at
 * all. A tap on a live stream may first ask for a password; joinRoomeForPhp then fetches the pull
 * addresses and enterLiveRoom packs them into an Intent. One Dialog field is shared by the
 * loading, password and prompt dialogs, and isRoomeCancle carries a user's cancel through to the
 * late network reply.
 */
package com.seltalix.android.ui.live;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.PageStatusUtil;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.thirdAD.AdEnum;
import com.seltalix.android.thirdAD.AdUtils;
import com.seltalix.android.thirdAD.ChuanSJStrategy;
import com.seltalix.android.thirdAD.CommendAdStrategy;
import com.seltalix.android.thirdAD.GuangDTStrategy;
import com.seltalix.android.thirdAD.JiDuoXiangStrategy;
import com.seltalix.android.thirdAD.JuHeStrategy;
import com.seltalix.android.thirdAD.ThirdADStrategy;
import com.seltalix.android.thirdAD.TopOnStrategy;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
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

/***
 * 直播列表
 */
public class LiveListPhpFragment extends BaseFragment implements View.OnClickListener {
    private static final String captchaURL = "https://www.geetest.com/demo/gt/register-slide";
    private static final String validateURL = "https://www.geetest.com/demo/gt/validate-slide";
    private StatusLinearLayout live_lay;
    private TTAdNative mTTAdNative;
    /**
     * Holds the ad strategy chosen in showDialogAD so onDestroy can release it; it stays null when
     * no ad code matches.
     */
    private ThirdADStrategy mDialogThirdADStrategy;
    /**
     * Static, so its value outlives this fragment; view creation and the back button both set it
     * to false.
     */
    public static boolean isImloginPhp;
    private String userid;
    private XListView listView;
    private LiveListPhpAdapter adapter;
    private RelativeLayout load_status;
    private PageStatusUtil pageStatusUtil;
    private View nodataView;
    /**
     * Backing list shared with the adapter; each successful page is appended to it, and only
     * pull-to-refresh clears it.
     */
    private List<LiveListBean> list = new ArrayList<LiveListBean>();
    /**
     * One-based page number sent as pageNum; a page shorter than pageSize marks the end of the
     * data.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Single dialog slot reused by the loading, password and prompt dialogs; each show call
     * receives the previous instance and the result replaces it, so cancel() acts on whichever was
     * stored last.
     */
    Dialog dialog = null;
    /**
     * Set when the user cancels the loading dialog, and read and cleared by the join reply and by
     * showFialdRestion.
     */
    private boolean isRoomeCancle = false;
    private static String TAG = LiveListPhpActivity.class.getSimpleName();
    /**
     * Lets getdata show the full-page loading status only for the first request after the view is
     * created.
     */
    private boolean firstIn;
    /**
     * True after a load-more and false after a refresh, so an empty later page keeps the current
     * rows instead of showing the no-data state.
     */
    private boolean ismore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_live_list_fragment, container, false);
        firstIn = true;
        ismore = false;
        isImloginPhp = false;
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        userid = SPDBService.getUserId(getActivity());
        pageStatusUtil = new PageStatusUtil(getActivity());
        live_lay = (StatusLinearLayout) view.findViewById(R.id.live_lay);
        listView = (XListView) view.findViewById(R.id.liev_list_view);
        listView.setPullLoadEnable(true);
        load_status = (RelativeLayout) view.findViewById(R.id.load_status);
        // The adapter reports type 1 to show the loading dialog and type 0 to cancel the shared
        // dialog; other values do nothing here.
        adapter = new LiveListPhpAdapter(getActivity(), list, new AbstractCallback() {
            @Override
            public void callback(int type) {
                super.callback(type);
                if(type == 1) {
                    showLoading();
                } else if(type == 0) {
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
                // Refresh restarts at page 1 and empties the list before the request, so getdata's
                // append starts from an empty list.
                pageNo = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                ismore = false;
                getdata();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page, and getdata appends its rows after the
                // existing ones.
                pageNo++;
                ismore = true;
                getdata();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    final LiveListBean item = (LiveListBean) parent.getAdapter().getItem(position);
                    Log.i("okgo",item.toString());
                    // liveState is turned into a string before comparing, so the same checks work
                    // whether the field is numeric or text; a state other than 1, 2 or 3 does
                    // nothing.
                    if("2".equals(item.liveState+"")){//直播中
                        // watchType "0" and "2" both join with an empty password, and any other
                        // value asks for one; a null watchType throws and is logged by the catch
                        // below.
                        if(item.watchType.equals("0")){//所有用户
                            joinRoomeForPhp(item.liveId+"","","所有用户");
                        }else if(item.watchType.equals("2")){//所有用户
                            joinRoomeForPhp(item.liveId+"","","所有用户");
                        }else{//密码用户
                            dialog = DialogUtil.showPasswordinputDialgo(dialog, getActivity(), "输入密码", "确认", new AbstractCallback() {
                                @Override
                                public void callback(Object message) {
                                    // The text typed into the password dialog is sent as the watch
                                    // password.
                                    joinRoomeForPhp(item.liveId+"",message.toString(),"所有用户");
                                }
                            });
                        }
                    }else if("3".equals(item.liveState+"")){//直播结束
                        showFialdRestion("直播已结束");
                    }else if("1".equals(item.liveState+"")){//未开始
                        showFialdRestion("该现场还未开始哟，请您在到达时间后再进行观看");
                    }
                } catch (Exception e) {
                    LogUtils.epn(e);
                }
            }
        });
        showDialogAD();
        return view;
    }

    //弹窗广告
    public void showDialogAD() {
        try{
            // Only the branch matching the returned code builds a strategy and shows its ad; an
            // unmatched code shows none, and any exception is printed so view creation carries on.
            String adCode = AdUtils.checkZhiBoDialogWhoAd(getActivity());
            String adCode1 = "";
            if(adCode.equals(AdEnum.CHUAN_SHAN_JIA.adCode)) {
                adCode1 = "YOUR_CSJ_DIALOG_AD_ID";
                mDialogThirdADStrategy = new ChuanSJStrategy.Builder(getActivity(), mTTAdNative)
                        .build();
                mDialogThirdADStrategy.showDialogAd(adCode1);
            } else if(adCode.equals(AdEnum.GUANG_DIAN_TONG.adCode)) {
                adCode1 = "YOUR_GDT_DIALOG_AD_ID";
                mDialogThirdADStrategy = new GuangDTStrategy(getActivity());
                mDialogThirdADStrategy.showDialogAd(adCode1);
            } else if(adCode.equals(AdEnum.JUHE.adCode)) {
                adCode1 = "YOUR_JUHE_DIALOG_AD_ID";
                mDialogThirdADStrategy = new JuHeStrategy(getActivity());
                mDialogThirdADStrategy.showDialogAd(adCode1);
            } else if(adCode.equals(AdEnum.COMMENDAD.adCode)) {
                adCode1 = "YOUR_COMMEND_DIALOG_AD_ID";
                mDialogThirdADStrategy = new CommendAdStrategy(getActivity());
                mDialogThirdADStrategy.showDialogAd(adCode1);
            }  else if(adCode.equals(AdEnum.TOPON.adCode)) {
                adCode1 = "YOUR_TOPON_DIALOG_AD_ID";
                mDialogThirdADStrategy = new TopOnStrategy(getActivity());
                mDialogThirdADStrategy.showDialogAd(adCode1);
            } else if(adCode.equals(AdEnum.JiDuoXiang.adCode)) {
                adCode1 = "YOUR_JDX_DIALOG_AD_ID";
                mDialogThirdADStrategy = new JiDuoXiangStrategy.Builder(getActivity())
                        .build();
                mDialogThirdADStrategy.showDialogAd(adCode1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ends a request: it cancels the shared dialog, hides the load-status overlay, stops both list
     * indicators and stamps the refresh time.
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

    private void loadFailed() {
        if (dialog != null) {
            dialog.cancel();
        }
        // Tapping the failure view hides it and starts a list refresh, which goes through
        // onRefresh and reloads from page 1.
        pageStatusUtil.showLoadFail(load_status, new PageStatusUtil.LoadListener() {
            @Override
            public void onclick() {
                pageStatusUtil.showLoadViewClose(load_status);
                listView.startRefresh();
            }
        });

    }

    /**
     * Type 1 inflates the end-of-list footer; any other type inflates a message pushed down by
     * half the list height minus 20dp, e.g. an 800px list where 20dp is 40px gives a 360px top
     * margin.
     */
    private View getNodataView(int type) {
        if (type == 1) {//正常无更多内容
            // The result is also kept in nodataView, so the next page's setFooterNormal call
            // receives this same view.
            nodataView = LayoutInflater.from(getActivity()).inflate(R.layout.item_live_nodata, null);
        } else {
            nodataView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_nodata, null);
            TextView tv = (TextView) nodataView.findViewById(R.id.list_view_nodata_title);
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) tv.getLayoutParams();// 需要用LinearLayout.LayoutParams
            ll.setMargins(0, listView.getHeight() / 2 - DisplayUtil.dip2px(getActivity(), 20), 0, 0);//设置间隔
            tv.setText("更多精彩敬请期待...");
        }
        return nodataView;
    }

    private void getdata() {
        // The full-page loading status shows only once; later requests rely on the list's own
        // refresh and load-more indicators.
        if(firstIn){
            live_lay.setStatus(NetStatus.LOADING);
            firstIn=false;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("pageNum", pageNo + "");
            params.put("pageSize", pageSize + "");
            // The channel id is fixed at "2" for every page request.
            params.put("channelId", "2");

            OkGoUtil.okGoPostJson(Urls.SERVER + "csr-live/live-service/v1/live/getList", getContext(), params, true, false, new DialogCallback<BaseResponse<List<LiveListBean>>>(getContext(), true) {
                @Override
                public void onSuccess(Response<BaseResponse<List<LiveListBean>>> response) {
                    if (response.body().isSuccessed()) {
                        List<LiveListBean> resultList = response.body().getData();
                        Log.e("aaa", (resultList == null ? 0 : resultList.size()) + "   直播列表返回");
                        if (resultList != null && resultList.size() != 0) {
                            live_lay.setStatus(NetStatus.NORMAL);
                            list.addAll(resultList);
                            adapter.notifyDataSetChanged();
                            // With pageSize 10, a page of 7 rows is treated as the last one, so
                            // the end footer is set and load-more is turned off; a full page of 10
                            // keeps load-more on.
                            if (resultList.size() < pageSize) {
                                listView.setFooterNormal(nodataView);
                                listView.setFooterNodata(getNodataView(1));
                                listView.setPullLoadEnable(false);
                            } else {
                                listView.setFooterNormal(nodataView);
                                listView.setPullLoadEnable(true);
                            }
                        } else {
                            // An empty first page shows the no-data status; an empty load-more
                            // page leaves the list as it is.
                            if (!ismore) {
                                live_lay.setStatus(NetStatus.NODATA);
                            }
                        }
                        // Runs when the server reports success; the failure branch below stops
                        // the list's refresh and load-more indicators itself.
                        loadedData();
                    } else {
                        ToastUtils.TextToast(getContext(), response.body().getMsg(), 2);
                        loadedData();
                    }
                }

                @Override
                public void onError(Response<BaseResponse<List<LiveListBean>>> response) {
                    // On a network error the indicators are stopped and then the failure view is
                    // shown with its retry action.
                    super.onError(response);
                    loadedData();
                    loadFailed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入房间
     *
     * @param roomId
     * @param password
     */
    private void joinRoome(String roomId, final String password, final String permission) {
        // Only shows the loading dialog; judgeRoomPwd is the caller shown here.
        showLoading();

    }


    //进入房间
    private void joinRoomeForPhp(final String roomId, final String password, final String permission) {
        // The loading dialog goes up first, so its cancel button can set isRoomeCancle before the
        // reply arrives.
        showLoading();
        FinalHttp finalHttp = new FinalHttp();
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("room_id", roomId);
        ajaxParams.put("user_id", userid);
        if (!TextUtils.isEmpty(password)) {
            System.out.println("传入了密码");
            ajaxParams.put("password", password);
        }
        //userPhone
        ajaxParams.put("userPhone", SPDBService.getPhone());
        //应用id
        ajaxParams.put("app_id", "YOUR_APP_ID");
        //时间戳
        ajaxParams.put("time", String.valueOf(TimeUtils.getSecondTimestampTwo()));
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", roomId);
        // When no password was given, the watch password is sent as an empty string.
        params.put("watchPwd", password);
        params.put("mobile", SPDBService.getPhone());
        params.put("networkid", SPDBService.getNotId(getActivity()));
        OkGoUtil.okGoPostJson(Urls.SERVER + "csr-live/live-service/v1/live/getPullUrl", getContext(), params, true, false, new DialogCallback<BaseResponse<PullBean>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<PullBean>> response) {
                // A reply to a join the user cancelled is dropped.
                if (isRoomeCancle) {
                    isRoomeCancle = false;
                    return;
                }
                if (response.body().isSuccessed()) {
                    // The permission text from the list tap is passed through unchanged to
                    // enterLiveRoom.
                    enterLiveRoom(response.body().getData(), permission);
                } else {
                    showFialdRestion(response.body().getMsg());
                    ToastUtils.TextToast(getContext(), response.body().getMsg(), 2);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error and closes the shared dialog slot.
                dialog.cancel();
            }

            @Override
            public void onError(Response<BaseResponse<PullBean>> response) {
                super.onError(response);
                // The generic network prompt is suppressed if the user had already cancelled.
                showFialdRestion("网络异常，稍后再试...");
            }
        });
    }


    /**
     * The prompt is skipped after a cancel, and the flag is cleared either way, so the next
     * failure is shown again.
     */
    private void showFialdRestion(String message) {
        if (!isRoomeCancle) {
            DialogUtil.showPromptDialog(dialog, getActivity(), "", message, "", "", "确定", null, "");
        }
        isRoomeCancle = false;
    }

    /***
     * 判断房间是否有密码
     * @param bean
     */
    private void judgeRoomPwd(final LiveListBean bean) {
        // Clears any earlier cancel; a password that is blank after trimming, such as "  ", counts
        // as none and joins directly.
        isRoomeCancle = false;
        if (bean.password != null && bean.password.trim().length() > 0) {
            dialog = DialogUtil.showPasswordinputDialgo(dialog, getActivity(), "输入密码", "确认", new AbstractCallback() {
                @Override
                public void callback(Object message) {
                    joinRoome(bean.roomid, message.toString(), bean.getPermission());
                }
            });
        } else {
            joinRoome(bean.roomid, "", bean.getPermission());
        }
    }


    private void showLoading() {
        // The left button is labelled as cancel; the centre and right handlers do nothing.
        dialog = DialogUtil.showPromptDialogIcon(dialog, getActivity(), null, "加载中...", "取消", null, null, new DialogUtil.OnMenuClick() {
            @Override
            public void onLeftMenuClick() {
                // Marks that the user backed out before entering the room: a late reply then
                // enters no room and shows no failure prompt.
                isRoomeCancle = true;//还没有进房意图取消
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


    private void imlognOut() {
        // Logs out of the IM manager; on success it is initialised again with the current
        // activity, and failures are only printed.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                System.out.println("下线im失败错误码:" + code + "错误原因:" + desc);
            }

            @Override
            public void onSuccess() {
                System.out.println("下线im成功");
                TIMManager.getInstance().init(getActivity());
            }
        });
    }

    private void enterLiveRoom(PullBean liveBean, String permission) {
        Intent intent = null;
            // The pusher id extra carries the head image address, and the room id extra carries
            // the group id.
            intent = new Intent(getActivity(), TCLivePlayerPhpActivity.class);
        intent.putExtra("pusher_id", liveBean.getHeadurl());
        intent.putExtra("room_id", liveBean.getGroupId());
        intent.putExtra("fang_id", liveBean.getLiveId() + "");
        // zhuType, numMax and heart_count are fixed values and do not come from the reply.
        intent.putExtra("zhuType", 0);
        intent.putExtra("numMax", 10000);
        // The pull address is split on commas; the first part is always read and the second part
        // only when the value holds one.
        if (!liveBean.getPullUrl().isEmpty()) {
            String[] pullUrls = liveBean.getPullUrl().split(",");
            intent.putExtra("play_url", pullUrls[0]);
            if (pullUrls.length > 1) {
                intent.putExtra("play_url2", pullUrls[1]);
            }
        }
        intent.putExtra("heart_count", 0);
        intent.putExtra("room_title", liveBean.getLiveName());
        // The start time goes to the player as epoch milliseconds, or 0 when the text is empty.
        intent.putExtra("startTime", strToMillis(liveBean.getBeginTimePra()));
        intent.putExtra("liveType", "不是指定用户");
        startActivity(intent);
    }

    public static long strToMillis(String time) {
        // Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone; null or empty input
        // returns 0.
        if (TextUtils.isEmpty(time)) return 0;
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            date = myFmt2.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long millis = date.getTime();
        return millis;
    }

    @Override
    public void onResume() {
        // Each resume calls refresh and then starts a list refresh, which goes through onRefresh
        // and reloads page 1.
        super.onResume();
        refresh();
        listView.startRefresh();
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh() {
        // Calls the fragment's onCreate again with no saved state.
        onCreate(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // The back button clears the static flag and finishes the hosting activity.
                isImloginPhp = false;
                getActivity().finish();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the dialog ad only when showDialogAD created a strategy.
        if (mDialogThirdADStrategy != null) {
            mDialogThirdADStrategy.destoryDrawAd();
        }
    }

}
