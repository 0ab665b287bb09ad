/*
 * Lets the user pick the city and district to return to the calling screen. The page comes from a
 * city-list request: the reply is stored locally, grouped under letter sections and shown in an
 * index-jump list. Device location then feeds two lookups through the city controller, province by
 * name and then city by name inside that province, and the match fills the current-city panel. A
 * pick from the list, the search or the map screen is handed back with setResult before the
 * activity finishes. The search view and the map screen are opened from their buttons, and voice
 * input fills the search box.
 */
package com.seltalix.android.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltalix.android.R;
import com.seltalix.android.baidumap.BaiduMapActivity;
import com.seltalix.android.callback.OnItemClickListener;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.db.DbService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.utils.Constant;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusRelativeLayout;
import com.seltalix.android.common.widget.TrakerSerivice;
import com.seltalix.android.common.widget.pinneheader.BladeView;
import com.seltalix.android.common.widget.pinneheader.MySectionIndexer;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.home.LocalCityInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bureau.bean.CityIdBean;
import com.seltalix.android.ui.bureau.bean.CityInfo;
import com.seltalix.android.ui.group.GroupSearchInputActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//定位
public class AreaInActivity extends BaseActivity implements CityAreaController.CityCallBack, View.OnClickListener {

    private StatusRelativeLayout statusLinearLayout;
    private RecyclerView recyclerCurrent;//当前城市
    private RecyclerView recyclerAll;//全部城市
    private BladeView mLetterListView;
    private ScrollView scrollView;
    private RecyclerView recyclerViewSearch;//搜索城市
    private CityLetterAdapter adapter;
    private CurentAreaAdapter areaAdapter;
    private CurentAreaAdapter searchAdapter;
    private MySectionIndexer mIndexer;
    private TextView tvBack;
    private ImageView  ivRightBtn;
    private TextView   tvArea;
    private View       tvLine;
    private TextView   tvSearch;
    private EditText   edtSearch;
    private View       tvSearchLine;
    private TextView   tvCancel;
    private TextView   tvNodata;
    private LinearLayout llSearch;//定位搜索
    private RelativeLayout llTop;//定位布局
    private LinearLayout llSearchHead;
    /**
     * Every known city from the reply or the local cache; it is sorted by name tag so that rows
     * sharing a letter stay together for the section indexer.
     */
    public List<CityInfo> listAll = new ArrayList<>();
    public List<CityInfo> listCurrent = new ArrayList<>();
    public List<CityInfo> listSearch = new ArrayList<>();//搜索城市

    /**
     * Letters that still have a section. removeNull rebuilds it to match the compacted sections,
     * so indexOf on it gives a section index and not a position in the full alphabet.
     */
    private String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public String[] sections = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Row count per entry of sections, kept index-aligned with sections; getData fills it and
     * removeNull shrinks it with sections.
     */
    private int[] counts; //每个分类的数量

