/*
 * Serializable bean for a page of recall entries; each entry nests its own award list, and every
 * class exposes getters only, with no setters or constructors taking values.
 */
package com.seltalix.android.common;

import java.io.Serializable;
import java.util.List;

/**
 * Page of friends to recall, each with the rewards their return brings.
 */
public class RecallBean implements Serializable {
    /**
     * Null when nothing filled it, not an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The nested static classes implement Serializable too, because serializing the page walks
     * every entry and every award in the lists, and any object that isn't serializable would make
     * it throw.
     */
    public static class ListBean implements Serializable {
        private String friendNetworkId;
        private String headPortrait;
        private String nickname;
        private String phone;
        private String sign;
        private String awardText;
        /**
         * Per-entry award list; null when the entry carried none.
         */
        private List<AwardListBean> awardList;

        public String getFriendNetworkId() {
            return friendNetworkId;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getSign() {
            return sign;
        }

        public String getAwardText() {
            return awardText;
        }

        public List<AwardListBean> getAwardList() {
            return awardList;
        }

        public static class AwardListBean implements Serializable {
            private String ev;
            /**
             * An int, so an absent value reads as 0 rather than null.
             */
            private int receive;
            private String receiveText;
            private String lqKey;
            private String awards;

            public String getEv() {
                return ev;
            }

            public int getReceive() {
                return receive;
            }

            public String getReceiveText() {
                return receiveText;
            }

            public String getLqKey() {
                return lqKey;
            }

            public String getAwards() {
                return awards;
            }
        }
    }
}
