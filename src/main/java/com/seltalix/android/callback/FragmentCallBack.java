package com.seltalix.android.callback;

/**
 * 主页Fragment动作回调
 */
public interface FragmentCallBack {
    /**
     * 列表与地图点击动作
     * @param i
     */
    void callback(int i);

    /**
     * 跳转其它页面回调
     */
    void btWorkCallBack(boolean foward);

    /**
     * 地址fragment返回地址信息回调
     * @param address
     * @param location
     */
    void infoCallBack(String address, String location);
}
