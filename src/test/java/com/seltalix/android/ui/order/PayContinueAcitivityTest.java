package com.seltalix.android.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.webview.PayTongLianActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayContinueAcitivityTest {

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
    }

    /** Resuming an unpaid order (its shop and shop type shown) with Alipay opens the H5 cashier for that order; it stays unpaid meanwhile. */
    @Test
    public void resumeOpensCashier() throws Exception {
        final String orderSn = SignedIn.order("1001", "30.00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayContinueAcitivity.class).putExtra("orderNum", orderSn);
        PayContinueAcitivity activity = Robolectric.buildActivity(PayContinueAcitivity.class, intent).setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.shop_name);
        Await.waitFor(() -> "湖畔火锅".equals(name.getText().toString()));
        assertTrue(SignedIn.shows(activity.getWindow().getDecorView(), "美食-火锅"));

        activity.findViewById(R.id.alipay_layout).performClick();
        activity.findViewById(R.id.next_step).performClick();
        final ShadowActivity shadow = shadowOf(activity);
        Await.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent cashier = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PayTongLianActivity.class.getName(), cashier.getComponent().getClassName());
        assertTrue(cashier.getStringExtra("value").endsWith("orderSn=" + orderSn));
    }

    /** The HTTPS cashier that a resumed payment opens loads none of its page's parts over plain HTTP. */
    @Test
    public void cashierRefusesPlainHttpParts() {
        PayTongLianActivity cashier = cashier().get();
        WebView page = (WebView) cashier.findViewById(R.id.webView_web);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
    }

    /** A cashier page with no title tag (its title reads as its address) is no longer looked at for a title once the cashier is closed. */
    @Test
    public void closedCashierStopsAskingTitle() {
        ActivityController<PayTongLianActivity> cashier = cashier();
        final int[] asked = {0};
        WebView untitled = new WebView(cashier.get()) {
            @Override
            public String getTitle() {
                asked[0]++;
                return "https://cashier.example/cashier?orderSn=1";
            }
        };
        WebView page = (WebView) cashier.get().findViewById(R.id.webView_web);
        shadowOf(page).getWebViewClient().onPageFinished(untitled, "https://cashier.example/cashier?orderSn=1");
        cashier.pause().stop().destroy();
        int before = asked[0];
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(before, asked[0]);
    }

    /** A WeChat payment's result takes away the cashier's "paying" spinner, so the result page shows. */
    @Test
    public void payResultDismissesSpinner() {
        PayTongLianActivity cashier = cashier().get();
        WebView page = (WebView) cashier.findViewById(R.id.webView_web);
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://cashier.example/wx/shop/wechatpay/unifiedorder");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        BusProvider.getBusInstance().post(new PayResp());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The H5 cashier, opened for an order as the payment screens open it. */
    private static ActivityController<PayTongLianActivity> cashier() {
        Activity payment = Robolectric.buildActivity(Activity.class).setup().get();
        PayTongLianActivity.toMyActivity(payment, "https://cashier.example/cashier?orderSn=1", 1);
        return Robolectric.buildActivity(PayTongLianActivity.class,
                shadowOf(payment).getNextStartedActivityForResult().intent).setup();
    }
}
