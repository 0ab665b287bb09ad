/*
 * Checks that tapping an exchange's ad image opens the shop web view on that exchange's goods
 * page. The ad screen is started through TianTianAdActivity.start from a bare caller activity,
 * then rebuilt from the intent that start recorded. The exchange's jump parameter, 501, must
 * reappear at the end of the goods page address the web view receives.
 */
package com.seltalix.android.ui.bu;

import android.app.Activity;
import android.content.Intent;

import com.seltalix.android.R;
import com.seltalix.android.entity.UserExchangeCreateBean;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TianTianAdActivityTest {

    /** Tapping an exchange's ad asks what its item is and opens the goods page for it. */
    @Test
    public void adOpensGoodsPage() throws Exception {
        Await.backend();
        SignedIn.user();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserExchangeCreateBean exchange = new UserExchangeCreateBean();
        exchange.setImgUrl("");
        exchange.setJumpType("1");
        exchange.setJumpParam("501");
        TianTianAdActivity.start(caller, exchange);
        // Under Robolectric the caller only records the start request, so the ad screen is built
        // from that recorded intent and gets exactly the extras start put in it.
        final TianTianAdActivity ad = Robolectric.buildActivity(TianTianAdActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ad.findViewById(R.id.img_function).performClick();
        final Intent[] next = new Intent[1];
        // The goods page opens only after an answer comes back, so the next started intent is
        // polled into a one-slot array that the lambda can write to.
        Await.waitFor(() -> (next[0] = shadowOf(ad).getNextStartedActivity()) != null);
        assertEquals(ShopWebViewActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getStringExtra("value").endsWith("/#/goods_detail/501"));
    }
}
