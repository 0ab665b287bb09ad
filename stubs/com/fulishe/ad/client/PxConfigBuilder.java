// Stand-in for the Fulishe (PX) ad SDK: loads answer 'no ad'.
package com.fulishe.ad.client;

public class PxConfigBuilder {
    public PxConfigBuilder withLog(boolean log) {
        return this;
    }

    public PxConfigBuilder enableMultiProcess(boolean enable) {
        return this;
    }
}
