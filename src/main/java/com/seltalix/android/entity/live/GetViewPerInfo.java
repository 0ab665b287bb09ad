/*
 * Holds only a string result code and a failure reason, both read-only, with no payload.
 */
package com.seltalix.android.entity.live;

import java.io.Serializable;

/**
 * Answer of the report call: result "1" means success.
 */
public class GetViewPerInfo implements Serializable {
    private String result;
    private String failureReason;

    public String getResult() {
        return result;
    }

    public String getFailureReason() {
        return failureReason;
    }
}
