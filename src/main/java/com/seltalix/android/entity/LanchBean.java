/*
 * Public fields for one launch-page entry, with no methods. Ids and type codes are boxed Long, so
 * each may be null; times, the image link and audit data are strings.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * 启动页实体类
 */


public  class LanchBean implements Serializable{

    public Long id;
    public Long pageType;
    public String pageName;
    public String pageValue;
    public String areaName;
    public String channelType;
    public String imgUrl;
    public Long isDefault;
    public Long clientType;
    public String startTime;
    public String endTime;
    public String remark;
    public String createTime;
    public String updateTime;
    public String createUserId;
    public String updateUserId;

}
