// Stand-in for the aggregated pay SDK (core.PayImp): no payment is made, the order stays unpaid.
package core;

import android.app.Activity;

public class PayImp {
    public static void pay(Activity activity, RequestEntity requestEntity) {
    }
}
