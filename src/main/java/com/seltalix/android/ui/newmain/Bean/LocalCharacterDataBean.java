/*
 * Data holder: five String fields describing a group, plus a list of nested CharacterDataBean
 * entries, each a flat set of String fields for one item. Every accessor stores or returns its
 * value unchanged, with no parsing, defaults or validation, so unset fields read as null.
 */
package com.seltalix.android.ui.newmain.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, with elements of type CharacterDataBean; those elements are declared
 * Serializable too, so a bean with a non-empty list can be written.
 */
public class LocalCharacterDataBean implements Serializable {

    private String specialShopId;
    private String name;
    private String tagInfo;
    /**
     * The getter returns the stored List reference, not a copy, so changes made through it are
     * seen by this bean and are serialized with it.
     */
    private List<CharacterDataBean> list;
    /**
     * Kept as a String; this class never parses it as a time.
     */
    private String updateTime;
    /**
     * Stored separately from list, and nothing here keeps it equal to list.size(), so a bean can
     * report one count while holding a different number of entries.
     */
    private String commodityNumber;

    public List<CharacterDataBean> getList() {
        return list;
    }

    public void setList(List<CharacterDataBean> list) {
        this.list = list;
    }

    public String getSpecialShopId() {
        return specialShopId;
    }

    public void setSpecialShopId(String specialShopId) {
        this.specialShopId = specialShopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(String tagInfo) {
        this.tagInfo = tagInfo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCommodityNumber() {
        return commodityNumber;
    }

    public void setCommodityNumber(String commodityNumber) {
        this.commodityNumber = commodityNumber;
    }

    public static class CharacterDataBean implements Serializable {


        /**
         * id and commId are two independent Strings; nothing here derives one from the other or
         * checks either for uniqueness.
         */
        private String id;
        private String commId;
        private String commCoverImg;
        private String commName;
        /**
         * Status and category names are free Strings; no set of allowed values is enforced.
         */
        private String upStatus;
        private String categoryIdOneName;
        private String categoryIdTwoName ;
        private String categoryIdThreeName;
        /**
         * Both prices are Strings, so code that compares sellPrice with vipSellPrice or does
         * arithmetic on them must parse each one and cope with null or non-numeric text.
         */
        private String sellPrice;
        private String vipSellPrice;
        /**
         * buDeductNum, buDeductType and buDeductRatio are set and read independently; this class
         * does not compute the number from the ratio or the other way round.
         */
        private String buDeductNum ;
        private String buDeductType;
        private String buDeductRatio;
        /**
         * Stock is held as a String, not a number, so a check such as stock greater than zero
         * needs a parse first.
         */
        private String commAvailableStock;
        /**
         * isVipComm and onlyNewUser are flags held as Strings rather than booleans, so any text is
         * accepted and callers decide how to read it.
         */
        private String isVipComm;
        private String onlyNewUser;

        /**
         * These accessors sit above the fields they use, which are declared further down; Java
         * resolves fields across the whole class, so the order has no effect.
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
         * canUseCashTicket and cashTicketPrice are unlinked Strings: setting a price does not
         * change the flag, and the flag does not clear the price.
         */
        private String canUseCashTicket;
        private String cashTicketPrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCommId() {
            return commId;
        }

        public void setCommId(String commId) {
            this.commId = commId;
        }

        public String getCommCoverImg() {
            return commCoverImg;
        }

        public void setCommCoverImg(String commCoverImg) {
            this.commCoverImg = commCoverImg;
        }

        public String getCommName() {
            return commName;
        }

        public void setCommName(String commName) {
            this.commName = commName;
        }

        public String getUpStatus() {
            return upStatus;
        }

        public void setUpStatus(String upStatus) {
            this.upStatus = upStatus;
        }

        public String getCategoryIdOneName() {
            return categoryIdOneName;
        }

        public void setCategoryIdOneName(String categoryIdOneName) {
            this.categoryIdOneName = categoryIdOneName;
        }

        public String getCategoryIdTwoName() {
            return categoryIdTwoName;
        }

        public void setCategoryIdTwoName(String categoryIdTwoName) {
            this.categoryIdTwoName = categoryIdTwoName;
        }

        public String getCategoryIdThreeName() {
            return categoryIdThreeName;
        }

        public void setCategoryIdThreeName(String categoryIdThreeName) {
            this.categoryIdThreeName = categoryIdThreeName;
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

        public String getBuDeductNum() {
            return buDeductNum;
        }

        public void setBuDeductNum(String buDeductNum) {
            this.buDeductNum = buDeductNum;
        }

        public String getBuDeductType() {
            return buDeductType;
        }

        public void setBuDeductType(String buDeductType) {
            this.buDeductType = buDeductType;
        }

        public String getBuDeductRatio() {
            return buDeductRatio;
        }

        public void setBuDeductRatio(String buDeductRatio) {
            this.buDeductRatio = buDeductRatio;
        }

        public String getCommAvailableStock() {
            return commAvailableStock;
        }

        public void setCommAvailableStock(String commAvailableStock) {
            this.commAvailableStock = commAvailableStock;
        }

        public String getIsVipComm() {
            return isVipComm;
        }

        public void setIsVipComm(String isVipComm) {
            this.isVipComm = isVipComm;
        }

        public String getOnlyNewUser() {
            return onlyNewUser;
        }

        public void setOnlyNewUser(String onlyNewUser) {
            this.onlyNewUser = onlyNewUser;
        }
    }

}
