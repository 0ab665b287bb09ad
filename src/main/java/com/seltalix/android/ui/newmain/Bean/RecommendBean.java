/*
 * Holds one recommendation block: an id, a name, a share code, a content pattern number and three
 * lists, where list and comms hold CommsBean entries and imgTests holds ImgTestsBean entries.
 * CommsBean carries sale, price, stock, tag, wechat group, agent and push fields, can hold its own
 * nested list of CommsBean, and owns a list of TagsBean. Every type here implements Serializable,
 * so a whole tree can go through Java serialization, which needs each element in the lists to be
 * serializable as well. Except for CommsBean's getContentPattern and getCommCoverImg, the
 * accessors store and return values unchanged, and many CommsBean fields are public, so callers
 * may bypass the accessors.
 */
package com.seltalix.android.ui.newmain.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No setter checks its input: any of them accepts null, and int fields read 0 until they are set.
 */
public class RecommendBean implements Serializable {
    /**
     * A plain stored int, returned as given; it is separate from the contentPattern accessors in
     * CommsBean, which shift their value by one.
     */
    private int contentPattern;
    private String shareCode;
    private int recommendId;
    private String recommendName;
    /**
     * Stays null until setList is called, unlike comms and imgTests below, so callers of getList
     * must handle null while a fresh bean's getComms returns an empty list.
     */
    private List<CommsBean> list;

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public int getContentPattern() {
        return contentPattern;
    }

    public void setContentPattern(int contentPattern) {
        this.contentPattern = contentPattern;
    }

    public int getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(int recommendId) {
        this.recommendId = recommendId;
    }

    public String getRecommendName() {
        return recommendName;
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }

    /**
     * Starts as an empty ArrayList so a new bean can be iterated without a null check; setComms
     * may replace it with any list, null included, and getComms hands out this same list object,
     * so changes made through it change this bean.
     */
    private List<CommsBean> comms = new ArrayList<>();
    /**
     * Same rule as comms: empty at construction, replaced wholesale by setImgTests, returned by
     * reference from getImgTests.
     */
    private List<ImgTestsBean> imgTests = new ArrayList<>();

    public List<CommsBean> getComms() {
        return comms;
    }

    public void setComms(List<CommsBean> comms) {
        this.comms = comms;
    }

    public List<ImgTestsBean> getImgTests() {
        return imgTests;
    }

    public void setImgTests(List<ImgTestsBean> imgTests) {
        this.imgTests = imgTests;
    }

    /**
     * Returns the stored reference, which is null when setList was never called.
     */
    public List<CommsBean> getList() {
        return list;
    }

    public void setList(List<CommsBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Each list is printed through its elements' own toString, so an unset list shows as
        // list=null and an untouched comms shows as comms=[].
        return "RecommendBean{" +
                "contentPattern=" + contentPattern +
                ", recommendId=" + recommendId +
                ", recommendName='" + recommendName + '\'' +
                ", list=" + list +
                ", comms=" + comms +
                ", imgTests=" + imgTests +
                '}';
    }

    /**
     * One image-and-text entry of imgTests. Times are kept as strings exactly as given, with no
     * parsing, and isTop and isBottom are ints rather than booleans, so any int value passes
     * through unchanged.
     */
    static public class ImgTestsBean implements Serializable{
        private String bottomTime;
        private String contextImageUrl;
        private String contextText;
        private String createTime;
        private String domain;
        private int imageTextId;
        private int isBottom;
        private int isTop;
        private String jumpTypeId;
        private String linkUrl;
        private int recommendId;
        private String topTime;
        private String updateTime;

        /**
         * Public with no accessor and not included in toString, so it is read and written only as
         * a field; it is 0 until assigned.
         */
        public int patternType;

