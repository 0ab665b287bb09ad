/*
 * Serves as one Serializable record for the local-life list, mostly public fields, with a few
 * getters that turn raw values into display text. getOperateTypeName, getImgDisplay and
 * getDistance each build their result on first call and cache it in a private field. Later changes
 * to the source fields are therefore not reflected. getBoundTxt and getPerPrice compute their
 * results fresh on every call. CommsBean is a nested non-static record for the items in comms.
 */
package com.seltalix.android.entity.store;

import android.text.TextUtils;

import com.seltalix.android.entity.group.GroupBaseInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 本地生活列表实体
 *
 */

public class StoreInfo implements Serializable {

    public String id;//id
    public String shopId;//店铺id
    public String buAmount;//bu数
    public String goodRaito;
    public String status;
    public String  startTime;//开始时间
    public String  endTime;//结束时间
    public  String buNum;
    public String merchantName;//店铺名称 （券只有名称，无法做搜索）
    public String bureauName;//券名称
    public String bureauId;
    public String userPhone;//用户手机号
    public String useOrderSn;
    public String fromOrderSn;
    public String woAmount;//获得wo
    public String ratio;
    public String money;//实付
    public String merchantId;
    public String userId;
    public String userBagMerchantName;
    public String userRedBagTime;
    public String createTime;
    public int isBonus;

    public List<StoreInfo> imgs ;
    public String url;
    public int  width;
    public int height;
    public String activityName;
    public String imgUrl;//活动图片地址
    public String  expirationTime;//活动过期时间
    public String shopName;//店铺名称
    public List<CommsBean> comms;

    public  int  img;

    public Long region;//区
    public Long provincial;//省
    public Long municipal;
    public String provincialName;//省名字
    public String municipalName;//市名字
    public String regionName;//区名字
    public Long CollectCount;

    public String type;


    public String pCT;  //人均消费
    public String collections;
    public String tradeCircle;
    public String shopStatus;// 店铺状态 0 正常 1锁定
    public String convertDate;
    public String minMonetary;

    public String hoursStart;
    public String hoursEnd;
    public String isOpenBuDeduct;// 是否开通bu抵扣功能 0否1是

    public String ticketName; //券名称
    public String merchantAddress;
    public String latitude;
    public String longitude;
    public String merchantDes;

    /**
     * Cache for getOperateTypeName; null means not built yet.
     */
    private String operateTypeName;

    public String operateTypeOne;
    public  String operateTypeOneName;

    public String operateTypeTwo;
    public String operateTypeTwoName;
    public  String star;
    public String shopOutline;

    public Long bureauCount;
    /**
     * Treated as kilometres by getDistance, which multiplies values below 1 by 1000 to show
     * metres.
     */
    public BigDecimal distance;
    public int groupJoinStates;
    public double score;
    public String costType;

    /**
     * Cache for getDistance; null means not built yet, and an empty string is a cached result.
     */
    private String strDistance;

    /**
     * Joins the two category names with "-", skipping any that is null or empty. For example,
     * "Food" and "Hotpot" give "Food-Hotpot", while only "Hotpot" gives "Hotpot".
     */
    public String getOperateTypeName() {

        // Checked for null only, so an empty result is cached too and is never rebuilt.
        if (operateTypeName == null){

            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(operateTypeOneName)){
                stringBuffer.append(operateTypeOneName);
            }

            if (!TextUtils.isEmpty(operateTypeTwoName)){
                // Adds the separator only when the first name was appended, so no leading "-"
                // appears.
                if (stringBuffer.length() != 0){
                    stringBuffer.append("-");
                }
                stringBuffer.append(operateTypeTwoName);
            }

            operateTypeName =  stringBuffer.toString();
        }

