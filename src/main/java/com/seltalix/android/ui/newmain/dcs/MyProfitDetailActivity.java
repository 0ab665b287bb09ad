/*
 * Shows one month's income settlement rows and that month's total, paged through an XListView.
 * init builds the views, seeds the shared buBeanList with three placeholder rows and requests the
 * current month. The date picker rewrites the month labels, resets pageNo and requests the chosen
 * month, while onRefresh and onLoadMore move pageNo and request again. Every request reads its
 * month back from the "yyyy-MM" text in shequn_data. The reply callback replaces or extends
 * buBeanList and sets the total and the list's load-more state.
 */
package com.seltalix.android.ui.newmain.dcs;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.customdatepick.CustomDatePickerV1;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.dcs.adapter.MonthDetaileAdapter;
import com.seltalix.android.ui.newmain.dcs.bean.IncomeMonthDetailInfo;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 收益结算明细
 */
public class MyProfitDetailActivity extends MyActivity implements View.OnClickListener, XListView.IXListViewListener {
    private MonthDetaileAdapter adapter;
    private TextView title, back;
    private XListView xListView;
    private StatusLinearLayout fensi_st_lay;
    private TextView shequn_data, shequn_kongjian;    //日期选择，和我的社群
    private TextView tv_buacount, tv_monthdata;    //收益总额和月份
    private String statTime;
    private String EndTime;
    /**
     * One-based page sent as "page". Refresh and a newly picked month reset it to 1, and load-more
     * raises it.
     */
    private int pageNo = 1;
    /**
     * Not sent to the server; it is only compared with the returned row count to decide whether
     * more pages exist.
     */
    private int pageSize = 10;
    /**
     * Shared with the adapter, so rows are changed in place and shown through
     * notifyDataSetChanged.
     */
    private List<IncomeMonthDetailInfo.ListItem> buBeanList = new ArrayList<>();
    private LinearLayout ll_picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void init() {
        setContentView(R.layout.my_profit_detail);
        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        xListView = (XListView) findViewById(R.id.bu_listview);
        fensi_st_lay = (StatusLinearLayout) findViewById(R.id.fensi_st_lay);
        shequn_data = (TextView) findViewById(R.id.shequn_data);
        tv_buacount = (TextView) findViewById(R.id.tv_buacount);
        ll_picker = (LinearLayout) findViewById(R.id.ll_picker);
        tv_monthdata = (TextView) findViewById(R.id.tv_monthdata);

        xListView.setXListViewListener(this);

        xListView.setPullLoadEnable(true);
        adapter = new MonthDetaileAdapter(this, buBeanList);
        xListView.setAdapter(adapter);
        // shequn_data keeps the month as "yyyy-MM", which every later request reads back as its
        // month key. tv_monthdata only shows the same month with 年 and 月.
        shequn_data.setText(getDate());
        tv_monthdata.setText(getDatetime());
        title.setText("收益结算明细");

        back.setOnClickListener(this);
        ll_picker.setOnClickListener(this);
        // One empty item is added three times, so the list shows three blank rows until a
        // first-page reply clears them.
        IncomeMonthDetailInfo.ListItem emptyItem = new IncomeMonthDetailInfo.ListItem();
        for (int i = 0; i < 3; i++) {
            buBeanList.add(emptyItem);
        }
        // First request for the current month, with pageNo at 1.
        getincomeDetail(shequn_data.getText().toString());

    }

