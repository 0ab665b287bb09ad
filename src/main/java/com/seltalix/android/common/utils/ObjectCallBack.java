/*
 * Holds one callback and a click flag; click() hands this object, flag included, to the callback,
 * or does nothing when none is set.
 */
package com.seltalix.android.common.utils;

/** Click guard: isClick is true while the action started by a click is under way. */
public class ObjectCallBack {
    public boolean isClick;
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void click() {
        if (callBack != null) callBack.doSomeThing(this);
    }
}
