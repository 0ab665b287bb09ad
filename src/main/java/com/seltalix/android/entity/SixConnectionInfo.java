/*
 * Holds only a contact's user id, read through getUserId, and no other data.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * A contact in the six-degree circle.
 */
public class SixConnectionInfo implements Serializable {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
