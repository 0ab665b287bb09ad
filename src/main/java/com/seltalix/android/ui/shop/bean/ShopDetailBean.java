/*
 * Holds one shop's detail data as plain serializable fields; the repository and presenter use it
 * as the second type argument of the response type they pass around. Private fields are read and
 * written through getter/setter pairs that only store and return the value. The public fields
 * (quaList through costType) have no accessors and are used directly. No method checks, converts
 * or validates anything, so each value stays exactly as it was set.
 */
package com.seltalix.android.ui.shop.bean;

import com.seltalix.android.entity.group.GroupBaseInfo;
import com.seltalix.android.entity.home.IconsInfo;
import com.seltalix.android.ui.bu.entity.BUTaskEntity;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;

import java.io.Serializable;
import java.util.List;

public class ShopDetailBean implements Serializable{
    private String id;
    private String merchantId;
    private String merchantName;
    private String operateTypeOne;
    private String operateTypeTwo;
    private String operateType;
    /**
     * Boxed Integer, so these three stay null when never set; unboxing a null into an int at the
     * caller throws a NullPointerException.
     */
    private Integer provincial;
    private Integer municipal;
    private Integer region;
    private String provincialName;
    private String municipalName;
    private String regionName;
    private String tradeCircle;
    private String merchantAddress;
    /**
     * Primitive coordinates default to 0.0 when unset, so an unset value can't be told apart from
     * a real zero.
     */
    private double longitude;
    private double latitude;
    private String merchantPhone;
    private String merchantMobile;
    /**
     * Opening hours are kept as strings; nothing here parses or compares them.
     */
    private String hoursStart;
    private String hoursEnd;
    private String merchantDes;

    /**
     * Primitive numeric fields default to 0 when never set.
     */
    private double pct;
    private long collectCount;
    /**
     * Kept as an int rather than a boolean; no method here maps its values to a yes/no answer.
     */
    private int isCollected;
    private String shareUrl;
    /**
     * Exposed only through the generically named getList and setList.
     */
    private List<O2OImageBean> list;

    /**
     * From here to costType the fields are public and have no accessors, so callers read and
     * assign them directly.
     */
    public List<O2OImageBean> quaList;
    public String businessState;
    public List<WordBean> evaluateComment;
    public List<IconsInfo> publicFacilityList;
    /**
     * The numeric score and the string scoreNumbers are separate fields; neither is derived from
     * the other.
     */
    public double score;
    public String scoreNumbers;
    public List<BUTaskEntity> orderEvaluateList;
    public String costType;
    /**
     * Private again from here on, with accessors at the end of the class.
     */
    private String logoImg;
    private long bureauCount;
    private List<GroupBaseInfo> bureauList;
    /**
     * Primitive int, so it defaults to 0 when unset.
     */
    private int bonusModel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getOperateTypeOne() {
        return operateTypeOne;
    }

    public void setOperateTypeOne(String operateTypeOne) {
        this.operateTypeOne = operateTypeOne;
    }

    public String getOperateTypeTwo() {
        return operateTypeTwo;
    }

    public void setOperateTypeTwo(String operateTypeTwo) {
        this.operateTypeTwo = operateTypeTwo;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    /**
     * May return null, as described for the field.
     */
    public Integer getProvincial() {
        return provincial;
    }

    public void setProvincial(Integer provincial) {
        this.provincial = provincial;
    }

    public Integer getMunicipal() {
        return municipal;
    }

    public void setMunicipal(Integer municipal) {
        this.municipal = municipal;
    }

    public Integer getRegion() {
        return region;
    }

    public void setRegion(Integer region) {
        this.region = region;
    }

    public String getProvincialName() {
        return provincialName;
    }

    public void setProvincialName(String provincialName) {
        this.provincialName = provincialName;
    }

    public String getMunicipalName() {
        return municipalName;
    }

    public void setMunicipalName(String municipalName) {
        this.municipalName = municipalName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getTradeCircle() {
        return tradeCircle;
    }

    public void setTradeCircle(String tradeCircle) {
        this.tradeCircle = tradeCircle;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    public String getMerchantMobile() {
        return merchantMobile;
    }

    public void setMerchantMobile(String merchantMobile) {
        this.merchantMobile = merchantMobile;
    }

    public String getHoursStart() {
        return hoursStart;
    }

    public void setHoursStart(String hoursStart) {
        this.hoursStart = hoursStart;
    }

    public String getHoursEnd() {
        return hoursEnd;
    }

    public void setHoursEnd(String hoursEnd) {
        this.hoursEnd = hoursEnd;
    }

    public String getMerchantDes() {
        return merchantDes;
    }

    public void setMerchantDes(String merchantDes) {
        this.merchantDes = merchantDes;
    }

    public double getPct() {
        return pct;
    }

    public void setPct(double pct) {
        this.pct = pct;
    }

    public long getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(long collectCount) {
        this.collectCount = collectCount;
    }

    /**
     * Returns the raw int as stored; callers decide which values count as collected.
     */
    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Returns the stored reference itself, so changes to the list are seen by this bean too.
     */
    public List<O2OImageBean> getList() {
        return list;
    }

    public void setList(List<O2OImageBean> list) {
        this.list = list;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public long getBureauCount() {
        return bureauCount;
    }

    public void setBureauCount(long bureauCount) {
        this.bureauCount = bureauCount;
    }

    /**
     * Returns the stored reference, which is null if it was never set.
     */
    public List<GroupBaseInfo> getBureauList() {
        return bureauList;
    }

    public void setBureauList(List<GroupBaseInfo> bureauList) {
        this.bureauList = bureauList;
    }

    public int getBonusModel() {
        return bonusModel;
    }

    public void setBonusModel(int bonusModel) {
        this.bonusModel = bonusModel;
    }
}
