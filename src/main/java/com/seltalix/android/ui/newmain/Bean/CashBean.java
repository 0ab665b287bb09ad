/*
 * Plain data holder with no logic: six String fields and two lists of the nested CashList type,
 * each read and written through a getter and setter that store or return the value unchanged. Both
 * it and CashList implement Serializable, so a whole instance can be written with Java
 * serialization as long as the List objects placed in it are serializable too. Fields left unset
 * stay null, except the two int fields in CashList.
 */
package com.seltalix.android.ui.newmain.Bean;

import java.io.Serializable;
import java.util.List;

public class CashBean implements Serializable {

    /**
     * Amounts are held as String, so this class does no parsing or rounding; code that compares or
     * adds them must convert them and handle null itself.
     */
    private String amount;
    private String cashCouponAmount;
    private String cashCouponName;
    private String cashCouponSecondName;
    private String receiveTime;
    private String grantScene;

    /**
     * Null until setUserAvailableResponseList is called; the getter hands back the same List
     * reference, so edits made through it change this bean.
     */
    private List<CashList> userAvailableResponseList;

    public String getGrantScene() {
        return grantScene;
    }

    public void setGrantScene(String grantScene) {
        this.grantScene = grantScene;
    }

    public List<CashList> getUserAvailableResponseList() {
        return userAvailableResponseList;
    }

    public void setUserAvailableResponseList(List<CashList> userAvailableResponseList) {
        this.userAvailableResponseList = userAvailableResponseList;
    }

    /**
     * Declared below the methods that use it, which Java allows; it holds the same CashList
     * element type as userAvailableResponseList but is set and read separately.
     */
    private List<CashList> cashInfoResponseList;

    public List<CashList> getCashInfoResponseList() {
        return cashInfoResponseList;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCashInfoResponseList(List<CashList> cashInfoResponseList) {
        this.cashInfoResponseList = cashInfoResponseList;
    }

    public String getCashCouponAmount() {
        return cashCouponAmount;
    }

    public void setCashCouponAmount(String cashCouponAmount) {
        this.cashCouponAmount = cashCouponAmount;
    }

    public String getCashCouponName() {
        return cashCouponName;
    }

    public void setCashCouponName(String cashCouponName) {
        this.cashCouponName = cashCouponName;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getCashCouponSecondName() {
        return cashCouponSecondName;
    }

    public void setCashCouponSecondName(String cashCouponSecondName) {
        this.cashCouponSecondName = cashCouponSecondName;
    }

    /**
     * Implements Serializable, so a CashBean whose lists contain elements can be serialized
     * whole.
     */
    public static class CashList implements Serializable {
        private String cashCouponAmount;
        private String cashCouponName;
        private String cashCouponSecondName;
        /**
         * id is an ordinary String with no uniqueness check, so two CashList entries in one list
         * may share the same id.
         */
        private String id;
        private String buValue;
        private String receiveTime;
        /**
         * Unlike the String fields, which start null, both int fields start at the values shown,
         * and no setter checks the range, so any int passed to setType or setType_ready is
         * returned unchanged.
         */
        private int type = 2; // defaults to 2
        private int type_ready = 0; // defaults to 0

        public String getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
        }

        public int getType_ready() {
            return type_ready;
        }

        public void setType_ready(int type_ready) {
            this.type_ready = type_ready;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCashCouponAmount() {
            return cashCouponAmount;
        }

        public void setCashCouponAmount(String cashCouponAmount) {
            this.cashCouponAmount = cashCouponAmount;
        }

        public String getCashCouponName() {
            return cashCouponName;
        }

        public void setCashCouponName(String cashCouponName) {
            this.cashCouponName = cashCouponName;
        }

        public String getCashCouponSecondName() {
            return cashCouponSecondName;
        }

        public void setCashCouponSecondName(String cashCouponSecondName) {
            this.cashCouponSecondName = cashCouponSecondName;
        }

        public String getBuValue() {
            return buValue;
        }

        public void setBuValue(String buValue) {
            this.buValue = buValue;
        }
    }

}
