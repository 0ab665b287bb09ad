/*
 * Groups the data shapes of one response as public fields, with no logic. The outer class carries
 * a result code, failure text, a raw body string and a UserCheck record. CQBodyInfo and CQPVInfo
 * are separate shapes nested inside it and are not referenced by the outer fields. All nested
 * classes are non-static inner classes, so creating one in code needs an enclosing instance.
 */
package com.seltalix.android.entity.home;

import java.util.List;

public class CQDataInfo {
    public int result;
    public String failureReason;
    public String failureMessage;
    /**
     * Stored as raw text; nothing here turns it into a CQBodyInfo.
     */
    public String body;
    public UserCheck userCheck;

    public class UserCheck{
        public String userIdCard;
        public String userRealName;
        public String bankCard;
        public String userName;
        public String bankType;
        public String bank;
        public String realNameState;
    }


    public class CQBodyInfo {
        public int result;
        public String failureReason;
        public String failureMessage;
        public Data data;
        public PV pv;

        /**
         * The lists may be null when absent; no empty default is set.
         */
        public class Data{
            public String inMoneyTotal;
            public String vipTime;
            public String vipCount;
            public String pointNew;
            public String moneyTotal;
            public List<CqUserVips> cqUserVips;
            public List<PointList> pointList;
            public List<MoneyList> moneyList;
            public List<FansPointList> fansPointList;




        }
        public class CqUserVips{

            public String realName;//真到会员姓名
            public String userName;//邀请人手机号

        }
        public class PointList{

            public String managerType;//业务名称
            /**
             * Boxed Long, so a missing time stays null instead of becoming 0.
             */
            public Long logTime;//转入时间
            public String pvPoint;//转入/退回pv
            public String userName;//邀请人手机号
            public Long pvDate;//转入/退回、追回时间
        }
        public class MoneyList {

            public String mWay;//方式（钱包/雪种蛋）
            public Long mTime;//转入时间
            public String typeName;//上级名称（手机号）
            /**
             * Boxed Double; a missing amount is null, and unboxing it would throw.
             */
            public Double money;//卖券获得钱或雪种蛋
        }
        public class FansPointList{

            public String managerType;
            public String pvPoint;
            public String userName;
        }


        public class PV{
            public Double pv_balance;
            public Double pv_money;
            /**
             * Boxed Integer, so null is possible and must be checked before unboxing.
             */
            public Integer pv_lock;
        }
    }
    public class CQPVInfo {
        public int result;
        public String data;
    }

}
