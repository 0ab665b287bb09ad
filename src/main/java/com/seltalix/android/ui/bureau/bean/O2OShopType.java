/*
 * An industry type with an id, a name and a list of child types of the same class; it has only
 * getters.
 */
package com.seltalix.android.ui.bureau.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An industry (bureau type) with its second-level types.
 */
public class O2OShopType implements Serializable {

    private String id;
    private String typeName;
    private List<O2OShopType> levelTwoList;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<O2OShopType> getLevelTwoList() {
        return levelTwoList;
    }

}
