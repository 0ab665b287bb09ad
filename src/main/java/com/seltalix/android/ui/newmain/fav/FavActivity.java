/*
 * Shows the user's favorites in a swipeable list, fetched ten per page and optionally limited to a
 * start and end time. onResume, pull-to-refresh and a date pick each reset to page 1 and fetch
 * again. Load more advances the page. Every reply updates the status layout and stops the list's
 * indicators through loaded(). Swiping a row and clicking delete asks the server to remove that
 * favorite, and the row leaves the local list only after the server reports success.
 */
package com.seltalix.android.ui.newmain.fav;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.customdatepick.CustomDatePickerV2;
import com.seltalix.android.common.widget.xlistview.SwipeXListView;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.seltalix.android.ui.newmain.fav.adapter.FavAdapter;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FavActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private SwipeXListView xListView;
    private FavAdapter adapter;
    /**
     * pageNo is sent as pageNum and starts at 1. pageSize is sent as well and also marks the last
     * page: a reply with fewer rows than pageSize turns off load more.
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
        setContentView(R.layout.fav_activity);
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("我的收藏");

        xListView = (SwipeXListView) findViewById(R.id.sx_newfriend_msg_list);

        StoreInfo info = new StoreInfo();
        adapter = new FavAdapter(this, listAll);
        // The width of the area a swipe reveals on a row, converted from 90 dp to pixels for this
        // screen.
        xListView.setRightViewWidth(DisplayUtil.dip2px(getActivity(),90));
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        //删除收藏
        adapter.setOnDelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is cast to int, so the adapter must have stored the row's position as an
                // Integer on the delete view.
                final int position = (int) v.getTag();

                del(position);
            }
        });

        time_lay = (RelativeLayout) findViewById(R.id.time_lay);
        time_lay.setOnClickListener(this);

        time_text = (TextView) findViewById(R.id.time_text);
        status_layout = (StatusLinearLayout) findViewById(R.id.status_layout);
        // Loading shows until the first reply. That first fetch starts in onResume, not here.
        status_layout.setStatus(NetStatus.LOADING);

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

    private void del(final int position) {
        HashMap<String,String> param=new HashMap<>();
        // The position indexes listAll at click time, and the commId of that row is what the
        // server deletes.
        param.put("commId",listAll.get(position).commId);
        param.put("userId", SPDBService.getNotId(this));
        OkGoUtil.okGoPostJson(Urls.SAVE_DE, this, param, true, false, new DialogCallback<BaseResponse<UserInfo>>(this,false) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if(response.body().isSuccessed()){
                    xListView.resetItems();
                    // The row is removed only when the server reports success. A failed delete
                    // leaves the list unchanged and shows the server's message.
                    listAll.remove(position);
                    // When the last row is deleted, the screen switches to the no-data state.
                    if(listAll.size()==0||listAll==null||listAll.isEmpty()){
                        status_layout.setStatus(NetStatus.NODATA);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtils.TextToast(FavActivity.this,response.body().getMsg(),2000);

                }
            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
            }
        });
    }

    /***
     * 获取收藏列表，按页码和可选的起止时间查询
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
        OkGoUtil.okGoGet(Urls.FAVLIST,getActivity(),param,true,true,new DialogCallback<BaseResponse<BaseContactsModle>>(getActivity(),false) {
            @Override
            public void onSuccess(Response<BaseResponse<BaseContactsModle>> response) {
                if (response.body().isSuccessed()){
                    // A page-1 reply replaces the rows instead of appending to them. Clearing
                    // first also removes the old rows when the new page is empty.
                    if(pageNo==1){
                        listAll.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if(response.body().getData().list!=null && response.body().getData().list.size()>0 && !response.body().getData().list.isEmpty()){
                        listAll.addAll(response.body().getData().list);
                        xListView.setNormalLoad();
                        System.out.println("进入这+++++++++++++++");
                        status_layout.setStatus(NetStatus.NORMAL);
                    }
                    // A non-empty page shorter than pageSize is the last page. For example, 7 rows
                    // against a pageSize of 10 disables load more.
                    if(response.body().getData().list!=null && response.body().getData().list.size()<pageSize && !response.body().getData().list.isEmpty()){
                        xListView.setNotLoadMoreState();
                        status_layout.setStatus(NetStatus.NORMAL);
                    }
                    // An empty or missing page means no data on page 1. On later pages it only
                    // means the end of the list, so the rows already shown stay.
                    if(response.body().getData().list==null||response.body().getData().list.isEmpty()){
                        if(pageNo==1){
                            status_layout.setStatus(NetStatus.NODATA);
                            xListView.setNotLoadMoreState();
                        }else{
                            xListView.setNotLoadMoreState();
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The refresh and load more indicators stop on every reply, a failed one too.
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
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front. It reloads from page 1 and keeps the
        // chosen time range.
        pageNo=1;
        getMeiRiDataNew(startTimeP,endTimeP);
    }

    // 刷新数据
    @Override
    public void onRefresh() {
        pageNo=1;
        getMeiRiDataNew(startTimeP,endTimeP);
    }

    // 加载更多数据

    @Override
    public void onLoadMore() {
        // The page number advances before the request. For example, after page 1 it becomes 2, and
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
                startTimeP = time;
                endTimeP = time0;
                // The label shows the range as start-end, and the list reloads from page 1 under
                // the new filter.
                time_text.setText(startTimeP+"-"+endTimeP);
                pageNo=1;
                getMeiRiDataNew(startTimeP,endTimeP);
            }
        }, "2016-01-01 00:00", nowTime);

        KLog.d("-------haha 2013-01-22 21:30   " + nowTime);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动

        customDatePicker.show(nowTime);
    }

}
