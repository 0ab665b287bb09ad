/*
 * Holds one page of goods results mapped from JSON by Gson, which fills the two outer lists of
 * DataList entries from the keys list and comms by field name. Each DataList is a flat record of
 * shop and product values, nearly all kept as strings exactly as received. The only computed
 * getter is getDistance, which turns the stored BigDecimal into display text. Both classes are
 * Serializable, so Java serialization of a page writes the whole tree, including the nested
 * StoreInfo and StoreInfo.CommsBean values.
 */
package com.seltalix.android.ui.newmain.Bean;

import com.google.gson.annotations.SerializedName;
import com.seltalix.android.entity.store.StoreInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NewGoodsDataBean implements Serializable {

    /**
     * The public fields (shopId, shopName, comms, imageList, buNum and the others declared public)
     * have no getters or setters and are read and written directly, while the private fields go
     * through the accessors below.
     */
    public static class DataList implements Serializable {
        public String shopId;  //店铺Id
        private String data;
        /**
         * Inside an entry, comms holds StoreInfo.CommsBean items, whereas the outer comms list
         * holds DataList items, so the same JSON key maps to a different element type at each
         * level.
         */
        public List<StoreInfo.CommsBean> comms;
        public String shopName;
        public String hoursStart;
        public String hoursEnd;
        public String ratio;
        public String star;
        public String goodRaito;
        public String shopStatus; //店铺状态 0正常营业，1休息中，2已打烊，3无货 4审批中
        public List<StoreInfo> imageList;
        private String canUseCashTicket;//0：不可用现金券 1：可用现金券
        private String pushStatus;  //商品推单0正常发布商品，1一键上单/缓存到商品推单 2从商品推单发布
        private String pushType; //商品推单类型,默认为0（普通商品），1:营销商品

        private String assistantId; //原创素材图片的记录id，营销商品必须返回。（用于在“我发布的商品”、“代理发布”展示该素材图片）
        private String materialUrl; //直播原创素材，图片 有图片返回path(说明: 该字段只在获取我发布的商品用到,原创素材用作首图)

        private String type;
        private String commId;   //商品Id
        private String commName;  //商品名称
        private String commSubtitle;  //商品副标题
        private String commCoverImg; //商品首张图

        private String sellPrice;  //销售价
        private String vipSellPrice;//vip价格
        private String underlinePrice;//原价
        private String price;
        private String popCommission;  //商品预计奖励，预估推客佣金, 单位：分
        private String popBu;  //预估推客奬币， 单位：分

        private String savePrice; //已优惠金额
        /**
         * Gson fills buValue from either the key buValue or the key buDeductNum and writes it back
         * as buValue; if one object carries both keys, the one parsed last wins.
         */
        @SerializedName(alternate = "buDeductNum", value = "buValue")
        private String buValue; //BU游币抵扣
        private String buDeductType;  //BU游币抵扣类型

        /**
         * Unlike the price fields this is a BigDecimal, because getDistance truncates it with
         * intValue and scales it by bignum1.
         */
        private BigDecimal distance;//距离
        private String goodCommentsShare;

        public String getCouponUrl() {
            return couponUrl;
        }

        public void setCouponUrl(String couponUrl) {
            this.couponUrl = couponUrl;
        }

        private String couponUrl; //抖音券出现，券链接

        private String seckillPrice;//秒杀价
        private String promotionContent;//秒杀主题

        private String skuId;//抖音券出现，券id

        public String getCashTicketPrice() {
            return cashTicketPrice;
        }

        public void setCashTicketPrice(String cashTicketPrice) {
            this.cashTicketPrice = cashTicketPrice;
        }

        private String isPlusShow; //1:plus 0：不是

        public String getIsPlusShow() {
            return isPlusShow;
        }

        public void setIsPlusShow(String isPlusShow) {
            this.isPlusShow = isPlusShow;
        }

        public String getCanUseCashTicket() {
            return canUseCashTicket;
        }

        public void setCanUseCashTicket(String canUseCashTicket) {
            this.canUseCashTicket = canUseCashTicket;
        }

        private String cashTicketPrice;//券后价格

        /**
         * The initializer runs in the implicit no-argument constructor that Gson uses, so an entry
         * whose JSON has no isCoupon key still reads 1 here; only an explicit 0 marks it as not a
         * coupon.
         */
        private int isCoupon = 1;//0：非抖音券 1：抖音券，默认1

        private String skuName;//抖音券出现，券名称

        private String skuUrl;//抖音券出现，图片

        public String getSkuId() {
            return skuId;
        }

        public int getIsCoupon() {
            return isCoupon;
        }

        public void setIsCoupon(int isCoupon) {
            this.isCoupon = isCoupon;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        private String storeId;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getPromotionContent() {
            return promotionContent;
        }

        public void setPromotionContent(String promotionContent) {
            this.promotionContent = promotionContent;
        }

        public String getSeckillPrice() {
            return seckillPrice;
        }

        public void setSeckillPrice(String seckillPrice) {
            this.seckillPrice = seckillPrice;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getSkuUrl() {
            return skuUrl;
        }

        public void setSkuUrl(String skuUrl) {
            this.skuUrl = skuUrl;
        }

        public String getTaxCommission() {
            return taxCommission;
        }

        public void setTaxCommission(String taxCommission) {
            this.taxCommission = taxCommission;
        }

        private String taxCommission;   //全球购基佣
        /**
         * Starts as the string "1", so a missing isAddAid key reads as "1" rather than null.
         */
        private String isAddAid = "1";
        private String expectedPrice;//预期收入
        private String expectedBu;//预期获得游币数量
        public String buNum;//赠送bu数量
        private String comments;   //商品评论
        private String discount;   //折扣
        private String lastPrice;//卖家应得
        private String pushTime;//推单时间

        private String patternType;//分享模板

        /**
         * Kilometre-to-metre multiplier, read only by getDistance. It is neither static nor
         * transient, so Gson and Java serialization handle it like the data fields around it.
         */
        BigDecimal bignum1 = new BigDecimal("1000");

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getPushStatus() {
            return pushStatus;
        }

        public void setPushStatus(String pushStatus) {
            this.pushStatus = pushStatus;
        }

        public String getPushType() {
            return pushType;
        }

        public void setPushType(String pushType) {
            this.pushType = pushType;
        }

        public String getIsAddAid() {
            return isAddAid;
        }

        public void setIsAddAid(String isAddAid) {
            this.isAddAid = isAddAid;
        }

        public String getPopCommission() {
            return popCommission;
        }

        public void setPopCommission(String popCommission) {
            this.popCommission = popCommission;
        }

        public String getPopBu() {
            return popBu;
        }

        public void setPopBu(String popBu) {
            this.popBu = popBu;
        }

        public String getCommSubtitle() {
            return commSubtitle;
        }

        // distance is in km; values below 1 are shown in metres
        public String getDistance() {
            // An absent distance gives an empty string, and so does any value whose integer part
            // is -1. Because intValue truncates toward zero, -1.0 through -1.99 all match, while
            // -0.5 has integer part 0 and falls through to the metres branch.
            if (distance != null && distance.intValue() != -1) {
                // intValue drops the fraction, so every value under 1 km lands here. For example,
                // 0.35 × 1000 gives 350.00; the round trip through a double and stripTrailingZeros
                // yields 3.5E+2, and toPlainString prints it as "350", so the result is "350m".
                if (distance.intValue() < 1) {
                    distance.multiply(bignum1);
                    return BigDecimal.valueOf(Double.parseDouble(distance.multiply(bignum1) + "")).stripTrailingZeros()
                            .toPlainString() + "m";
                } else {
                    // From 5000 km upward the result is the bare text "5000", with no unit
                    // appended.
                    if (distance.intValue() >= 5000) {
                        return "5000";
                    } else {
                        // Values from 1 up to just under 5000 print through BigDecimal.toString
                        // with the scale as received, so 2.50 gives "2.50km" and 3 gives "3km".
                        return distance + "km";
                    }
                }
            } else {
                return "";
            }
        }

        /**
         * Stores the raw kilometre value; no formatting happens here, and getDistance recomputes
         * the text on every call.
         */
        public void setDistance(BigDecimal distance) {
            this.distance = distance;
        }

        public void setCommSubtitle(String commSubtitle) {
            this.commSubtitle = commSubtitle;
        }

        public String getPatternType() {
            return patternType;
        }

        public void setPatternType(String patternType) {
            this.patternType = patternType;
        }

        public String getAssistantId() {
            return assistantId;
        }

        public void setAssistantId(String assistantId) {
            this.assistantId = assistantId;
        }

        public String getCommId() {
            return commId;
        }

        public void setCommId(String commId) {
            this.commId = commId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCommName() {
            return commName;
        }

        public void setCommName(String commName) {
            this.commName = commName;
        }

        public String getCommCoverImg() {
            return commCoverImg;
        }

        public void setCommCoverImg(String commCoverImg) {
            this.commCoverImg = commCoverImg;
        }

        public String getSellPrice() {
            return sellPrice;
        }

        public void setSellPrice(String sellPrice) {
            this.sellPrice = sellPrice;
        }

        public String getVipSellPrice() {
            return vipSellPrice;
        }

        public void setVipSellPrice(String vipSellPrice) {
            this.vipSellPrice = vipSellPrice;
        }

        public String getUnderlinePrice() {
            return underlinePrice;
        }

        public void setUnderlinePrice(String underlinePrice) {
            this.underlinePrice = underlinePrice;
        }

        public String getSavePrice() {
            return savePrice;
        }

        public void setSavePrice(String savePrice) {
            this.savePrice = savePrice;
        }

        public String getBuDeductType() {
            return buDeductType;
        }

        public void setBuDeductType(String buDeductType) {
            this.buDeductType = buDeductType;
        }

        public String getBuValue() {
            return buValue;
        }

        public void setBuValue(String buValue) {
            this.buValue = buValue;
        }

        public String getMaterialUrl() {
            return materialUrl;
        }

        public void setMaterialUrl(String materialUrl) {
            this.materialUrl = materialUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getGoodCommentsShare() {
            return goodCommentsShare;
        }

        public void setGoodCommentsShare(String goodCommentsShare) {
            this.goodCommentsShare = goodCommentsShare;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getLastPrice() {
            return lastPrice;
        }

        public void setLastPrice(String lastPrice) {
            this.lastPrice = lastPrice;
        }

        public String getExpectedPrice() {
            return expectedPrice;
        }

        public void setExpectedPrice(String expectedPrice) {
            this.expectedPrice = expectedPrice;
        }

        public String getExpectedBu() {
            return expectedBu;
        }

        public void setExpectedBu(String expectedBu) {
            this.expectedBu = expectedBu;
        }

        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }
    }


    /**
     * Gson sets this from the key list; with no initializer it stays null when the key is missing,
     * so callers need a null check.
     */
    private List<DataList> list;
    /**
     * Unlike list, this starts as an empty ArrayList, so getComms returns an empty list rather
     * than null when the JSON has no comms key; an explicit JSON null or setComms(null) still
     * replaces it.
     */
    private List<DataList> comms = new ArrayList<>();

    /**
     * Returns the stored list itself, so adding to or removing from it changes this bean.
     */
    public List<DataList> getComms() {
        return comms;
    }

    public void setComms(List<DataList> comms) {
        this.comms = comms;
    }

    public List<DataList> getList() {
        return list;
    }

    public void setList(List<DataList> list) {
        this.list = list;
    }

}
