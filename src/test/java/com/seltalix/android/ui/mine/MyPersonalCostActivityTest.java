/*
 * Builds the consumption menu directly and clicks two of its rows. Each getNextStartedActivity
 * call takes the intent queued by the click just before it.
 */
package com.seltalix.android.ui.mine;

import android.content.Intent;

import com.seltalix.android.R;
import com.seltalix.android.ui.MyOrderActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPersonalCostActivityTest {

    /** The consumption menu (an orphan, opened by its manifest entry): each row opens its page in the web container, orders open MyOrderActivity. */
    @Test
    public void menuRowsOpenTheirPages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPersonalCostActivity.class);
        MyPersonalCostActivity menu = Robolectric.buildActivity(MyPersonalCostActivity.class, intent).setup().get();

        menu.findViewById(R.id.mine_mall_order).performClick();
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(ShopWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the end of the URL is checked, so the test does not depend on the host the page
        // address starts with.
        assertTrue(web.getStringExtra("value").endsWith("/wap/tmpl/member/order_list.html"));

        menu.findViewById(R.id.mine_order).performClick();
        // The orders row goes to a native screen rather than the web container.
        assertEquals(MyOrderActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
