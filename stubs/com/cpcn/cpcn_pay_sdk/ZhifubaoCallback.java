// Stand-in for the CPCN (ZhongJin) pay SDK: the Alipay result listener.
package com.cpcn.cpcn_pay_sdk;

public interface ZhifubaoCallback {
    void onResult(PayResult result);
}
