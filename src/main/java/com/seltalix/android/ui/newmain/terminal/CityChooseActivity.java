/*
 * Lets the user pick a province, then a city, then a district from three stacked lists, filled by
 * GET requests to Urls.getCityList with a parent area id appended ("0" for the top level). Each
 * tap sets currentLevel, clears the next list and requests that item's children, and the reply
 * goes to whichever list currentLevel names when it arrives. Tapping a district returns the three
 * names joined with commas and the three area ids, then closes. setStatus fills lists from a
 * bean's nested area list instead, and any Handler message rebuilds the adapters.
 */
package com.seltalix.android.ui.newmain.terminal;

import com.seltalix.android.ui.BaseActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.ui.home.MyLinearLayoutManager;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.terminal.adapter.CityAdapter;
import com.seltalix.android.ui.newmain.activation.bean.CityListBean;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityChooseActivity extends BaseActivity{

    private RecyclerView recyclerViewProvince,recyclerViewCity,recyclerViewDistrict;
    private List<CityListBean> listProvince = new ArrayList<>();
    private List<CityListBean> listcity = new ArrayList<>();
    private List<CityListBean> listDistrict = new ArrayList<>();
    private Thread thread = null;
    private CityAdapter adapterProvince, adapterDistrict, adapterCity;
    private StatusLinearLayout statusLinearLayout;
    private boolean hasPermission = false;
    private ScrollView scrollView;

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_area);
        getFilesDir().getPath();
        recyclerViewProvince = (RecyclerView) findViewById(R.id.recycler_province);
        recyclerViewCity = (RecyclerView) findViewById(R.id.recycler_city);
        recyclerViewDistrict = (RecyclerView) findViewById(R.id.recycler_district);
        statusLinearLayout = (StatusLinearLayout) findViewById(R.id.status_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        MyLinearLayoutManager myLinearLayoutManager1 = new MyLinearLayoutManager(this);
        myLinearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        MyLinearLayoutManager myLinearLayoutManager2 = new MyLinearLayoutManager(this);
        myLinearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        MyLinearLayoutManager myLinearLayoutManager3 = new MyLinearLayoutManager(this);
        myLinearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        // Each list gets its own layout manager, since a RecyclerView's LayoutManager cannot be
        // attached to two views at once.
        recyclerViewProvince.setLayoutManager(myLinearLayoutManager1);
        recyclerViewCity.setLayoutManager(myLinearLayoutManager2);
        recyclerViewDistrict.setLayoutManager(myLinearLayoutManager3);
        statusLinearLayout.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                // Reload asks for the root "0" and routes the reply to the province list.
                currentLevel = 0;
                listProvince.clear();
                getCityList("0");
            }

            @Override
            public void onLogin() {

            }
        });
        // Adapters are created before the first request because the reply calls
        // notifyDataSetChanged on them.
        setData();
        getCityList("0");
    }

    /**
     * Chooses which list the next reply fills: 0 for province, 1 for city, any other value for
     * district. It is read when the reply arrives, not when the request is sent, so a reply that
     * lands after a later tap fills the later tap's list.
     */
    private int currentLevel = 0;

    private void getCityList(String areaId) {
        HashMap<String, String> map = new HashMap<>();
        // The parent area id is appended to the path, and the query map stays empty.
        OkGoUtil.okGoGet(Urls.getCityList + areaId, getActivity(), map, true, false, new DialogCallback<BaseResponse<List<CityListBean>>>(getActivity(),true) {
            @Override
            public void onSuccess(Response<BaseResponse<List<CityListBean>>> response) {
                if (response.body().isSuccessed()) {
                    KLog.d("------wocao " + currentLevel);
                    if (currentLevel == 0) {
                        // Replies are appended with addAll. The city and district lists are
                        // cleared by the taps that request them, while the province list is
                        // cleared only by reload.
                        listProvince.addAll(response.body().getData());
                        adapterProvince.notifyDataSetChanged();
                    } else if (currentLevel == 1) {
                        listcity.addAll(response.body().getData());
                        adapterCity.notifyDataSetChanged();
                    } else {
                        listDistrict.addAll(response.body().getData());
                        adapterDistrict.notifyDataSetChanged();
                    }

                } else {
                    // On a server-side failure the lists stay as they were and the server's
                    // message is shown with duration 2000.
                    ToastUtils.TextToast(getActivity(), response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<CityListBean>>> response) {
                super.onError(response);
            }
        });
    }


    @Override
    public void listener() {
        topInfoSet("所在区域","", new TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    private void setData() {
        adapterProvince = new CityAdapter(this, listProvince);
        adapterDistrict = new CityAdapter(this, listDistrict);
        adapterCity = new CityAdapter(this, listcity);
        adapterCity.setBackGround(getResources().getColor(R.color.white));
        adapterDistrict.setBackGround(getResources().getColor(R.color.white));
        adapterProvince.setOnItemClickListener(new CityAdapter.onItemClickListener() {
            @Override
            public void onItemClick(CityListBean bean) {
                // Set before the request so its reply fills the city list, e.g. tapping a province
                // with id X loads X's children into listcity.
                currentLevel = 1;
                // A null bean collapses the screen back to the province list alone.
                if (null == bean) {
                    recyclerViewProvince.setVisibility(View.VISIBLE);
                    recyclerViewCity.setVisibility(View.GONE);
                    recyclerViewDistrict.setVisibility(View.GONE);
                } else {
                    recyclerViewProvince.setVisibility(View.VISIBLE);
                    recyclerViewCity.setVisibility(View.VISIBLE);
                    recyclerViewDistrict.setVisibility(View.GONE);
                    // Only the city list is cleared here; old district rows stay in listDistrict,
                    // hidden, until a city tap clears them.
                    listcity.clear();
                    getCityList(bean.getAreaId());


                }
            }
        });
        adapterCity.setOnItemClickListener(new CityAdapter.onItemClickListener() {
            @Override
            public void onItemClick(CityListBean bean) {
                // Level 2 routes the reply to the district list.
                currentLevel = 2;
                if (null == bean) {
                    recyclerViewProvince.setVisibility(View.VISIBLE);
                    recyclerViewCity.setVisibility(View.VISIBLE);
                    recyclerViewDistrict.setVisibility(View.GONE);
                } else {
                    recyclerViewProvince.setVisibility(View.VISIBLE);
                    recyclerViewCity.setVisibility(View.VISIBLE);
                    recyclerViewDistrict.setVisibility(View.VISIBLE);
                    listDistrict.clear();
                    getCityList(bean.getAreaId());
                }

            }
        });
        adapterDistrict.setOnItemClickListener(new CityAdapter.onItemClickListener() {
            @Override
            public void onItemClick(CityListBean bean) {
                if (null == bean) {
                    recyclerViewProvince.setVisibility(View.VISIBLE);
                    recyclerViewCity.setVisibility(View.VISIBLE);
                    recyclerViewDistrict.setVisibility(View.GONE);
                } else {
                    district = bean.getAreaName();
                    // The province and city come from index 0 of their lists, where the adapter
                    // moves the tapped row. Only the district is taken from the tap itself.
                    province = listProvince.get(0).getAreaName();
                    city = listcity.get(0).getAreaName();
                    provinceCode = listProvince.get(0).getAreaId();
                    cityCode = listcity.get(0).getAreaId();
                    districtCode = bean.getAreaId();
                    Intent intent = new Intent();
                    // cityInfo joins the names with commas, e.g. province "A", city "B", district
                    // "C" gives "A,B,C"; the ids travel in separate extras.
                    intent.putExtra("cityInfo",province + "," + city + "," + district);
                    intent.putExtra("province", provinceCode);
                    intent.putExtra("municipal", cityCode);
                    intent.putExtra("district", districtCode);
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                }
            }
        });
        recyclerViewProvince.setAdapter(adapterProvince);
        recyclerViewCity.setAdapter(adapterCity);
        recyclerViewDistrict.setAdapter(adapterDistrict);
        adapterProvince.notifyDataSetChanged();
        adapterCity.notifyDataSetChanged();
        adapterDistrict.notifyDataSetChanged();
    }

    private String province, city, district, provinceCode, cityCode, districtCode;

    /**
     * Fills lists from a bean's nested area list without a request: 1 hides city and district, 2
     * replaces the city rows, shows them and scrolls to the top, 3 shows city and hides district,
     * and 4 replaces and shows the district rows.
     */
    private void setStatus(int status, CityListBean bean) {
        switch (status) {
            case 1:
                recyclerViewCity.setVisibility(View.GONE);
                recyclerViewDistrict.setVisibility(View.GONE);

                break;
            case 2:
                listcity.clear();
                listcity.addAll(bean.getAreaList());
                adapterCity.notifyDataSetChanged();
                recyclerViewCity.setVisibility(View.VISIBLE);
                recyclerViewDistrict.setVisibility(View.GONE);
                scrollView.scrollTo(0, 0);
                break;
            case 3:
                recyclerViewCity.setVisibility(View.VISIBLE);
                recyclerViewDistrict.setVisibility(View.GONE);
                break;
            case 4:
                listDistrict.clear();
                listDistrict.addAll(bean.getAreaList());
                adapterDistrict.notifyDataSetChanged();
                recyclerViewDistrict.setVisibility(View.VISIBLE);
                scrollView.scrollTo(0, 0);
                break;
        }
    }


    /**
     * Any message calls setData, which creates new adapters and listeners over the same three
     * lists and sets them on the views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            setData();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // thread and handler are set to null only when thread is non-null.
        if (null != thread) {
            thread = null;
            handler = null;
        }
    }

}
