/*
 * Holds an int result, two failure texts and a nested body whose realnameResult carries the
 * real-name state string. None of the nested levels is initialized, so body and realnameResult are
 * null unless set, and readers check each level before calling getState.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * Answer of the certification and profile calls: result 1 means success.
 */
public class ResultInfo implements Serializable {
    private int result;
    private String failureReason;
    private String failureMessage;
    private Body body;

    public int getResult() {
        return result;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    public Body getBody() {
        return body;
    }

    public static class Body implements Serializable {
        private RealnameResult realnameResult;

        public RealnameResult getRealnameResult() {
            return realnameResult;
        }
    }

    public static class RealnameResult implements Serializable {
        private String state;

        public String getState() {
            return state;
        }
    }
}
