/*
 * Describes a selectable filter condition that can nest child conditions in list and levelTwoList,
 * and derives a display title and count from whichever fields are set.
 */
package com.seltalix.android.entity.group;

import java.util.ArrayList;
import java.util.List;

public class ConditionalInfo {
    public long id;
    public String typeName;
    public String value;
    public String operateName;
    public long region;
    public String regionName;
    public boolean isSelected;
    protected String tradeCircle;
    /**
     * For all three counters, -1 means "unset"; getCount checks them in declaration order.
     */
    private long merchantCount = -1;
    private int levelTwoCount = -1;
    private Long count =-1L;

    /**
     * Both lists start empty, so callers can iterate them without null checks unless they replace
     * them.
     */
    public List<ConditionalInfo> list = new ArrayList<>();
    public List<ConditionalInfo> levelTwoList = new ArrayList<>();

    /**
     * Uses the first non-null of operateName, regionName, tradeCircle and typeName, falling back
     * to "未处理" when all are null.
     */
    public String getTitle() {
        String title = "未处理";
        if (operateName != null) {
            title = operateName;
        } else if (regionName != null) {
            title = regionName;
        } else if (tradeCircle != null) {
            title = tradeCircle;
        } else if (typeName != null) {
            title = typeName;
        }
        return title;
    }

    /**
     * For example, merchantCount -1, levelTwoCount 5 and count 9 give 5. When all three are -1,
     * the result is -1.
     */
    public long getCount() {
        if (merchantCount != -1) {
            return merchantCount;
        }
        if (levelTwoCount != -1) {
            return levelTwoCount;
        }
        return count;
    }
}
