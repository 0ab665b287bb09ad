/*
 * Shows a bottom-anchored dialog, three fifths of the display tall, with two pages: page 0 lists
 * the open cities and page 1 lists the chosen city's areas and then its trade circles. The
 * open-city list is fetched through BureauControler, which answers through the CityCallBack
 * methods. Selection steps arrive as status maps from the BureauObservable singleton and are
 * handled in update. The picks build up in the static cityStaticBean, which is returned as the
 * result when status -1 arrives. The observer is registered in init and must be removed in
 * onDestroy.
 */
package com.seltalix.android.ui.bureau;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.utils.ScreenUtils;
import com.seltalix.android.common.widget.NoScrollViewPager;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bureau.bean.CityBean;
import com.seltalix.android.ui.bureau.bean.CityInfo;
import com.seltalix.android.ui.bureau.controls.BureauControler;
import com.seltalix.android.ui.bureau.observable.BureauObservable;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.fragment.CityFragment;
import com.seltalix.android.ui.fragment.MainFragmentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class CityAreaDialogActivity extends BaseActivity implements Observer, BureauControler.CityCallBack {

    private NoScrollViewPager viewPager;
    private List<BaseFragment> list;
    private MainFragmentAdapter adapter;
    private TextView tvDistric;
    private CityFragment fragment1, fragment2;
    private String provinceName, cityName, regionName;
    private String provinceId, cityId, regionId, circleTrade;
    /**
     * Static, and replaced with a new bean on every init, so it only holds the current dialog's
     * picks; the labels in update and leftClick read it, and the same object goes into the result
     * intent.
     */
    public static CityBean cityStaticBean;
    CityInfo cityInfo;//城市数据 获取区域
    CityInfo circleInfo;//商圈数据
    private List<CityInfo> listAll = new ArrayList<>();

    @Override
    public void init() {

        setContentView(R.layout.activity_city_choose);

        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置窗口的大小及位置
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Three fifths of the second value from ScreenUtils.getScreenDispaly, using integer
        // division; for example 1920 * 3 / 5 gives 1152 pixels.
        lp.height = ScreenUtils.getScreenDispaly(this)[1] * 3 / 5;
        lp.gravity = Gravity.BOTTOM;

        window.setAttributes(lp);

        cityStaticBean = new CityBean();

        // Registered before the first request so that no status map is missed; the singleton keeps
        // this reference until onDestroy calls deleteObserver.
        BureauObservable.getInstance().addObserver(this);

        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        tvDistric = (TextView) findViewById(R.id.district_name);
        list = new ArrayList<BaseFragment>();
        fragment1 = new CityFragment(0);
        fragment2 = new CityFragment(1);
        // The order of the list fixes the pager positions: fragment1 is item 0 and fragment2 is
        // item 1, and leftClick, update and setFragmentShow all rely on that.
        list.add(fragment1);
        list.add(fragment2);

        Intent intent = getIntent();
        // Each extra is an optional preselection. An absent extra leaves its id null, which
        // setFragmentShow treats as empty. The area id is read from the key "area".
        if (intent.getStringExtra("provinceId") != null) {
            provinceId = intent.getStringExtra("provinceId");
        }
        if (intent.getStringExtra("cityId") != null) {
            cityId = intent.getStringExtra("cityId");
        }
        if (intent.getStringExtra("area") != null) {
            regionId = intent.getStringExtra("area");
        }

        adapter = new MainFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);

        // Sent last, after the adapter is attached, because onCitySuccess writes straight into
        // both fragments.
        request();
    }

    /**
     * Asks for the open-city list; the answer comes back in onCitySuccess or onFailure.
     */
    private void request() {
        Map<String, Object> map = new HashMap<>();
        map.put("service", "/ilife/mobile/queryOpenCityList");
        BureauControler.getInstance().getCityInfo(map, this);//getCityInfo在BureauControler
    }

    @Override
    public void listener() {
        super.listener();
        topInfoSet("城市区域", "", new TopClickLisenter() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                // The back arrow only steps from page 1 to page 0 and restores the province-city
                // label. On page 0 it does nothing and the dialog stays open.
                if (viewPager.getCurrentItem() == 1) {
                    viewPager.setCurrentItem(0);
                    tvDistric.setText(cityStaticBean.getProvinceName() + "-" + cityStaticBean.getCityName());
                }
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof Map) {//判断data是否为Map的实例
            Map<String, Object> map = (Map<String, Object>) data;

            int status = (int) map.get("status");

            // Status -1 ends the dialog and hands the collected bean back to the caller.
            if (status == -1) {
                Intent intent = new Intent();
                intent.putExtra("cityStaticBean", cityStaticBean);
                setResult(RESULT_OK, intent);
                finish();
            } else if (status == 1) {
                tvDistric.setVisibility(View.VISIBLE);
                tvDistric.setText(cityStaticBean.getProvinceName());
            } else if (status == 2) {//选择区/市
                tvDistric.setVisibility(View.VISIBLE);
                cityInfo = (CityInfo) map.get("info");
                tvDistric.setText(cityStaticBean.getProvinceName() + "-" + cityStaticBean.getCityName());
                // Status 2 moves to page 1 with the chosen city's areas; the fetched CityInfo is
                // kept in cityInfo.
                fragment2.setData(cityInfo.getAreaList());
                viewPager.setCurrentItem(1);
            } else if (status == 3) {//选择商圈
                // Status 3 shows province-city-area and asks for the trade circles of the chosen
                // area id, which onCircleSuccess then passes to fragment2.
                tvDistric.setText(cityStaticBean.getProvinceName() + "-" + cityStaticBean.getCityName() + "-" + cityStaticBean.getAreaName());
                Map<String, Object> map1 = new HashMap<>();
                map1.put("regionCode", cityStaticBean.getAreaId());
                map1.put("service", "o2oQueryTradeCircleInfos");
                BureauControler.getInstance().getCircleInfo(map1, this);//getCircleInfo在BureauControler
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
        // A null or empty answer keeps the previous listAll, which starts as an empty list, so the
        // fragments always get a non-null list. getDatas() itself must be non-null.
        if (data.getDatas().getList() != null && data.getDatas().getList().size() != 0) {
            listAll = data.getDatas().getList();
        }

        setFragmentShow();//显示fragment1
    }

    @Override
    public void onCircleSuccess(ResultNewInfo<TDatas<CityInfo, CityInfo>> data) {
        fragment2.setCircleData(data.getDatas().getList());
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置显示选择界面
     */
    private void setFragmentShow() {
        if (!TextUtils.isEmpty(regionId)) {//展示地址列表以及商圈
            fragment1.setData(listAll, provinceId, cityId);
            fragment2.setData(fragment1.getData(), regionId);
            viewPager.setCurrentItem(1);
        } else if (!TextUtils.isEmpty(cityId)) {//只展示地址列表
            fragment1.setData(listAll, provinceId, cityId);
            fragment2.setData(fragment1.getData());
            viewPager.setCurrentItem(1);
        } else if (!TextUtils.isEmpty(provinceId)) {
            fragment1.setData(listAll, provinceId);
        } else {
            fragment1.setData(listAll);
        }
    }


}
