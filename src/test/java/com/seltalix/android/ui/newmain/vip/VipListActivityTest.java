/*
 * Opens the preferred-goods list for a signed-in user with a bare intent. The only check is the
 * wait for a known goods name to appear in the decor view.
 */
package com.seltalix.android.ui.newmain.vip;

import android.content.Intent;
import android.view.View;

import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.newmain.NewmainUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

@RunWith(RobolectricTestRunner.class)
public class VipListActivityTest {

    /** The preferred-goods page lists the recommended goods on its first tab. */
    @Test
    public void listsRecommendedGoods() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        VipListActivity vip = Robolectric.buildActivity(VipListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipListActivity.class)).setup().get();
        final View root = vip.getWindow().getDecorView();
        Await.waitFor(() -> SignedIn.shows(root, "双人火锅套餐"));
    }
}
