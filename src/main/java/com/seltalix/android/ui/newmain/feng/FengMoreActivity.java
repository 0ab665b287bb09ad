/*
 * Shows a paged list of flash-sale items under a countdown to the sale's end. onCreate wires the
 * list, its pull-to-refresh and load-more callbacks and item clicks. It then passes the
 * FengTimeInfo from the "info" intent extra to setTimeInfo, which stores commId, fetches page 1
 * and starts the timer. getFengData sends commId, pageNo and pageSize, then replaces (page 1) or
 * appends to listData1 and notifies the adapter built over that list. The timer is cancelled
 * before being replaced and in onDestroy.
 */
package com.seltalix.android.ui.newmain.feng;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FengTimeInfo;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.feng.adapter.FengAdapter;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FengMoreActivity extends BaseActivity {


    private XListView lv_more;
    private TextView tv_hour;
    private TextView tv_min;
    private TextView tv_second;
    private TextView tv_haomiao;
    private FengAdapter adapter1;
    private CountDownTimer timer;
    private List<RecommendBean.CommsBean> listData1 = new ArrayList<>();
    /**
     * One-based page index: refresh resets it to 1 and load-more increments it before the request
     * is sent.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Sent as recommendId; it stays null until setTimeInfo assigns it.
     */
    private String commId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feng_more);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("限时疯抢");
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_hour = (TextView) findViewById(R.id.tv_hour);
        tv_min = (TextView) findViewById(R.id.tv_min);
        tv_second = (TextView) findViewById(R.id.tv_second);
        tv_haomiao = (TextView) findViewById(R.id.tv_haomiao);
        lv_more = (XListView) findViewById(R.id.lv_more);
        adapter1 = new FengAdapter(getActivity(), listData1);
        lv_more.setAdapter(adapter1);
        lv_more.setPullLoadEnable(true);
        lv_more.setPullRefreshEnable(true);
        lv_more.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                // A short page earlier disabled pull-load, so a refresh has to turn it back on
                // before page 1 is fetched again.
                lv_more.setPullLoadEnable(true);
                getFengData();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                getFengData();
            }
        });

        lv_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("onitem", position + " clicked");
                // The click position is offset by one leading row, so position 1 maps to
                // listData1.get(0).
                RecommendBean.CommsBean commsBean = listData1.get(position - 1);
                String urlstr = "";
                // Pattern 2 opens a goods page and 3 a ticket page; any other value leaves urlstr
                // empty and still starts the web view.
                if (commsBean.getContentPattern() == 2) {//商城商品
                    urlstr = Urls.ILIFE + "/#/goods_detail/" + commsBean.getCommId();
                } else if (commsBean.getContentPattern() == 3) {//门票
                    urlstr = Urls.ILIFE + "/#/ticket_detail/" + commsBean.getCommId();
                }
                ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, urlstr, "");
            }
        });

        // setTimeInfo dereferences this at once, so the activity must be started with the "info"
        // extra.
        FengTimeInfo fengTimeInfo = (FengTimeInfo) getIntent().getSerializableExtra("info");


        setTimeInfo(fengTimeInfo);
    }

    private void getFengData() {
        // The indicators are stopped when the request is sent, not when its response arrives.
        lv_more.stopRefresh();
        lv_more.stopLoadMore();
        lv_more.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        params.put("recommendId", commId);
        params.put("pageNum", pageNo + "");
        params.put("pageSize", pageSize + "");
        OkGoUtil.okGoGet(Urls.RECOMMEND, FengMoreActivity.this, params, true, false, new DialogCallback<BaseResponse<RecommendBean>>(FengMoreActivity.this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    // Clearing only on page 1 makes a refresh replace the list while later pages
                    // append.
                    if (pageNo == 1) listData1.clear();
                    List<RecommendBean.CommsBean> moreList = response.body().getData().getComms();

                    // A page shorter than pageSize is taken as the last one: with pageSize 10,
                    // receiving 7 items (or none) disables further loading and shows the no-more
                    // footer.
                    if (moreList.size() < pageSize) {
                        lv_more.setNotLoadMoreState();
                        lv_more.setFooterNoMore(true);
                    }
                    listData1.addAll(moreList);
                    adapter1.notifyDataSetChanged();
                }
            }
        });
    }

    public void setTimeInfo(FengTimeInfo timeInfo) {
        commId = timeInfo.getPlaceOneCommId() + "";
        // The list request goes out before the times are parsed, so items load even if parsing
        // fails below.
        getFengData();
        String endTime = timeInfo.getEndTime();
        String nowTime = timeInfo.getNowTime();

        // Only the time of day is parsed, so both values land on the same epoch day. An end
        // earlier than now is taken as that time of day on the following day.
        SimpleDateFormat sim = new SimpleDateFormat("HH:mm:ss");
        Calendar cld = Calendar.getInstance();
        Log.e("getTimeLimit", timeInfo.toString());
        try {

            cld.setTime(sim.parse(endTime));
            long edt = cld.getTimeInMillis();
            cld.setTime(sim.parse(nowTime));
            long nowt = cld.getTimeInMillis();
            Log.e("getTimeLimit", "ed  :   " + edt + "  nowt  " + nowt);
            if (edt < nowt) {
                edt += 24L * 60 * 60 * 1000;
            }
            // Cancelling first keeps a second setTimeInfo call from leaving two timers writing to
            // the same views.
            if (timer != null) {
                timer.cancel();
            }
            // With end 10:00:00 and now 09:30:00, the countdown lasts 1,800,000 ms and ticks every
            // 100 ms; with end 00:10:00 and now 23:50:00, it lasts 1,200,000 ms.
            timer = new CountDownTimer(edt - nowt, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    SimpleDateFormat sim = new SimpleDateFormat("HH:mm:ss");
                    // The remaining duration is formatted as if it were a clock time; only its
                    // minute and second fields are used below.
                    String format3 = sim.format(millisUntilFinished);//08:57:04

                    // the hours are counted, as a clock's hour carries the zone offset
                    tv_hour.setText(millisUntilFinished / 3600000 + "");
                    // Minutes and seconds are cut from fixed positions of "HH:mm:ss": for
                    // 1,234,567 ms left, hours show 0, minutes "20", seconds "34" and tenths 5.
                    tv_min.setText(format3.substring(3, 5));
                    tv_second.setText(format3.substring(6));
                    // Tenths of a second: 1,234,567 % 1000 = 567, / 100 = 5.
                    tv_haomiao.setText(millisUntilFinished % 1000 / 100 + "");
                    Log.e("getTimeLimit", "time  :" + format3.toString());
                }

                @Override
                public void onFinish() {

                }
            };
            timer.start();
        } catch (ParseException e) {
            // On a parse failure no timer runs and the countdown views keep their layout values.
            e.printStackTrace();
            Log.e("getTimeLimit e ", e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to views of a destroyed activity.
        if (timer != null)
            timer.cancel();
    }
}
