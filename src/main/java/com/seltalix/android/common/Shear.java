/*
 * Mutable bean with no logic: each field has a plain getter and setter that store and return
 * values unchanged, with no validation or defaults beyond Java's, so int fields read 0 and String
 * fields read null until set.
 */
package com.seltalix.android.common;

public class Shear {

    /**
     * The counters alreadyNum, buNum, remainNum and totalNum are independent ints; nothing here
     * keeps them consistent with one another, so callers that derive one from the others must do
     * it themselves.
     */
    private int alreadyNum;
    /**
     * Times are kept as raw Strings and never parsed, so their format and any comparison are
     * entirely the caller's concern.
     */
    private String beginTime;
    private int buNum;
    private String commCoverImg;
    private int commId;
    private String commName;
    private String endTime;
    private int expressStatus;
    /**
     * An int rather than a boolean, so values beyond 0 and 1 are accepted.
     */
    private int isVirtual;
    /**
     * nowTime is stored like the other times and is not filled from the device clock here.
     */
    private String nowTime;
    private String openTime;
    /**
     * Kept as a String, so leading zeros or letters survive unchanged.
     */
    private String pcode;
    private int phaseId;
    /**
     * phaseSkuId and topSnId are Strings while phaseId, skuId and commId are ints, so mixing them
     * needs explicit conversion.
     */
    private String phaseSkuId;
    private int placeId;
    private String placeName;
    private int remainNum;
    private int skuId;
    private String skuName;
    /**
     * status and expressStatus are bare ints whose meanings are not defined in this class.
     */
    private int status;
    private String topSn;
    private String topSnId;
    private int totalNum;
    /**
     * Stored as an int, with no unit or scaling applied here.
     */
    private int underlinePrice;
    /**
     * userId and userName are set separately and never checked against each other.
     */
    private int userId;
    private String userName;

    public String getPcode() {
        return pcode;
    }

    /**
     * No null or range checks: whatever is passed, including null, is stored as is.
     */
    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getPhaseSkuId() {
        return phaseSkuId;
    }

    public void setPhaseSkuId(String phaseSkuId) {
        this.phaseSkuId = phaseSkuId;
    }

    public int getAlreadyNum() {
        return alreadyNum;
    }

    /**
     * Changing one count does not adjust remainNum or totalNum.
     */
    public void setAlreadyNum(int alreadyNum) {
        this.alreadyNum = alreadyNum;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getBuNum() {
        return buNum;
    }

    public void setBuNum(int buNum) {
        this.buNum = buNum;
    }

    public String getCommCoverImg() {
        return commCoverImg;
    }

    public void setCommCoverImg(String commCoverImg) {
        this.commCoverImg = commCoverImg;
    }

    public int getCommId() {
        return commId;
    }

    public void setCommId(int commId) {
        this.commId = commId;
    }

    public String getCommName() {
        return commName;
    }

    public void setCommName(String commName) {
        this.commName = commName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getExpressStatus() {
        return expressStatus;
    }

    public void setExpressStatus(int expressStatus) {
        this.expressStatus = expressStatus;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public int getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(int phaseId) {
        this.phaseId = phaseId;
    }

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public int getRemainNum() {
        return remainNum;
    }

    /**
     * Not clamped, so negative values or values above totalNum are kept.
     */
    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTopSn() {
        return topSn;
    }

    public void setTopSn(String topSn) {
        this.topSn = topSn;
    }

    public String getTopSnId() {
        return topSnId;
    }

    public void setTopSnId(String topSnId) {
        this.topSnId = topSnId;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getUnderlinePrice() {
        return underlinePrice;
    }

    public void setUnderlinePrice(int underlinePrice) {
        this.underlinePrice = underlinePrice;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
