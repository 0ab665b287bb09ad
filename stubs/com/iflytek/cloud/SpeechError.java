// Stand-in for the iFlytek speech SDK: speech is not available; each request ends with a SpeechError.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(String message) {
        super(message);
    }
}
