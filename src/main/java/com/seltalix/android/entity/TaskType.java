/*
 * Holds one category's code, display name and two logo addresses: logoUrl for the normal state and
 * selectedLogoUrl for the selected state.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * A BU task category.
 */
public class TaskType implements Serializable {
    private String typeCode;
    private String typeName;
    private String logoUrl;
    private String selectedLogoUrl;

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getSelectedLogoUrl() {
        return selectedLogoUrl;
    }
}
