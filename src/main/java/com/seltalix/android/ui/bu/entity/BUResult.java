/*
 * Generic response wrapper whose payload sits in datas behind getData and setData, apart from the
 * public data string and data2 task list.
 */
package com.seltalix.android.ui.bu.entity;

import java.util.List;

public class BUResult<T> {
    private int code;

    public String data;
    public List<BUTaskEntity> data2;
    private T datas;
    private String status;
    private String message;


    public T getData() {
        return datas;
    }

    public void setData(T data) {
        this.datas = data;
    }

    public int getCode() {
        // The code field is ignored: only status "success" yields 200, and any other value, null
        // included, yields 500.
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
