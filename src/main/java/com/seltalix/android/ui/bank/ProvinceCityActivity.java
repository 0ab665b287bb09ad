/*
 * Shows the provinces and cities where a given bank has branches, then returns the chosen pair to
 * the caller. One signed request loads the provinces, and each province carries its own list of
 * cities. Tapping a province refills the second list, and tapping a city finishes the screen with
 * RESULT_OK and four extras. The two lists back the two adapters and are changed in place,
 * followed by a notify call.
 */
package com.seltalix.android.ui.bank;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bank.adapter.ProvinceCityAdapter;
import com.seltalix.android.ui.bureau.bean.CityInfo;
import com.seltalix.android.ui.home.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ProvinceCityActivity 选择开户行省份城市
 */
public class ProvinceCityActivity extends BaseActivity {

	RecyclerView recyclerViewProvince;

	private ProvinceCityAdapter adapterProvince;

	private ProvinceCityAdapter adapterCity;

	/**
	 * These instances are given to the adapters in init, so they must be mutated, never
	 * reassigned, for the lists on screen to update.
	 */
	private List<CityInfo> listProvince = new ArrayList<>();

	private List<CityInfo> listcity = new ArrayList<>();

	private String bankCode = "";// 银行编码

	private String provinceId = "";

	private String cityId = "";

	private String provinceName = "";

	private String cityName = "";

	RecyclerView recyclerViewCity;

	@Override
	public void init() {
		super.init();
		setContentView(R.layout.activity_province);
		// The bank code from the caller scopes the area query.
		bankCode = getIntent().getStringExtra("bankCode");
		recyclerViewProvince = (RecyclerView) findViewById(R.id.recycler_province);
		recyclerViewCity = (RecyclerView) findViewById(R.id.recycler_city);
		MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		MyLinearLayoutManager linearLayoutManager2 = new MyLinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerViewProvince.setLayoutManager(linearLayoutManager);
		recyclerViewCity.setLayoutManager(linearLayoutManager2);
		adapterProvince = new ProvinceCityAdapter(this, listProvince);
		adapterCity = new ProvinceCityAdapter(this, listcity);
		recyclerViewProvince.setAdapter(adapterProvince);
		recyclerViewCity.setAdapter(adapterCity);
		// The request is sent only after both adapters exist, because its callback appends to
		// listProvince and notifies adapterProvince.
		request();
	}

	@Override
	public void listener() {
		super.listener();
		adapterProvince.setOnItemClickListener(new ProvinceCityAdapter.onItemClickListener() {
			@Override
			public void onItemClick(CityInfo info) {
				// A null item hides the city list instead of loading cities.
				if (info == null) {
					setStatus(1, info);
				} else {
					// The city list is replaced with the tapped province's area list, and that
					// province is remembered for the result.
					setStatus(2, info);
					provinceName = info.getAreaName();
					provinceId = info.getAreaId();
				}
			}
		});
		adapterCity.setOnItemClickListener(new ProvinceCityAdapter.onItemClickListener() {
			@Override
			public void onItemClick(CityInfo info) {
				// A null city item only keeps the city list visible; nothing is returned.
				if (info == null) {
					setStatus(3, info);
				} else {
					cityName = info.getAreaName();
					cityId = info.getAreaId();
					Intent intent = new Intent();
					// These extra keys are the ones BindBankActivity reads in its CITY branch.
					intent.putExtra("provinceName", provinceName);
					intent.putExtra("provinceId", provinceId);
					intent.putExtra("cityName", cityName);
					intent.putExtra("cityId", cityId);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		topInfoSet("开户城市", "", new TopClickLisenter() {

			@Override
			public void rightClick() {

			}

			@Override
			public void leftClick() {
				finish();
			}
		});
	}

	private void request() {
		Map<String, Object> map = new HashMap<>();
		map.put("service", "/ilife/mobile/queryBankAreaList");
		map.put("bankCode", bankCode);
		FinalHttp.getInstance().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<DatasTwo<CityInfo>>>() {
			@Override
			public void onSuccess(ResultNewInfo<DatasTwo<CityInfo>> resultNewInfo) {
				super.onSuccess(resultNewInfo);
				if (resultNewInfo.getCode() == 200) {
					// Appends without clearing, since the request runs once per screen from init.
					listProvince.addAll(resultNewInfo.getDatas().getList());
					adapterProvince.notifyDataSetChanged();
				} else {
					Toast.makeText(ProvinceCityActivity.this, resultNewInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(ProvinceCityActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Status 1 hides the city list, status 2 refills it from the province and shows it, and status
	 * 3 just shows it.
	 */
	private void setStatus(int status, CityInfo info) {
		switch (status) {
		case 1:
			recyclerViewCity.setVisibility(View.GONE);
			break;
		case 2:
			listcity.clear();
			listcity.addAll(info.getAreaList());
			adapterCity.notifyDataSetChanged();
			recyclerViewCity.setVisibility(View.VISIBLE);
			break;
		case 3:
			recyclerViewCity.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

}
