// Stand-in for the GDT (Tencent) ad SDK: ids starting with "noad" have no ad, others fill.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    String getECPMLevel();

    void destroy();
}
