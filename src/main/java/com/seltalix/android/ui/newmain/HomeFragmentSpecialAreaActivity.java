/*
 * Shows a paged, sortable list of goods for one of three page types, which is passed in as the
 * "type" intent extra. onResume reads the stored coordinates, city id and city name from SPUtils,
 * highlights the first filter and loads a page. Pull-to-refresh, load-more and filter clicks all
 * lead to getListData, which sends a GET request whose parameters depend on the page type. Each
 * response is checked against loadSeq, so only the newest request fills listData, the list the
 * adapter shows. When no city name is stored, Baidu location fills in the coordinates and city
 * name, and getCityId then looks up the city id and reloads the list.
 */
package com.seltalix.android.ui.newmain;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.baidumap.BaiduUtils;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ShareListUtil;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bureau.bean.CityIdBean;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.NewGoodsDataBean;
import com.seltalix.android.ui.newmain.adapter.HomeFragmentJDOrLifeOrGoodsAdapter;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the back button, location label and four filter tabs, and as
 * the adapter's listener for item operations.
 */
public class HomeFragmentSpecialAreaActivity extends BaseActivity implements View.OnClickListener, HomeFragmentJDOrLifeOrGoodsAdapter.OperateClickListener {

    private LinearLayout empty_view;
    private XRecyclerView recycle_list;
    private RecyclerView.Adapter mHomeFragmentGoodsAdapter;
    private int pageType = 1;//1 生活服务，2 优选好物，3 官方自营
    /**
     * One-based page sent as pageNum; refresh and filter clicks reset it to 1, load-more
     * increments it, and onError decrements it after a failed page above 1.
     */
    private int pageNo = 1;
    /**
     * Incremented once per request; each callback compares it with the value it captured, so a
     * late reply to an older request is ignored.
     */
    private int loadSeq = 0;
    private int pageSize = 20;
    /**
     * The same list instance is handed to the adapter, so the adapter must be notified after each
     * change to it.
     */
    private List<NewGoodsDataBean.DataList> listData = new ArrayList<>();
    private TextView txt_filter_menu1, txt_filter_menu2, txt_filter_menu3, txt_filter_menu4;
    /**
     * Sort code sent with every request; only the filter clicks change it.
     */
    private String sort = "1";
    private String lon, lat, cityId,cityName;
    /**
     * Set in onSuccess and read by loaded() to decide whether load-more stays enabled.
     */
    private boolean isMoreData;
    private LocationClient client;
    private TextView back, txt_location,title;

    /**
     * The type value becomes pageType in init, and 1 is used when the extra is absent.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, HomeFragmentSpecialAreaActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    /**
     * With no stored city name this starts a location lookup. Otherwise it shows the name, and a
     * name longer than three characters is cut to its first two characters plus "...", so a
     * four-character name "ABCD" shows as "AB...".
     */
    private void setLocation() {
        if (TextUtils.isEmpty((String) SPUtils.getFromApp("city_name", ""))) {
            beginLocation();
        } else {
            if (((String) SPUtils.getFromApp("city_name", "")).length() > 3) {
                txt_location.setText(((String) SPUtils.getFromApp("city_name", "")).substring(0, 2) + "...");
            } else {
                txt_location.setText(((String) SPUtils.getFromApp("city_name", "")));
            }
        }
    }

