/*
 * Checks that location is switched on and permitted, then takes one location fix and turns it into
 * a province ID and a city ID, offering to switch to the located city. checkLocationPermission
 * reports its outcome as an integer code on the callback, while start assumes fine location is
 * already granted. Inside start, one callback object drives a chain: receiveLocation stores the
 * province and city names, the province lookup searches by that province name, and its success
 * starts the city lookup by the city name stored earlier. Those steps must run in that order, and
 * the names and IDs they produce are kept in fields shared across the callbacks.
 */
package com.seltalix.android.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.bureau.bean.CityInfo;
import com.seltalix.android.ui.home.CityAreaController;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class MainIndexLocationService {
	/**
	 * The location request and the storage request both use this code, so a result handler cannot
	 * tell them apart by code alone.
	 */
	public static final int requestPermissionCode = 10;

	/**
	 * Created anew on every call to start, and stopped by receiveLocation after the first fix.
	 */
	private LocationClient client;

	private LatLng cityLatLng;

	Dialog dialog;

	/**
	 * 用户区域的ID即regionId
	 */
	private String regionId = "";

	/**
	 * 省份ID
	 */
	private String provinceId = "";
	/**
	 * 城市ID
	 */
	private String cityId = "";
	/**
	 * 省份名称
	 */
	private String provinceName = "";

	/**
	 * 城市名称
	 */
	private String cityName = "";

	public final boolean isOPen(final Activity activity) {
		LocationManager locationManager = (LocationManager) activity.getSystemService(activity.LOCATION_SERVICE);
		// GPS或网络定位任一开启即视为已开启
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (gps || network) {
			return true;
		}
		return false;
	}

	public final static void openGPS(Activity activity) {
		// Opens the system location-source settings screen; the activity's onActivityResult
		// receives the result with request code 106.
		activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 106);
	}

	/**
	 * Reports one of four codes. Code 3 means location is off and the user tapped the left button,
	 * after which the settings screen opens. Code 2 means they tapped the right button. Code 4
	 * comes about 250 ms after a missing fine-location permission is requested. Code 5 means
	 * location is on and the permission is held, or the device is below Android M, where runtime
	 * permissions do not apply.
	 */
	public void checkLocationPermission(final Activity context, final AbstractCallback callback) {
		if (!isOPen(context)) {
			DialogUtil.showPromptDialog(context, null, "是否允许i生活访问您当前城市？", "是", null, "否", new DialogUtil.OnMenuClick() {
				@Override
				public void onLeftMenuClick() {
					callback.callback(3);
					openGPS(context);
				}

				@Override
				public void onCenterMenuClick() {

				}

				@Override
				public void onRightMenuClick() {
					callback.callback(2);
				}
			});
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				checkPermission(context);
				// Code 4 is posted 250 ms after the request goes out, without waiting for the
				// user's answer. new Handler() binds to the calling thread's Looper, so this must
				// run on a thread that has one.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						callback.callback(4);
					}
				}, 250);
			} else {
				callback.callback(5);
			}
		} else {
			callback.callback(5);
		}

	}

	/**
	 * Asks only for the location permissions not yet granted. For example, with coarse granted and
	 * fine missing, the array holds just ACCESS_FINE_LOCATION; with both granted, no request is
	 * made.
	 */
	public void checkPermission(Activity activity) {
		List<String> permissionsList = new ArrayList<String>();
		if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
		}
		if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}
		if (permissionsList.size() > 0) {
			String[] permissions = new String[permissionsList.size()];
			for (int i = 0; i < permissionsList.size(); i++) {
				permissions[i] = permissionsList.get(i);
			}
			ActivityCompat.requestPermissions(activity, permissions, requestPermissionCode);
		}
	}

	/**
	 * Same pattern as checkPermission, applied to external-storage read and write and tested
	 * against PERMISSION_DENIED.
	 */
	public void checkPermissionStore(Activity activity) {
		int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
		List<String> permissionsList = new ArrayList<String>();
		if (permission == PackageManager.PERMISSION_DENIED) {

			permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}

		permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permission == PackageManager.PERMISSION_DENIED) {
			permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (permissionsList.size() > 0) {
			String[] permissions = new String[permissionsList.size()];
			for (int i = 0; i < permissionsList.size(); i++) {
				permissions[i] = permissionsList.get(i);
			}
			ActivityCompat.requestPermissions(activity, permissions, requestPermissionCode);
		}
	}

	/**
	 * Returns silently without fine-location permission, so checkLocationPermission should come
	 * first. The callback first receives the BDLocation. If the located city differs from
	 * currentCityId, it then gets a no-argument call before the switch prompt, and the numeric
	 * city ID if the user taps the left button.
	 */
	public void start(final Activity context, final String currentCityId, final AbstractCallback callback) {
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			KLog.d("----==-------没得权限");
			return;
		}
		client = new LocationClient(context);

		CityAreaController.CityCallBack cityCallBack = new CityAreaController.CityCallBack() {
			@Override
			public void onProvinceSucess(CityInfo cityInfo) {
				provinceId = cityInfo.getAreaId();
				// Level 2 searches for the city by the name stored in receiveLocation, under the
				// province just found; passing this routes the answer to onCitySuccess.
				CityAreaController.getInstance().getProvinceCityInfo(2, cityName, cityInfo.getAreaId(), this);
			}

			@Override
			public void onOpenCitySuccess(ResultNewInfo<TDatas<CityInfo, CityInfo>> resultNewInfo) {
			}

			@Override
			public void onCitySuccess(CityInfo cityInfo) {
				cityId = cityInfo.getAreaId();

				// A null currentCityId counts as different, so with no current city the prompt is
				// always shown.
				if (currentCityId == null || !currentCityId.equals(cityId)) {
					callback.callback();
					DialogUtil.showPromptDialog(context, null, "是否切换为当前GPS定位城市？", "是", null, "否", new DialogUtil.OnMenuClick() {
						@Override
						public void onLeftMenuClick() {
							// parseInt needs cityId to be decimal digits; any other area ID throws
							// NumberFormatException here.
							callback.callback(Integer.parseInt(cityId));
						}

						@Override
						public void onCenterMenuClick() {

						}

						@Override
						public void onRightMenuClick() {

						}
					});
				}

			}

			@Override
			public void onFailure(String s) {

			}

			@Override
			public void onCityFailure() {

			}

			@Override
			public void onOpenCityFailure(String s) {

			}

			@Override
			public void onSystemErr() {

			}

			@Override
			public void onProvinceFailure() {

			}

			@Override
			public void receiveLocation(BDLocation bdLocation) {
				// Only the first fix counts: the client is stopped at once, so later deliveries
				// fail the isStarted check and are skipped.
				if (client.isStarted()) {
					client.stop();
					cityLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
					provinceName = bdLocation.getProvince();
					cityName = bdLocation.getCity();
					// Level 1 looks up the province by name with an empty parent ID;
					// onProvinceSucess then continues with the city.
					CityAreaController.getInstance().getProvinceCityInfo(1, provinceName, "", this);
					callback.callback(bdLocation);
				}
			}

			@Override
			public void receiveLocationFail(int code) {

			}

			@Override
			public void onOpenSystemErr() {

			}
		};
		CityAreaController.getInstance().beginLocation(client, cityCallBack);
	}

}
