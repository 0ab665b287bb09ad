// Stand-in for the iFlytek speech SDK: speech is not available; each request ends with a SpeechError.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
