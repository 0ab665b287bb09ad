/*
 * Fixes DialogCallback's type argument to String, so convertResponse hands every body on as raw
 * text.
 */
package com.seltalix.android.ui.https;

import android.content.Context;

/**
 * DialogCallback that hands the body on as a plain string.
 */
public abstract class MyStringCallback extends DialogCallback<String> {

    public MyStringCallback(Context context, boolean showDialog) {
        super(context, showDialog);
    }
}
