/*
 * A Robolectric test checks the asset overview for a user signed in with an SMS code. It waits for
 * the balance, reads the BU figure and checks that the update_login_pwd row starts
 * BalanceActivity.
 */
package com.seltalix.android.ui.set;

import android.content.Intent;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.assets.BalanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAssetsActivityTest {

    /** Signed in with the SMS code (a number not yet registered), the asset overview shows the balance and BU and opens the balance. */
    @Test
    public void smsSignedInUserSeesAssets() throws Exception {
        SignedIn.user("13900000018");
        // as the mine tab's 我的资产 opens it
        MyAssetsActivity activity = Robolectric.buildActivity(MyAssetsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAssetsActivity.class)).setup().get();
        final TextView balance = (TextView) activity.findViewById(R.id.yu_e_text);
        // This screen shows the balance with two decimals, "¥128.50".
        Await.waitFor(() -> "¥128.50".equals(balance.getText().toString()));
        // BU is read without its own wait, relying on the balance wait above for the loaded data.
        assertEquals("56.00", ((TextView) activity.findViewById(R.id.bu_num)).getText().toString());

        activity.findViewById(R.id.update_login_pwd).performClick();
        // Tapping update_login_pwd on this screen starts BalanceActivity.
        assertEquals(BalanceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
