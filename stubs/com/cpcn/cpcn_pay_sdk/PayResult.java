// Stand-in for the CPCN (ZhongJin) pay SDK: a pay result, always unpaid.
package com.cpcn.cpcn_pay_sdk;

public class PayResult {
}
