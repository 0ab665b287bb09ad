/*
 * Models a token reply in three nested levels. TokenNBean holds a message, a code, an order number
 * and detail text plus a DatasBean. DatasBean holds one DataBean with the token strings, expiry
 * values and a status flag. Each level's toString prints its own fields and then the nested
 * object's text.
 */
package com.seltalix.android.entity;

public class TokenNBean {

    private String message;
    /**
     * Null until set. Reaching the tokens takes getDatas().getData(), and either step can return
     * null.
     */
    private DatasBean datas;
    private String orderNo;
    private String detailMessage;
    private String code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // datas is concatenated without quotes. A null nested object prints as datas=null, and a
        // set one prints its DatasBean{data=...} text inline.
        return "TokenNBean{" +
                "message='" + message + '\'' +
                ", datas=" + datas +
                ", orderNo='" + orderNo + '\'' +
                ", detailMessage='" + detailMessage + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

    /**
     * Static nested, so it can be created without a TokenNBean instance.
     */
    public static class DatasBean {

        private DataBean data;

        @Override
        public String toString() {
            return "DatasBean{" +
                    "data=" + data +
                    '}';
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Also static nested; it needs no enclosing object.
         */
        public static class DataBean {

            /**
             * expireTime is a long and expires an int, both defaulting to 0, and status defaults
             * to false. An unset value cannot be told apart from a real zero or false.
             */
            private long expireTime;
            private int expires;
            private boolean status;
            private String tokenL;
            private String tokenN;

            public long getExpireTime() {
                return expireTime;
            }

            public void setExpireTime(long expireTime) {
                this.expireTime = expireTime;
            }

            public int getExpires() {
                return expires;
            }

            public void setExpires(int expires) {
                this.expires = expires;
            }

            public boolean isStatus() {
                return status;
            }

            public void setStatus(boolean status) {
                this.status = status;
            }

            public String getTokenL() {
                return tokenL;
            }

            public void setTokenL(String tokenL) {
                this.tokenL = tokenL;
            }

            public String getTokenN() {
                return tokenN;
            }

            public void setTokenN(String tokenN) {
                this.tokenN = tokenN;
            }

            @Override
            public String toString() {
                // Token strings are quoted but numbers and the flag are not, as in expireTime=0,
                // status=false, tokenL='abc'.
                return "DataBean{" +
                        "expireTime=" + expireTime +
                        ", expires=" + expires +
                        ", status=" + status +
                        ", tokenL='" + tokenL + '\'' +
                        ", tokenN='" + tokenN + '\'' +
                        '}';
            }
        }
    }
}
