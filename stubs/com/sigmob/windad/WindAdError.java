// Stand-in for the Sigmob (windad) ad SDK: loads answer 'no ad'.
package com.sigmob.windad;

public class WindAdError {
    public static final WindAdError ERROR_SIGMOB_AD_NOT_READY = new WindAdError(600100, "no ad");
    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return errorCode + " " + message;
    }
}
