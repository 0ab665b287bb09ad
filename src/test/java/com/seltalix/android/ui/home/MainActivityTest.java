/*
 * Robolectric tests of the main screen's tab bar and its start-up popups. Each test sets animation
 * duration to zero and waits for the backend through Await.backend before building MainActivity.
 * Started activities are read from the shadow activity's queue. The popup helper scans every
 * dialog Robolectric saw shown and tells the cash-voucher popup from the active-member one by
 * whether a cash view exists.
 */
package com.seltalix.android.ui.home;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void openTabsSwitchAndLoginTabsAskForLogin() {
        ValueAnimator.setDurationScale(0f); // each home grid tile shakes 100000 times; end it at once
        Await.backend();
        // as the guide and the launcher open it
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        // Five pages back the bottom tabs, and the chat tab maps to index 1.
        assertEquals(5, pager.getAdapter().getCount());
        // getNextStartedActivity pops one queued intent per call, so this loop empties the queue
        // and the later checks see only what the clicks start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what start-up opened
        }

        main.findViewById(R.id.main_chat).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The chat tab needs no login, so it switches the page and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.main_personal).performClick();
        // With no signed-in user, the personal tab opens code login instead of switching pages.
        // The intent carries main = "1", and the pager stays on chat.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("main"));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aStartAfterTheSignInShowsTheActiveMemberPopup() throws Exception {
        ValueAnimator.setDurationScale(0f);
        Await.backend();
        // the app started before (its first start clears the account), then the user signed in
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        Map<String, String> account = SignedIn.newUser("13800000062");
        // alertFlag true on the account is what the third start reads to decide on the
        // active-member popup.
        account.put("alertFlag", "true");
        // the start from the sign-in grants the new user's cash voucher
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // waitFor polls until a showing dialog with both the button and a cash view appears.
        Await.waitFor(() -> popup(true));
        // the next start asks the account whether to show the active-member popup
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // The third build must show a popup that has the button but no cash view.
        Await.waitFor(() -> popup(false));
    }

    /** Whether a start-up popup shows: the cash voucher's (its amount) or the active-member one (its button alone). */
    private static boolean popup(boolean cash) {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // A dialog counts only while it is still showing and only if it has the button. After
            // that, the cash flag must match whether a cash amount view is present.
            if (shown.isShowing() && shown.findViewById(R.id.img_button) != null && (shown.findViewById(R.id.txt_cash) != null) == cash) {
                return true;
            }
        }
        return false;
    }
}
