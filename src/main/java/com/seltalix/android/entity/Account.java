/*
 * Holds a user's balances (wowoGold, experienceGold, cash, pvgold) with the owning userId. Every
 * value is a String stored and returned unchanged, so callers parse and null-check them.
 */
package com.seltalix.android.entity;

public class Account {
    private String wowoGold;
    private String experienceGold;
    private String cash;
    private String pvgold;
    private String userId;

    public String getWowoGold() {
        return wowoGold;
    }

    public void setWowoGold(String wowoGold) {
        this.wowoGold = wowoGold;
    }

    public String getExperienceGold() {
        return experienceGold;
    }

    public void setExperienceGold(String experienceGold) {
        this.experienceGold = experienceGold;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getPvgold() {
        return pvgold;
    }

    public void setPvgold(String pvgold) {
        this.pvgold = pvgold;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
