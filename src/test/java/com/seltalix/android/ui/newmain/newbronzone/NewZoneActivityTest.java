/*
 * Opens the new-user zone for a signed-in user and waits until its recycler view has loaded and
 * laid out a recommended goods row. The test then taps the row and checks that a
 * ShopWebViewActivity starts with the goods detail URL for that item. Because rows only exist
 * after layout, the wait lays out the list on every poll.
 */
package com.seltalix.android.ui.newmain.newbronzone;

import android.content.Intent;
import android.view.View;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.NewmainUser;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewZoneActivityTest {

    /** The new-user zone loads the recommended goods; tapping one opens its goods page. */
    @Test
    public void recommendedGoodsOpenTheirPage() throws Exception {
        Await.backend();
        // The user is signed in before the screen is built, so the screen loads its goods list as
        // that user.
        NewmainUser.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewZoneActivity.class);
        NewZoneActivity zone = Robolectric.buildActivity(NewZoneActivity.class, intent).setup().get();
        final XRecyclerView rv = (XRecyclerView) zone.findViewById(R.id.rv_newBronZone);
        final View[] item = new View[1];
        // A RecyclerView creates child rows only during layout, and nothing lays it out in this
        // test. Each poll therefore measures and lays it out at a fixed size, and stops once an
        // ll_parent row exists.
        Await.waitFor(() -> {
            rv.measure(1080, 1920);
            rv.layout(0, 0, 1080, 1920);
            return (item[0] = rv.findViewById(R.id.ll_parent)) != null;
        });
        item[0].performClick();
        Intent goods = shadowOf(zone).getNextStartedActivity();
        assertEquals(ShopWebViewActivity.class.getName(), goods.getComponent().getClassName());
        // The expected value is the Urls.ILIFE base plus the goods detail route, ending in the id
        // of the item the backend serves.
        assertEquals(Urls.ILIFE + "/#/goods_detail/501", goods.getStringExtra("value"));
    }
}
