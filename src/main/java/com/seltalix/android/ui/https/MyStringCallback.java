package com.seltalix.android.ui.https;

import android.content.Context;

/**
 * DialogCallback that hands the body on as a plain string.
 */
public abstract class MyStringCallback extends DialogCallback<String> {

    public MyStringCallback(Context context, boolean showDialog) {
        super(context, showDialog);
    }

    /** The body as it came (its subclasses name no type argument for DialogCallback to read). */
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
