/*
 * Nested data holders for a task list: a top-level object carries one config object and a list of
 * per-user task entries, each entry wraps one task description, and each description carries a
 * list of rule entries. Apart from two getters that substitute "0" for an empty value, every
 * accessor stores or returns its field unchanged. Each level overrides toString, and the outer
 * toString reaches the inner ones through string concatenation and List.toString, so logging the
 * top object prints the whole tree. None of these classes implements Serializable.
 */
package com.seltalix.android.ui.newmain.Bean;

import android.text.TextUtils;

import java.util.List;

public class EarnTaskList {

    /**
     * Null until setGlobalConfig is called; the outer toString then prints the text null for it.
     */
    private GlobalConfigBean globalConfig;
    private List<UserTaskInfoVoBean> userTaskInfoVo;

    /**
     * String concatenation calls toString on globalConfig and on the list, which in turn calls
     * toString on each element; a null field prints as the text null instead of throwing.
     */
    @Override
    public String
    toString() {
        return "EarnTaskList{" +
                "globalConfig=" + globalConfig +
                ", userTaskInfoVo=" + userTaskInfoVo +
                '}';
    }

    public GlobalConfigBean getGlobalConfig() {
        return globalConfig;
    }

    public void setGlobalConfig(GlobalConfigBean globalConfig) {
        this.globalConfig = globalConfig;
    }

    public List<UserTaskInfoVoBean> getUserTaskInfoVo() {
        return userTaskInfoVo;
    }

    public void setUserTaskInfoVo(List<UserTaskInfoVoBean> userTaskInfoVo) {
        this.userTaskInfoVo = userTaskInfoVo;
    }

    /**
     * Holds two free-text Strings with plain get and set; both are null until set.
     */
    public static class GlobalConfigBean {

        private String resetRule;
        private String ruleRemark;

        public String getResetRule() {
            return resetRule;
        }

        public void setResetRule(String resetRule) {
            this.resetRule = resetRule;
        }

        public String getRuleRemark() {
            return ruleRemark;
        }

        public void setRuleRemark(String ruleRemark) {
            this.ruleRemark = ruleRemark;
        }

        @Override
        public String
        toString() {
            return "GlobalConfigBean{" +
                    "resetRule='" + resetRule + '\'' +
                    ", ruleRemark='" + ruleRemark + '\'' +
                    '}';
        }
    }

    /**
     * Per-user task entry wrapping one TaskInfoVoBean; taskInfoVo stays null until set, so callers
     * reading through it must check first.
     */
    public static class UserTaskInfoVoBean {

        private TaskInfoVoBean taskInfoVo;
        /**
         * Both counters start as "0", but the setters accept null or an empty string, which the
         * getters below then mask.
         */
        private String userTaskCount = "0";
        private String userTaskStatus = "0";

        @Override
        public String
        toString() {
            return "UserTaskInfoVoBean{" +
                    "taskInfoVo=" + taskInfoVo +
                    ", userTaskCount='" + userTaskCount + '\'' +
                    ", userTaskStatus='" + userTaskStatus + '\'' +
                    '}';
        }

        public TaskInfoVoBean getTaskInfoVo() {
            return taskInfoVo;
        }

        public void setTaskInfoVo(TaskInfoVoBean taskInfoVo) {
            this.taskInfoVo = taskInfoVo;
        }

        public String getUserTaskCount() {
            // TextUtils.isEmpty is true for null and for a zero-length string, so after
            // setUserTaskCount(null) or setUserTaskCount("") this returns "0", while a single
            // space is not empty and comes back as " ".
            if (TextUtils.isEmpty(userTaskCount)){
                return "0";
            }
            return userTaskCount;
        }

        /**
         * Stores the value as given; the "0" substitution happens only when reading, so toString,
         * which reads the field directly, can still show null or '' for a value the getter reports
         * as "0".
         */
        public void setUserTaskCount(String userTaskCount) {
            this.userTaskCount = userTaskCount;
        }

        public String getUserTaskStatus() {
            // Same rule as getUserTaskCount: null or "" yields "0", and any other string,
            // including whitespace, is returned as stored.
            if (TextUtils.isEmpty(userTaskStatus)){
                return "0";
            }
            return userTaskStatus;
        }

        public void setUserTaskStatus(String userTaskStatus) {
            this.userTaskStatus = userTaskStatus;
        }

        /**
         * All three int fields read 0 on a fresh instance; the String fields and ruleList read
         * null until set.
         */
        public static class TaskInfoVoBean {
            private String utrId;
            private int dayUpper = 0;

