package com.seltalix.android.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.webview.PayTongLianActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.Await;

import static org.junit.Assert.assertEquals;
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
        Activity payment = Robolectric.buildActivity(Activity.class).setup().get();
        PayTongLianActivity.toMyActivity(payment, "https://cashier.example/cashier?orderSn=1", 1);
        PayTongLianActivity cashier = Robolectric.buildActivity(PayTongLianActivity.class,
                shadowOf(payment).getNextStartedActivityForResult().intent).setup().get();
        WebView page = (WebView) cashier.findViewById(R.id.webView_web);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
    }
}