    private String getDatetime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        String curDate = sdf.format(new Date(System.currentTimeMillis()));
        return curDate;
    }

    @Override
    public void listener() {

    }


    /**
     * month must be "yyyy-MM". It is turned into the first moment of that month by appending "-01
     * 00:00:00" and sent with the user id as agentId.
     */
    private void getincomeDetail(String month) {
        HashMap<String, String> params = new HashMap<>();
        params.put("time", month + "-01" + " 00:00:00");
        params.put("agentId", SPDBService.getUserId(this));
        params.put("page", String.valueOf(pageNo));
        // The server is asked for 20 rows, while the last-page check further down compares with
        // the field pageSize.
        params.put("pageSize", "20");
        String url = Urls.income_day;
        OkGoUtil.okGoGet(url, MyProfitDetailActivity.this, params, true, true,
                new DialogCallback<BaseResponse<IncomeMonthDetailInfo>>(MyProfitDetailActivity.this, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<IncomeMonthDetailInfo>> response) {
                        // A reply flagged unsuccessful changes nothing on screen.
                        if (response.body().isSuccessed()) {
                            try {
                                // A first page drops the earlier rows, including the three
                                // placeholders.
                                if (pageNo == 1) {
                                    buBeanList.clear();

                                }
                                // With no data object, all rows are cleared, load-more is marked
                                // finished and the total reads "0.00"; the return skips the rest.
                                if (response.body().getData() == null) {
                                    System.out.println("jjjjjjjjjjjjjjj");
                                    buBeanList.clear();
                                    adapter.notifyDataSetChanged();
                                    nodataLoad();
                                    tv_buacount.setText("0.00");
                                    return;
                                }
                                System.out.println("okgo进入这" + response.body().getData().getAmountTotal());
                                tv_buacount.setText(response.body().getData().getAmountTotal());
                                List<IncomeMonthDetailInfo.ListItem> list = response.body().getData().getList();
                                // An empty page keeps the rows already shown and only marks that
                                // no more pages follow.
                                if (list == null || list.size() <= 0) {
                                    nodataLoad();
                                } else {
                                    buBeanList.addAll(list);
                                    // Example with pageSize 10: 7 new rows end the paging, while
                                    // 10 or more keep load-more visible.
                                    if (list.size() < pageSize) {
                                        nodataLoad();
                                    } else {
                                        xListView.setLoadMoreVisible();
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                System.out.println("okgo进入异常" + e.toString());
                            }
                        }

                    }

                    @Override
                    public void onError(Response<BaseResponse<IncomeMonthDetailInfo>> response) {
                        // Only the indicators are stopped. pageNo keeps its raised value, so the
                        // next load-more asks for the page after the failed one.
                        super.onError(response);
                        finishLoad();
                    }

                });
    }

    private void loaded() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        String curDate = TimeUtils.formatTimeShort(System.currentTimeMillis());
        xListView.setRefreshTime(curDate);
    }

    /**
     * Current month as "yyyy-MM", the form getincomeDetail expects.
     */
    private String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String curDate = sdf.format(new Date(System.currentTimeMillis()));
        return curDate;
    }

    /**
     * 获取1个月前的日期
     *
     * @return
     */
    public static String getMonthAgo() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        Date date = new Date(System.currentTimeMillis());
        // 得到Calendar实例，并给时间赋值
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 上个一月
        calendar.add(Calendar.MONTH, -1);
        String sDate = sdf.format(calendar.getTime());
        return sDate;
    }


    /**
     * Opens the picker with a lower bound at the first day of the year four years before the
     * current one. The chosen value drives the month labels and a fresh first-page request.
     */
    public void showStartDatePicker() {
        System.out.println("进入了选择日期");
        String curdate = TimeUtils.getDates(System.currentTimeMillis());
        String endDate = getTime();
        LogUtils.i("showDatePicker", curdate);
        // The year is read from the current date string and lowered by 4, giving the picker's
        // lower bound.
        String startyear = (Long.valueOf(TimeUtils.getYearFromStr(curdate)) - 4) + "";
        CustomDatePickerV1 customDatePicker = new CustomDatePickerV1(this, new CustomDatePickerV1.ResultHandler() {
            @Override
            public void handle(String timedata) {
                String fensi_countTimedata = timedata.split(" ")[0];
                // The substrings assume timedata starts with a zero-padded "yyyy-MM": characters
                // 0–4 give the year and 5–7 the month.
                shequn_data.setText(timedata.substring(0, 7));
                // Resetting to page 1 makes the reply replace the current rows instead of adding
                // to them.
                pageNo = 1;
                tv_monthdata.setText(timedata.substring(0, 4) + "年" + timedata.substring(5, 7) + "月");
                getincomeDetail(timedata.substring(0, 7));
            }
        }, startyear + "-1-1 00:00", "2099-12-31 00:00");
        customDatePicker.setTopTile("时间");
        customDatePicker.setIsLoop(true); //循环滚动
        customDatePicker.showSpecificTime(false); //不显示时和分
        // 显示
        customDatePicker.show(curdate, 0);
    }

    private String getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");// 设置日期格式
        String preDay = sdf.format(calendar.getTime());
        return preDay;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_picker:
                System.out.println("点击了选择日期");
                showStartDatePicker();
                break;
            default:
                break;
        }
    }

    /**
     * Stops both pull indicators. Among the request callbacks, only the error path calls it.
     */
    private void finishLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    /**
     * Marks the list as having no further pages, used after an empty, short or missing reply.
     */
    private void nodataLoad() {
        xListView.setNotLoadMoreState();
        xListView.setNoMoreData(true);
    }

    /**
     * Reverses nodataLoad so that load-more can fire again.
     */
    private void initdataLoad() {
        xListView.setNormalLoad();
        xListView.setNoMoreData(false);
    }


    /**
     * The request is asynchronous, so initdataLoad and finishLoad run before its reply arrives,
     * and the reply can then mark no more data again.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        getincomeDetail(shequn_data.getText().toString());
        initdataLoad();
        finishLoad();
    }

    /**
     * Same order as onRefresh but for the next page; the load-more indicator is stopped before the
     * reply arrives.
     */
    @Override
    public void onLoadMore() {
        pageNo++;
        getincomeDetail(shequn_data.getText().toString());
        initdataLoad();
        finishLoad();
    }

}
