/*
 * Eight page states; their declaration order sets each constant's ordinal, with NORMAL first.
 */
package com.seltalix.android.common.widget;

/** Page states shown by StatusLinearLayout/StatusRelativeLayout; NORMAL (index 0) shows the content. */
public enum NetStatus {
    NORMAL, LOADING, NODATA, NO_NET, TIME_OUT, NOSEARCH_DATA, SYSTEM_MAINTAIN, NO_LOGIN
}
