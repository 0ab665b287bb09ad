/*
 * Tests the amount screen whose keypad is a PopupWindow of buttons. setUp opens the screen for
 * merchant 1001 and waits until the shop name is shown. The key helper runs pending main-looper
 * work, takes the latest popup window, asserts it is showing and clicks every button whose label
 * matches. Typing 25.00 and confirming must start the pay-way screen with that amount and
 * merchant. An empty amount, a trailing dot or zero must each raise the same toast and start
 * nothing.
 */
package com.seltalix.android.ui.order;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderPayInput2ActivityTest {

    /**
     * Rebuilt in setUp before every test, so keypad state never carries over between tests.
     */
    private OrderPayInput2Activity activity;

    @Before
    public void setUp() throws Exception {
        Await.backend();
        SignedIn.user();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayInput2Activity.class).putExtra("merchantId", "1001");
        activity = Robolectric.buildActivity(OrderPayInput2Activity.class, intent).setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.shop_name);
        Await.waitFor(() -> "湖畔火锅".equals(name.getText().toString()));
    }

    /** Presses the key LABEL of the amount keypad, which must be showing. */
    private PopupWindow key(String label) {
        // Idling the main looper first lets posted work, such as showing the popup, run before the
        // latest popup window is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest popup window the application has recorded is taken to be the keypad; a popup
        // shown after it would be picked instead.
        PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(keypad.isShowing());
        ViewGroup keys = (ViewGroup) keypad.getContentView();
        for (int i = 0; i < keys.getChildCount(); i++) {
            // Every child is cast to Button, so a keypad child of any other type throws
            // ClassCastException here; every matching button is clicked, not just the first.
            if (label.equals(((Button) keys.getChildAt(i)).getText().toString())) keys.getChildAt(i).performClick();
        }
        return keypad;
    }

    /** The keypad comes up over the amount screen; the amount typed on it goes on to the choice of pay way. */
    @Test
    public void amountGoesToPayWay() {
        PopupWindow keypad = key("2");
        // The keypad's root view must carry the activity window's token, which shows the popup is
        // attached to this screen's window.
        assertSame(activity.getWindow().getDecorView().getWindowToken(),
                ((WindowManager.LayoutParams) keypad.getContentView().getRootView().getLayoutParams()).token);
        // Together with the 2 pressed above, this types 2, 5, ., 0, 0 and then confirms, giving
        // 25.00.
        for (String k : new String[]{"5", ".", "0", "0", "确定"}) key(k);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayWayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("25.00", next.getStringExtra("zhifuMoney"));
        assertEquals("1001", next.getStringExtra("merchantId"));
    }

    /** No amount, a trailing dot or zero is refused before anything is ordered; a tap on the field brings the keypad back. */
    @Test
    public void emptyOrZeroAmountIsRefused() {
        EditText money = (EditText) activity.findViewById(R.id.input_num);
        for (String typed : new String[]{"", "5.", "0.00"}) {
            // The field is clicked first to bring the keypad back after the previous round's
            // confirm; key then asserts that it is showing.
            money.performClick();
            money.setText(typed);
            key("确定");
            assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity returns null when nothing was started, so each refused amount
            // must leave the queue empty.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
