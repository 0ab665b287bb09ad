/*
 * Holds one page of search results as plain mutable objects. The outer class carries paging
 * counters, an otherData object and a list of entries. Each entry (ListBean) carries scalar fields
 * plus lists of images, SKUs, log records, tags, suites and spec groups, and each spec group nests
 * its own list of spec values. No method computes, validates or converts anything: every getter
 * returns the field as last set and every setter overwrites it. Until a setter runs, int fields
 * read 0 and String, List and object fields read null, so callers must null-check before
 * iterating.
 */
package com.seltalix.android.ui.newmain.Bean;

import java.util.List;

/**
 * Top-level container with only the implicit no-argument constructor, so a new instance starts
 * with all four paging ints at 0 and both otherData and list at null; state changes only through
 * the setters below.
 */
public class SearchResultBean {

    /**
     * Typed with OtherDataBean, which declares no members, so whatever is stored here exposes no
     * readable values through this class; it stays null unless setOtherData is called.
     */
    private OtherDataBean otherData;
    /**
     * pageNum, pageSize, pages and total are stored independently and never derived from one
     * another. With pageSize 10 and total 25, getPages still returns whatever was set, or 0 if
     * nothing was set, not a computed 3. Nothing checks that pageNum lies between 1 and pages.
     */
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;
    /**
     * Entries for this page, null until set. The setter keeps the caller's reference, so later
     * changes made to that same list object show up through getList.
     */
    private List<ListBean> list;

    /**
     * Returns the stored reference itself, which is null when nothing was set.
     */
    public OtherDataBean getOtherData() {
        return otherData;
    }

    public void setOtherData(OtherDataBean otherData) {
        this.otherData = otherData;
    }

    /**
     * The field is a primitive int, so a returned 0 cannot be told apart from a page number that
     * was never set.
     */
    public int getPageNum() {
        return pageNum;
    }

    /**
     * No range check: zero or negative values are stored exactly as given.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Any int is accepted, including 0; nothing here divides by this value, so a 0 causes no error
     * inside this class.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Overwrites the previous count without comparing it to total or pageSize.
     */
    public void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * Reads 0 both for an unset value and for a genuinely empty result, and the class keeps no
     * flag to tell those apart.
     */
    public int getTotal() {
        return total;
    }

    /**
     * The value is not checked against the size of list, so total may exceed the number of entries
     * held on this page.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the live list, not a copy: adding or removing through it changes this object's
     * contents. A null return means the list was never set, which differs from an empty list.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Passing null clears the entries; no defensive copy is taken, so the caller and this object
     * share one list.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Declares no members, so instances carry no data and the field typed with it holds only an
     * empty instance or null.
     */
    public static class OtherDataBean {
    }

    /**
     * One search result entry. Its private fields are reached through getter and setter pairs,
     * except buDeductType, goodsType and maxBuDeductRatio, which are public and have no accessors.
     * Fields that look related are typed differently: sellPrice and vipSellPrice are String, while
     * sellPriceMax, vipSellPriceMin and vipSellPriceMax are int, and maxGrowthValue is String
     * while minGrowthValue is int. Comparing any pair therefore needs a conversion by the caller.
     */
    public static class ListBean {