    MyLinearLayoutManager manager1;
    /**
     * Position of the first visible row in the all-cities list, taken after each rebuild; it is 0
     * when nothing is visible.
     */
    private int postion = -1;
    private String provinceId = "";
    private String cityId = "";
    private String provinceName ="";
    private String cityName = "";
    private LocalCityInfo cityInfo;
    private LatLng cityLatLng;
    private LocationClient client;
    private BDLocation     locationLatLng;
    private ImageView ivYuYin;
    private TextView  tvShow;
    /**
     * Request codes for the voice-input screen and the map screen, matched in onActivityResult.
     */
    private int YU_YIN=11;
    private int MAP_INFO =22;
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_area_in);
        counts = new int[sections.length];
        recyclerCurrent = findViewById(R.id.recycler_curent);
        statusLinearLayout = findViewById(R.id.status_parent);
        recyclerAll = findViewById(R.id.recycler_all);
        recyclerViewSearch = findViewById(R.id.search_recycler);
        mLetterListView =  findViewById(R.id.mLetterListView);
        // The letter bar stays hidden until a city list has been loaded and grouped.
        mLetterListView.setVisibility(View.GONE);
        scrollView = findViewById(R.id.scroll_view);
        tvBack = findViewById(R.id.left_btn);
        ivRightBtn = findViewById(R.id.right_btn);
        tvArea = findViewById(R.id.belong_area);
        tvLine = findViewById(R.id.top_line);
        tvSearchLine = findViewById(R.id.top_line_search);
        tvSearch = findViewById(R.id.search_btn);
        ivYuYin = findViewById(R.id.yuyin);
        tvShow = findViewById(R.id.area_show);
        llTop =  findViewById(R.id.common_top_layout);
        llSearch = findViewById(R.id.search_layout);
        tvCancel = findViewById(R.id.cancel);
        edtSearch = findViewById(R.id.edt_search);
        tvNodata =  findViewById(R.id.no_data_search);
        llSearchHead = findViewById(R.id.search_head_layout);
        // Tag 1 means the current-city district list is expanded and tag 0 means it is collapsed;
        // the area_show click flips it.
        tvShow.setTag(1);

        MyLinearLayoutManager current=new MyLinearLayoutManager(this);
        current.setOrientation(RecyclerView.VERTICAL);
        recyclerCurrent.setLayoutManager(current);

        manager1=new MyLinearLayoutManager(this);
        manager1.setOrientation(RecyclerView.VERTICAL);
        recyclerAll.setLayoutManager(manager1);

        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewSearch.setLayoutManager(manager);

    }

    @Override
    public void listener() {
        adapter = new CityLetterAdapter(this, listAll);
        recyclerAll.setAdapter(adapter);
        areaAdapter = new CurentAreaAdapter(this, listCurrent);//当前城市
        recyclerCurrent.setAdapter(areaAdapter);
        searchAdapter = new CurentAreaAdapter(this, listSearch);//搜索城市
        recyclerViewSearch.setAdapter(searchAdapter);
        tvShow.setOnClickListener(this);
        ivYuYin.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Builds an indexer from the empty counts so the adapter has one before the reply arrives;
        // getData replaces it.
        mIndexer = new MySectionIndexer(sections, counts);
        adapter.setData(mIndexer);
        statusLinearLayout.setStatus(NetStatus.LOADING);
        Map<String, String> params = new HashMap<String, String>();
        params.put("service", "/ilife/mobile/queryOpenCityList");
        // The last stored list version is sent only when one exists ("0" is the default, meaning
        // nothing stored), which lets the server report that nothing changed.
        String cityVersion= (String) SPUtils.getFromApp("CityVersion","0");
        if(!cityVersion.equals("0")){
            params.put("areaVersion", cityVersion);
        }
        // The reply comes back through onOpenCitySuccess, onOpenCityFailure or onOpenSystemErr.
        CityAreaController.getInstance().getCityInfo(params, this);
        mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                if (s != null) {
                    if (mIndexer == null)
                        return;
                    // The "*" entry scrolls to the top and runs the location check again instead
                    // of jumping to a letter.
                    if (s.equals("*")) {
                        scrollView.scrollTo(0, 0);
                        checkPermission();
                    } else {
                        // For example, with sections compacted to A, C, D, tapping "C" gives index
                        // 1, which the indexer turns into the first row of the C group.
                        int section = ALL_CHARACTER.indexOf(s);//查找出当前点击位置的字母
                        int position = mIndexer.getPositionForSection(section);
                        if (position != -1) {
                            LogUtils.i("POS==", position + "");
                            // The row view is taken from the adapter, and the scroll offset adds
                            // the list's own top to that row's top, because the list sits inside
                            // the outer ScrollView.
                            View view = adapter.getView(position);
                            scrollView.scrollTo(0, recyclerAll.getTop()+view.getTop());
                        }
                    }
                }
            }
        });

        statusLinearLayout.setOnReloadClickListener(new StatusRelativeLayout.OnClick() {
            @Override
            public void onclick() {
                // A reload sends no areaVersion, so the server is asked for the full list.
                statusLinearLayout.setStatus(NetStatus.LOADING);
                Map<String, String> params = new HashMap<String, String>();
                params.put("service", "/ilife/mobile/queryOpenCityList");
                CityAreaController.getInstance().getCityInfo(params, AreaInActivity.this);
            }
        });

        // Districts of the current city return through getCityId, while picks from the full list
        // or the search only change the current city on this screen.
        areaAdapter.setOnItemClickListener(new OnItemClickListener<CityInfo>() {
          @Override
          public void onclik(CityInfo cityInfo) {
             getCityId(cityInfo);
          }
        });

        adapter.setOnItemClickListener(new OnItemClickListener<CityInfo>() {
            @Override
            public void onclik(CityInfo cityInfo) {
                result(cityInfo);
            }
        });
        searchAdapter.setOnItemClickListener(new OnItemClickListener<CityInfo>() {
            @Override
            public void onclik(CityInfo cityInfo) {
                result(cityInfo);
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit rebuilds the results from scratch, and an empty query just hides the
                // no-data hint.
                listSearch.clear();
                if (TextUtils.isEmpty(s.toString())) {
                    tvNodata.setVisibility(View.GONE);
                } else {
                    searchList(s.toString());
                }
                searchAdapter.notifyDataSetChanged();
            }
        });
        ivRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Location updates are stopped before the map screen opens, and its result is
                // handled under MAP_INFO.
                if (client != null)
                    client.stop();
                Intent intent=new Intent(getActivity(),BaiduMapActivity.class);
                startActivityForResult(intent,MAP_INFO);
            }
        });
    }

    /**
     * Looks up a server city id by the stored cityName, then returns the chosen district to the
     * caller. Nothing is returned when the reply has no data list or an empty one.
     */
    private void getCityId(CityInfo cityInfo) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The query uses the cityName field, which the location fix or the last pick set, not the
        // name of the tapped district.
        params.put("cityName",cityName);
        FinalHttp.getInstance().get("https://api.cityservice.example/csr-op/op/phase2/city",
                AjaxParams.getSignParams(params, false), new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        Type type = new TypeToken<CityIdBean>() {
                        }.getType();
                        CityIdBean cityIdBean = new Gson().fromJson(s, type);
                        if(cityIdBean != null && cityIdBean.getData() != null && cityIdBean.getData().size()!=0){
                            // Only the first matching entry is used; its id becomes the global
                            // current city id and is saved to app preferences.
                            CityIdBean.DataBean dataBean = cityIdBean.getData().get(0);
                            Intent intent = new Intent();
                            intent.putExtra("cityId", cityId);
                            intent.putExtra("cityName", cityName);
                            Constant.CURRENT_CITY = cityName;
                            Constant.CURRENT_CITY_ID = dataBean.getCityId();
                            SPUtils.saveToApp("city_id",dataBean.getCityId());
                            SPUtils.saveToApp("city_name",cityName);
                            // The synthetic whole-city row has id "0" (added in selectArea), so no
                            // district extras are sent for it.
                            if (!"0".equals(cityInfo.getAreaId())) {
                                intent.putExtra("areaId", cityInfo.getAreaId());
                                intent.putExtra("areaName", cityInfo.getAreaName());
                            }
                            intent.putExtra("isLocationCity", true);
                            if (cityLatLng != null)
                                intent.putExtra("latLng", cityLatLng);
                            // The activity closes only on a reply with a non-empty data list;
                            // otherwise the user stays on this screen.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        Log.e("aaa", "getCityId  "+s);
                    }
                });
    }

    /**
     * Restores the list from the local cache. If a current city is already known it is shown at
     * once without a location request; otherwise the permission and location flow starts.
     */
    private void setLocalCityInfo() {
        listAll.addAll(cityInfo.cityInfo);
        getData();
        mLetterListView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(Constant.CURRENT_CITY_ID) && !TextUtils.isEmpty(Constant.CURRENT_CITY)) {
            cityName=Constant.CURRENT_CITY;
            cityId=Constant.CURRENT_CITY_ID;
            tvArea.setText(cityName);
            selectArea(cityId);
        } else {
          checkPermission();
        }
    }

    /**
     * Groups listAll by first letter. It gives each city a one-character tag, sorts by tag, counts
     * rows per section, drops empty sections, and then rebuilds the indexer and the letter bar.
     */
    private void getData() {
        for (CityInfo c : listAll) {
            // Names that contain the checked city name are forced under "C"; any other name takes
            // the first character of its first-letter field.
            if (c.getAreaName() != null && c.getAreaName().trim().length() > 0) {
                if (c.getAreaName().contains("重庆")) {
                    c.setNameTag("C");
                } else {
                    String str = c.getFirstLetter();
                    c.setNameTag(str.substring(0, 1));
                }
            } else {
                // Blank names and empty tags get "{", which sorts after "Z" in character order, so
                // these rows land at the end of the list.
                c.setNameTag("{");
            }
            if (TextUtils.isEmpty(c.getNameTag())) {
                c.setNameTag("{");
            }
        }
        // A plain string compare on one-character tags puts the groups in alphabet order, for
        // example tags C, A, C become A, C, C.
        Collections.sort(listAll, new Comparator<CityInfo>() {
            @Override
            public int compare(CityInfo o1, CityInfo o2) {
                return o1.getNameTag().compareTo(o2.getNameTag());
            }
        });
        // Counts are built fresh over the current sections, so a tag missing from ALL_CHARACTER,
        // such as "{", is moved into the last section and retagged to that letter.
        counts = new int[sections.length];
        for (CityInfo c : listAll) {
            String s = c.getNameTag();
            int num = ALL_CHARACTER.indexOf(s);
            if (num == -1) {
                num = sections.length - 1;
                c.setNameTag(sections[num]);
            }
            counts[num]++;
        }
        // Removes empty sections before the letter bar and the indexer are built, so both show
        // only letters that have rows.
        removeNull();
        mLetterListView.setData(sections);
        mIndexer = new MySectionIndexer(sections, counts);
        adapter.setData(mIndexer);
        adapter.notifyDataSetChanged();
        // The manager reports -1 when no row is visible, for example before layout, so the
        // position falls back to 0.
        postion = manager1.findFirstVisibleItemPosition();
        if (postion == -1) {
            postion = 0;
        }
    }

    /**
     * Removes every section whose count is zero, keeping sections and counts aligned, and rebuilds
     * ALL_CHARACTER from the letters that remain.
     */
    public void removeNull() {
        List<Integer> list = new ArrayList<>();

        List<String> section_list = Arrays.asList(sections);
        List<String> section_list_new = new ArrayList<>(section_list);

        for (int i = 0; i < counts.length; i++) {
            list.add(counts[i]);
        }

        for (int i = 0; i < list.size(); i++) {
            LogUtils.i("section_" + i, sections[i]);
            // After a removal the index is stepped back so the entry that moved into this slot is
            // checked too. For example, counts 3, 0, 0, 2 for A, B, C, D become 3, 2 for A, D.
            if (list.get(i) == 0) {
                section_list_new.remove(i);
                list.remove(i);
                i--;
            }
        }

        // The resulting sections array can be shorter than the full alphabet, and later section
        // lookups use this compacted order.
        sections = new String[section_list_new.size()];
        sections = section_list_new.toArray(sections);
        StringBuffer b =new StringBuffer();
        counts = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            counts[i] = list.get(i);
            b.append(sections[i]);
        }
        // For the A, D example this becomes "AD", so indexOf("D") gives 1, matching the position
        // of D in the compacted sections.
        ALL_CHARACTER = b.toString();
    }


    @Override
    public void onOpenCitySuccess(ResultNewInfo<TDatas<CityInfo, CityInfo>> infoNewInfo) {
        System.out.println("进入获取城市列表成功回调");
        //请求后台返回的areaVersion不为空
        if (!TextUtils.isEmpty(infoNewInfo.getDatas().getAreaVersion()) && infoNewInfo.getDatas().getList()!=null && infoNewInfo.getDatas().getList().size() > 0) {
            System.out.println("进入获取城市列表成功回调1");
            // Only districts nested under each top-level entry go into listAll; top-level entries
            // without an area list add nothing.
            statusLinearLayout.setStatus(NetStatus.NORMAL);
            listAll.clear();
            SPUtils.saveToApp("CityVersion",infoNewInfo.getDatas().getAreaVersion());
            for (CityInfo infoCity : infoNewInfo.getDatas().getList()) {
                if (infoCity.getAreaList() != null) {
                    listAll.addAll(infoCity.getAreaList());
                }
            }
            String areaVersion = infoNewInfo.getDatas().getAreaVersion();
            if (!TextUtils.isEmpty(areaVersion)) {
                SPUtils.saveToApp("CityVersion",areaVersion);
            }
            // The flattened list is written to the local database, which is what the cache
            // fallback below reads.
            LocalCityInfo cityInfo = new LocalCityInfo();
            cityInfo.cityInfo=new ArrayList<>();
            cityInfo.cityInfo.addAll(listAll);
            DbService.getInstance(getActivity()).insert(cityInfo);
            // The grouping runs before the location check so the list is ready when a location
            // match calls selectArea.
            getData();

            mLetterListView.setVisibility(View.VISIBLE);
            checkPermission();
        } else {
            System.out.println("进入获取城市列表成功回调2");
            // The reply has no usable version or list, so the stored copy is used if one exists.
            cityInfo = CityAreaController.getInstance().searchLocalInfo();
            if (cityInfo != null && cityInfo.cityInfo != null) {
                System.out.println("进入获取城市列表成功回调5");
                setLocalCityInfo();
                statusLinearLayout.setStatus(NetStatus.NORMAL);
            } else {
                System.out.println("进入获取城市列表成功回调3");
                // A stored "-1" means the retry below has already happened, so the no-data state
                // is shown instead of requesting again.
                if (("-1").equals((String)SPUtils.getFromApp("CityVersion","0"))) {
                    statusLinearLayout.setStatus(NetStatus.NODATA);
                } else {
                    System.out.println("进入获取城市列表成功回调4");
                    // Setting "-1" before the retry limits the retry to one: a second empty reply
                    // with no cache reaches the branch above.
                    SPUtils.saveToApp("CityVersion", "-1");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("service", "/ilife/mobile/queryOpenCityList");
                    CityAreaController.getInstance().getCityInfo(params, this);
                }
            }
        }
    }


    @Override
    public void onProvinceSucess(CityInfo cityInfo) {
        // Second step of the location lookup: the province found by name is searched for the
        // located city name, and the match returns in onCitySuccess.
        provinceId = cityInfo.getAreaId();
        CityAreaController.getInstance().getProvinceCityInfo(2, cityName, cityInfo.getAreaId(), this);
    }

    @Override
    public void onProvinceFailure() {
        tvArea.setText("当前城市未开通");
    }

    @Override
    public void onCitySuccess(CityInfo cityInfo) {
        // The matched city id selects which city's districts fill the current-city panel.
        cityId = cityInfo.getAreaId();
        tvArea.setText(cityName);
        selectArea(cityId);
    }

    @Override
    public void onCityFailure() {
        tvArea.setText("当前城市未开通");
    }

    @Override
    public void onOpenCityFailure(String errorMsg) {
        statusLinearLayout.setStatus(NetStatus.TIME_OUT);
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSystemErr() {
        Toast.makeText(this, "服务器异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOpenSystemErr() {
        statusLinearLayout.setStatus(NetStatus.SYSTEM_MAINTAIN);
    }

    @Override
    public void receiveLocation(BDLocation locationLatLng) {
        // First step of the location lookup: the fix is kept for the coordinates handed back to
        // the caller, and the province is looked up by name, with the result arriving in
        // onProvinceSucess.
        this.locationLatLng=locationLatLng;
        cityLatLng = new LatLng(locationLatLng.getLatitude(), locationLatLng.getLongitude());
        provinceName = locationLatLng.getProvince();
        cityName = locationLatLng.getCity();
        CityAreaController.getInstance().getProvinceCityInfo(1, provinceName, "", this);
    }

    @Override
    public void receiveLocationFail(int code) {
        tvArea.setText("未获取到位置");
    }

    /**
     * Fills the current-city panel with the districts of the city whose id matches. The list is
     * left empty when no city matches or when the matching city has no area list.
     */
    private void selectArea(String areaId) {
        listCurrent.clear();
        for (CityInfo cityInfo : listAll) {
            if (cityInfo.getAreaId().equals(areaId)) {
                if (cityInfo.getAreaList() != null) {
                    // A synthetic whole-city entry with id "0" is put first, and getCityId checks
                    // for this id.
                    CityInfo info_all = new CityInfo();
                    info_all.setAreaId("0");
                    info_all.setAreaName("全城");
                    listCurrent.add(info_all);
                    listCurrent.addAll(cityInfo.getAreaList());
                }
                break;
            }
        }
        areaAdapter.notifyDataSetChanged();
        // Selecting a city always expands the panel and resets the toggle state to match.
        tvShow.setTag(1);
        recyclerCurrent.setVisibility(View.VISIBLE);
        show(1);
        scrollView.smoothScrollTo(0,0);
    }

    /**
     * 0 shows the label for the collapsed panel and any other value shows the label for the
     * expanded panel, matching the tvShow tag.
     */
    private void show(int type){
        if(type==0){
            tvShow.setText("查看其它城市");
        }else{
            tvShow.setText("收起周边地区");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (client != null)
            client.stop();
    }

    private void searchShow(boolean isShow) {
        // Switches between the city page and the search page; the two layouts are shown one at a
        // time.
        InputMethodManager imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (isShow) {
            TrakerSerivice.getInstance().commitPage("定位搜索页","定位搜索页");
            // Clearing the text runs the text watcher, and the results list is then cleared again
            // so every search starts empty.
            edtSearch.setText("");
            edtSearch.requestFocus();
            scrollView.setVisibility(View.GONE);
            mLetterListView.setVisibility(View.GONE);
            llTop.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
            tvSearchLine.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.VISIBLE);
            llSearchHead.setVisibility(View.VISIBLE);
            listSearch.clear();
            searchAdapter.notifyDataSetChanged();
            // The keyboard is toggled open for the focused search box, and hidden again when the
            // search closes.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        } else {
            scrollView.setVisibility(View.VISIBLE);
            mLetterListView.setVisibility(View.VISIBLE);
            llTop.setVisibility(View.VISIBLE);
            tvLine.setVisibility(View.VISIBLE);
            tvSearchLine.setVisibility(View.GONE);
            llSearch.setVisibility(View.GONE);
            llSearchHead.setVisibility(View.GONE);
            if(imm!=null){
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }
    private void searchList(String s) {
        // Plain substring match on area names, kept in list order. The caller clears listSearch
        // first, so results never pile up across edits.
        for (int i = 0; i < listAll.size(); i++) {
            if (listAll.get(i).getAreaName().contains(s)) {
                listSearch.add(listAll.get(i));
            }
        }
        if (listSearch.size() == 0) {
            tvNodata.setVisibility(View.VISIBLE);
        } else {
            tvNodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_btn:
            searchShow(true);
            break;
            case R.id.cancel:
            searchShow(false);
            break;
            case R.id.left_btn:
            finish();
            break;
            case R.id.area_show:
                // The tag holds the expanded state, so each click switches the district list
                // between shown and hidden.
                if((int)tvShow.getTag()==1){
                    tvShow.setTag(0);
                    recyclerCurrent.setVisibility(View.GONE);
                    show(0);
                }else{
                    tvShow.setTag(1);
                    recyclerCurrent.setVisibility(View.VISIBLE);
                    show(1);
                }

            break;
            case R.id.yuyin:
                Intent intent= new Intent(getActivity(), GroupSearchInputActivity.class);
                // The input screen is opened with value 2, and its text returns under YU_YIN in
                // onActivityResult.
                intent.putExtra("value",2);
                startActivityForResult(intent,YU_YIN);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Voice result: the search is opened first, which clears the box, and then the returned
        // text is set, which runs the text watcher and fills the results.
        if(requestCode==YU_YIN&&resultCode==RESULT_OK){
            String value = data.getStringExtra("value");
            searchShow(true);
            edtSearch.setText(value);
        }else if(requestCode==MAP_INFO && resultCode ==RESULT_OK){
           // Map result: the chosen place's city and coordinates are passed straight back to the
           // caller without changing this screen's current city.
           PoiInfo poiinfo= data.getParcelableExtra("locationInfo");
           String cityId= data.getStringExtra("cityId");
           String cityName= data.getStringExtra("cityName");
            Intent intent= new Intent();
            intent.putExtra("cityId", cityId);
            intent.putExtra("cityName", cityName);
            intent.putExtra("isLocationCity", true);
            intent.putExtra("latLng", poiinfo.location);
            // 与当前城市相同时视为定位城市
            if(AreaInActivity.this.cityId.equals(cityId)){
                // The result counts as the location city only when the map pick's city id equals
                // the current cityId.
                intent.putExtra("isLocationCity", true);
            }else{
                intent.putExtra("isLocationCity", false);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void result(CityInfo cityInfo) {
        Log.e("aaa", "adapter  result :"+cityInfo.toString());
        Constant.CURRENT_CITY = cityInfo.getAreaName();
        Constant.CURRENT_CITY_ID = cityInfo.getAreaId();
        // The pick becomes the current city both globally and on this screen, but the activity
        // stays open so a district can be chosen next.
        cityId = cityInfo.getAreaId();
        cityName = cityInfo.getAreaName();
        selectArea(cityId);
        searchShow(false);
        scrollView.smoothScrollTo(0,0);
        tvArea.setText(cityName);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void checkPermission(){
        // With coarse location granted, a new client is created and the controller starts
        // locating, reporting back through receiveLocation or receiveLocationFail.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            client =new LocationClient(this);
            CityAreaController.getInstance().beginLocation(client,this);
        } else {
            // Request code 11 is matched in onRequestPermissionsResult, which starts the same
            // location flow when the permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11:
                // An empty result array, as happens when the request is interrupted, is treated
                // like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    client =new LocationClient(this);
                    CityAreaController.getInstance().beginLocation(client,this);
                } else {
                    // On denial a prompt is shown, and its right-hand button opens the system
                    // location settings; the screen does not ask for the permission again.
                    DialogUtil.showPromptDialog(getActivity(),"温馨提示","为了更好的体验，请到设置->隐私->定位服务中开启！【i生活】定位服务,以便获取附近信息!","我知道了",null,"确认",new DialogUtil.OnMenuClick() {
                        @Override
                        public void onRightMenuClick() {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                        @Override
                        public void onCenterMenuClick() {
                        }
                        @Override
                        public void onLeftMenuClick() {
                        }
                    });
                }
                break;
        }
    }
}
