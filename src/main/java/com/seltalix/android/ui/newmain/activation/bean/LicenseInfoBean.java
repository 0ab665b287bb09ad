/*
 * Carries both a list of merchant images and the fields of one image. Only the list has a setter;
 * id, URL, type and size are read-only here.
 */
package com.seltalix.android.ui.newmain.activation.bean;

import com.seltalix.android.entity.DBModle;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;

import java.util.List;

/**
 * 进件资料中的证件图片：图片列表，以及作为单张图片时的地址、类型和尺寸
 */
public class LicenseInfoBean extends DBModle {

    /**
     * Public and also exposed through a getter and setter, so callers may read or replace it
     * directly.
     */
    public List<O2OImageBean> o2oMerchantImgList;
    private String id;
    private String imgUrl;
    private String type;
    private int width;
    private int height;

    public List<O2OImageBean> getO2oMerchantImgList() {
        return o2oMerchantImgList;
    }

    public void setO2oMerchantImgList(List<O2OImageBean> o2oMerchantImgList) {
        this.o2oMerchantImgList = o2oMerchantImgList;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