        /**
         * buDeductNum and buDeductNumMax are separate ints; nothing here keeps the first at or
         * below the second.
         */
        private int buDeductNum;
        private int buDeductNumMax;
        /**
         * Text fields in this entry are kept exactly as set, with no trimming, format check or
         * special handling of empty strings.
         */
        private String commCoverImg;
        private String commDetail;
        /**
         * commId also appears in ImgsBean, SkusBean, SuitesBean and TagsBean. Nothing in this
         * class checks that nested records carry the same commId as the entry that holds them.
         */
        private int commId;
        private String commName;
        private String commSubtitle;
        private int commType;
        /**
         * All time values in this entry (createTime, updateTime, upStatusTime, autoUpTime,
         * beginSellTime, endSellTime) are Strings and are never parsed here, so ordering or
         * comparing them is left to callers.
         */
        private String createTime;
        private int expectedBu;
        private int expectedPrice;
        /**
         * goodsId is repeated in SkusBean, GoodsSpecListBean and GoodsSpecValueListBean as
         * separate copies that are not linked by any code here.
         */
        private int goodsId;
        /**
         * The is-prefixed fields are ints, not booleans. This class gives no meaning to any
         * particular value, and each defaults to 0 when unset.
         */
        private int is7dayReturn;
        private int isDownByEnd;
        private int isDownByStock;
        private int isIntoPlatform;
        private int isRefundAnytime;
        private int isRefundExpireAuto;
        private int isVipComm;
        private int maxBuReward;
        /**
         * A String, while its partner minGrowthValue is an int, so a range check between the two
         * needs parsing first.
         */
        private String maxGrowthValue;
        private int minBuReward;
        private int minGrowthValue;
        private int ownParterCityId;
        private int ownParterId;
        private String ownParterLogo;
        private String ownParterName;
        private int patternType;
        private int publishParterId;
        private String publishParterName;
        private int publishRoleId;
        private int publishType;
        /**
         * An int here, while sellPrice in the same entry is a String; the two are set separately
         * and never reconciled.
         */
        private int sellPriceMax;
        private String sellPrice;
        private int ticketIsShare;
        private int ticketTplType;
        /**
         * underlinePriceMin and underlinePriceMax carry no enforced ordering; a min above the max
         * is stored without complaint.
         */
        private int underlinePriceMax;
        private int underlinePriceMin;
        private int upStatus;
        private String upStatusTime;
        private String updateTime;
        private int version;
        /**
         * A String in this entry, while SkusBean holds vipSellPrice as an int, so values copied
         * between the two levels need conversion.
         */
        private String vipSellPrice;
        /**
         * The six list fields of an entry are independent and each is null until set. An entry
         * with skus set but imgs still null is a valid state that readers must handle.
         */
        private List<ImgsBean> imgs;
        private List<SkusBean> skus;
        private List<LogsBean> logs;
        private List<TagsBean> tags;
        private List<SuitesBean> suites;
        /**
         * Spec groups for the entry; each group holds its own nested value list, so reaching a
         * spec value takes two levels of null checks.
         */
        private List<GoodsSpecListBean> goodsSpecList;
        private String autoUpTime;
        /**
         * One stock figure for the whole entry. Each SkusBean carries its own commAvailableStock,
         * and nothing keeps this value equal to their sum.
         */
        private int availavleStock;
        private String beginSellTime;
        private String endSellTime;
        private String refuseReason;
        private int saleNum;
        /**
         * The same name exists in SkusBean; each level stores its own value, and neither is read
         * to fill the other.
         */
        private int vipDeductRatio;
        /**
         * vipSellPriceMin and vipSellPriceMax are stored as given, with no check that min is at
         * most max or that either matches any SKU's vipSellPrice.
         */
        private int vipSellPriceMax;
        private int vipSellPriceMin;

        /**
         * Declared before the fields it reads, which are further down; Java resolves fields
         * anywhere in the class body, so this ordering has no effect on behaviour.
         */
        public String getCanUseCashTicket() {
            return canUseCashTicket;
        }

        public void setCanUseCashTicket(String canUseCashTicket) {
            this.canUseCashTicket = canUseCashTicket;
        }

        public String getCashTicketPrice() {
            return cashTicketPrice;
        }

        public void setCashTicketPrice(String cashTicketPrice) {
            this.cashTicketPrice = cashTicketPrice;
        }

        /**
         * Held as a String rather than an int or boolean flag, so callers testing it must compare
         * text; null when never set.
         */
        private String canUseCashTicket;
        private String cashTicketPrice;

        /**
         * A public field with no getter or setter: code that works only through accessors will
         * neither read nor write it, and direct assignment from outside is possible.
         */
        public int buDeductType;

