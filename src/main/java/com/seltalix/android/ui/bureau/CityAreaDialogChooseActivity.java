/*
 * Runs a full-screen four-step location picker on a pager whose page changes are slowed to a 400
 * ms accelerating scroll. The open-city list fills page 0. Each status map from BureauObservable
 * then rebuilds the header from the shared CommonConstant.cityStaticBean, feeds the next page and
 * moves forward one page. After status 2 the confirm button is enabled and trade circles are
 * requested for the last page. Confirming, through the title button or status 3, returns the bean
 * and stores the header text in CommonConstant.cityinfo, which becomes the starting header the
 * next time the picker opens.
 */
package com.seltalix.android.ui.bureau;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.utils.CommonConstant;
import com.seltalix.android.common.widget.FixedSpeedScroller;
import com.seltalix.android.common.widget.LoginNoScrollPager;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bureau.bean.CityBean;
import com.seltalix.android.ui.bureau.bean.CityInfo;
import com.seltalix.android.ui.bureau.controls.BureauControler;
import com.seltalix.android.ui.bureau.observable.BureauObservable;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.fragment.MainFragmentAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class CityAreaDialogChooseActivity extends BaseActivity implements Observer, BureauControler.CityCallBack {

    private LoginNoScrollPager viewPager;
    private List<BaseFragment> list;
    private MainFragmentAdapter adapter;
    private TextView tvDistric;
    /**
     * Pages 0 to 3 follow the status values: handling status n shows page n + 1.
     */
    private MyCityFragment fragment0, fragment1, fragment2, fragment3;
    private String provinceName, cityName, regionName;
    private List<CityInfo> listAll = new ArrayList<>();

    @Override
    public void init() {

        setContentView(R.layout.activity_city_choose);

        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置窗口的大小及位置
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Unlike the city dialog, this window fills the whole screen.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;

        window.setAttributes(lp);

        // The shared bean is reset on each open, so header segments come only from this session's
        // picks; CommonConstant.cityinfo is not reset and still seeds the first header.
        CommonConstant.cityStaticBean = new CityBean();

        BureauObservable.getInstance().addObserver(this);

        viewPager = (LoginNoScrollPager) findViewById(R.id.view_pager);
        // Must run after viewPager is found, since setspeed swaps the scroller on that instance.
        setspeed();
        tvDistric = (TextView) findViewById(R.id.district_name);
        list = new ArrayList<>();
        fragment0 = new MyCityFragment(0);
        fragment1 = new MyCityFragment(1);
        fragment2 = new MyCityFragment(2);
        fragment3 = new MyCityFragment(3);
        list.add(fragment0);
        list.add(fragment1);
        list.add(fragment2);
        list.add(fragment3);

        Intent intent = getIntent();
        intent.getStringExtra("cityinfo");

        adapter = new MainFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(0);
        if(!TextUtils.isEmpty(CommonConstant.cityinfo)){
            tvDistric.setText(CommonConstant.cityinfo);
        }else {
            tvDistric.setText("请选择");
        }
        // Colours the initial header. Text without " - ", such as "请选择", is all yellow.
        txtColorSet();//设置标识部分颜色

        request();
    }

    private void request() {
        Map<String, Object> map = new HashMap<>();
        map.put("service", "/ilife/mobile/queryOpenCityList");
        BureauControler.getInstance().getCityInfo(map, this);//getCityInfo在BureauControler
    }

    @Override
    public void listener() {
        super.listener();
        // Confirming from the title clears the trade circle before returning, so that result
        // carries the choice only down to the area. The visible header text is saved for the next
        // open.
        topInfoSet("城市区域", "确定", new TopClickLisenter() {
            @Override
            public void rightClick() {
                //只需返回地址顶
                Intent intent = new Intent();

                CommonConstant.cityinfo = tvDistric.getText().toString();
                CommonConstant.cityStaticBean.setCircleTrade("");
                intent.putExtra("cityStaticBean", CommonConstant.cityStaticBean);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void leftClick() {
                finish();
            }
        });

        // The confirm button stays disabled until status 2 enables it and turns it yellow.
        mRighttitle.setEnabled(false);

    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof Map) {//判断data是否为Map的实例
            Map<String, Object> map = (Map<String, Object>) data;

            int status = (int) map.get("status");

            //每次选完都修改地址顶
            setCityInfoText();

            if (status == 0) {
                // The area list currently on the shared bean is fed to the next page; status 1
                // does the same for page 2.
                fragment1.setData(CommonConstant.cityStaticBean.getAreaList());
            } else if (status == 1) {

                fragment2.setData(CommonConstant.cityStaticBean.getAreaList());

            } else if (status == 2) {//选择区/市
                mRighttitle.setEnabled(true);
                mRighttitle.setTextColor(getActivity().getResources().getColor(R.color.main_title_yellow));

                Map<String, Object> mapsq = new HashMap<>();
                mapsq.put("regionCode", CommonConstant.cityStaticBean.getAreaId());
                mapsq.put("service", "o2oQueryTradeCircleInfos");
                // Trade circles for the chosen area load into fragment3 through onCircleSuccess.
                BureauControler.getInstance().getCircleInfo(mapsq, this);//getCircleInfo在BureauControler
            } else if (status == 3) {//确定选择
                Intent intent = new Intent();
                intent.putExtra("cityStaticBean", CommonConstant.cityStaticBean);
                CommonConstant.cityinfo = tvDistric.getText().toString();
                setResult(RESULT_OK, intent);
                finish();

            }

            txtColorSet();

            // Moves forward one page: for example, status 1 shows page 2. Status 3 does not move,
            // because the activity is already finishing.
            if (status < 3) {
                viewPager.setCurrentItem(status + 1);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BureauObservable.getInstance().deleteObserver(this);
    }


    @Override
    public void onCitySuccess(ResultNewInfo<TDatas<CityInfo, CityInfo>> data) {
        if (data.getDatas().getList() != null && data.getDatas().getList().size() != 0) {
            // A null or empty answer keeps the previous list, which starts empty, so fragment0
            // always gets a non-null list.
            listAll = data.getDatas().getList();
        }

        fragment0.setData(listAll);//显示fragment0
    }

    @Override
    public void onCircleSuccess(ResultNewInfo<TDatas<CityInfo, CityInfo>> data) {
        fragment3.setData(data.getDatas().getList());
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    //标题显示
    private void setCityInfoText() {

        StringBuffer sb = new StringBuffer();

        if (!TextUtils.isEmpty(CommonConstant.cityStaticBean.getProvinceName()))
            sb.append(CommonConstant.cityStaticBean.getProvinceName());

        if (!TextUtils.isEmpty(CommonConstant.cityStaticBean.getCityName()))
            sb.append(" - "+ CommonConstant.cityStaticBean.getCityName());

        if (!TextUtils.isEmpty(CommonConstant.cityStaticBean.getAreaName()))
            sb.append( " - " +CommonConstant.cityStaticBean.getAreaName());

        if (!TextUtils.isEmpty(CommonConstant.cityStaticBean.getCircleTrade()))
            sb.append(" - " +CommonConstant.cityStaticBean.getCircleTrade());

        tvDistric.setText(sb);

    }

    //地址文字部分文字变色
    private void txtColorSet() {
        String text = tvDistric.getText().toString();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(text);

        // For "A - B", count is 1, so "A - " (indices 0 to 3) turns gray and "B" turns yellow;
        // only the last segment is highlighted. The value 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        int count=text.lastIndexOf(" - ");

        if(count == -1){//第一个选地址
            sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_title_yellow)), 0,text.length(), 33);
        }else{
            sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_text_color)), 0, count+3, 33);
            sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_title_yellow)), count+3,text.length(), 33);
        }

        tvDistric.setText(sb);

    }

    /**
     * Uses reflection to replace ViewPager's private mScroller with a FixedSpeedScroller set to
     * 400 ms and an accelerating interpolator. Any failure is swallowed, and the pager keeps its
     * default scroller.
     */
    public void setspeed() {

        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");

            field.setAccessible(true);

            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());

            scroller.setmDuration(400);

            field.set(viewPager, scroller);

        } catch (Exception e) {
        }
    }

}
