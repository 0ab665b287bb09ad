/*
 * Abstract listener whose onclick and onLogin do nothing unless a subclass overrides them.
 */
package com.seltalix.android.common;

public abstract class OnStatusClick {

    public void onclick() {

    }

    /**
     *  未登陆跳转
     */
    public void onLogin(){

    }
}
