// Stand-in for the Fulishe (shadow mediation) ad SDK types.
package com.fulishe.shadow.mediation.source;

public class RewardVideoResult {
    private final boolean verified;

    public RewardVideoResult(boolean verified) {
        this.verified = verified;
    }

    public boolean isVerified() {
        return verified;
    }
}
