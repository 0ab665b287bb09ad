package com.seltalix.android.jinwowondk;

/**
 * 在线时长认证接口返回的 data 部分（调用方只看 code）
 */
public class OnLineHeartDataBean {
}
