/*
 * Generic Serializable envelope with getters only: a list of T, one K and an area version string,
 * each null when unset; T and K must be serializable for the whole object to serialize.
 */
package com.seltalix.android.common;

import java.io.Serializable;
import java.util.List;

/**
 * Payload with a list of T and one K (data); areaVersion tags the city list.
 */
public class TDatas<T, K> implements Serializable {
    private List<T> list;
    private K data;
    private String areaVersion;

    public List<T> getList() {
        return list;
    }

    public K getData() {
        return data;
    }

    public String getAreaVersion() {
        return areaVersion;
    }
}
