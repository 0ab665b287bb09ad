/*
 * Wraps one asserts string, exposed both as a public field and through a getter and setter.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * 支付成功返回的实体类
 */

public class MyassertBean implements Serializable{
    public String asserts;

    public String getAsserts() {
        return asserts;
    }

    public void setAsserts(String asserts) {
        this.asserts = asserts;
    }
}
