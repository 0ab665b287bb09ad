/*
 * Holds two lists of LiveListBean and an int count.
 */
package com.seltalix.android.ui.live.model;

import java.util.List;

public class LiveListResultData {
    public List<LiveListBean> data;
    public List<LiveListBean> jwwLiveRooms;
    public int count;
}
