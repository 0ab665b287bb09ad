/*
 * Shows a paged list of live rooms and lets the user enter a room that has started.
 * Pull-to-refresh resets the page and clears the list, and load-more advances the page; both then
 * call getdata, which posts the request and appends the parsed rooms to the list the adapter
 * shares. The page status, the list footer and load-more are set from the server's total count.
 * Clicking a started room may ask for a password, then joinRoome shows a cancellable loading
 * dialog, posts the join request and opens the player screen. The dialog field and the
 * isRoomeCancle flag are shared by all these steps.
 */
package com.seltalix.android.ui.live.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.net.HttpRequset;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.PageStatusUtil;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultInfoData;
import com.seltalix.android.ui.live.model.LiveListBean;
import com.seltalix.android.ui.live.model.LiveListResultData;
import com.seltalix.android.ui.live.model.LiveListRoomBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class LiveListActivity extends Activity implements View.OnClickListener {
    /**
     * Backing list, passed by reference to the adapter. Each page is appended to it, and only
     * onRefresh empties it.
     */
    private List<LiveListBean> list = new ArrayList<LiveListBean>();
    private LiveListAdapter adapter;
    private XListView listView;
    /**
     * One-based page index sent to the server. onRefresh sets it back to 1, and onLoadMore
     * increments it before fetching.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private RelativeLayout load_status;
    private StatusLinearLayout live_lay;
    private PageStatusUtil pageStatusUtil;
    /**
     * Last footer built by getNodataView. It stays null until the last page has been reached once.
     */
    private View nodataView;
    /**
     * True until the first successful list response. While it is set, getdata shows the full-page
     * loading state instead of relying on the list's own refresh header.
     */
    private boolean firstIn;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);
        firstIn = true;
        findViewById(R.id.btn_back).setOnClickListener(this);
        // The user id is read once here and sent with every list request.
        userid = SPDBService.getUserId(this);
        listener();
        // Built after listener(). Only loadedData uses it, and that runs from a network callback
        // after this point.
        pageStatusUtil = new PageStatusUtil(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void listener() {
        live_lay = (StatusLinearLayout) findViewById(R.id.live_lay);
        listView = (XListView) findViewById(R.id.liev_list_view);
        listView.setPullLoadEnable(true);
        load_status = (RelativeLayout) findViewById(R.id.load_status);
        // The adapter signals 1 when a reminder request starts and 0 when it ends. This activity
        // shows or cancels its loading dialog to match.
        adapter = new LiveListAdapter(this, list, new AbstractCallback() {
            @Override
            public void callback(int callback) {
                super.callback(callback);
                if (callback == 1) {
                    showLoading();
                } else if (callback == 0) {
                    if (dialog != null) dialog.cancel();
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The page is reset and the list cleared before fetching, because getdata appends
                // to the list. Without clearing, a refresh would show the rows twice.
                pageNo = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getdata();
            }

            @Override
            public void onLoadMore() {
                // pageNo is incremented before the request, so getdata asks for the next page. A
                // failed load keeps this value, and the reload button retries the same page.
                pageNo++;
                getdata();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
                try {
                    // The item is read through the view's own adapter at the clicked position. A
                    // bad cast or index lands in the catch and is only logged.
                    LiveListBean bean = (LiveListBean) adapterView.getAdapter().getItem(position);
                    // Only rooms with status "2" can be joined. This is the same status the
                    // adapter draws with a view count instead of a start time. Any other status
                    // shows a not-started prompt.
                    if ("2".equals(bean.status)) {
                        judgeRoomPwd(bean);
                    } else {
                        showFialdRestion("该现场还未开始哟，请您在到达时间后再进行观看，还可以设置提醒您哟 ");
                    }
                } catch (Exception e) {
                    LogUtils.epn(e);
                }
            }
        });
    }

    /**
     * Run after each successful page. It cancels any dialog, hides the load-status overlay, stops
     * both the refresh and load-more indicators, and stamps the refresh time.
     */
    private void loadedData() {
        if (dialog != null) dialog.cancel();
        pageStatusUtil.showLoadViewClose(load_status);
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
    }

    private void loadFailed() {
        if (dialog != null) dialog.cancel();
        pageStatusUtil.showLoadFail(load_status, new PageStatusUtil.LoadListener() {
            @Override
            public void onclick() {
                pageStatusUtil.showLoadViewClose(load_status);
                listView.startRefresh();
            }
        });
    }

    /**
     * Inflates a new footer view on each call and keeps it in nodataView, so the next response can
     * pass it to setFooterNormal.
     */
    private View getNodataView(int i) {
        if (i == 1) {
            nodataView = LayoutInflater.from(this).inflate(R.layout.item_live_nodata, null);
        } else {
            nodataView = LayoutInflater.from(this).inflate(R.layout.list_view_nodata, null);
            TextView text = (TextView) nodataView.findViewById(R.id.list_view_nodata_title);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) text.getLayoutParams();
            layoutParams.setMargins(0,
                    listView.getHeight() / 2 - DisplayUtil.dip2px(this, 20), 0, 0);
            text.setText("更多精彩敬请期待...");
        }
        return nodataView;
    }

    private void getdata() {
        // The full-page loading state is shown only before the first successful response. Later
        // loads rely on the list's pull indicators.
        if (firstIn)
            live_lay.setStatus(NetStatus.LOADING);
        try {
            // The request body carries an empty livename, the user id and the paging values.
            // pageSize is fixed at 10.
            JSONObject json = new JSONObject();
            json.put("livename", "");
            json.put("userId", userid);
            json.put("pageNo", pageNo);
            json.put("pageSize", pageSize);
            HttpRequset.postToken(HttpConstant.HTTP_URL_LIVEGETROOMS, json.toString(), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    // The page status is set to normal before parsing, and firstIn is cleared on
                    // any HTTP success, even if parsing then fails.
                    live_lay.setStatus(NetStatus.NORMAL);
                    firstIn = false;
                    try {
                        String data = new String(arg2);
                        LogUtils.e("live", data);
                        Type type = new TypeToken<ResultInfoData<LiveListResultData>>() {
                        }.getType();
                        Gson mgson = new Gson();
                        ResultInfoData<LiveListResultData> response = mgson.fromJson(data, type);
                        // Only a result of "1" is treated as success. Any other result, or a parse
                        // exception, switches the page to the system-maintenance status.
                        if ("1".equals(response.getResult())) {
                            if (response.getData().jwwLiveRooms != null && response.getData().jwwLiveRooms.size() > 0) {
                                // A null or empty room list adds nothing, but the adapter is still
                                // notified and the footer logic below still runs.
                                list.addAll(response.getData().jwwLiveRooms);
                            }
                            adapter.notifyDataSetChanged();
                            // An empty list after a successful response means no rooms at all.
                            // Otherwise the total count decides if more pages exist. For example,
                            // with count 23 and pageSize 10: on page 2, 23 < 20 is false, so
                            // load-more stays on; on page 3, 23 < 30 is true, so the no-data
                            // footer is shown and load-more is turned off.
                            if (list.size() == 0) {
                                live_lay.setStatus(NetStatus.NODATA);
                            } else if (response.getData().count < pageNo * pageSize) {
                                listView.setFooterNormal(nodataView);
                                listView.setFooterNodata(getNodataView(1));
                                listView.setPullLoadEnable(false);
                            } else {
                                listView.setFooterNormal(nodataView);
                                listView.setPullLoadEnable(true);
                            }
                            loadedData();
                        } else {
                            live_lay.setStatus(NetStatus.SYSTEM_MAINTAIN);
                        }
                    } catch (Exception e) {
                        LogUtils.epn(e);
                        live_lay.setStatus(NetStatus.SYSTEM_MAINTAIN);
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    // On network failure the page switches to the no-network status. Its reload
                    // button calls getdata again with the current pageNo and list.
                    live_lay.setStatus(NetStatus.NO_NET);
                    live_lay.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
                        @Override
                        public void onclick() {
                            System.out.println("重新加载窝现场");
                            getdata();
                        }

                        @Override
                        public void onLogin() {

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared handle for the loading, password and prompt dialogs. showLoading and judgeRoomPwd
     * replace it, and the network callbacks cancel whichever dialog it holds at that moment.
     */
    Dialog dialog = null;

    /**
     * Shows the loading dialog before posting, so the user can cancel. On result "1" the player
     * screen opens and the dialog is cancelled. Any other result, a parse error or a network
     * failure goes to showFialdRestion.
     */
    private void joinRoome(String roomid, String pwd, String liveType) {
        showLoading();
        try {
            JSONObject json = new JSONObject();
            json.put("roomid", roomid);
            json.put("password", pwd);
            HttpRequset.postToken(HttpConstant.HTTP_URL_LIVEENTER, json.toString(),
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                            try {
                                // If the user pressed Cancel on the loading dialog, the flag is
                                // still set here. The response is then dropped and the flag is
                                // reset.
                                if (isRoomeCancle) {
                                    dialog.cancel();
                                    isRoomeCancle = false;
                                    return;
                                }
                                String data = new String(arg2);
                                LogUtils.e("live", data);
                                Type type = new TypeToken<ResultInfoData<LiveListRoomBean>>() {
                                }.getType();
                                Gson mgson = new Gson();
                                ResultInfoData<LiveListRoomBean> response = mgson.fromJson(data, type);
                                if ("1".equals(response.getResult())) {
                                    enterLiveRoom(response.getData(), liveType);
                                    dialog.cancel();
                                } else {
                                    showFialdRestion(response.getFailureReason());
                                }
                            } catch (Exception e) {
                                showFialdRestion("进入房间失败");
                            }
                        }

                        @Override
                        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                            showFialdRestion("网络异常，稍后再试...");
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 通过php接口进入房间，返回状态为200时关闭加载框
     *
     * @param roomid
     * @param pwd
     */
    private void joinRoomeForPhp(String roomid, String pwd, String liveType) {
        showLoading();
        FinalHttp fh = new FinalHttp();
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("room_id", roomid);
        ajaxParams.put("user_id", userid);
        if (!TextUtils.isEmpty(pwd)) ajaxParams.put("password", pwd);
        ajaxParams.put("app_id", "YOUR_APP_ID");
        ajaxParams.put("time", String.valueOf(TimeUtils.getSecondTimestampTwo()));
        fh.getPHP(HttpConstant.NEW_CHANGQING + "/api/watcher/playList", ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                System.out.println("php get 形式调用接口返回数据是:" + data);
                try {
                    if (isRoomeCancle) {
                        dialog.cancel();
                    }
                    Type type = new TypeToken<Datas>() {
                    }.getType();
                    Gson gson = new Gson();
                    Datas dataResult = gson.fromJson(data, type);// 解析数据
                    System.out.println("进入直播间php接口" + data);
                    if (dataResult.code.equals("200")) {
                        dialog.cancel();
                    } else {
                        showFialdRestion(dataResult.message);
                    }
                } catch (Exception e) {
                    showFialdRestion("进入房间失败");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                showFialdRestion("网络异常，稍后再试...");
            }
        });
    }

    /**
     * Set when the user presses Cancel on the loading dialog. judgeRoomPwd clears it before each
     * attempt, and both joinRoome's success path and showFialdRestion clear it after use.
     */
    private boolean isRoomeCancle = false;

    /**
     * The prompt is skipped when the user has already cancelled, so a late failure doesn't pop up
     * a dialog after they backed out. The flag is cleared in both cases.
     */
    private void showFialdRestion(String msg) {
        if (!isRoomeCancle) {
            DialogUtil.showPromptDialog(dialog, this, "", msg, "", "", "确定", null, "");
        }
        isRoomeCancle = false;
    }

    /**
     * The flag is cleared first, so a cancel from an earlier attempt can't suppress this one's
     * result.
     */
    private void judgeRoomPwd(final LiveListBean bean) {
        isRoomeCancle = false;//重置取消标记
        // A null, empty or whitespace-only password counts as no password, and the room is joined
        // at once with "". The room's permission text is passed on as the live type.
        if (bean.password == null || bean.password.trim().length() <= 0) {
            joinRoome(bean.roomid, "", bean.getPermission());
        } else {
            dialog = DialogUtil.showPasswordinputDialgo(dialog, this, "输入密码", "确认",
                    new AbstractCallback() {
                        @Override
                        public void callback(Object result) {
                            // The text returned by the password dialog is sent as given, without
                            // trimming.
                            joinRoome(bean.roomid, result.toString(), bean.getPermission());
                        }
                    });
        }
    }

    /**
     * The loading dialog's left button is its only live action. It marks the join as cancelled and
     * closes the dialog, but the request in flight still completes and its result is then ignored.
     */
    private void showLoading() {
        dialog = DialogUtil.showPromptDialogIcon(dialog, this, null, "加载中...", "取消", null,
                null, new DialogUtil.OnMenuClick() {

                    @Override
                    public void onRightMenuClick() {

                    }

                    @Override
                    public void onLeftMenuClick() {
                        isRoomeCancle = true;
                        dialog.cancel();
                    }

                    @Override
                    public void onCenterMenuClick() {

                    }
                },
                null,
                R.drawable.icon_jh_loading);
    }

    /**
     * Copies the join response into the extras the player screen reads, and adds the live type
     * taken from the list row's permission.
     */
    private void enterLiveRoom(LiveListRoomBean roome, String liveType) {
        Intent intent = new Intent(LiveListActivity.this, TCLivePlayerActivity.class);
        intent.putExtra("pusher_id", roome.anchor);
        intent.putExtra("room_id", roome.roomid);
        intent.putExtra("zhuType", roome.isCompere);
        intent.putExtra("numMax", roome.upperlimit);
        intent.putExtra("play_url", roome.playurl1);
        intent.putExtra("play_url2", roome.playurl2);
        intent.putExtra("group_id", roome.imroom);
        intent.putExtra("heart_count", roome.reward);
        intent.putExtra("room_title", roome.livename);
        intent.putExtra("isKeJian", roome.isCoursewar());
        intent.putExtra("startTime", roome.starttime);
        intent.putExtra("lookNum", roome.viewcount);
        intent.putExtra("liveType", liveType);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A refresh is started on every resume, including the first one after onCreate, so the
        // list is reloaded each time this screen comes back into view.
        listView.startRefresh();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the activity.
        switch (v.getId()) {
            case R.id.btn_back:
                LiveListActivity.this.finish();
                break;
        }
    }
}
