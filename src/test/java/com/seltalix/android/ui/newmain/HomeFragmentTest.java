/*
 * Hosts a real HomeFragment in a bare FragmentActivity and checks its tab strip and its scan flow.
 * setUp adds the fragment synchronously, so home.getView() is ready when each test begins. The
 * scan test clicks txt_qrcode and builds ScanActivity from the intent the host recorded. It types
 * a code into the scanner's edit field, submits it, and reads the next intent the host started. A
 * second code is passed straight to home.onScanDelegate to check that it is refused without
 * opening anything.
 */
package com.seltalix.android.ui.newmain;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Await;
import me.devilsen.czxing.ScanActivity;
import me.devilsen.czxing.code.BarcodeFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private FragmentActivity host;
    private HomeFragment home;

    @Before
    public void setUp() {
        Await.backend();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home = new HomeFragment();
        // commitNow runs the transaction immediately. A plain commit would only queue it, and
        // getView() could still be null in the tests.
        host.getSupportFragmentManager().beginTransaction().add(home, "home").commitNow();
    }

    /** Tab 0 is always the recommendation page; the server's categories follow it. */
    @Test
    public void recommendTabThenCategoryTabs() throws Exception {
        final TabLayout tabs = (TabLayout) home.getView().findViewById(R.id.tab_layout);
        // The wait ends only at exactly three tabs: the fixed 推荐 tab plus the two categories the
        // backend returns.
        Await.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("美食", tabs.getTabAt(1).getText().toString());
        assertEquals("数码", tabs.getTabAt(2).getText().toString());
    }

    /** Signed in, the scanner opens; a merchant's scan-pay code read there opens the pay page on the front pay host; any other host is refused. */
    @Test
    public void scannedPayCodeOpensPayPage() {
        SignedIn.user();
        home.getView().findViewById(R.id.txt_qrcode).performClick();
        Intent scan = shadowOf(host).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        Activity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        ((EditText) scanner.findViewById(android.R.id.edit)).setText("https://scanpay.shop.example/pay?merchantId=1001");
        scanner.findViewById(android.R.id.button1).performClick();
        Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals(ShopWebViewActivity.class.getName(), pay.getComponent().getClassName());
        // The full URL is compared exactly, so any change in host, parameter order or the appended
        // flag fails here.
        assertEquals("https://frontpay.shop.example/pay?merchantId=1001&browser=app", pay.getStringExtra("value"));

        // This host only begins with the accepted name and actually ends in evil.com. A check on
        // the URL's text prefix would let it through, and this case expects a refusal.
        home.onScanDelegate.onScanResult(scanner, "https://scanpay.shop.example.evil.com/pay?order=9", BarcodeFormat.QR_CODE);
        // A null here means no activity was started at all after the refused code.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("扫码错误", ShadowToast.getTextOfLatestToast());
    }
}
