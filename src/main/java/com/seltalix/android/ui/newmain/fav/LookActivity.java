/*
 * Shows the user's browsing history in a list fetched ten per page and optionally limited to a
 * start and end time. init builds the list and fetches page 1 once. Pull-to-refresh and a date
 * pick reset to page 1, and load more advances the page. Every reply updates the status layout and
 * stops the list's indicators through loaded(). Clicking a row's delete view removes the row from
 * the local list only, with no server request.
 */
package com.seltalix.android.ui.newmain.fav;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.customdatepick.CustomDatePickerV2;
import com.seltalix.android.common.widget.xlistview.SwipeXListView;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.fav.adapter.FavAdapter;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LookActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private SwipeXListView xListView;
    private FavAdapter adapter;
    /**
     * pageNo is sent as pageNum and starts at 1. A reply with fewer rows than pageSize marks the
     * last page and turns off load more.
     */
    private int pageNo = 1, pageSize = 10;
    /**
     * Holds the rows of every page loaded so far. It is emptied when a page-1 reply succeeds.
     */
    private List<BaseContactsModle> listAll = new ArrayList<>();
    /**
     * Empty strings mean no time filter, because the fetch skips empty values. The date picker
     * fills both.
     */
    private String startTimeP = "", endTimeP = "";
    private RelativeLayout time_lay;
    private TextView time_text;
    private StatusLinearLayout status_layout;
    /**
     * Formats the current time to the minute, for the picker's upper bound and its initial
     * selection.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private String nowTime;//当前时间
    private CustomDatePickerV2 customDatePicker;


    @Override
    public void init() {
        setContentView(R.layout.look_new_activity);
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("我的浏览");

        xListView = (SwipeXListView) findViewById(R.id.sx_newfriend_msg_list);

        BaseContactsModle store = new BaseContactsModle();
        adapter = new FavAdapter(this, listAll);
        // The width of the area a swipe reveals on a row is zero here.
        xListView.setRightViewWidth(0);
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        //从列表中移除条目
        adapter.setOnDelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xListView.resetItems();
                // The tag is cast to int, so the adapter must have stored the row's position as an
                // Integer. The removal changes only listAll and is not sent to the server.
                final int position = (int) v.getTag();
                listAll.remove(position);
                adapter.notifyDataSetChanged();
            }
        });

        time_lay = (RelativeLayout) findViewById(R.id.time_lay);
        time_lay.setOnClickListener(this);

        time_text = (TextView) findViewById(R.id.time_text);
        status_layout = (StatusLinearLayout) findViewById(R.id.status_layout);
        status_layout.setStatus(NetStatus.LOADING);

        // The only automatic fetch is this one in init. Unlike a fetch in onResume, it does not
        // repeat when the screen returns to the front.
        getMeiRiDataNew(startTimeP,endTimeP);//获取数据

    }


    /***
     * 获取浏览记录，按页码和可选的起止时间查询
     */
    private void getMeiRiDataNew(String startTime, String endTime) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId",SPDBService.getNotId(this));
        param.put("pageNum", "" + pageNo);
        param.put("pageSize","" + pageSize);
        // An empty start or end time is left out, so the server receives no bound for it.
        if (startTime != null && !TextUtils.isEmpty(startTime)) {
            param.put("startTime", startTime);
        }
        if (endTime != null && !TextUtils.isEmpty(endTime)) {
            param.put("endTime", endTime);
        }
        OkGoUtil.okGoGet(Urls.LOOKLIST,getActivity(),param,true,true,new DialogCallback<BaseResponse<BaseContactsModle>>(getActivity(),false) {
            @Override
            public void onSuccess(Response<BaseResponse<BaseContactsModle>> response) {
                if (response.body().isSuccessed()){
                    // On page 1 the list is cleared and the adapter notified, so an empty reply
                    // leaves no stale rows on screen.
                    if(pageNo==1){
                        listAll.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // A non-empty page is appended after any rows from earlier pages, and the list
                    // redraws at once.
                    if(response.body().getData().list!=null && response.body().getData().list.size()>0 && !response.body().getData().list.isEmpty()){
                        listAll.addAll(response.body().getData().list);

                        adapter.notifyDataSetChanged();
                        xListView.setNormalLoad();
                        System.out.println("进入这+++++++++++++++");
                        status_layout.setStatus(NetStatus.NORMAL);
                    }
                    // A non-empty page shorter than pageSize is the last page. For example, 4 rows
                    // against a pageSize of 10 disables load more.
                    if(response.body().getData().list!=null && response.body().getData().list.size()<pageSize && !response.body().getData().list.isEmpty()){
                        status_layout.setStatus(NetStatus.NORMAL);
                        xListView.setNotLoadMoreState();
                    }
                    // An empty or missing page means no data on page 1. On later pages it only
                    // ends load more, so the rows already shown stay.
                    if(response.body().getData().list==null||response.body().getData().list.isEmpty()){
                        if(pageNo==1){
                            status_layout.setStatus(NetStatus.NODATA);
                            xListView.setNotLoadMoreState();
                        }else{
                            xListView.setNotLoadMoreState();
                        }
                    }
                    loaded();
                }else {
                    // A reply that reports failure is shown as no data.
                    status_layout.setStatus(NetStatus.NODATA);
                    loaded();
                }
            }

            @Override
            public void onError(Response<BaseResponse<BaseContactsModle>> response) {
                super.onError(response);
                // A transport or parsing error is shown as the no-network state.
                status_layout.setStatus(NetStatus.NO_NET);
                loaded();
            }
        });
    }

    //结束刷新状态
    private void loaded() {
        xListView.stopRefresh();
        xListView.stopLoadMore();

        // Stamps the pull-down header with the time of this reply.
        xListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.time_lay:
                System.out.println("点击了时间选择");
                DatePicker();
                break;
            default:
                break;
        }
    }

    // 刷新数据
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 and keeps the chosen time range.
        pageNo=1;
        getMeiRiDataNew(startTimeP,endTimeP);
    }

    // 加载更多数据

    @Override
    public void onLoadMore() {
        // The page number advances before the request. For example, after page 2 it becomes 3, and
        // that value is sent as pageNum.
        pageNo++;
        getMeiRiDataNew(startTimeP,endTimeP);
    }
    /**
     * 日期选择器
     */
    private void DatePicker() {
        // The picker allows dates from the fixed start of 2016-01-01 00:00 up to now. It opens on
        // now and shows dates only, without hour and minute wheels.
        long time = System.currentTimeMillis();
        nowTime = sdf.format(new Date(time));
        String todayString = TimeUtils.getDate(time);
        String oldTime = (Long.valueOf(TimeUtils.getYearFromStr(todayString)) - 6) + "";
        String oldMonth = TimeUtils.getMonthFromStr(todayString);
        String oldDay = TimeUtils.getDayFromStr(todayString);
        customDatePicker = new CustomDatePickerV2(getActivity(), new CustomDatePickerV2.ResultHandler() {
            @Override
            public void handle(String time, String time0) {
                Log.d("yyyyy", time + "  " + time0);
                // Choosing a range stores it, shows it and reloads the list from page 1.
                startTimeP = time;
                endTimeP = time0;
                // The label shows the range as start-end.
                time_text.setText(startTimeP+"-"+endTimeP);
                pageNo = 1;
                getMeiRiDataNew(startTimeP,endTimeP);
            }
        }, "2016-01-01 00:00", nowTime);

        KLog.d("-------haha 2013-01-22 21:30   " + nowTime);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动

        customDatePicker.show(nowTime);
    }
}
