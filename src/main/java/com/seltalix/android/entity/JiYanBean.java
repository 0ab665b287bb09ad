/*
 * Carries four strings (phone number, client type, process id and access code) in one Serializable
 * object. Each has a plain getter and setter with no checks, so any field may be null until it is
 * set.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * 极验实体类
 */


public class JiYanBean implements Serializable {


    /**
     * 手机号
     */
    private String phone;

    private String clienttype;

    /**
     * 官方id
     */
    private String process_id;

    /**
     * 官方 随机加密字符串
     */
    private String accesscode;

    public String getProcess_id() {
        return process_id;
    }

    public void setProcess_id(String process_id) {
        this.process_id = process_id;
    }

    public String getAccesscode() {
        return accesscode;
    }

    public void setAccesscode(String accesscode) {
        this.accesscode = accesscode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }
}
