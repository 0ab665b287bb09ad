/*
 * Serializable holder of one read-only name, null until filled.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * A hobby of a contact.
 */
public class HobbyList implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
