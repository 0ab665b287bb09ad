/*
 * Checks the wobi to BU exchange screen for a fresh user. The amount field's hint shows the most
 * wobi that can be exchanged, which is 300 at the start. setUp waits for that hint, so each test
 * begins with the allowance loaded. The tests exchange 23 and follow it to the history list, type
 * a leading decimal point, and submit an empty amount and an amount below one.
 */
package com.seltalix.android.ui.assets;

import android.content.Intent;
import android.widget.EditText;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WoBiToBUActivityTest {

    private WoBiToBUActivity activity;
    /**
     * This is the exchange amount field, whose hint carries the allowance.
     */
    private EditText wobi;

    @Before
    public void setUp() throws Exception {
        Await.backend();
        SignedIn.newUser("13800000038");
        activity = Robolectric.buildActivity(WoBiToBUActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WoBiToBUActivity.class)).setup().get();
        wobi = (EditText) activity.findViewById(R.id.edit_wobi);
        Await.waitFor(() -> "最多可兑换300窝币".equals(String.valueOf(wobi.getHint())));
    }

    /** Wobi exchanged for BU leaves less wobi to exchange and shows in the exchange history. */
    @Test
    public void exchangeShowsInHistory() throws Exception {
        wobi.setText("23");
        activity.findViewById(R.id.convert_commit).performClick();
        Await.waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // 300 minus the 23 exchanged leaves 277, which shows once the hint is updated.
        Await.waitFor(() -> "最多可兑换277窝币".equals(String.valueOf(wobi.getHint())));

        activity.findViewById(R.id.txt_history).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(WoToBuListActivity.class.getName(), history.getComponent().getClassName());
        final WoToBuListActivity list = Robolectric.buildActivity(WoToBuListActivity.class, history).setup().get();
        // The history screen is built from the intent that the link started, then the test waits
        // for the 23 exchanged to appear.
        Await.waitFor(() -> SignedIn.shows(list.getWindow().getDecorView(), "23"));
    }

    /** An amount typed from its decimal point on stays in the field until it is a number. */
    @Test
    public void decimalPointIsTyped() {
        wobi.setText(".");
        wobi.append("5");
        // Unlike the withdrawal field, this field puts no zero in front of a lone decimal point.
        assertEquals(".5", wobi.getText().toString());
    }

    /** Nothing or less than one wobi is not exchanged. */
    @Test
    public void emptyOrBelowOneIsRefused() {
        activity.findViewById(R.id.convert_commit).performClick();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        wobi.setText("0.5");
        activity.findViewById(R.id.convert_commit).performClick();
        // 0.5 is below one wobi and is refused with its own message, different from the one for
        // the empty case.
        assertEquals("输入不能小于1", ShadowToast.getTextOfLatestToast());
    }
}
