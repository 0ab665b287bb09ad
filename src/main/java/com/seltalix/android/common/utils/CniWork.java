/*
 * Opens another installed app identified by the package name "com.android.jinvovocni", or offers
 * to install it. toCni starts one of two activities of that package, choosing by whether a process
 * with that name is running. When the package is missing, it shows a prompt whose text depends on
 * the network state, and its confirm button downloads either from the store link or from downURl
 * through DownloadeManager. Storage permissions are requested as soon as the prompt is shown.
 */
package com.seltalix.android.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CniWork {

    private Activity activity;
    /**
     * When null or empty, downloadApk opens the store page instead of downloading this address.
     */
    private String downURl;
    public CniWork(Activity activity,String url) {
        this.activity = activity;
        this.downURl = url;
    }

    private void startActivity(Intent intent) {

        activity.startActivity(intent);
    }

    public Activity getActivity() {
        return activity;
    }


    public void toCni() {
        if (isAppInstalled(getActivity(), "com.android.jinvovocni")) {
            // A running process leads to MyBaiduActivity; otherwise WelcomeActivity is started.
            if (isAppRunning(getActivity(), "com.android.jinvovocni")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClassName("com.android.jinvovocni", "com.android.jinvovocni.MyBaiduActivity");
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClassName("com.android.jinvovocni", "com.android.jinvovocni.ui.login.WelcomeActivity");
                startActivity(intent);
            }
        } else {
            // Declared final because the dialog listener captures it; the state is read once, when
            // the dialog is built.
            final int netSate = checkNetworkConnection(getActivity());
            String descString = "";
            if (netSate == 1) {
                descString = "您使用的是WIFI，可以放心下载";
            } else if (netSate == 2) {
                descString = "您正在使用移动网络，下载将使用流量，是否要继续下载";
            } else {
                descString = "您现在的网络不可用，请检查后再试";
            }
            // Left is the cancel label, there is no center label, and only the right confirm
            // button acts.
            DialogUtil.showPromptDialog(getActivity(), "金窝窝APP下载提示", descString, "取消", null, "确定", new DialogUtil.OnMenuClick() {
                @Override
                public void onLeftMenuClick() {

                }

                @Override
                public void onCenterMenuClick() {

                }

                @Override
                public void onRightMenuClick() {
                    // With no network (state 0) confirming does nothing here.
                    if (netSate == 1 || netSate == 2) {
                        downloadApk();
                    }
                }
            });
            // The request is made while the dialog is open and does not depend on the user's
            // choice.
            checkPermission();

        }

    }

    /**
     * The denied permissions are collected and requested together with request code 0, so a denied
     * READ and WRITE are both asked in a single request.
     */
    private void checkPermission() {
        List<String> denied = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
            denied.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
            denied.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!denied.isEmpty())
            ActivityCompat.requestPermissions(getActivity(), denied.toArray(new String[0]), 0);
    }

    /**
     * Wi-Fi is checked first, so when both are connected the result is 1; a null NetworkInfo
     * counts as not connected.
     */
    public int checkNetworkConnection(Context context) {
        int netState = 0;// 网络类型 1:wifi ,2:mobile ,0:no net
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetInfo = connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wifiNetInfo != null && wifiNetInfo.isConnected() && wifiNetInfo.isAvailable()) {
            netState = 1;
        } else if (mobileNetInfo != null && mobileNetInfo.isAvailable() && mobileNetInfo.isConnected()) {
            netState = 2;
        }
        return netState;
    }

    /**
     * The argument is a package name; NameNotFoundException yields false.
     */
    public static boolean isAppInstalled(Context context, String uri) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(uri, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Scans the running processes for one whose name equals "com.android.jinvovocni" exactly.
     */
    private boolean isAppRunning(Context context, String uri) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcessInfos) {
            if (info.processName.equals("com.android.jinvovocni")) {
                return true;
            }
        }
        return false;
    }


    private void downloadApk() {

        if (TextUtils.isEmpty(downURl)){
            try{
                Uri uri = Uri.parse("market://details?id=" + "com.android.jinvovocni");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }catch(Exception e){
                ToastUtils.TextToast(getActivity(), "确定是否安装应用市场", 0);
            }
        }else {
            DownloadeManager manager = new DownloadeManager(getActivity(), "jinwowocni.apk", downURl);
            manager.showDownloadDialog();
        }
    }


}