        return operateTypeName;
    }

    /**
     * Returns "0" when pCT is null or empty, so callers always get some text.
     */
    public String getPerPrice() {
        if (TextUtils.isEmpty(pCT)){
            return "0";
        }
        return pCT;
    }
    /**
     * Cache for getImgDisplay; 0 means not yet computed.
     */
    private double imgDisplay = 0;

    /**
     * Returns height divided by width, rounded to two decimals with US symbols so that parseDouble
     * accepts the dot. For example, 300/400 gives "0.75" and then 0.75, and 1/3 gives 0.33. A
     * ratio that rounds to 0.00 leaves the cache at 0, so it is recomputed on each call.
     */
    public double getImgDisplay() {

        try {

            if (imgDisplay == 0){
                DecimalFormat df=new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

                imgDisplay =  Double.parseDouble(df.format((float)height/width));
            }

        }catch (Exception e){
            // Any exception from formatting or parsing falls back to a ratio of 1.
            imgDisplay = 1D;
        }

        return imgDisplay;
    }

    /**
     * Picks the text by the integer part of distance. A null value, or one whose integer part is
     * -1, gives "". Values below 1 are shown in metres: 0.35 becomes 350.00, then 350.0, and
     * stripTrailingZeros with toPlainString turns it into "350m". Values of 5000 or more give
     * "5000", and anything else gives the value plus "km", such as "2.5km".
     */
    public String getDistance() {
        if (strDistance == null){
            if (distance == null || distance.intValue() == -1){
                strDistance = "";
            }else if (distance.intValue() < 1){
                distance.multiply(bignum1);
                // The round trip through a string and Double, then stripTrailingZeros with
                // toPlainString, removes trailing zeros without switching to exponent notation.
                strDistance = BigDecimal.valueOf(Double.parseDouble(distance.multiply(bignum1) + "")).stripTrailingZeros().toPlainString()+"m";
            }else if (distance.intValue() >= 5000){
                strDistance = "5000";
            }else{
                strDistance = distance + "km";
            }
        }

        return strDistance;
    }

    /**
     * Metres per kilometre, used only by getDistance.
     */
    BigDecimal bignum1 =new BigDecimal("1000");

    /**
     * Returns null for a null or empty list. For a single entry it returns that entry's
     * bureauName. For more it returns a count message, so three entries give "关联3个热局".
     */
    public String getBoundTxt() {
        if (list == null || list.size() == 0 || list.isEmpty()){
            return null;
        }
        return list.size() == 1 ? list.get(0).bureauName :("关联" + list.size() + "个热局");
    }

    /**
     * Read by getBoundTxt; may be null.
     */
    public List<GroupBaseInfo> list;

    /**
     * Holds one item's prices, stock and sales as private ints with accessors, so missing values
     * read as 0. Being non-static, it needs an enclosing StoreInfo instance to be created.
     */
    public class CommsBean implements Serializable {
        /**
         * commId : 4
         * patternType : 4
         * commType : 4
         * commName : 合约
         * commSubtitle :
         * commCoverImg : aaaa
         * sellPriceMax : 10000
         * sellPriceMin : 10000
         * underlinePriceMax : 10000
         * underlinePriceMin : 10000
         * buDeductNumMax : 0
         * buDeductNumMin : 0
         * availavleStock : 0
         * saleNum : 93
         */

        private int commId;
        private int patternType;
        private int commType;
        private String commName;
        private String commSubtitle;
        private String commCoverImg;
        private int sellPriceMax;
        private int sellPriceMin;
        private int underlinePriceMax;
        private int underlinePriceMin;
        private int buDeductNumMax;
        private int buDeductNumMin;
        private int availavleStock;
        private int saleNum;

        public int getCommId() {
            return commId;
        }

        public void setCommId(int commId) {
            this.commId = commId;
        }

        public int getPatternType() {
            return patternType;
        }

        public void setPatternType(int patternType) {
            this.patternType = patternType;
        }

        public int getCommType() {
            return commType;
        }

        public void setCommType(int commType) {
            this.commType = commType;
        }

        public String getCommName() {
            return commName;
        }

        public void setCommName(String commName) {
            this.commName = commName;
        }

        public String getCommSubtitle() {
            return commSubtitle;
        }

        public void setCommSubtitle(String commSubtitle) {
            this.commSubtitle = commSubtitle;
        }

        public String getCommCoverImg() {
            return commCoverImg;
        }

        public void setCommCoverImg(String commCoverImg) {
            this.commCoverImg = commCoverImg;
        }

        public int getSellPriceMax() {
            return sellPriceMax;
        }

        public void setSellPriceMax(int sellPriceMax) {
            this.sellPriceMax = sellPriceMax;
        }

        public int getSellPriceMin() {
            return sellPriceMin;
        }

        public void setSellPriceMin(int sellPriceMin) {
            this.sellPriceMin = sellPriceMin;
        }

        public int getUnderlinePriceMax() {
            return underlinePriceMax;
        }

        public void setUnderlinePriceMax(int underlinePriceMax) {
            this.underlinePriceMax = underlinePriceMax;
        }

        public int getUnderlinePriceMin() {
            return underlinePriceMin;
        }

        public void setUnderlinePriceMin(int underlinePriceMin) {
            this.underlinePriceMin = underlinePriceMin;
        }

        public int getBuDeductNumMax() {
            return buDeductNumMax;
        }

        public void setBuDeductNumMax(int buDeductNumMax) {
            this.buDeductNumMax = buDeductNumMax;
        }

        public int getBuDeductNumMin() {
            return buDeductNumMin;
        }

        public void setBuDeductNumMin(int buDeductNumMin) {
            this.buDeductNumMin = buDeductNumMin;
        }

        public int getAvailavleStock() {
            return availavleStock;
        }

        public void setAvailavleStock(int availavleStock) {
            this.availavleStock = availavleStock;
        }

        public int getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(int saleNum) {
            this.saleNum = saleNum;
        }
    }

}
