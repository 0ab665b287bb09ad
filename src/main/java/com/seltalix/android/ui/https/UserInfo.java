/*
 * Holds a user-related server response as a Serializable object: a status and message, then
 * profile, real-name, balance and role fields, plus lists of FenDatas. Token, networkId and the
 * selector models are private and reached through their getters and setters.
 */
package com.seltalix.android.ui.https;

import com.seltalix.android.entity.BaseSelecterMode;
import com.seltalix.android.entity.FenDatas;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

    public int status;            //状态码 0 =失败, 1=成功
    public String message;        //消息
    public String refreshToken;   //刷新的token
    public String phone;
    public String userPhone;
    /**
     * describe and title start as empty strings, so they are never null unless set to null.
     */
    public String describe = "";
    public String state;
    public String isOnePass; //1:一证通认证      0：未一证通认证
    public int realnameNum;  //实名数目
    public String iuserId;   //一证通distinctId
    public String authInfo;  //一证通接口返回的参数
    public String realName;
    public String count;  //总资产
    public String bankNum;  //银行卡数量
    public String idCard;  //实名认证了的 身份证号
    public String sign;  //签名
    public String settleAvailableBalance;  //可结算数目
    public String settleAvailableTotalBalance;  //个人已结算
    public String merchantId;
    public String roleId;  //1=网点主开通分站  2=分站主给下级运营商开通分站, 给运营商开通网点（管理权）   3=普通用户给商家 用户 开通分站   5=运营商
    public String title = "";
    /**
     * list and data have the same element type and are filled independently.
     */
    public List<FenDatas> list;
    public List<FenDatas> data;
    /**
     * Unlike the public fields above, these three are reached only through the accessors below.
     */
    private  String token;
    private  String networkId;
    private List<BaseSelecterMode> models;

    public List<BaseSelecterMode> getModels() {
        return models;
    }

    public void setModels(List<BaseSelecterMode> models) {
        this.models = models;
    }

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
