/*
 * Lets the user pick a province and then one of its cities, and returns both names and ids to the
 * calling screen. Two lists share the CityAdapter class: the first is filled by a request with id
 * "0", and tapping a province requests that province's cities into the second. Each response goes
 * to a list chosen by currentLevel, where 0 means provinces and 1 means cities. Tapping a city
 * puts provinceName, provinceId, cityName and cityId on a result intent with RESULT_OK and
 * finishes.
 */
package com.seltalix.android.ui.newmain.activation;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.MyLinearLayoutManager;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.activation.adapter.CityAdapter;
import com.seltalix.android.ui.newmain.activation.bean.CityListBean;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProvinceCityActivity  extends BaseActivity {


    private CityAdapter adapterProvince, adapterCity;

    /**
     * Passed by reference to adapterProvince, which reorders this same list when a province is
     * tapped; responses that arrive while currentLevel is 0 are appended here.
     */
    private List<CityListBean> listProvince = new ArrayList<>();
    RecyclerView recyclerViewProvince, recyclerViewCity;
    /**
     * Backs adapterCity; it is emptied before each province's city request and appended to when
     * the response arrives.
     */
    private List<CityListBean> listcity = new ArrayList<>();

    private String bankCode = "";
    private String provinceId = "";
    private String cityId = "";
    private String provinceName="";
    private String cityName="";
    /**
     * Picks which list a successful response fills. It is read when the response arrives, not when
     * the request is sent, and nothing here sets it back to 0 once it becomes 1.
     */
    private int currentLevel=0;

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_province);
        bankCode = getIntent().getStringExtra("bankCode");
        recyclerViewProvince = (RecyclerView) findViewById(R.id.recycler_province);
        recyclerViewCity = (RecyclerView) findViewById(R.id.recycler_city);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL); //线性布局

        MyLinearLayoutManager layoutManagerCity = new MyLinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL); //线性布局

        recyclerViewProvince.setLayoutManager(layoutManager);
        recyclerViewCity.setLayoutManager(layoutManagerCity);

        adapterProvince = new CityAdapter(this, listProvince);
        adapterCity = new CityAdapter(this, listcity);
        recyclerViewProvince.setAdapter(adapterProvince);
        recyclerViewCity.setAdapter(adapterCity);

        // Runs while currentLevel is still 0, so this response fills the province list.
        getCityList("0");

    }

    @Override
    public void listener() {
        super.listener();
        adapterProvince.setOnItemClickListener(new CityAdapter.onItemClickListener() {
            @Override
            public void onItemClick(CityListBean bean) {
                // Set before the null check, so any response that arrives after the first province
                // tap goes to the city list.
                currentLevel=1;
                // CityAdapter passes null when the chosen province is tapped again and its full
                // list reappears, so the city list is hidden.
                if (bean==null) {
                    recyclerViewProvince.setVisibility(View.VISIBLE);
                    recyclerViewCity.setVisibility(View.GONE);
                }else{
                    recyclerViewProvince.setVisibility(View.VISIBLE);
                    recyclerViewCity.setVisibility(View.VISIBLE);
                    provinceName=bean.getAreaName();
                    provinceId=bean.getAreaId();
                    // Cleared first because responses are appended, so cities of an earlier
                    // province do not stay in the list.
                    listcity.clear();
                    getCityList(bean.getAreaId());
                }
            }
        });


        adapterCity.setOnItemClickListener(new CityAdapter.onItemClickListener() {
            @Override
            public void onItemClick(CityListBean bean) {
                // adapterCity has already moved the tapped city to position 0 and passed that
                // item, so bean is the chosen city.
                cityName=bean.getAreaName();
                cityId=bean.getAreaId();
                Intent intent = new Intent();
                intent.putExtra("provinceName", provinceName);
                intent.putExtra("provinceId", provinceId);
                intent.putExtra("cityName", cityName);
                intent.putExtra("cityId", cityId);
                KLog.d("=========+" + provinceName + " provinceId=" + provinceId + " " + cityName + "  cityId=" + cityId);
                // The four extras go back to the caller with RESULT_OK, and the screen closes at
                // once.
                setResult(RESULT_OK, intent);
                finish();
            }
        });



        // The left button finishes without calling setResult, so the caller receives
        // RESULT_CANCELED and no extras.
        topInfoSet("开户城市", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }
            @Override
            public void rightClick() {

            }
        });
    }


    /**
     * Appends the given area id to the city-list URL and sends a GET with empty params; this
     * parameter shadows the bankCode field. A successful body is appended to the list picked by
     * currentLevel, and any other body shows its message in a toast with a duration argument of
     * 2000.
     */
    private void getCityList(String bankCode) {
        HashMap params = new HashMap<>();
        OkGoUtil.okGoGet(Urls.getCityList + bankCode, getActivity(), params, true, false, new DialogCallback<BaseResponse<List<CityListBean>>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<List<CityListBean>>> response) {
                if (response.body().isSuccessed()) {

                    if (currentLevel==0){
                        listProvince.addAll(response.body().getData());
                        adapterProvince.notifyDataSetChanged();
                    }else if (currentLevel==1){
                        listcity.addAll(response.body().getData());
                        adapterCity.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.TextToast(getActivity(), response.body().getMsg(), 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<CityListBean>>> response) {
                // Error handling is left to DialogCallback, and neither list is changed.
                super.onError(response);
            }
        });
    }
    private void setStatus(int position,CityListBean bean){
      switch (position){
          case 1:
              recyclerViewCity.setVisibility(View.GONE);
          break;
          case 2:
              listcity.clear();
              listcity.addAll(bean.getAreaList());
              adapterCity.notifyDataSetChanged();
              recyclerViewCity.setVisibility(View.VISIBLE);
              break;
          case 3:
              recyclerViewCity.setVisibility(View.VISIBLE);
              break;


      }
    }


}
