/*
 * Adds to ResponseData a list of DetailAccount lines that can be read and replaced through a
 * getter and setter. The list is held as given, not copied.
 */
package com.seltalix.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the account detail call: result "1" means success.
 */
public class DetailAccountResult extends ResponseData implements Serializable {
    private List<DetailAccount> detailAccounts;

    public List<DetailAccount> getDetailAccounts() {
        return detailAccounts;
    }

    public void setDetailAccounts(List<DetailAccount> detailAccounts) {
        this.detailAccounts = detailAccounts;
    }
}
