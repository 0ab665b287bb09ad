package com.seltalix.android.ui.set;

import android.content.Intent;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.assets.WoBiToBUActivity;

import org.junit.Before;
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

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
    }

    /** The asset overview shows the balance and wobi, and its wobi row leads to the wobi-to-BU exchange. */
    @Test
    public void overviewOpensBalance() throws Exception {
        MyAssetsActivity activity = Robolectric.buildActivity(MyAssetsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAssetsActivity.class)).setup().get();
        final TextView balance = (TextView) activity.findViewById(R.id.yu_e_text);
        Await.waitFor(() -> "¥128.50".equals(balance.getText().toString()));
        assertEquals("300", ((TextView) activity.findViewById(R.id.wo_b_text)).getText().toString());

        activity.findViewById(R.id.opinion_lay).performClick();
        assertEquals(WoBiToBUActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
