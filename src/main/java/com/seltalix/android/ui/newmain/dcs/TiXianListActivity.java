/*
 * Shows a list screen titled 提现记录 through a TixianAdapter over buBeanList, which is seeded with
 * three blank rows. init wires the back button, the list's refresh and load-more callbacks and a
 * date picker. The picker and the list callbacks only move pageNo and reset the list's load-more
 * state, so the list keeps the rows it was given in init.
 */
package com.seltalix.android.ui.newmain.dcs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.customdatepick.CustomDatePickerV1;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.newmain.dcs.adapter.TixianAdapter;
import com.seltalix.android.ui.newmain.dcs.bean.IncomeMonthDetailInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TiXianListActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener
{
    private TixianAdapter madapter;
    private TextView title,back;
    private XListView xListView;
    private StatusLinearLayout fensi_st_lay;
    /**
     * Set to 1 by refresh and by a picked date, and raised by load-more.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private List<IncomeMonthDetailInfo.ListItem> buBeanList = new ArrayList<>();
    private LinearLayout ll_picker;

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.tixian_list_activity);
        back=(TextView)findViewById(R.id.back);
        title = (TextView)findViewById(R.id.title);
        xListView=(XListView)findViewById(R.id.bu_listview);
        fensi_st_lay = (StatusLinearLayout)findViewById(R.id.fensi_st_lay);
        ll_picker = (LinearLayout) findViewById(R.id.ll_picker);

        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        // One empty item is added three times; the adapter is then built over the filled list.
        IncomeMonthDetailInfo.ListItem emptyItem=new IncomeMonthDetailInfo.ListItem();
        for(int i=0;i<3;i++)
        {
            buBeanList.add(emptyItem);
        }
        madapter = new TixianAdapter(this, buBeanList);
        xListView.setAdapter(madapter);
        title.setText("提现记录");

        back.setOnClickListener(this);
        ll_picker.setOnClickListener(this);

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
     * Offers dates from the first day of the year four years back, and picking one only resets
     * pageNo to 1.
     */
    public void showStartDatePicker() {
        System.out.println("进入了选择日期");
        String curdate = TimeUtils.getDates(System.currentTimeMillis());
        String endDate = getTime();
        LogUtils.i("showDatePicker", curdate);
        // The year of the current date string, lowered by 4, becomes the picker's lower bound.
        String startyear = (Long.valueOf(TimeUtils.getYearFromStr(curdate)) - 4) + "";
        CustomDatePickerV1 customDatePicker = new CustomDatePickerV1(this, new CustomDatePickerV1.ResultHandler() {
            @Override
            public void handle(String timedata) {
                String fensi_countTimedata = timedata.split(" ")[0];
                pageNo = 1;
            }
        },startyear+"-1-1 00:00","2099-12-31 00:00");
        customDatePicker.setTopTile("时间");
        customDatePicker.setIsLoop(true); //循环滚动
        customDatePicker.showSpecificTime(false); //不显示时和分
        // 显示
        customDatePicker.show(curdate,0);
    }
    private String getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");// 设置日期格式
        String preDay = sdf.format(calendar.getTime());
        return preDay;
    }

    /**
     * Stops both pull indicators.
     */
    private void finishLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    private void nodataLoad() {
        xListView.setNotLoadMoreState();
        xListView.setNoMoreData(true);
    }

    /**
     * Clears the no-more-data state so that load-more can be triggered again.
     */
    private void initdataLoad() {
        xListView.setNormalLoad();
        xListView.setNoMoreData(false);
    }


    /**
     * No request is pending, so the indicators are reset and stopped at once.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        initdataLoad();
        finishLoad();
    }

    /**
     * Same as onRefresh after moving to the next page.
     */
    @Override
    public void onLoadMore() {
        pageNo++;
        initdataLoad();
        finishLoad();
    }
}
