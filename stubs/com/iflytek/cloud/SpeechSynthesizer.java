// Stand-in for the iFlytek speech SDK: speech is not available; each request ends with a SpeechError.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer {
    public static SpeechSynthesizer createSynthesizer(Context context, Object initListener) {
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public boolean isSpeaking() {
        return false;
    }

    /**
     * Fails at once before returning, unlike the real synthesizer, which speaks the text.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        listener.onCompleted(new SpeechError("speech not available"));
        return 0;
    }
}
