// Stand-in for the GDT (Tencent) ad SDK: ids starting with "noad" have no ad, others fill.
package com.qq.e.ads.nativ;

public class AdData {
    public String getECPMLevel() {
        return "";
    }
}
