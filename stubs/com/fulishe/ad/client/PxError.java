// Stand-in for the Fulishe (PX) ad SDK: loads answer 'no ad'.
package com.fulishe.ad.client;

public class PxError {
    public static final PxError NO_AD = new PxError(40006, "no ad");
    private final int errorCode;
    private final String errorMessage;

    public PxError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
