// Stand-in for the Fulishe (shadow mediation) ad SDK types.
package com.fulishe.shadow.mediation.source;

public class RewardVideoError {
    public final int code;
    private final String message;

    public RewardVideoError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
