/*
 * Wraps the YmConfig novel reader. init passes the context and advertiser id to YmConfig, and
 * showNovel sets a task observer, title-bar colours and an optional user id before opening the
 * reader.
 */
package com.kc.openset.ad;

import android.content.Context;
import android.graphics.Color;

import com.iBookStar.views.YmConfig;
import com.kc.openset.util.LogUtil;

public class NovelManager {
    public static NovelManager instance;

    public static NovelManager getInstance() {
        if (instance == null) {
            instance = new NovelManager();
        }
        return instance;
    }

    public void init(Context context, String advId) {
        YmConfig.initNovel(context, advId);
        LogUtil.log("osetInit", "ym初始化成功");
    }

    public void showNovel(String userId) {
        YmConfig.setNovelTaskObserver(new YmConfig.MNovelTaskObserver() {
            public void onTaskComplete() {

            }
        });

        YmConfig.setTitleBarColors(Color.WHITE, Color.BLACK);//修改标题栏颜色
        // A null or empty user id skips setOutUserId, so the reader opens without this call
        // supplying an outside id.
        if (userId!= null && !userId.equals("")) YmConfig.setOutUserId(userId);
        YmConfig.openReader();
    }
}
