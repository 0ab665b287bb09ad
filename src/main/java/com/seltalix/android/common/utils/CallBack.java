/*
 * One-method interface for passing an action to run.
 */
package com.seltalix.android.common.utils;

/** Receiver of a guarded click (see ObjectCallBack). */
public interface CallBack {
    void doSomeThing(ObjectCallBack callback);
}
