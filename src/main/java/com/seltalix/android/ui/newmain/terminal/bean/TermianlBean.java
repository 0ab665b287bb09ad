/*
 * Serializable record for one terminal merchant and its payment and review state, passed whole
 * between screens. Every value is kept as a String, including amounts, times and statuses, so no
 * parsing or validation happens here. Most fields sit behind one-line getters and setters. The
 * draft contact fields and the detail fields at the end are public and are read and written
 * directly.
 */
package com.seltalix.android.ui.newmain.terminal.bean;

import java.io.Serializable;

//终端实体类
public class TermianlBean implements Serializable {
    //id:终端商户id name：终端商名称 phone：手机号 createTime创建的时间
    //交易 paymentAmount:支付金额   paymentStatus 支付状态
    private String id;
    /**
     * Phone and name here are separate from draftsPhone and draftsName below. Code that shows or
     * submits contact details must pick the right pair.
     */
    private String phone;
    private String  name;
    private String createTime;
    private String creatorId;

    /**
     * The amount is a String, so any arithmetic or formatting has to parse it first, and an empty
     * or null value reaches callers unchanged.
     */
    private String paymentAmount;
    private String paymentStatus;
    private String updateTime;
    //运营状态
    private String status;
    //财务审核状态
    private String financialReviewStatus;
    /**
     * Review time and reason are stored apart from the status, so a status can be set while its
     * time and reason stay null.
     */
    private String financialReviewTime;
    private String financialReviewReason;
    //运营审核状态
    private String operationalReviewStatus;
    private String operationalRejectTime;
    private String operationalRejectReason;


    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * Declared between accessors and reached only through getUserNetworkId and setUserNetworkId.
     */
    private String userNetworkId;

    //未加密之前的
    public String draftsName;
    /**
     * Public and without accessors, so they are assigned directly and are not affected by setName
     * or setPhone.
     */
    public String draftsPhone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNetworkId() {
        return userNetworkId;
    }

    public void setUserNetworkId(String userNetworkId) {
        this.userNetworkId = userNetworkId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Selection state for list screens, exposed through isIsselected and setIsselected. Being a
     * primitive it defaults to false and is serialized with the rest.
     */
    private boolean isselected;
    /**
     * Kept apart from id, so a row can carry both a merchant id and a terminal id.
     */
    private String terminalId;

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    public String getStatus() {

        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFinancialReviewStatus() {
        return financialReviewStatus;
    }

    public void setFinancialReviewStatus(String financialReviewStatus) {
        this.financialReviewStatus = financialReviewStatus;
    }

    public String getFinancialReviewTime() {
        return financialReviewTime;
    }

    public void setFinancialReviewTime(String financialReviewTime) {
        this.financialReviewTime = financialReviewTime;
    }

    public String getFinancialReviewReason() {
        return financialReviewReason;
    }

    public void setFinancialReviewReason(String financialReviewReason) {
        this.financialReviewReason = financialReviewReason;
    }

    public String getOperationalReviewStatus() {
        return operationalReviewStatus;
    }

    public void setOperationalReviewStatus(String operationalReviewStatus) {
        this.operationalReviewStatus = operationalReviewStatus;
    }

    public String getOperationalRejectTime() {
        return operationalRejectTime;
    }

    public void setOperationalRejectTime(String operationalRejectTime) {
        this.operationalRejectTime = operationalRejectTime;
    }

    public String getOperationalRejectReason() {
        return operationalRejectReason;
    }

    public void setOperationalRejectReason(String operationalRejectReason) {
        this.operationalRejectReason = operationalRejectReason;
    }
    //orderNo	交易订单号
    private String orderNo;

    /**
     * Regional admin and staff ids are plain Strings with no link to creatorId or userNetworkId.
     */
    private String regionalAdminId;
    private String regionalStaffId;

    public String getRegionalAdminId() {
        return regionalAdminId;
    }

    public void setRegionalAdminId(String regionalAdminId) {
        this.regionalAdminId = regionalAdminId;
    }

    public String getRegionalStaffId() {
        return regionalStaffId;
    }

    public void setRegionalStaffId(String regionalStaffId) {
        this.regionalStaffId = regionalStaffId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    //终端商名字	terminalServiceProviderName	string
    private String terminalServiceProviderName;

    public String getTerminalServiceProviderName() {
        return terminalServiceProviderName;
    }

    public void setTerminalServiceProviderName(String terminalServiceProviderName) {
        this.terminalServiceProviderName = terminalServiceProviderName;
    }

    //终端商户数量
    private String totalMerchant;

    public String getTotalMerchant() {
        return totalMerchant;
    }

    public void setTotalMerchant(String totalMerchant) {
        this.totalMerchant = totalMerchant;
    }

    //终端详情
//    encrypt       加密的标识
//    onlineTime    上线时间
//    optData       最后维护人
//    rejectReason  被驳回原因
//    rejectTime    被驳回时间
//    sign          签约状态
//    uniformType   商户统一类型

    public String encrypt;
    /**
     * Detail fields are public with no accessors and start as null until assigned.
     */
    public String onlineTime;
    public String optData;
    public String rejectReason;
    public String rejectTime;
    public String sign;
    public String uniformType;


}
