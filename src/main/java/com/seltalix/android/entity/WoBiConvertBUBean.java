/*
 * Holds status, msg, toDayWobi and wobiValue. All four are strings, so amounts must be parsed
 * before any arithmetic.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * WoBi to BU exchange state.
 */
public class WoBiConvertBUBean implements Serializable {
    private String status;
    private String msg;
    private String toDayWobi;
    private String wobiValue;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getToDayWobi() {
        return toDayWobi;
    }

    public String getWobiValue() {
        return wobiValue;
    }
}
