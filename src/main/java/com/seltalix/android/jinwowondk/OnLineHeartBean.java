/*
 * Holds a code string and a payload of type T; only code has a getter.
 */
package com.seltalix.android.jinwowondk;

/**
 * 在线时长认证接口的返回：code 为 "00000" 成功，"00404" 未上传三要素，"00001" 需更新
 */
public class OnLineHeartBean<T> {
    private String code;
    private T data;

    public String getCode() {
        return code;
    }
}