        @Override
        public String toString() {
            // Prints every private field of the entry; patternType is left out.
            return "ImgTestsBean{" +
                    "bottomTime='" + bottomTime + '\'' +
                    ", contextImageUrl='" + contextImageUrl + '\'' +
                    ", contextText='" + contextText + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", domain='" + domain + '\'' +
                    ", imageTextId=" + imageTextId +
                    ", isBottom=" + isBottom +
                    ", isTop=" + isTop +
                    ", jumpTypeId='" + jumpTypeId + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    ", recommendId=" + recommendId +
                    ", topTime='" + topTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    '}';
        }

        public String getBottomTime() {
            return bottomTime;
        }

        public void setBottomTime(String bottomTime) {
            this.bottomTime = bottomTime;
        }

        public String getContextImageUrl() {
            return contextImageUrl;
        }

        public void setContextImageUrl(String contextImageUrl) {
            this.contextImageUrl = contextImageUrl;
        }

        public String getContextText() {
            return contextText;
        }

        public void setContextText(String contextText) {
            this.contextText = contextText;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public int getImageTextId() {
            return imageTextId;
        }

        public void setImageTextId(int imageTextId) {
            this.imageTextId = imageTextId;
        }

        public int getIsBottom() {
            return isBottom;
        }

        public void setIsBottom(int isBottom) {
            this.isBottom = isBottom;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public String getJumpTypeId() {
            return jumpTypeId;
        }

        public void setJumpTypeId(String jumpTypeId) {
            this.jumpTypeId = jumpTypeId;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public int getRecommendId() {
            return recommendId;
        }

        public void setRecommendId(int recommendId) {
            this.recommendId = recommendId;
        }

        public String getTopTime() {
            return topTime;
        }

        public void setTopTime(String topTime) {
            this.topTime = topTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * One entry of RecommendBean's comms or list. The Chinese section comments group its fields;
     * some sections are public fields that also have accessors, and both routes reach the same
     * storage, e.g. setPopBu("5") followed by reading popBu directly gives "5".
     */
    static public class CommsBean implements Serializable{
        // 消费券有关的
        private String canUseCashTicket;
        private String cashTicketPrice;
        /**
         * Public, yet it also has a getter and setter further down; both refer to this one field.
         */
        public String popCommission;
        public String popBu;

        /**
         * An int, while buDeductNum below is text and the related buDeductNumMax and
         * buDeductNumMin further down are ints, so values compared across these fields need
         * converting first.
         */
        public int buDeductType;
        private String buDeductNum;
        private int underlinePrice;
        private int underlinePriceMin;
        private String hotValue;

        /**
         * Public with no accessor; it is printed by toString but set only by direct assignment.
         */
        public int maxBuDeductRatio;

        /**
         * Lets a CommsBean hold further CommsBean entries, so the structure can nest to any depth;
         * it is null until assigned and is left out of toString, so printing an entry never walks
         * into its children.
         */
        public List<CommsBean> list;

        // 代理人
        public String assistantWechatNickName;
        /**
         * Public with no accessors, so these agent fields are read and written only directly, and
         * toString does not print them.
         */
        public String assistantWechatCode;
        public String autoSend;

        /**
         * Returns the public autoSend field; reading the field directly gives the same value.
         */
        public String getAutoSend() {
            return autoSend;
        }

        public void setAutoSend(String autoSend) {
            this.autoSend = autoSend;
        }

        public String getCanUseCashTicket() {
            return canUseCashTicket;
        }

        public void setCanUseCashTicket(String canUseCashTicket) {
            this.canUseCashTicket = canUseCashTicket;
        }

        public int getBuDeductType() {
            return buDeductType;
        }

        public void setBuDeductType(int buDeductType) {
            this.buDeductType = buDeductType;
        }

        public String getBuDeductNum() {
            return buDeductNum;
        }

        public void setBuDeductNum(String buDeductNum) {
            this.buDeductNum = buDeductNum;
        }

        public String getCashTicketPrice() {
            return cashTicketPrice;
        }

        public void setCashTicketPrice(String cashTicketPrice) {
            this.cashTicketPrice = cashTicketPrice;
        }

        /**
         * Refers to storeId, declared below; Java resolves fields regardless of their order in the
         * class body.
         */
        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getIsAddAid() {
            return isAddAid;
        }

        public void setIsAddAid(String isAddAid) {
            this.isAddAid = isAddAid;
        }

        // 微信群有关的
        private String storeId;

        /**
         * The wechat group fields from here on are public and, apart from storeId and isAddAid,
         * have no accessors and are left out of toString.
         */
        public String groupID;
        public String wechatGroupId;
        public String wechatGroupName;
        public String wechatGroupNum;
        public String wechatGroupBid;
        /**
         * An int, so an absent value reads as 0 rather than null, unlike the String fields around
         * it.
         */
        public int isApply;
        public String remark;
        private String isAddAid;
        public String status;
        public String createTime;
        public String repeatRateShow;
        public int groupType;
        public String welcomeWords; // 欢迎语
        public String ip;
        public String os;
        public String loginTime;
        public String deviceId;
        public String deviceName;
        public String model;
        public String isCd;
        public String operatorReason;   // 操作原因
        public String wxAlias;


        /**
         * The push accessors come before their fields; pushTime's field sits further down among
         * the sale fields.
         */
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

        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        // 推送
        public String pushStatus;
        /**
         * Public with accessors above; direct reads and getPushType return the same string.
         */
        public String pushType;

        public String getMaxGrowthValue() {
            return maxGrowthValue;
        }

        public void setMaxGrowthValue(String maxGrowthValue) {
            this.maxGrowthValue = maxGrowthValue;
        }

        /**
         * Held as a String, so growth values are never parsed here; toString prints it quoted.
         */
        private String  maxGrowthValue;
        private String commSubtitle;
        private String commId;
        public String groupMemberNum;
        public String wechatGroupRepeatRatio;
        public String id;
        /**
         * Backs getPushTime and setPushTime above, although it is declared away from the other
         * push fields.
         */
        public String pushTime;

        private int allStockNum;
        private int auditStatus;
        private String beginSellTime;
        private int buDeductNumMax;
        private int buDeductNumMin;
        private int cityId;
        private int commAvailableStock;
        private String commCoverImg ;
        private String commName;
        private int commType;
        private String endSellTime;
        private int recommendId;
        private int recommendSort;
        private int saleNum;
        private int sellPriceMax;
        /**
         * Text, while sellPriceMax is an int; toString prints this field under the label
         * sellPriceMin.
         */
        private String sellPrice;
        private int upStatus;
        /**
         * Printed by toString under the label vipSellPriceMin.
         */
        private String vipSellPrice;
        private int expectedBu;
        private int expectedPrice;
        /**
         * Private, written only by setContentPattern and read outside the class only through
         * getContentPattern, which adds one; toString prints the raw stored number.
         */
        private int patternType;
        private List<TagsBean> tags;
        public int goodsType;
        private int lastPrice;
        /**
         * Stored as a long, but setSkuId takes an int, so only values within int range can be set
         * through the setter.
         */
        private long skuId;
        private String skuName;

        // the content pattern is kept as patternType, offset by one
        public int getContentPattern() {
            // Example: setContentPattern(2) stores 2, this returns 3, and toString shows
            // patternType=2; on a fresh entry this returns 1.
            return patternType+1;
        }

        /**
         * Stores the argument as is, so feeding back a value read from getContentPattern raises
         * the stored number by one on every round trip.
         */
        public void setContentPattern(int patternType) {
            this.patternType = patternType;
        }

        /**
         * toString prints this field under the label underlinePriceMax.
         */
        public int getUnderlinePrice() {
            return underlinePrice;
        }

        public void setUnderlinePrice(int underlinePrice) {
            this.underlinePrice = underlinePrice;
        }

        public int getUnderlinePriceMin() {
            return underlinePriceMin;
        }

        public void setUnderlinePriceMin(int underlinePriceMin) {
            this.underlinePriceMin = underlinePriceMin;
        }

        public String getHotValue() {
            return hotValue;
        }

        public void setHotValue(String hotValue) {
            this.hotValue = hotValue;
        }

        public int getExpectedBu() {
            return expectedBu;
        }

        public void setExpectedBu(int expectedBu) {
            this.expectedBu = expectedBu;
        }

        public int getExpectedPrice() {
            return expectedPrice;
        }

        public void setExpectedPrice(int expectedPrice) {
            this.expectedPrice = expectedPrice;
        }

        /**
         * Writes the public popCommission field; popCommission and popBu are not printed by
         * toString.
         */
        public void setPopCommission(String popCommission) {
            this.popCommission = popCommission;
        }

        public String getPopBu() {
            return popBu;
        }

        public String getPopCommission() {
            return popCommission;
        }

        public void setPopBu(String popBu) {
            this.popBu = popBu;
        }

        /**
         * Refers to the skuUrl field declared just below, which toString does not print.
         */
        public String getSkuUrl() {
            return skuUrl;
        }

        public void setSkuUrl(String skuUrl) {
            this.skuUrl = skuUrl;
        }

        private String skuUrl;

        public String getVipSellPrice() {
            return vipSellPrice;
        }

        public void setVipSellPrice(String vipSellPrice) {
            this.vipSellPrice = vipSellPrice;
        }

        public int getAllStockNum() {
            return allStockNum;
        }

        public void setAllStockNum(int allStockNum) {
            this.allStockNum = allStockNum;
        }

        @Override
        public String toString() {
            // Prints the sale, price, stock and tag fields plus a few others; the nested list, the
            // group, agent and push fields, the coupon fields, popCommission, popBu, storeId,
            // isAddAid and skuUrl are all left out. Several labels differ from the field names:
            // sellPrice appears as sellPriceMin, vipSellPrice as vipSellPriceMin and
            // underlinePrice as underlinePriceMax.
            return "CommsBean{" +
                    "allStockNum=" + allStockNum +
                    ", auditStatus=" + auditStatus +
                    ", beginSellTime='" + beginSellTime + '\'' +
                    ", buDeductNumMax=" + buDeductNumMax +
                    ", buDeductNumMin=" + buDeductNumMin +
                    ", cityId=" + cityId +
                    ", commAvailableStock=" + commAvailableStock +
                    ", commCoverImg='" + commCoverImg + '\'' +
                    ", commId=" + commId +
                    ", commName='" + commName + '\'' +
                    ", commSubtitle='" + commSubtitle + '\'' +
                    ", commType=" + commType +
                    ", endSellTime='" + endSellTime + '\'' +
                    ", recommendId=" + recommendId +
                    ", recommendSort=" + recommendSort +
                    ", saleNum=" + saleNum +
                    ", sellPriceMax=" + sellPriceMax +
                    ", sellPriceMin=" + sellPrice +
                    ", upStatus=" + upStatus +
                    ", maxGrowthValue='" + maxGrowthValue + '\'' +
                    ", tags=" + tags +
                    ", vipSellPriceMin=" + vipSellPrice +
                    ", underlinePriceMax=" + underlinePrice +
                    ", underlinePriceMin=" + underlinePriceMin +
                    ", expectedBu=" + expectedBu +
                    ", expectedPrice=" + expectedPrice +
                    ", patternType=" + patternType +
                    ", hotValue='" + hotValue + '\'' +
                    ", buDeductType=" + buDeductType +
                    ", maxBuDeductRatio=" + maxBuDeductRatio +
                    ", goodsType=" + goodsType +
                    ", lastPrice=" + lastPrice +
                    ", skuId=" + skuId +
                    ", skuName='" + skuName + '\'' +
                    '}';
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getBeginSellTime() {
            return beginSellTime;
        }

        public void setBeginSellTime(String beginSellTime) {
            this.beginSellTime = beginSellTime;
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

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getCommAvailableStock() {
            return commAvailableStock;
        }

        public void setCommAvailableStock(int commAvailableStock) {
            this.commAvailableStock = commAvailableStock;
        }

        // appends OSS image processing parameters (resize to 200px height, rounded corners)
        public String getCommCoverImg() {
            // Always appends the processing query, so "a.jpg" becomes
            // "a.jpg?x-oss-process=image/format,jpg/resize,h_200/rounded-corners,r_5/format,png";
            // a null field gives text starting with "null?", and passing this result back to
            // setCommCoverImg would append the query a second time.
            return commCoverImg+"?x-oss-process=image/format,jpg/resize,h_200/rounded-corners,r_5/format,png";
        }

        /**
         * Stores the raw URL; only the getter adds the query, and toString prints the raw value.
         */
        public void setCommCoverImg(String commCoverImg) {
            this.commCoverImg = commCoverImg;
        }

        public String getCommId() {
            return commId;
        }

        public void setCommId(String commId) {
            this.commId = commId;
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

        public int getCommType() {
            return commType;
        }

        public void setCommType(int commType) {
            this.commType = commType;
        }

        public String getEndSellTime() {
            return endSellTime;
        }

        public void setEndSellTime(String endSellTime) {
            this.endSellTime = endSellTime;
        }

        public int getRecommendId() {
            return recommendId;
        }

        public void setRecommendId(int recommendId) {
            this.recommendId = recommendId;
        }

        public int getRecommendSort() {
            return recommendSort;
        }

        public void setRecommendSort(int recommendSort) {
            this.recommendSort = recommendSort;
        }

        public int getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(int saleNum) {
            this.saleNum = saleNum;
        }

        public int getSellPriceMax() {
            return sellPriceMax;
        }

        public void setSellPriceMax(int sellPriceMax) {
            this.sellPriceMax = sellPriceMax;
        }

        public String getSellPrice() {
            return sellPrice;
        }

        public void setSellPrice(String sellPrice) {
            this.sellPrice = sellPrice;
        }

        public int getUpStatus() {
            return upStatus;
        }

        public void setUpStatus(int upStatus) {
            this.upStatus = upStatus;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public int getLastPrice() {
            return lastPrice;
        }

        public void setLastPrice(int lastPrice) {
            this.lastPrice = lastPrice;
        }

        public long getSkuId() {
            return skuId;
        }

        /**
         * The int argument is widened to the long field, so ids beyond int range cannot be set
         * this way.
         */
        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        /**
         * One tag of a CommsBean. Here commId is a String while the other ids are ints, and it
         * shares its name with CommsBean's own commId without being tied to it.
         */
        static public class TagsBean implements Serializable {
            private String commId;
            private int commTagId;
            private int tagGroupId;
            private int tagId;
            private String tagName;

            @Override
            public String toString() {
                // Prints commId without quotes but tagName inside quotes, so a null tagName
                // appears as 'null'.
                return "TagsBean{" +
                        "commId=" + commId +
                        ", commTagId=" + commTagId +
                        ", tagGroupId=" + tagGroupId +
                        ", tagId=" + tagId +
                        ", tagName='" + tagName + '\'' +
                        '}';
            }

            public String getCommId() {
                return commId;
            }

            public void setCommId(String commId) {
                this.commId = commId;
            }

            public int getCommTagId() {
                return commTagId;
            }

            public void setCommTagId(int commTagId) {
                this.commTagId = commTagId;
            }

            public int getTagGroupId() {
                return tagGroupId;
            }

            public void setTagGroupId(int tagGroupId) {
                this.tagGroupId = tagGroupId;
            }

            public int getTagId() {
                return tagId;
            }

            public void setTagId(int tagId) {
                this.tagId = tagId;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }
        }
    }
}
