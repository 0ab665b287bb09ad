/*
 * Serializable user and outlet record whose public fields callers read and write directly; only
 * phone and alertFlag have getters.
 */
package com.seltalix.android.ui.newmain.Bean;

import com.seltalix.android.entity.store.StoreInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 用户/网点信息：登录、用户详情等接口共用的返回体，登录后序列化保存在本地
 */
public class FindbynetworkInfo implements Serializable {

    public String networkId;
    public String token;
    public String refreshToken;
    public String userPhone;
    public String phone;
    public String name;
    public String realname;
    public String nickName;
    public String headPortrait;
    public String logo;
    public String idCardNo;
    public String importCode;
    public String importPhone;
    public String individualType;
    public String patternType;
    public String approvalStatus;
    public String balanceBankCard;
    public String bankName;
    public String havePUser;
    public String isOnePass;
    public String status;
    public String statusCode;
    public String sign;
    public String verifyCode;
    public String recieveNum;
    public String maxGrowthValue;
    public String nowGrowthValue;
    /**
     * A numeric flag, unlike most fields here, which keep even numbers as strings.
     */
    public int isOld;
    public boolean alertFlag;
    /**
     * Serialized along with the record, so StoreInfo must be Serializable as well, or saving fails
     * with NotSerializableException.
     */
    public List<StoreInfo> list;

    public String getPhone() {
        return phone;
    }

    public boolean isAlertFlag() {
        return alertFlag;
    }
}