            @Override
            public String
            toString() {
                // ruleList is appended through List.toString, which calls RuleListBean.toString
                // for each element, so the rules appear inline; a null list prints as null.
                return "TaskInfoVoBean{" +
                        "dayUpper=" + dayUpper +
                        ", jumpContext='" + jumpContext + '\'' +
                        ", jumpType='" + jumpType + '\'' +
                        ", receiveCostNum=" + receiveCostNum +
                        ", resetTime='" + resetTime + '\'' +
                        ", rewardNum=" + rewardNum +
                        ", taskId='" + taskId + '\'' +
                        ", taskName='" + taskName + '\'' +
                        ", taskRuleInfo='" + taskRuleInfo + '\'' +
                        ", typeId='" + typeId + '\'' +
                        ", typeName='" + typeName + '\'' +
                        ", ruleList=" + ruleList +
                        '}';
            }

            public String getUtrId() {
                return utrId;
            }

            public void setUtrId(String utrId) {
                this.utrId = utrId;
            }

            public int getDayUpper() {
                return dayUpper;
            }

            public void setDayUpper(int dayUpper) {
                this.dayUpper = dayUpper;
            }

            private String jumpContext;
            private String jumpType;
            /**
             * receiveCostNum and rewardNum are plain ints with no bounds check, so negative values
             * set here are kept.
             */
            private int receiveCostNum;
            private String resetTime;
            private int rewardNum;
            private String taskId;
            private String taskName;
            private String taskRuleInfo;
            private String typeId;
            private String typeName;
            /**
             * Null until setRuleList is called; getRuleList returns the stored reference itself,
             * so callers iterating it should check for null first.
             */
            private List<RuleListBean> ruleList;

            public String getJumpContext() {
                return jumpContext;
            }

            public void setJumpContext(String jumpContext) {
                this.jumpContext = jumpContext;
            }

            public String getJumpType() {
                return jumpType;
            }

            public void setJumpType(String jumpType) {
                this.jumpType = jumpType;
            }

            public int getReceiveCostNum() {
                return receiveCostNum;
            }

            public void setReceiveCostNum(int receiveCostNum) {
                this.receiveCostNum = receiveCostNum;
            }

            public String getResetTime() {
                return resetTime;
            }

            public void setResetTime(String resetTime) {
                this.resetTime = resetTime;
            }

            public int getRewardNum() {
                return rewardNum;
            }

            public void setRewardNum(int rewardNum) {
                this.rewardNum = rewardNum;
            }

            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public String getTaskRuleInfo() {
                return taskRuleInfo;
            }

            public void setTaskRuleInfo(String taskRuleInfo) {
                this.taskRuleInfo = taskRuleInfo;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public List<RuleListBean> getRuleList() {
                return ruleList;
            }

            public void setRuleList(List<RuleListBean> ruleList) {
                this.ruleList = ruleList;
            }

            /**
             * One rule row: actionCount and userActionCount are separate ints, and nothing here
             * keeps userActionCount at or below actionCount.
             */
            public static class RuleListBean {

                private int actionCount;
                private String actionId;
                private String actionName;
                /**
                 * This taskId is independent of the enclosing TaskInfoVoBean's taskId; no code
                 * here checks that they match.
                 */
                private String taskId;
                private String traId;
                private int userActionCount;
                private String viewDescribe;

                public int getActionCount() {
                    return actionCount;
                }

                public void setActionCount(int actionCount) {
                    this.actionCount = actionCount;
                }

                public String getActionId() {
                    return actionId;
                }

                public void setActionId(String actionId) {
                    this.actionId = actionId;
                }

                public String getActionName() {
                    return actionName;
                }

                public void setActionName(String actionName) {
                    this.actionName = actionName;
                }

                public String getTaskId() {
                    return taskId;
                }

                public void setTaskId(String taskId) {
                    this.taskId = taskId;
                }

                public String getTraId() {
                    return traId;
                }

                public void setTraId(String traId) {
                    this.traId = traId;
                }

                public int getUserActionCount() {
                    return userActionCount;
                }

                public void setUserActionCount(int userActionCount) {
                    this.userActionCount = userActionCount;
                }

                public String getViewDescribe() {
                    return viewDescribe;
                }

                public void setViewDescribe(String viewDescribe) {
                    this.viewDescribe = viewDescribe;
                }

                @Override
                public String
                toString() {
                    // Wraps every String field in single quotes and leaves the two ints bare, so a
                    // null String prints as 'null' and an unset count prints as 0.
                    return "RuleListBean{" +
                            "actionCount=" + actionCount +
                            ", actionId='" + actionId + '\'' +
                            ", actionName='" + actionName + '\'' +
                            ", taskId='" + taskId + '\'' +
                            ", traId='" + traId + '\'' +
                            ", userActionCount=" + userActionCount +
                            ", viewDescribe='" + viewDescribe + '\'' +
                            '}';
                }
            }
        }
    }
}
