/*
 * Lets the user pick a place on a Baidu map and return it as the activity result. Once coarse
 * location permission is granted, a LocationClient is started through the presenter, and the
 * located point is marked on the map. That fix also triggers a nearby-POI request and a check on
 * whether the city is open. Dragging the map reloads nearby points for the new center, while
 * search mode (status 1) hides the map and pages keyword results for the current city. The fields
 * latLng, pageNum, searchPageNum and isChoose are shared across callbacks, and the complete button
 * returns locationInfo, cityId and city only after the presenter reports the city open.
 */
package com.seltalix.android.baidumap;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.seltalix.android.R;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.widget.NewItemDecoration;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bureau.bean.CityInfo;
import com.seltalix.android.ui.bureau.controls.BureauControler;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapActivity extends BaseActivity implements BaiduContacts.BaiduView,
        View.OnClickListener, TextWatcher, BureauControler.CityCallBack {
    /**
     * Set through setPrenter when listener() constructs BaiduPresenterImpl; it is null before
     * that, so no presenter call may run earlier.
     */
    BaiduContacts.BaiduPresenter presenter;

    MapView mapView;

    XRecyclerView nearByRecycler;

    XRecyclerView searchRecycler;

    LocationClient client;

    BaiduMap map;

    Marker marker;

    BaiDuAdapter adapter;

    /**
     * Backs the nearby adapter; pages are appended in onNearByCallBack and the list is cleared
     * whenever the map center changes.
     */
    List<PoiInfo> list = new ArrayList<>();

    /**
     * 0 means map mode and 1 means search mode; the back button and switchStatus branch on it.
     */
    private int status = 0;

    /**
     * Backs searchAdapter; page 0 replaces its content and later pages append.
     */
    List<PoiInfo> searchList = new ArrayList<>();

    BaiDuAdapter searchAdapter;

    ImageView back;

    EditText edtSearch;

    ImageView btnSearch;

    ImageView clear;

    /**
     * City name used for keyword searches and returned on completion; a location fix or a
     * reverse-geocode result replaces it.
     */
    private String city = "北京";

    LinearLayout mapLayout;

    LinearLayout topRightLayout;

    private TextView tvComplete;

    /**
     * Set when a nearby item is tapped so the next onMapStatusChangeFinish is skipped once,
     * keeping the current list and selection.
     */
    private boolean isChoose = false;

    /**
     * Next keyword-search page to request; reset to 0 on every text change and on entering search
     * mode, and incremented per received page.
     */
    private int searchPageNum = 0;

    /**
     * Next nearby page to request; reset to 0 whenever a new center is chosen.
     */
    private int pageNum = 0;

    /**
     * True only after the presenter answered open for the current city; it gates the complete
     * button.
     */
    private boolean hasOpen = false;

    /**
     * Current map center, refreshed on every map movement and used for the nearby requests.
     */
    private LatLng latLng;

    private String cityId;

    LinearLayout topSearchLayout;

    private String searchStr;

    /**
     * POI returned on completion: either the tapped item or the first point of the latest
     * non-empty nearby page.
     */
    private PoiInfo locationInfo;

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_baidu_map);
        needTopPadding();
        mapView = (MapView) findViewById(R.id.mapview);
        map = mapView.getMap();
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.zoomTo(18);
        map.setMapStatus(statusUpdate);
        map.getUiSettings().setScrollGesturesEnabled(true);
        nearByRecycler = (XRecyclerView) findViewById(R.id.position_recycler);
        searchRecycler = (XRecyclerView) findViewById(R.id.search_recycler);
        clear = (ImageView) findViewById(R.id.clear);
        clear.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        edtSearch = (EditText) findViewById(R.id.edt_search);
        edtSearch.addTextChangedListener(this);
        btnSearch = (ImageView) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        mapLayout = (LinearLayout) findViewById(R.id.map_layout);
        topRightLayout = (LinearLayout) findViewById(R.id.top_right_layout);
        tvComplete = (TextView) findViewById(R.id.complete);
        tvComplete.setOnClickListener(this);
        topSearchLayout = (LinearLayout) findViewById(R.id.top_search_layout);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        nearByRecycler.addItemDecoration(new NewItemDecoration(this, 1));
        nearByRecycler.setLayoutManager(manager);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecycler.addItemDecoration(new NewItemDecoration(this, 1));
        searchRecycler.setLayoutManager(manager1);
        adapter = new BaiDuAdapter(this, list);
        adapter.setCheckable(true);
        searchAdapter = new BaiDuAdapter(this, searchList);
        nearByRecycler.setAdapter(adapter);
        searchRecycler.setAdapter(searchAdapter);

        // Tracks the map center while the user drags it, and reloads nearby points from page 0
        // once a move finishes.
        map.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                latLng = new LatLng(mapStatus.target.latitude, mapStatus.target.longitude);
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Skip the reload when the move was caused by picking an item from the list
                if (isChoose) {
                    isChoose = false;
                    return;
                }
                // Paging and selection are reset before the request so points for the new center
                // are not appended to the old list.
                latLng = new LatLng(mapStatus.target.latitude, mapStatus.target.longitude);
                pageNum = 0;
                list.clear();
                adapter.initSelectPosition();
                adapter.notifyDataSetChanged();
                presenter.getNearByPoints(pageNum, latLng);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                latLng = new LatLng(mapStatus.target.latitude, mapStatus.target.longitude);
            }
        });
        nearByRecycler.setPullRefreshEnabled(false);
        nearByRecycler.setLoadingMoreEnabled(false);
        searchRecycler.setPullRefreshEnabled(false);
        searchRecycler.setLoadingMoreEnabled(true);
        // Load-more asks for the next search page with the current query and city; onSearchPoints
        // then advances searchPageNum.
        searchRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                LogUtils.i("pageNum", pageNum + "");
                presenter.getSearchPoints(searchPageNum, city, searchStr);
            }
        });
    }


    @Override
    public void listener() {
        super.listener();
        new BaiduPresenterImpl(BaiduDataReposity.getInstance(), this);
        checkPermission();
        adapter.setOnItemClickListener(new BaiDuAdapter.OnItemClickListener() {
            @Override
            public void onClick(PoiInfo info) {
                // Flagged before beginLocation so the resulting map status change does not clear
                // the list and reload it.
                isChoose = true;
                locationInfo = info;
                latLng = info.location;
                beginLocation(info.location);
            }
        });
        // Picking a search result returns to map mode, empties both lists, and restarts nearby
        // paging around the chosen place. The first point of that new page then replaces
        // locationInfo in onNearByCallBack.
        searchAdapter.setOnItemClickListener(new BaiDuAdapter.OnItemClickListener() {
            @Override
            public void onClick(PoiInfo info) {
                locationInfo = info;
                switchStatus(0);
                latLng = info.location;
                searchList.clear();
                list.clear();
                adapter.notifyDataSetChanged();
                adapter.initSelectPosition();
                searchAdapter.initSelectPosition();
                pageNum = 0;
                beginLocation(info.location);
                presenter.getNearByPoints(pageNum, latLng);
            }
        });
    }

    @Override
    public void onLocationCallBack(BDLocation bdLocation) {
        presenter.checkOpen(bdLocation.getProvince(), bdLocation.getCity());
        latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        presenter.getNearByPoints(pageNum, latLng);
        beginLocation(latLng);
        city = bdLocation.getCity();
    }

    @Override
    public void onLocationFailure(int codeId) {
        // codeId is a string resource id, for example R.string.baidu_location_fail passed by the
        // presenter, so this uses the resource overload of makeText.
        Toast.makeText(this, codeId, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onNearByCallBack(List<PoiInfo> list) {
        pageNum++;
        this.list.addAll(list);
        List<PoiInfo> currentList = this.list;
        // The first point of a non-empty page becomes the result; an empty page keeps the previous
        // one.
        if (currentList != null && list.size() > 0) {
            locationInfo = list.get(0);
        }
        nearByRecycler.loadMoreComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchPoints(List<PoiInfo> list) {
        if (searchPageNum == 0) {
            searchList.clear();
        }
        if (list.size() < 10) {
            searchRecycler.setLoadingMoreEnabled(false);
        }
        searchPageNum++;
        searchList.addAll(list);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchLocation(LatLng latLng) {
        presenter.getNearByPoints(pageNum, latLng);
    }

    @Override
    public void onCityInfoCallBack(ReverseGeoCodeResult.AddressComponent component, int cityCode) {
        hasOpen = false;
        city = component.city;
        presenter.checkOpen(component.province, component.city);
    }

    @Override
    public void open(String cityId) {
        hasOpen = true;
        this.cityId = cityId;
    }

    @Override
    public void waitOpen() {
        hasOpen = false;
    }

    @Override
    public void timeOut() {
        Toast.makeText(this, "服务器连接超时", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPrenter(BaiduContacts.BaiduPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Clears every overlay, so only one marker remains. It then sets a fixed-accuracy location on
     * the my-location layer in following mode and adds a non-draggable marker with the curent_pos
     * icon at the same point. The my-location layer is enabled only while its data and
     * configuration are applied.
     */
    public void beginLocation(LatLng latLng) {
        map.clear();
        map.setMyLocationEnabled(true);
        MyLocationData locationData = new MyLocationData
                .Builder().accuracy(1000).direction
                (100).latitude(latLng.latitude).longitude(latLng.longitude).build();
        map.setMyLocationData(locationData);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.curent_pos);
        MyLocationConfiguration configuration = new MyLocationConfiguration
                (MyLocationConfiguration.LocationMode.FOLLOWING, true, bitmap);
        //构建MarkerOption 用于在地图上添加 marker
        MarkerOptions option = new MarkerOptions().position
                (latLng).draggable(false).zIndex(13).icon(bitmap);
        marker = (Marker) (map.addOverlay(option));
        marker.setPosition(latLng);
        map.setMyLocationConfiguration(configuration);
        map.setMyLocationEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // In search mode, back returns to the map instead of closing the activity.
                if (status == 1) {
                    status = 0;
                    switchStatus(status);
                } else {
                    finish();
                }
                break;
            case R.id.btn_search:
                status = 1;
                searchList.clear();
                searchAdapter.initSelectPosition();
                searchAdapter.notifyDataSetChanged();
                switchStatus(status);
                break;
            case R.id.clear:
                edtSearch.setText("");
                break;
            case R.id.complete:
                // The result carries locationInfo, cityId and city under fixed keys; if the city
                // is not open, only a toast is shown.
                if (hasOpen) {
                    Intent intent = new Intent();
                    intent.putExtra("locationInfo", locationInfo);
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("cityName", city);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(this, "当前城市未开通", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchPageNum = 0;

    }

    @Override
    public void afterTextChanged(Editable s) {
        searchStr = s.toString();
        if (TextUtils.isEmpty(searchStr)) {
            clear.setVisibility(View.GONE);
            searchList.clear();
            searchAdapter.notifyDataSetChanged();
        } else {
            clear.setVisibility(View.VISIBLE);
            searchRecycler.setLoadingMoreEnabled(true);
            presenter.getSearchPoints(searchPageNum, city, searchStr);

        }
    }

    @Override
    public void onCircleSuccess(ResultNewInfo<TDatas<CityInfo, CityInfo>> info) {

    }

    @Override
    public void onCitySuccess(ResultNewInfo<TDatas<CityInfo, CityInfo>> info) {

    }

    @Override
    public void onFailure(String msg) {

    }

    /**
     * Mode 0 shows the map and hides the keyboard. Mode 1 hides the map, shows the search bar and
     * list, focuses the input and toggles the keyboard.
     */
    private void switchStatus(int status) {
        InputMethodManager methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        switch (status) {
            case 0:
                mapLayout.setVisibility(View.VISIBLE);
                searchRecycler.setVisibility(View.GONE);
                topRightLayout.setVisibility(View.VISIBLE);
                topSearchLayout.setVisibility(View.GONE);
                if (methodManager != null) {
                    methodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                break;
            case 1:
                searchPageNum = 0;
                mapLayout.setVisibility(View.GONE);
                // Clearing the text fires afterTextChanged with empty text, which hides the clear
                // button and empties the previous results.
                edtSearch.setText("");
                edtSearch.setFocusable(true);
                edtSearch.setFocusableInTouchMode(true);
                edtSearch.requestFocus();
                searchRecycler.setVisibility(View.VISIBLE);
                topRightLayout.setVisibility(View.GONE);
                topSearchLayout.setVisibility(View.VISIBLE);
                methodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }

    }

    @Override
    protected void needTopPadding() {
        int result = 0;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                result = getResources().getDimensionPixelSize(resId);
            }
        }
        LinearLayout layout = (LinearLayout) findViewById(R.id.parent_layout);
        layout.setPadding(0, result, 0, 0);
    }


    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
        if (client != null) {
            client.stop();
        }
    }

    /**
     * With coarse location granted, location starts at once; otherwise the request uses code 11,
     * which onRequestPermissionsResult answers.
     */
    private void checkPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            client = new LocationClient(getApplicationContext());
            presenter.beginLocation(client);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 11 matches the request code used in checkPermission; other codes are ignored here.
        if (requestCode == 11) {
            if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                client = new LocationClient(getApplicationContext());
                presenter.beginLocation(client);
            } else {
                Toast.makeText(this, "请先打开定位权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
