// Stand-in for the iFlytek speech SDK: speech is not available; each request ends with a SpeechError.
package com.iflytek.cloud;

public interface SynthesizerListener {
    void onCompleted(SpeechError error);
}
