/*
 * Income detail reply holding a total as a string and a list of ListItem rows; ListItem declares
 * no fields.
 */
package com.seltalix.android.ui.newmain.dcs.bean;

import java.util.List;

/**
 * 收益明细：合计金额和一页明细
 */
public class IncomeMonthDetailInfo {

    private String amountTotal;
    private List<ListItem> list;

    public String getAmountTotal() {
        return amountTotal;
    }

    public List<ListItem> getList() {
        return list;
    }

    public static class ListItem {
    }
}
