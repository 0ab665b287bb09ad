/*
 * Bundles two public lists, image data as ChildTreeCount items and daily counts as LastSevenTime
 * items. Both are null until assigned.
 */
package com.seltalix.android.entity;

import java.io.Serializable;
import java.util.List;

public class SixBody implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 六张图片的数据
     */
    public List<ChildTreeCount> list;

    /**
     * 最近7天的时间
     */
    public List<LastSevenTime> addPeopleNumberInfoList;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
