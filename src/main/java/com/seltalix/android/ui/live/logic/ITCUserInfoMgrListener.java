/*
 * Callbacks reporting an error code and message after user info is queried or set.
 */
package com.seltalix.android.ui.live.logic;

public interface ITCUserInfoMgrListener {
    void OnQueryUserInfo(int errCode, String errMsg);
    void OnSetUserInfo(int errCode, String errMsg);
}