        /**
         * goodsType and maxBuDeductRatio are also public without accessors and default to 0 like
         * the private ints.
         */
        public int goodsType;
        public int maxBuDeductRatio;

        public String getAutoUpTime() {
            return autoUpTime;
        }

        public void setAutoUpTime(String autoUpTime) {
            this.autoUpTime = autoUpTime;
        }

        /**
         * Returns the entry-level figure only; per-SKU stock must be read from each SkusBean.
         */
        public int getAvailavleStock() {
            return availavleStock;
        }

        public void setAvailavleStock(int availavleStock) {
            this.availavleStock = availavleStock;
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

        /**
         * Returns the stored int without comparing it to buDeductNumMax.
         */
        public int getBuDeductNum() {
            return buDeductNum;
        }

        public void setBuDeductNum(int buDeductNum) {
            this.buDeductNum = buDeductNum;
        }

        public String getCommCoverImg() {
            return commCoverImg;
        }

        public void setCommCoverImg(String commCoverImg) {
            this.commCoverImg = commCoverImg;
        }

        public String getCommDetail() {
            return commDetail;
        }

        public void setCommDetail(String commDetail) {
            this.commDetail = commDetail;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEndSellTime() {
            return endSellTime;
        }

        public void setEndSellTime(String endSellTime) {
            this.endSellTime = endSellTime;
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

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getIs7dayReturn() {
            return is7dayReturn;
        }

        public void setIs7dayReturn(int is7dayReturn) {
            this.is7dayReturn = is7dayReturn;
        }

        public int getIsDownByEnd() {
            return isDownByEnd;
        }

        public void setIsDownByEnd(int isDownByEnd) {
            this.isDownByEnd = isDownByEnd;
        }

        public int getIsDownByStock() {
            return isDownByStock;
        }

        public void setIsDownByStock(int isDownByStock) {
            this.isDownByStock = isDownByStock;
        }

        public int getIsIntoPlatform() {
            return isIntoPlatform;
        }

        public void setIsIntoPlatform(int isIntoPlatform) {
            this.isIntoPlatform = isIntoPlatform;
        }

        public int getIsRefundAnytime() {
            return isRefundAnytime;
        }

        public void setIsRefundAnytime(int isRefundAnytime) {
            this.isRefundAnytime = isRefundAnytime;
        }

        public int getIsRefundExpireAuto() {
            return isRefundExpireAuto;
        }

        public void setIsRefundExpireAuto(int isRefundExpireAuto) {
            this.isRefundExpireAuto = isRefundExpireAuto;
        }

        public int getIsVipComm() {
            return isVipComm;
        }

        public void setIsVipComm(int isVipComm) {
            this.isVipComm = isVipComm;
        }

        public int getMaxBuReward() {
            return maxBuReward;
        }

        public void setMaxBuReward(int maxBuReward) {
            this.maxBuReward = maxBuReward;
        }

        public String getMaxGrowthValue() {
            return maxGrowthValue;
        }

        public void setMaxGrowthValue(String maxGrowthValue) {
            this.maxGrowthValue = maxGrowthValue;
        }

        public int getMinBuReward() {
            return minBuReward;
        }

        public void setMinBuReward(int minBuReward) {
            this.minBuReward = minBuReward;
        }

        public int getMinGrowthValue() {
            return minGrowthValue;
        }

        public void setMinGrowthValue(int minGrowthValue) {
            this.minGrowthValue = minGrowthValue;
        }

        public int getOwnParterCityId() {
            return ownParterCityId;
        }

        public void setOwnParterCityId(int ownParterCityId) {
            this.ownParterCityId = ownParterCityId;
        }

        public int getOwnParterId() {
            return ownParterId;
        }

        public void setOwnParterId(int ownParterId) {
            this.ownParterId = ownParterId;
        }

        public String getOwnParterLogo() {
            return ownParterLogo;
        }

        public void setOwnParterLogo(String ownParterLogo) {
            this.ownParterLogo = ownParterLogo;
        }

        public String getOwnParterName() {
            return ownParterName;
        }

        public void setOwnParterName(String ownParterName) {
            this.ownParterName = ownParterName;
        }

        public int getPatternType() {
            return patternType;
        }

        public void setPatternType(int patternType) {
            this.patternType = patternType;
        }

        public int getPublishParterId() {
            return publishParterId;
        }

        public void setPublishParterId(int publishParterId) {
            this.publishParterId = publishParterId;
        }

        public String getPublishParterName() {
            return publishParterName;
        }

        public void setPublishParterName(String publishParterName) {
            this.publishParterName = publishParterName;
        }

        public int getPublishRoleId() {
            return publishRoleId;
        }

        public void setPublishRoleId(int publishRoleId) {
            this.publishRoleId = publishRoleId;
        }

        public int getPublishType() {
            return publishType;
        }

        public void setPublishType(int publishType) {
            this.publishType = publishType;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public void setRefuseReason(String refuseReason) {
            this.refuseReason = refuseReason;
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

        /**
         * Returns text, not a number; use getSellPriceMax or a SkusBean's getSellPrice when an int
         * is needed.
         */
        public String getSellPrice() {
            return sellPrice;
        }

        public void setSellPrice(String sellPrice) {
            this.sellPrice = sellPrice;
        }

        public int getTicketIsShare() {
            return ticketIsShare;
        }

        public void setTicketIsShare(int ticketIsShare) {
            this.ticketIsShare = ticketIsShare;
        }

        public int getTicketTplType() {
            return ticketTplType;
        }

        public void setTicketTplType(int ticketTplType) {
            this.ticketTplType = ticketTplType;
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

        public int getUpStatus() {
            return upStatus;
        }

        public void setUpStatus(int upStatus) {
            this.upStatus = upStatus;
        }

        public String getUpStatusTime() {
            return upStatusTime;
        }

        public void setUpStatusTime(String upStatusTime) {
            this.upStatusTime = upStatusTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * version is only stored and returned; nothing here compares or increments it on change.
         */
        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public int getVipDeductRatio() {
            return vipDeductRatio;
        }

        public void setVipDeductRatio(int vipDeductRatio) {
            this.vipDeductRatio = vipDeductRatio;
        }

        public String getVipSellPrice() {
            return vipSellPrice;
        }

        public void setVipSellPrice(String vipSellPrice) {
            this.vipSellPrice = vipSellPrice;
        }

        public int getVipSellPriceMax() {
            return vipSellPriceMax;
        }

        public void setVipSellPriceMax(int vipSellPriceMax) {
            this.vipSellPriceMax = vipSellPriceMax;
        }

        public int getVipSellPriceMin() {
            return vipSellPriceMin;
        }

        public void setVipSellPriceMin(int vipSellPriceMin) {
            this.vipSellPriceMin = vipSellPriceMin;
        }

        /**
         * Returns the live list reference, or null if unset; changes through it alter this entry.
         */
        public List<GoodsSpecListBean> getGoodsSpecList() {
            return goodsSpecList;
        }

        public void setGoodsSpecList(List<GoodsSpecListBean> goodsSpecList) {
            this.goodsSpecList = goodsSpecList;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        public List<LogsBean> getLogs() {
            return logs;
        }

        public void setLogs(List<LogsBean> logs) {
            this.logs = logs;
        }

        public List<SkusBean> getSkus() {
            return skus;
        }

        /**
         * Replaces the whole SKU list at once; there is no method to add or remove a single SKU,
         * so callers edit the list they passed in or pass a new one.
         */
        public void setSkus(List<SkusBean> skus) {
            this.skus = skus;
        }

        public List<SuitesBean> getSuites() {
            return suites;
        }

        public void setSuites(List<SuitesBean> suites) {
            this.suites = suites;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public static class ActivityFeeRatioObjBean {
        }

        /**
         * One image record of an entry: commImg text plus commId, commImgId, createTime and
         * version. No ordering is applied here, so the order of images is the order of the list as
         * set.
         */
        public static class ImgsBean {

            private int commId;
            private String commImg;
            private int commImgId;
            private String createTime;
            private int version;

            public int getCommId() {
                return commId;
            }

            public void setCommId(int commId) {
                this.commId = commId;
            }

            public String getCommImg() {
                return commImg;
            }

            public void setCommImg(String commImg) {
                this.commImg = commImg;
            }

            public int getCommImgId() {
                return commImgId;
            }

            public void setCommImgId(int commImgId) {
                this.commImgId = commImgId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }
        }

        /**
         * One SKU of an entry. Prices and limits here are ints, unlike the String sellPrice on
         * ListBean. The three stock counters commAllStock, commAvailableStock and commLockStock
         * are independent: values of 10, 7 and 2 are stored as given even though 7 plus 2 is not
         * 10.
         */
        public static class SkusBean {

            /**
             * activityFeeRatio is a String, while activityFeeRatioObj is typed with an empty class
             * and carries no fields.
             */
            private String activityFeeRatio;
            private ActivityFeeRatioObjBeanX activityFeeRatioObj;
            /**
             * attr1, attr2 and attr3 are three fixed String slots rather than a list, so a fourth
             * attribute would need a new field and accessor pair.
             */
            private String attr1;
            private String attr2;
            private String attr3;
            private int buDeductNum;
            private int buDeductRatio;
            /**
             * buHowManyVsOne is a plain int with no conversion logic attached; an unset value
             * reads 0, so any caller that divides by it must guard against zero.
             */
            private int buHowManyVsOne;
            private int buReward;
            private int commAllStock;
            private int commAvailableStock;
            private int commId;
            private int commLockStock;
            private int commSkuId;
            private String createTime;
            /**
             * dayLimitNum, perLimitNum and personLimitNum are three separate limits; no
             * relationship among them is enforced, and 0 is also the unset value.
             */
            private int dayLimitNum;
            private int directMinusAmount;
            private int discountRatio;
            private int goodsId;
            private int growthValue;
            private String img;
            private int minusAmount;
            private String name;
            private int perLimitNum;
            private int personLimitNum;
            /**
             * reachAmount, minusAmount, reachMinusType and directMinusAmount are stored raw; no
             * discount or final price is computed from them in this class.
             */
            private int reachAmount;
            private int reachMinusType;
            private int sellPrice;
            /**
             * skuId and commSkuId are separate ints, both stored without any cross-check.
             */
            private int skuId;
            private String ticketTplTitle;
            private int ticketTplType;
            private int underlinePrice;
            private String updateTime;
            private int vipDeductRatio;
            /**
             * An int here, whereas the entry-level vipSellPrice is a String.
             */
            private int vipSellPrice;

            public String getActivityFeeRatio() {
                return activityFeeRatio;
            }

            public void setActivityFeeRatio(String activityFeeRatio) {
                this.activityFeeRatio = activityFeeRatio;
            }

            /**
             * Returns an object of a class with no members, so the only useful information is
             * whether it is null.
             */
            public ActivityFeeRatioObjBeanX getActivityFeeRatioObj() {
                return activityFeeRatioObj;
            }

            public void setActivityFeeRatioObj(ActivityFeeRatioObjBeanX activityFeeRatioObj) {
                this.activityFeeRatioObj = activityFeeRatioObj;
            }

            public String getAttr1() {
                return attr1;
            }

            public void setAttr1(String attr1) {
                this.attr1 = attr1;
            }

            public String getAttr2() {
                return attr2;
            }

            public void setAttr2(String attr2) {
                this.attr2 = attr2;
            }

            public String getAttr3() {
                return attr3;
            }

            public void setAttr3(String attr3) {
                this.attr3 = attr3;
            }

            public int getBuDeductNum() {
                return buDeductNum;
            }

            public void setBuDeductNum(int buDeductNum) {
                this.buDeductNum = buDeductNum;
            }

            public int getBuDeductRatio() {
                return buDeductRatio;
            }

            public void setBuDeductRatio(int buDeductRatio) {
                this.buDeductRatio = buDeductRatio;
            }

            public int getBuHowManyVsOne() {
                return buHowManyVsOne;
            }

            public void setBuHowManyVsOne(int buHowManyVsOne) {
                this.buHowManyVsOne = buHowManyVsOne;
            }

            public int getBuReward() {
                return buReward;
            }

            public void setBuReward(int buReward) {
                this.buReward = buReward;
            }

            public int getCommAllStock() {
                return commAllStock;
            }

            public void setCommAllStock(int commAllStock) {
                this.commAllStock = commAllStock;
            }

            public int getCommAvailableStock() {
                return commAvailableStock;
            }

            public void setCommAvailableStock(int commAvailableStock) {
                this.commAvailableStock = commAvailableStock;
            }

            public int getCommId() {
                return commId;
            }

            public void setCommId(int commId) {
                this.commId = commId;
            }

            public int getCommLockStock() {
                return commLockStock;
            }

            public void setCommLockStock(int commLockStock) {
                this.commLockStock = commLockStock;
            }

            public int getCommSkuId() {
                return commSkuId;
            }

            public void setCommSkuId(int commSkuId) {
                this.commSkuId = commSkuId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getDayLimitNum() {
                return dayLimitNum;
            }

            public void setDayLimitNum(int dayLimitNum) {
                this.dayLimitNum = dayLimitNum;
            }

            public int getDirectMinusAmount() {
                return directMinusAmount;
            }

            public void setDirectMinusAmount(int directMinusAmount) {
                this.directMinusAmount = directMinusAmount;
            }

            public int getDiscountRatio() {
                return discountRatio;
            }

            public void setDiscountRatio(int discountRatio) {
                this.discountRatio = discountRatio;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public int getGrowthValue() {
                return growthValue;
            }

            public void setGrowthValue(int growthValue) {
                this.growthValue = growthValue;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getMinusAmount() {
                return minusAmount;
            }

            public void setMinusAmount(int minusAmount) {
                this.minusAmount = minusAmount;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPerLimitNum() {
                return perLimitNum;
            }

            public void setPerLimitNum(int perLimitNum) {
                this.perLimitNum = perLimitNum;
            }

            public int getPersonLimitNum() {
                return personLimitNum;
            }

            public void setPersonLimitNum(int personLimitNum) {
                this.personLimitNum = personLimitNum;
            }

            public int getReachAmount() {
                return reachAmount;
            }

            public void setReachAmount(int reachAmount) {
                this.reachAmount = reachAmount;
            }

            public int getReachMinusType() {
                return reachMinusType;
            }

            public void setReachMinusType(int reachMinusType) {
                this.reachMinusType = reachMinusType;
            }

            public int getSellPrice() {
                return sellPrice;
            }

            public void setSellPrice(int sellPrice) {
                this.sellPrice = sellPrice;
            }

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public String getTicketTplTitle() {
                return ticketTplTitle;
            }

            public void setTicketTplTitle(String ticketTplTitle) {
                this.ticketTplTitle = ticketTplTitle;
            }

            public int getTicketTplType() {
                return ticketTplType;
            }

            public void setTicketTplType(int ticketTplType) {
                this.ticketTplType = ticketTplType;
            }

            public int getUnderlinePrice() {
                return underlinePrice;
            }

            public void setUnderlinePrice(int underlinePrice) {
                this.underlinePrice = underlinePrice;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public int getVipDeductRatio() {
                return vipDeductRatio;
            }

            public void setVipDeductRatio(int vipDeductRatio) {
                this.vipDeductRatio = vipDeductRatio;
            }

            public int getVipSellPrice() {
                return vipSellPrice;
            }

            public void setVipSellPrice(int vipSellPrice) {
                this.vipSellPrice = vipSellPrice;
            }

            /**
             * Declares no members; it exists only as the type of activityFeeRatioObj, which
             * therefore holds either an empty instance or null.
             */
            public static class ActivityFeeRatioObjBeanX {
            }
        }

        /**
         * One operation record attached to an entry. All fields are set independently, with user,
         * role and partner identified by separate id and name fields. The phone is held as a
         * String, so no numeric formatting is applied or lost here.
         */
        public static class LogsBean {

            private String createTime;
            private int operateFlowType;
            private int operateLogId;
            private int operateParterId;
            private String operateParterName;
            private int operateRoleId;
            private String operateRoleName;
            private int operateSrcId;
            /**
             * operateSrcType, operateStatusType and operateStatusValue are ints whose values this
             * class does not interpret; each reads 0 when unset.
             */
            private int operateSrcType;
            private int operateStatusType;
            private int operateStatusValue;
            private int operateUserId;
            private String operateUserName;
            private String operateUserPhone;
            /**
             * Free text description stored as given. The getter and setter use the same spelling
             * as the field, so renaming means changing all three together.
             */
            private String opetateDesc;
            private int version;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getOperateFlowType() {
                return operateFlowType;
            }

            public void setOperateFlowType(int operateFlowType) {
                this.operateFlowType = operateFlowType;
            }

            public int getOperateLogId() {
                return operateLogId;
            }

            public void setOperateLogId(int operateLogId) {
                this.operateLogId = operateLogId;
            }

            public int getOperateParterId() {
                return operateParterId;
            }

            public void setOperateParterId(int operateParterId) {
                this.operateParterId = operateParterId;
            }

            public String getOperateParterName() {
                return operateParterName;
            }

            public void setOperateParterName(String operateParterName) {
                this.operateParterName = operateParterName;
            }

            public int getOperateRoleId() {
                return operateRoleId;
            }

            public void setOperateRoleId(int operateRoleId) {
                this.operateRoleId = operateRoleId;
            }

            public String getOperateRoleName() {
                return operateRoleName;
            }

            public void setOperateRoleName(String operateRoleName) {
                this.operateRoleName = operateRoleName;
            }

            public int getOperateSrcId() {
                return operateSrcId;
            }

            public void setOperateSrcId(int operateSrcId) {
                this.operateSrcId = operateSrcId;
            }

            public int getOperateSrcType() {
                return operateSrcType;
            }

            public void setOperateSrcType(int operateSrcType) {
                this.operateSrcType = operateSrcType;
            }

            public int getOperateStatusType() {
                return operateStatusType;
            }

            public void setOperateStatusType(int operateStatusType) {
                this.operateStatusType = operateStatusType;
            }

            public int getOperateStatusValue() {
                return operateStatusValue;
            }

            public void setOperateStatusValue(int operateStatusValue) {
                this.operateStatusValue = operateStatusValue;
            }

            public int getOperateUserId() {
                return operateUserId;
            }

            public void setOperateUserId(int operateUserId) {
                this.operateUserId = operateUserId;
            }

            public String getOperateUserName() {
                return operateUserName;
            }

            public void setOperateUserName(String operateUserName) {
                this.operateUserName = operateUserName;
            }

            public String getOperateUserPhone() {
                return operateUserPhone;
            }

            public void setOperateUserPhone(String operateUserPhone) {
                this.operateUserPhone = operateUserPhone;
            }

            public String getOpetateDesc() {
                return opetateDesc;
            }

            public void setOpetateDesc(String opetateDesc) {
                this.opetateDesc = opetateDesc;
            }

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }
        }

        /**
         * One suite of an entry: id, name, price as an int, and creation time as a String. There
         * is no link to a SKU other than the shared commId.
         */
        public static class SuitesBean {

            private int commId;
            private int commSuiteId;
            private String commSuiteName;
            /**
             * An int with no check against the entry's or any SKU's prices.
             */
            private int commSuitePrice;
            private String createTime;

            public int getCommId() {
                return commId;
            }

            public void setCommId(int commId) {
                this.commId = commId;
            }

            public int getCommSuiteId() {
                return commSuiteId;
            }

            public void setCommSuiteId(int commSuiteId) {
                this.commSuiteId = commSuiteId;
            }

            public String getCommSuiteName() {
                return commSuiteName;
            }

            public void setCommSuiteName(String commSuiteName) {
                this.commSuiteName = commSuiteName;
            }

            public int getCommSuitePrice() {
                return commSuitePrice;
            }

            public void setCommSuitePrice(int commSuitePrice) {
                this.commSuitePrice = commSuitePrice;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }

        /**
         * One tag on an entry. tagGroupId allows grouping, but nothing here groups, sorts or
         * deduplicates tags, so the same tagId can appear twice in the list.
         */
        public static class TagsBean {

            private int commId;
            private int commTagId;
            private int tagGroupId;
            private int tagId;
            private String tagName;

            public int getCommId() {
                return commId;
            }

            public void setCommId(int commId) {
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

        /**
         * One spec group of a goods item, with its own nested list of spec values. specPid and
         * specSort are only stored: the class neither builds a tree from specPid nor sorts by
         * specSort, so list order is whatever was set.
         */
        public static class GoodsSpecListBean {

            private String createTime;
            private int goodsId;
            private int specId;
            private String specName;
            private int specPid;
            private int specSort;
            private String updateTime;
            private int version;
            /**
             * Null until set, separate from the group's other fields, so a group with a name but
             * no values is representable.
             */
            private List<GoodsSpecValueListBean> goodsSpecValueList;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public int getSpecId() {
                return specId;
            }

            public void setSpecId(int specId) {
                this.specId = specId;
            }

            public String getSpecName() {
                return specName;
            }

            public void setSpecName(String specName) {
                this.specName = specName;
            }

            public int getSpecPid() {
                return specPid;
            }

            public void setSpecPid(int specPid) {
                this.specPid = specPid;
            }

            public int getSpecSort() {
                return specSort;
            }

            public void setSpecSort(int specSort) {
                this.specSort = specSort;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            /**
             * Returns the live nested list or null; edits through it change this group.
             */
            public List<GoodsSpecValueListBean> getGoodsSpecValueList() {
                return goodsSpecValueList;
            }

            public void setGoodsSpecValueList(List<GoodsSpecValueListBean> goodsSpecValueList) {
                this.goodsSpecValueList = goodsSpecValueList;
            }

            /**
             * One value within a spec group. specId and goodsId repeat the parent group's values
             * as separate copies, and nothing checks that they match the group holding this value.
             */
            public static class GoodsSpecValueListBean {

                private String createTime;
                private int goodsId;
                private int specId;
                private int specValueId;
                /**
                 * specValueImg is plain text; a null or empty value is kept as is.
                 */
                private String specValueImg;
                private String specValueName;
                /**
                 * specValueSort is stored but not applied; the position of a value in
                 * goodsSpecValueList comes from the list as set.
                 */
                private int specValueSort;
                private String updateTime;
                private int version;

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public int getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
                }

                public int getSpecId() {
                    return specId;
                }

                public void setSpecId(int specId) {
                    this.specId = specId;
                }

                public int getSpecValueId() {
                    return specValueId;
                }

                public void setSpecValueId(int specValueId) {
                    this.specValueId = specValueId;
                }

                public String getSpecValueImg() {
                    return specValueImg;
                }

                public void setSpecValueImg(String specValueImg) {
                    this.specValueImg = specValueImg;
                }

                public String getSpecValueName() {
                    return specValueName;
                }

                public void setSpecValueName(String specValueName) {
                    this.specValueName = specValueName;
                }

                public int getSpecValueSort() {
                    return specValueSort;
                }

                public void setSpecValueSort(int specValueSort) {
                    this.specValueSort = specValueSort;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public int getVersion() {
                    return version;
                }

                public void setVersion(int version) {
                    this.version = version;
                }
            }
        }
    }
}
