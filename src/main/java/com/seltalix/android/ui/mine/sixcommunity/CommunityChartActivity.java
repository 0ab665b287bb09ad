/*
 * Fetches the signed-in user's six-degree community counts and draws them as a circle chart of
 * per-level member counts plus a histogram of recent additions. onCreate stores the user id, the
 * screen size and the singleton, styles the system bars, then starts the request. The response
 * callback writes into views that init() looks up, so init must have run before any response
 * arrives. Each chart is added to its container only when its list is non-empty; otherwise that
 * container's no-data label is shown.
 */
package com.seltalix.android.ui.mine.sixcommunity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.Professional;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.SystemBarTintManager;
import com.seltalix.android.common.widget.ConnectionCircleView;
import com.seltalix.android.common.widget.ConnectionHostogramView;
import com.seltalix.android.entity.ChildTreeCount;
import com.seltalix.android.entity.LastSevenTime;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.SixBody;
import com.seltalix.android.ui.BaseActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityChartActivity extends BaseActivity implements View.OnClickListener {


    private Professional professional;
    private Context context;
    private TextView back, title;
    RelativeLayout layout_circle;
    RelativeLayout layout_histogram;
    private TextView allNum;
    private TextView circlenoData;
    private TextView histogramnoData;
    private String mUserId;
    private int width;
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = SPDBService.getUserId(this);
        professional = Professional.getInstance(this);
        context = this;
        // Screen width and height are read once here and later passed to the chart views to size
        // their drawing.
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();

        // On KitKat and later, content is laid out under translucent status and navigation bars,
        // and the status bar is tinted with bg_all so the title area keeps a solid colour.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.bg_all);
        }
        // The request is asynchronous, so the charts are attached to their containers only after
        // the callback runs.
        getNewNetData();

    }


    /**
     * Shows the loading dialog, then posts the "sixDegreeCount" service name and the login token,
     * signed by AjaxParams, to NEW_HOST. The reply is parsed into ResultNewInfo<SixBody>.
     */
    private void getNewNetData() {
        showMsgDialog();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "sixDegreeCount");
        map.put("token",  SPDBService.getLoginToken(this));

        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(
                HttpConstant.NEW_HOST,
                AjaxParams.getSignParams(map, false),
                new AjaxCallBack<ResultNewInfo<SixBody>>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<SixBody> users) {
                        super.onSuccess(users);
                        stopProgressDialog();
                        // Only code 200 updates the screen. Any other code just closes the dialog
                        // and leaves both no-data labels as the layout set them.
                        if (users.getCode() == 200) {
                            try {
                                List<ChildTreeCount> list = users.getDatas().list;
                                List<LastSevenTime> timeList = users.getDatas().addPeopleNumberInfoList;
                                if (list != null && list.size() > 0) {
                                    circlenoData.setVisibility(View.GONE);
                                    // The total is the sum of all per-level counts. For example,
                                    // counts 3, 5 and 2 show 10.
                                    int number = 0;
                                    for (int j = 0; j < list.size(); j++) {
                                        number += list.get(j).getNumber();
                                    }
                                    allNum.setText("六度平行社区总人数 : " + number);
                                    // Pads the list in place with zero-count entries so the circle
                                    // view gets at least six levels. Four entries get two zero
                                    // entries appended; six or more are left as they are. The
                                    // total above is computed before padding, so it is not
                                    // affected.
                                    for (int j = 0; j < 6; j++) {
                                        ChildTreeCount childTreeCount = new ChildTreeCount();
                                        if (j >= list.size()) {
                                            childTreeCount.setNumber(0);
                                            list.add(childTreeCount);
                                        }
                                    }
                                    ConnectionCircleView circleView = new ConnectionCircleView(context, list, width);
                                    layout_circle.addView(circleView);
                                } else {
                                    circlenoData.setVisibility(View.VISIBLE);
                                }

                                if (timeList != null && timeList.size() > 0) {
                                    histogramnoData.setVisibility(View.GONE);
                                    // Reverses the response list in place, so the histogram
                                    // receives the days in the opposite order from the server.
                                    Collections.reverse(timeList);
                                    ConnectionHostogramView histogramView = new ConnectionHostogramView(context, timeList, width, height);
                                    layout_histogram.addView(histogramView);
                                } else {
                                    histogramnoData.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                // Any exception while building either chart shows both no-data
                                // labels, even if the circle chart was already added.
                                circlenoData.setVisibility(View.VISIBLE);
                                histogramnoData.setVisibility(View.VISIBLE);
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, int strMsg, String erroNo) {
                        // On a network failure the dialog is closed and both no-data labels are
                        // shown before the base callback runs.
                        stopProgressDialog();
                        stopProgressDialog();
                        circlenoData.setVisibility(View.VISIBLE);
                        histogramnoData.setVisibility(View.VISIBLE);
                        super.onFailure(t, strMsg, erroNo);
                    }
                });
    }


    /**
     * Inflates the layout, sets the title and caches every view the network callback later
     * touches.
     */
    @Override
    public void init() {
        setContentView(R.layout.connectionchart_activity);
        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        title.setText("我的6度社区");
        allNum = (TextView) findViewById(R.id.text_community_num);
        circlenoData = (TextView) findViewById(R.id.text_community_circlenodata);
        histogramnoData = (TextView) findViewById(R.id.text_community_histogramnodata);
        layout_circle = (RelativeLayout) findViewById(R.id.layout_circle);
        layout_histogram = (RelativeLayout) findViewById(R.id.layout_histogram);
    }

    @Override
    public void listener() {
        // Back is the only clickable view wired here; onClick routes it to backLast.
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                backLast();
                break;
            default:
                break;
        }
    }


}
