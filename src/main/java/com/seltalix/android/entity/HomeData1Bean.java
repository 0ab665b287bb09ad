/*
 * Serializable holder of fourteen String fields, four of them ids (agentId, provinceId, cityId,
 * areaId) and ten ending in Num, each with one getter and one setter and no other logic. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field changes it.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

public class HomeData1Bean implements Serializable{

    /**
     * The Num fields are Strings, not numbers: each stays null until set, and summing or comparing
     * them needs parsing first, where a non-numeric value throws NumberFormatException.
     */
    private String openNum;
    private String auditingNum;
    private String todoNum;
    private String notPassNum;
    /**
     * Kept as strings like the counts, so an id such as 007 keeps its leading zeros.
     */
    private String agentId;
    private String provinceId;
    private String cityId;
    private String areaId;
    private String waitOnlineNum;
    private String onlineNum;
    private String offlineNum;
    private String frozenNum;
    private String closeNum;
    private String todayApplyNum;

    public String getOpenNum() {
        return openNum;
    }

    public void setOpenNum(String openNum) {
        this.openNum = openNum;
    }

    public String getAuditingNum() {
        return auditingNum;
    }

    public void setAuditingNum(String auditingNum) {
        this.auditingNum = auditingNum;
    }

    public String getTodayApplyNum() {
        return todayApplyNum;
    }

    public void setTodayApplyNum(String todayApplyNum) {
        this.todayApplyNum = todayApplyNum;
    }

    public String getTodoNum() {
        return todoNum;
    }

    public void setTodoNum(String todoNum) {
        this.todoNum = todoNum;
    }

    public String getNotPassNum() {
        return notPassNum;
    }

    public void setNotPassNum(String notPassNum) {
        this.notPassNum = notPassNum;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getWaitOnlineNum() {
        return waitOnlineNum;
    }

    public void setWaitOnlineNum(String waitOnlineNum) {
        this.waitOnlineNum = waitOnlineNum;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getOfflineNum() {
        return offlineNum;
    }

    public void setOfflineNum(String offlineNum) {
        this.offlineNum = offlineNum;
    }

    public String getFrozenNum() {
        return frozenNum;
    }

    public void setFrozenNum(String frozenNum) {
        this.frozenNum = frozenNum;
    }

    public String getCloseNum() {
        return closeNum;
    }

    public void setCloseNum(String closeNum) {
        this.closeNum = closeNum;
    }
}