    /**
     * Registers a listener and starts the client; the listener stops the client on its first
     * callback, whether or not the fix succeeded.
     */
    public void beginLocation() {
        KLog.d("进入百度定位操作");
        client.setLocOption(BaiduUtils.getLocationOption());
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    client.stop();
                    int locType = location.getLocType();
                    // Only GPS, network and offline fixes are accepted; any other result stops the
                    // client and prints a message.
                    if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeOffLineLocation) {
                        LatLng locData = new LatLng(location.getLatitude(), location.getLongitude());
                        lat = String.valueOf(locData.latitude);
                        lon = String.valueOf(locData.longitude);
                        KLog.d("百度定位成功" + "维度是:" + lat + "精度是:" + lon + location.getCity() + location.getCityCode() + "城市名字:" + location.getCity());
                        SPUtils.saveToApp("lat", "" + lat);
                        SPUtils.saveToApp("lng", "" + lon);
                        // The fix only sets the city when none is stored yet, so a city chosen
                        // earlier is kept. setLocation then finds the stored name and shows it
                        // instead of starting another lookup.
                        if (TextUtils.isEmpty((String) SPUtils.getFromApp("city_name", ""))) {
                            SPUtils.saveToApp("city_name", location.getCity());
                            getCityId(location.getCity());
                        }
                        setLocation();
                    } else {
                        client.stop();
                        System.out.println("定位失败");
                    }
                } else {
                    client.stop();
                    System.out.println("定位失败1");
                }
            }
        });
        client.start();
    }

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_homefragment_special_area);
        pageType = getIntent().getIntExtra("type", 1);
        txt_location= (TextView) findViewById(R.id.txt_location);
        KLog.d("--------日期" + lat + "   " + lon + "   " + cityId);
        // The client must exist before setLocation or beginLocation runs, because both can start a
        // location request.
        client = new LocationClient(getActivity());
        if (("-1").equals(cityId)) {
            beginLocation();
        } else {
            setLocation();
        }
        txt_location.setText(cityName);
        setLocation();
        back = (TextView) findViewById(R.id.back);
        title= (TextView) findViewById(R.id.title);
        empty_view = (LinearLayout) findViewById(R.id.empty_view);
        recycle_list = (XRecyclerView) findViewById(R.id.recycle_list);
        txt_filter_menu1 = (TextView) findViewById(R.id.txt_filter_menu1);
        txt_filter_menu2 = (TextView) findViewById(R.id.txt_filter_menu2);
        txt_filter_menu3 = (TextView) findViewById(R.id.txt_filter_menu3);
        txt_filter_menu4 = (TextView) findViewById(R.id.txt_filter_menu4);
        back.setOnClickListener(this);
        txt_location.setOnClickListener(this);
        txt_filter_menu1.setOnClickListener(this);
        txt_filter_menu2.setOnClickListener(this);
        txt_filter_menu3.setOnClickListener(this);
        txt_filter_menu4.setOnClickListener(this);
        // The fourth filter tab is shown only for role values "-2" and "2".
        if (SPDBService.getRoleIdype().equals("-2") ||
                SPDBService.getRoleIdype().equals("2"))
            txt_filter_menu4.setVisibility(View.VISIBLE);
        else txt_filter_menu4.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_list.setLayoutManager(linearLayoutManager);
        // Both gestures start enabled; loaded() later turns load-more off once isMoreData is
        // false.
        recycle_list.setPullRefreshEnabled(true);
        recycle_list.setLoadingMoreEnabled(true);

        // Every page type uses the same adapter class and the shared listData and differs only in
        // labels and title. The location label is visible only for type 1, the only type that
        // sends cityId, lat and lon.
        switch (pageType) {
            case 1:
                txt_filter_menu3.setText("上新");
                title.setText("生活服务");
                txt_location.setVisibility(View.VISIBLE);
                mHomeFragmentGoodsAdapter = new HomeFragmentJDOrLifeOrGoodsAdapter(getActivity(), listData, this);
                recycle_list.setAdapter(mHomeFragmentGoodsAdapter);
                break;
            case 2:
                txt_filter_menu3.setText("热门");
                title.setText("优选好物");
                txt_location.setVisibility(View.GONE);
                mHomeFragmentGoodsAdapter = new HomeFragmentJDOrLifeOrGoodsAdapter(getActivity(), listData, this);
                recycle_list.setAdapter(mHomeFragmentGoodsAdapter);

                break;
            case 3:
                txt_filter_menu2.setText("上新");
                txt_filter_menu3.setText("热门");
                title.setText("官方自营");
                txt_location.setVisibility(View.GONE);
                mHomeFragmentGoodsAdapter = new HomeFragmentJDOrLifeOrGoodsAdapter(getActivity(), listData, this);
                recycle_list.setAdapter(mHomeFragmentGoodsAdapter);
                break;

        }


        recycle_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the next successful reply replace listData instead of extending it.
                pageNo = 1;
                getListData();
            }

            @Override
            public void onLoadMore() {
                // pageNo is incremented before the request and is rolled back on failure, so a
                // failed load-more asks for that page again on the next attempt.
                pageNo++;
                getListData();
            }
        });

    }


    @Override
    public void listener() {

    }

    /**
     * Every type sends pageNum, pageSize and sort. Type 1 also sends cityId, lat and lon, and type
     * 3 also sends a fixed recommendId. For any other pageType the url stays empty.
     */
    private void getListData() {
        String url = "";
        HashMap params = new HashMap();
        if (pageType == 1) {
            params.put("pageNum", "" + pageNo);
            params.put("pageSize", "" + pageSize);
            params.put("cityId", cityId);
            params.put("lat", lat);
            params.put("lon", lon);
            params.put("sort", sort);
            url = Urls.getTicketList;
        } else if (pageType == 2) {
            url = Urls.getShiwuList;
            params.put("pageNum", "" + pageNo);
            params.put("pageSize", "" + pageSize);
            params.put("sort", sort);
        } else if (pageType == 3) {
            params.put("pageNum", "" + pageNo);
            params.put("pageSize", "" + pageSize);
            params.put("recommendId", "279");
            params.put("sort", sort);
            url = Urls.GUANFANG_AREA_GOODS;
        }


        // The sequence number is captured before the call, so the callback can tell whether a
        // newer request was made after it.
        final int requestSeq = ++loadSeq;
        OkGoUtil.okGoGet(url, this, params, true, false, new DialogCallback<BaseResponse<NewGoodsDataBean>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<NewGoodsDataBean>> response) {
                // A stale reply returns before touching the list; onFinish still runs loaded() for
                // it.
                if (requestSeq != loadSeq) {
                    return;
                }
                loaded();
                // An unsuccessful reply leaves listData and the empty view as they were.
                if (!response.body().isSuccessed())
                    return;
                // The empty view replaces the list only when page 1 has no data or no items; an
                // empty later page keeps the loaded items visible.
                if (pageNo == 1 && (null == response.body().getData() || null == response.body().getData().getList() ||
                        0 == response.body().getData().getList().size())) {
                    empty_view.setVisibility(View.VISIBLE);
                    recycle_list.setVisibility(View.GONE);
                } else {
                    empty_view.setVisibility(View.GONE);
                    recycle_list.setVisibility(View.VISIBLE);
                }
                if (response.body().getData() == null)
                    return;
                // Old items are cleared only once the page-1 reply has arrived, so they stay on
                // screen while it loads.
                if (pageNo == 1) {
                    listData.clear();
                }
                // The adapter is notified only when items were added.
                if (response.body().getData().getList() != null && response.body().getData().getList().size() > 0 && !response.body().getData().getList().isEmpty()) {
                    listData.addAll(response.body().getData().getList());
                    mHomeFragmentGoodsAdapter.notifyDataSetChanged();
                }
                // More data is assumed unless the list is non-empty and shorter than pageSize.
                // With pageSize 20, a page of 7 items sets false, while 20 items or an empty or
                // null list set true.
                if (response.body().getData().getList() != null && response.body().getData().getList().size() < pageSize && !response.body().getData().getList().isEmpty()) {
                    isMoreData = false;
                } else {
                    isMoreData = true;
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // loaded() in onSuccess runs before isMoreData is updated, so this second call
                // applies the new value to the load-more footer.
                loaded();
            }

            @Override
            public void onError(Response<BaseResponse<NewGoodsDataBean>> response) {
                super.onError(response);
                // Rolls back the increment made by onLoadMore, so the next load-more asks for the
                // same page; page 1 is never lowered.
                if (pageNo > 1) {
                    pageNo--;
                }
                loaded();
            }
        });
    }

    /**
     * Stops both indicators. When isMoreData is false it marks load-more as finished and disables
     * it; when true it re-enables it.
     */
    private void loaded() {
        recycle_list.refreshComplete();
        recycle_list.loadMoreComplete(!isMoreData);
        recycle_list.setLoadingMoreEnabled(isMoreData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Each filter tab highlights itself, sets its sort code, shows the refresh indicator
            // and reloads from page 1.
            case R.id.txt_filter_menu1:
                setFilterStatus(1);
                sort = "1";
                recycle_list.startRefresh();
                pageNo = 1;
                getListData();
                break;
            case R.id.txt_filter_menu2:
                setFilterStatus(2);
                sort = "2";
                recycle_list.startRefresh();
                pageNo = 1;
                // For type 3 the second tab sends sort "5" instead of "2"; the override happens
                // before getListData reads sort.
                if (pageType == 3) {
                    sort = "5";
                }
                getListData();
                break;
            case R.id.txt_filter_menu3:
                setFilterStatus(3);
                sort = "3";
                recycle_list.startRefresh();
                pageNo = 1;
                getListData();
                break;
            case R.id.txt_filter_menu4:
                setFilterStatus(4);
                sort = "4";
                pageNo = 1;
                recycle_list.startRefresh();
                getListData();
                break;
            case R.id.txt_location:
                // On return from the area screen, onResume reads the stored city again and
                // reloads.
                ToolUtlis.startActivity(getActivity(), AreaInsActivity.class);
                break;
        }
    }

    /**
     * Clears all four tabs first, so at most one is selected; any status outside 1 to 4 leaves
     * none selected.
     */
    private void setFilterStatus(int status) {
        txt_filter_menu1.setSelected(false);
        txt_filter_menu2.setSelected(false);
        txt_filter_menu3.setSelected(false);
        txt_filter_menu4.setSelected(false);
        switch (status) {
            case 1:
                txt_filter_menu1.setSelected(true);
                break;
            case 2:
                txt_filter_menu2.setSelected(true);
                break;
            case 3:
                txt_filter_menu3.setSelected(true);
                break;
            case 4:
                txt_filter_menu4.setSelected(true);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored values are read with defaults, so the fields are never null here even before any
        // location fix.
        lat = (String) SPUtils.getFromApp("lat", "29.552948");
        lon = (String) SPUtils.getFromApp("lng", "106.506227");
        cityId = (String) SPUtils.getFromApp("city_id", "62");//62是重庆
        cityName = (String) SPUtils.getFromApp("city_name", "重庆市");
        setLocation();
        // Only the highlight is reset here; sort and pageNo keep their current values for the
        // request that follows.
        setFilterStatus(1);
        getListData();
    }

    @Override
    public void onOperateClick(int operateType, String type, NewGoodsDataBean.DataList mData) {
        // Only operateType 4 is handled. Type "3" builds the share object with no name and "2" and
        // calls newshare; other types pass the item name and "1".
        if (operateType == 4) {

            if (type.equals("3")) {
                ShareListUtil mShareListUtil = new ShareListUtil(getActivity(), mData.getCommCoverImg(), "", "", "2", mData.getCommId(),type);
                mShareListUtil.newshare();
            } else {
                ShareListUtil mShareListUtil = new ShareListUtil(getActivity(), mData.getCommCoverImg(), "", mData.getCommName(), "1", mData.getCommId(),type);
            }

        }
    }


    /**
     * Sends a signed GET with the city name. When the reply has a non-empty data list, the first
     * entry's id is stored, the label is refreshed with the same truncation as setLocation, cityId
     * and cityName are reloaded from storage, and the list is fetched again.
     */
    private void getCityId(String name) {

        Map<String, Object> params = new HashMap<>();
        params.put("cityName", name);
        FinalHttp.getInstance().get("https://api.service.example/csr-op/op/phase2/city", AjaxParams.getSignParams(params,false), new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                Type type = new TypeToken<CityIdBean>() {
                }.getType();
                // A null result or a reply without a data list changes nothing.
                CityIdBean cityList = new Gson().fromJson(s, type);
                if (cityList != null && cityList.getData() != null && cityList.getData().size() != 0) {
                    SPUtils.saveToApp("city_id", cityList.getData().get(0).getCityId());
                    if (((String) SPUtils.getFromApp("city_name", "")).length() > 3) {
                        txt_location.setText(((String) SPUtils.getFromApp("city_name", "")).substring(0, 2) + "...");
                    } else {
                        txt_location.setText(((String) SPUtils.getFromApp("city_name", "")));
                    }
                    // "-1" is the value that init checks for when deciding whether to start
                    // location.
                    cityId = (String) SPUtils.getFromApp("city_id", "-1");
                    cityName = (String) SPUtils.getFromApp("city_name", "重庆市");
                    getListData();
                }
            }
        });


    }
}
