/*
 * Carries one order's details as a serializable bean: amounts, payment, merchant, reward, red
 * packet and evaluation data. Nearly all values, money included, are kept as strings, so any
 * arithmetic needs parsing first. Accessors copy fields straight through, except where names
 * differ: the order amount is stored in totalAmount, and evaluation state is read only through
 * isGrade.
 */
package com.seltalix.android.ui.order.entity;

import com.seltalix.android.entity.AppOrderEvaluateInfo;
import com.seltalix.android.entity.home.BannerInfo;
import com.seltalix.android.ui.shop.bean.WordBean;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {
    /**
     * status, payStatus and orderStatus are three separate strings, and nothing here keeps them
     * consistent with each other.
     */
    private String status;
    private String buOrderNum;//bu订单号
    private String receiveBu;//返bu数量
    /**
     * Null until set; getBannerList returns the stored list itself, so changes a caller makes to
     * it show up in this bean.
     */
    private List<BannerInfo> bannerList;//Banner图
    private String redPacketShareUrl;//分享红包的url
    /**
     * Read and written through getOrderAmount and setOrderAmount, with no getTotalAmount pair, so
     * code that goes by accessor names must use orderAmount.
     */
    private String totalAmount;//订单总额
    private String cashCoupon;//抵用券
    private String accountBalance;//余额
    private String actualPayAmount;//实际支付
    private String orderSn;
    private String createTime;//创建时间
    private String payTime;//支付时间
    private String payStatus;
    private String orderStatus;
    private String operateTypeTwo;
    private String operateTypeOne;
    private String logo;
    private String merchantId;
    private String merchantName;

    /**
     * These amount fields are strings with no format enforced here, and null until set.
     */
    private String bonusAmount;
    private String incomeAmount;
    private String userIncome;
    private String userDisburse;
    private String rewardBU;

    /**
     * Returns the payTypeName field declared after this method; Java does not require a field to
     * come before its use.
     */
    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    private String payTypeName;//支付方式名称
    private String payMethod;//支付方法

    /**
     * Starts at -1, so a bean whose bonus model is never set still reads -1, which differs from an
     * explicit 0.
     */
    private int bonusModel = -1;//奖励模型，默认-1
    private String buAmount;


    private List<AppOrderEvaluateInfo> orderEvaluateList;//评价内容
    /**
     * Public field with no getter or setter, so it is read and written directly; it is null until
     * assigned.
     */
    public List<WordBean> evaluateComment;

    /**
     * redPacketAmount and isShareRedPacket are both strings, so the shared flag is compared as
     * text, not tested as a boolean.
     */
    private String redPacketAmount;//红包总额
    private String isShareRedPacket;//是否已经分享

    /**
     * Has no getter; its value is exposed only through isGrade. The default 0 counts as not
     * evaluated until setIsEvaluate runs.
     */
    private int isEvaluate;//是否评价，1为已评价

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBuAmount() {
        return buAmount;
    }

    public void setBuAmount(String buAmount) {
        this.buAmount = buAmount;
    }

    public String getBuOrderNum() {
        return buOrderNum;
    }

    public void setBuOrderNum(String buOrderNum) {
        this.buOrderNum = buOrderNum;
    }

    public String getRewardBU() {
        return rewardBU;
    }

    public void setRewardBU(String rewardBU) {
        this.rewardBU = rewardBU;
    }

    public String getRedPacketShareUrl() {
        return redPacketShareUrl;
    }

    public void setRedPacketShareUrl(String redPacketShareUrl) {
        this.redPacketShareUrl = redPacketShareUrl;
    }

    public List<BannerInfo> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public String getReceiveBu() {
        return receiveBu;
    }

    public void setReceiveBu(String receiveBu) {
        this.receiveBu = receiveBu;
    }

    public String getIsShareRedPacket() {
        return isShareRedPacket;
    }

    public void setIsShareRedPacket(String isShareRedPacket) {
        this.isShareRedPacket = isShareRedPacket;
    }

    /**
     * Returns the stored list reference, or null if it was never set.
     */
    public List<AppOrderEvaluateInfo> getOrderEvaluateList() {
        return orderEvaluateList;
    }

    public void setOrderEvaluateList(List<AppOrderEvaluateInfo> orderEvaluateList) {
        this.orderEvaluateList = orderEvaluateList;
    }

    public String getRedPacketAmount() {
        return redPacketAmount;
    }

    public void setRedPacketAmount(String redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    /**
     * True only for exactly 1: with isEvaluate 1 it returns true, and with 0, 2 or -1 it returns
     * false.
     */
    public boolean isGrade() {
        return 1 == isEvaluate;
    }

    /**
     * Paired with isGrade rather than with a getIsEvaluate, so this property has no reader that
     * matches it by name.
     */
    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public String getUserDisburse() {
        return userDisburse;
    }

    public void setUserDisburse(String userDisburse) {
        this.userDisburse = userDisburse;
    }

    public String getUserIncome() {
        return userIncome;
    }

    public void setUserIncome(String userIncome) {
        this.userIncome = userIncome;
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

    /**
     * Exposes the totalAmount field under the name orderAmount; both names refer to the same
     * value.
     */
    public String getOrderAmount() {
        return totalAmount;
    }

    public void setOrderAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCashCoupon() {
        return cashCoupon;
    }

    public void setCashCoupon(String cashCoupon) {
        this.cashCoupon = cashCoupon;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getActualPayAmount() {
        return actualPayAmount;
    }

    public void setActualPayAmount(String actualPayAmount) {
        this.actualPayAmount = actualPayAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(String bonusAmount) {
        this.bonusAmount = bonusAmount;
    }


    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * Returns -1 unless setBonusModel has been called with another value.
     */
    public int getBonusModel() {
        return bonusModel;
    }

    /**
     * Accepts any int with no range check, so -1 can also be set back explicitly.
     */
    public void setBonusModel(int bonusModel) {
        this.bonusModel = bonusModel;
    }
}
