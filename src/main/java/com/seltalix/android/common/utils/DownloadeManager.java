/*
 * Offers an app update in a dialog. On confirmation, it queues the APK URL with the system
 * DownloadManager, which saves it under apkName in the app's external Downloads folder and shows a
 * notification.
 */
package com.seltalix.android.common.utils;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

/** Asks to download the new version and hands the download to the system's DownloadManager. */
public class DownloadeManager {
    private final Context context;
    private final String apkName;
    private final String url;

    public DownloadeManager(Context context, String apkName, String url) {
        this.context = context;
        this.apkName = apkName;
        this.url = url;
    }

    public void showDownloadDialog() {
        new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage("是否下载新版本？")
                .setNegativeButton("取消", null)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                }).show();
    }

    private void download() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // This is the app-specific external directory, so no storage permission is needed to write
        // there.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, apkName);
        // The notification stays after completion, so the user can open the finished file from it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // The toast only confirms queueing; the id returned by enqueue is not kept, so completion
        // is not tracked here.
        ToastUtils.show(context, "正在后台下载");
    }
}
