/*
 * Shows a city picker: the city list is fetched from the server, grouped under first-letter
 * sections and indexed by a letter bar. getCityInfoNew appends the response to listAll and, two
 * seconds later, runs getData, which tags, sorts and counts the cities and then trims empty
 * letters through removeNull. The trimmed sections, counts and ALL_CHARACTER must stay in the same
 * order, because a letter tap looks up its index in ALL_CHARACTER and passes it to the section
 * indexer. Tapping a city saves its id and name, posts a refresh event and closes the screen, and
 * coarse-location permission is checked to create a LocationClient.
 */
package com.seltalix.android.ui.newmain;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.seltalix.android.R;
import com.seltalix.android.callback.OnItemClickListener;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusRelativeLayout;
import com.seltalix.android.common.widget.pinneheader.BladeView;
import com.seltalix.android.common.widget.pinneheader.MySectionIndexer;
import com.seltalix.android.entity.NullEvent;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bureau.bean.CityInfo;
import com.seltalix.android.ui.group.GroupSearchInputActivity;
import com.seltalix.android.ui.home.CityLetterAdapter;
import com.seltalix.android.ui.home.MyLinearLayoutManager;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AreaInsActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerAll;
    /**
     * Every fetched city accumulates here and the adapter is bound to this same list, so sorting
     * it in place reorders what the adapter shows.
     */
    public List<CityInfo> listAll = new ArrayList<>();
    public List<CityInfo> listCurrent = new ArrayList<>();
    private CityLetterAdapter adapter;
    private BladeView mLetterListView;
    private MySectionIndexer mIndexer;
    /**
     * Holds the letters in the same order as sections; removeNull rewrites it so that an index
     * found here is also a valid section index.
     */
    private String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public String[] sections = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Number of cities under each entry of sections, in the same order, which the section indexer
     * turns into start positions.
     */
    private int[] counts;
    private TextView tvBack;
    private StatusRelativeLayout statusLinearLayout;
    private ScrollView scrollView;
    MyLinearLayoutManager manager1;
    private int postion = -1;
    private TextView tvNodata;
    //定位
    private BDLocation locationLatLng;
    private LatLng cityLatLng;
    private LocationClient client;
    private String provinceId = "",cityId = "",provinceName = "",cityName = "";
    private ImageView ivRightBtn;
    private TextView tvArea;
    private View tvLine,tvSearchLine;
    private LinearLayout llSearch,llSearchHead;
    private ImageView ivYuYin;
    private int YU_YIN = 11;
    private TextView tvShow,tvSearch,tvCancel;
    private EditText edtSearch;
    private int MAP_INFO = 22;
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_area_ins);
        counts = new int[sections.length];
        statusLinearLayout = (StatusRelativeLayout) findViewById(R.id.status_parent);
        recyclerAll = (RecyclerView) findViewById(R.id.recycler_all);
        mLetterListView = (BladeView) findViewById(R.id.mLetterListView);
        mLetterListView.setVisibility(View.VISIBLE);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        tvBack = (TextView) findViewById(R.id.left_btn);
        ivRightBtn = (ImageView) findViewById(R.id.right_btn);
        tvArea = (TextView) findViewById(R.id.belong_area);
        tvLine = findViewById(R.id.top_line);
        tvSearchLine = findViewById(R.id.top_line_search);
        llSearch = (LinearLayout) findViewById(R.id.search_layout);
        tvNodata = (TextView) findViewById(R.id.no_data_search);
        llSearchHead = (LinearLayout) findViewById(R.id.search_head_layout);
        ivYuYin = (ImageView) findViewById(R.id.yuyin);
        tvShow = (TextView) findViewById(R.id.area_show);
        tvSearch = (TextView) findViewById(R.id.search_btn);
        tvCancel = (TextView) findViewById(R.id.cancel);
        edtSearch = (EditText) findViewById(R.id.edt_search);
        tvShow.setTag(1);
        new MyLinearLayoutManager(this).setOrientation(LinearLayoutManager.VERTICAL);
        manager1 = new MyLinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerAll.setLayoutManager(manager1);
        new LinearLayoutManager(this).setOrientation(LinearLayoutManager.VERTICAL);
        // The permission check runs before the fetch, but only a granted permission creates the
        // location client.
        checkPermission();
        getCityInfoNew();
    }

    @Override
    public void listener() {
        adapter = new CityLetterAdapter(this, listAll);
        recyclerAll.setAdapter(adapter);
        tvShow.setOnClickListener(this);
        ivYuYin.setOnClickListener(this);//语音搜索
        tvSearch.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // This first indexer is built from an all-zero counts array, and getData replaces it once
        // the data arrives.
        mIndexer = new MySectionIndexer(sections, counts);
        adapter.setData(mIndexer);
        statusLinearLayout.setStatus(NetStatus.LOADING);
        // Retry sets the loading state again and refetches; the new results are appended to
        // listAll, which keeps what it already holds.
        statusLinearLayout.setOnReloadClickListener(new StatusRelativeLayout.OnClick() {
            @Override
            public void onclick() {
                statusLinearLayout.setStatus(NetStatus.LOADING);
                getCityInfoNew();
            }
        });
        mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                System.out.println("获取的s是:"+s);

                if (s != null) {
                    if (mIndexer == null) return;

                    //开始滚动
                    if (s.equals("*")) {
                        scrollView.scrollTo(0, 0);
                        checkPermission();
                    } else {

                        // The tapped letter's index in the trimmed ALL_CHARACTER is mapped to the
                        // first list position of that section, and -1 means no scroll; for
                        // example, with sections A, C counting 3 and 2, tapping C gives index 1,
                        // which the indexer should map to position 3.
                        int position = ALL_CHARACTER.indexOf(s);
                        System.out.println("字母的位置是:"+position);
                        position = mIndexer.getPositionForSection(position);
                        System.out.println("对应的listview的位置是:"+position);
                        if (position != -1) {
                            recyclerAll.scrollToPosition(position);
                        }
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener<CityInfo>() {
            @Override
            public void onclik(CityInfo cityInfo) {
                // The chosen city is stored in app preferences and announced on the event bus so
                // other screens can reload it before this one closes.
                SPUtils.saveToApp("city_id",cityInfo.getAreaId());
                SPUtils.saveToApp("city_name",cityInfo.getAreaName());
                NullEvent event = new NullEvent("refresh_location_city");
                BusProvider.getBusInstance().post(event);
                finish();
            }
        });
    }



    private Handler handler = new Handler();
    public void getCityInfoNew() {
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "2");
        // Requests the city list with level "2"; a reply with a failure flag shows the maintenance
        // state and a transport error shows the no-network state.
        OkGoUtil.okGoGet(Urls.CITY_LIST, getActivity(), params, true, false, new DialogCallback<BaseResponse<List<CityInfo>>>(getActivity(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<List<CityInfo>>> response) {
                if (response.body().isSuccessed()) {
                    List<CityInfo> list = response.body().getData();
                    System.out.println("okgo获取的市列表长度是:"+list.size());
                    listAll.addAll(list);
                    // The list is processed two seconds after it arrives rather than at once.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getData();
                        }
                    }, 2000);
                } else {
                    statusLinearLayout.setStatus(NetStatus.SYSTEM_MAINTAIN);
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<CityInfo>>> response) {
                super.onError(response);
                statusLinearLayout.setStatus(NetStatus.NO_NET);
            }
        });
    }

    /**
     * Turns the raw list into sections: assigns each city a one-character tag, sorts by tag,
     * counts cities per letter, drops empty letters and refreshes the letter bar, indexer and
     * adapter.
     */
    private void getData() {

        //对数据进行处理----设置
        for (CityInfo info : listAll) {
            // Names containing the Chongqing characters are forced under "C"; other named cities
            // take the first character of their first letter, and cities with a blank name or
            // blank letter get "{", which sorts after "A" to "Z".
            if (info.getAreaName() != null&&info.getAreaName().trim().length()>0) {
                if (info.getAreaName().contains("重庆")) {
                    info.setNameTag("C");
                } else {
                    if(TextUtils.isEmpty(info.getFirstLetter())){
                        info.setNameTag("");
                    }else{
                        info.setNameTag(info.getFirstLetter().substring(0, 1));
                    }
                }
            } else {
                info.setNameTag("{");
            }
            if(TextUtils.isEmpty(info.getNameTag())){
                info.setNameTag("{");
            }
        }
        // Sorting by tag makes each section's cities contiguous, which the counts below rely on.
        Collections.sort(listAll, new Comparator<CityInfo>() {
            @Override
            public int compare(CityInfo o1, CityInfo o2) {
                return o1.getNameTag().compareTo(o2.getNameTag());
            }
        });
        counts = new int[sections.length];
        // A tag not found in ALL_CHARACTER, such as "{" or a lowercase letter, is retagged and
        // counted under the last section, and these tags already sort after the capital letters,
        // so the counts still follow the sorted order.
        for (CityInfo info : listAll) {
            String nameTag = info.getNameTag();
            int i = ALL_CHARACTER.indexOf(nameTag);
            if (i == -1) {
                i = sections.length - 1;
                info.setNameTag(sections[sections.length - 1]);
            }
            counts[i] = counts[i] + 1;
        }
        // Must run after counting and before the indexer is rebuilt, so that the letter bar and
        // indexer see only letters that have cities.
        removeNull();
        mLetterListView.setData(sections);
        mIndexer = new MySectionIndexer(sections, counts);
        adapter.setData(mIndexer);
        adapter.notifyDataSetChanged();
        // An empty list reports -1 for the first visible item, which is stored as 0.
        postion = manager1.findFirstVisibleItemPosition();
        if (postion == -1) {
            postion = 0;
        }
        statusLinearLayout.setStatus(NetStatus.NORMAL);
    }

    /**
     * Removes every letter whose count is zero from sections and counts together; for example,
     * A=3, B=0, C=2 becomes sections A, C with counts 3, 2 and ALL_CHARACTER "AC".
     */
    public void removeNull() {

        List<Integer> countLists = new ArrayList<>();
        String[] lettersList = sections;
        List<String> letters = Arrays.asList(lettersList);
        List<String> newLetters = new ArrayList<>(letters);

        for (int i = 0; i < counts.length; i++) {
            countLists.add(counts[i]);
        }

        for (int i = 0; i < countLists.size(); i++) {
            LogUtils.i("section_" + i, sections[i]);
            // After a removal the next entry shifts into index i, so i is stepped back to check it
            // too.
            if (countLists.get(i) == 0) {
                newLetters.remove(i);
                countLists.remove(i);
                i--;
            }
        }
        sections = new String[newLetters.size()];
        sections = newLetters.toArray(sections);
        StringBuffer sb = new StringBuffer();
        counts = new int[countLists.size()];
        for (int i = 0; i < countLists.size(); i++) {
            counts[i] = countLists.get(i);
            sb.append(sections[i]);
        }

        ALL_CHARACTER = sb.toString();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client exists only if the permission was granted, hence the null check
        // before stopping it.
        if(client!=null) client.stop();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.yuyin:
                intent = new Intent(getActivity(), GroupSearchInputActivity.class);
                intent.putExtra("value",2);
                // Opens the voice search screen with the extra "value" set to 2, and its result
                // comes back under request code YU_YIN.
                startActivityForResult(intent,YU_YIN);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void checkPermission(){
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            client = new LocationClient(this);
        } else {
            // Request code 11 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},11);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                client = new LocationClient(this);
            } else {
                // On denial a prompt is shown whose right button opens the system location
                // settings, while the other two buttons do nothing.
                DialogUtil.showPromptDialog(getActivity(),"温馨提示","为了更好的体验，请到设置->隐私->定位服务中开启！【i生活】定位服务,以便获取附近信息!","我知道了",null,"确认",new DialogUtil.OnMenuClick(){
                    // 跳转到系统的定位设置界面
                    @Override
                    public void onRightMenuClick() {
                        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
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
        }
    }








}
