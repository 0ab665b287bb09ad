/*
 * Reads app version data from PackageManager and stores device facts in static StrConstants
 * fields. getVersionName and getVersionCode share getPackageInfo, which returns null on any
 * exception, so reading a field from that null result throws NullPointerException. getDeviceInfo
 * first sets the model, OS release and manufacturer, then sets appVersion only when the package
 * lookup succeeds.
 */
package com.seltalix.android.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.seltalix.android.common.StrConstants;

public class VersionManager {

	
	public static String getVersionName(Context context){
		return getPackageInfo(context).versionName;
	}
	
	public static int getVersionCode(Context context){
		return getPackageInfo(context).versionCode;
	}
	
	private static PackageInfo getPackageInfo(Context context){
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
		}
		return pi;
	}

	public static void getDeviceInfo(Context context){

		//获取极光推送的注册ID作为设备标识
		String device_id = JPushInterface.getRegistrationID(context);
		//获取设备的型号Build.MODEL
		String deviceModel=Build.MODEL;
		//获取当前手机的系统版本号
		String versionRelease=Build.VERSION.RELEASE;
		StrConstants.deviceModel=deviceModel;
		StrConstants.versionRelease=versionRelease;
		StrConstants.deviceName=android.os.Build.MANUFACTURER;
		//得到应用程序的管理者
		PackageManager pm = context.getPackageManager();

		LogUtils.i("设备信息","获取设备唯一标识"+device_id);
		LogUtils.i("设备信息","设备型号"+deviceModel);
		LogUtils.i("设备信息","设备的系统版本"+versionRelease);


		try {
			//获取应用程序的信息
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			//获取应用程序的版本名
			String versionName = pi.versionName;
			// On NameNotFoundException this line is skipped, so appVersion keeps whatever value it
			// had.
			StrConstants.appVersion=versionName;
			LogUtils.i("设备信息","获取应用版本号"+StrConstants.appVersion);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}
}
