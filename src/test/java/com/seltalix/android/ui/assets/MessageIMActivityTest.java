/*
 * Checks that the interaction message screen, opened for a signed-in user against the test
 * backend, shows the group-join and new-fan messages and leaves out the shop discount notice.
 */
package com.seltalix.android.ui.assets;

import android.content.Intent;

import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MessageIMActivityTest {

    /** The interaction messages list the group and fan messages, not the shop notices. */
    @Test
    public void listsInteractionMessagesOnly() throws Exception {
        Await.backend();
        SignedIn.user();
        final MessageIMActivity activity = Robolectric.buildActivity(MessageIMActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageIMActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "有人申请加入你的局")
                && SignedIn.shows(activity.getWindow().getDecorView(), "你有一位新粉丝"));
        // Checked only after the wait above, so the shop notice's absence is judged on the loaded
        // list and not on a screen that is still empty.
        assertFalse(SignedIn.shows(activity.getWindow().getDecorView(), "店铺优惠：全场八折"));
    }
}
