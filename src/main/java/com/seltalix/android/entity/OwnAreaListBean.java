/*
 * Describes one jurisdiction area by name, id and merchant count, all strings. As public fields it
 * also carries a token, a refresh token and a list of ContactsModle entries.
 */
package com.seltalix.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 管辖区域列表的实体类
 */

public class OwnAreaListBean implements Serializable{
    /**
     * The only constructor takes just the name. The id, the merchant count and the public fields
     * start null and are filled through setters or direct assignment.
     */
    public OwnAreaListBean(String jurisdictionName) {
        this.jurisdictionName = jurisdictionName;
    }

    /**
     * 商家数量
     */
    private String merchantNum;
    /**
     * 管辖区域名称
     */
    private String jurisdictionName;

    /**
     * 管辖区域id
     */
    private String id;

    public String getMerchantNum() {
        return merchantNum;
    }

    public void setMerchantNum(String merchantNum) {
        this.merchantNum = merchantNum;
    }

    public String getJurisdictionName() {
        return jurisdictionName;
    }

    public void setJurisdictionName(String jurisdictionName) {
        this.jurisdictionName = jurisdictionName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String token;
    public String refreshToken;
    public List<ContactsModle> list;


}
