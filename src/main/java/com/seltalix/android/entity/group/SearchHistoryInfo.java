/*
 * Records one search entry for history, stamped with its creation time in orderTime.
 */
package com.seltalix.android.entity.group;

import com.seltalix.android.entity.DBModle;

public class SearchHistoryInfo extends DBModle{

    public SearchHistoryInfo(){
        // Both constructors stamp orderTime with the current epoch milliseconds.
        orderTime = System.currentTimeMillis();
    }

    /**
     * @param searchTxt      如果是群的话是群所属分类的名字
     * @param type 0是搜索，1是邻圈搜索
     */
    public SearchHistoryInfo(String searchTxt, String type) {
        this.searchTxt = searchTxt;
        this.type = type;
        orderTime = System.currentTimeMillis();
    }

    public String searchTxt;
    public String type;
    public long orderTime;
}
