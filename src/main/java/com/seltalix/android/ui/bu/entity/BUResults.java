/*
 * Same response wrapper as BUResult without the data and data2 fields; the payload is datas, and
 * getCode derives 200 or 500 from status alone.
 */
package com.seltalix.android.ui.bu.entity;

public class BUResults<T> {
    private int code;

    private T datas;
    private String status;
    private String message;


    public T getData() {
        return datas;
    }

    public void setData(T datas) {
        this.datas = datas;
    }

    public int getCode() {
        if("success".equals(status)){
            return 200;
        }else{
            return 500;
        }
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
