// Stand-in for the QQ SDK's user info call: QQ is not available.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    /**
     * Fails at once, where the SDK would fetch the user's QQ profile.
     */
    public void getUserInfo(IUiListener listener) {
        if (listener != null) listener.onError(new UiError(-1, "QQ not available", null));
    }
}
