// Stand-in for the Tencent IM SDK (no IM service here): offline push settings (no pushes arrive).
package com.tencent;

import android.net.Uri;

public class TIMOfflinePushSettings {
    /**
     * Each setter ignores its argument here, where the SDK applies it to offline pushes.
     */
    public void setEnabled(boolean enabled) {
    }

    public void setC2cMsgRemindSound(Uri sound) {
    }

    public void setGroupMsgRemindSound(Uri sound) {
    }
}
