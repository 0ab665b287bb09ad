/*
 * Checks the earn-BU tab's task cards for a signed-in user. The fragment is attached to a bare
 * host and refresh is called directly. The test then watches the second card's label, in the
 * fragment's header view, move from claimable to done after a tap.
 */
package com.seltalix.android.ui.newmain;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.seltalix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Await;

@RunWith(RobolectricTestRunner.class)
public class EarnBuFragmentTest {

    /** A signed-in user sees the three task cards; claiming the finished task's BU marks it done. */
    @Test
    public void claimingFinishedTaskMarksItDone() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final EarnBuFragment earn = new EarnBuFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, earn).commitNow();
        // refresh is called explicitly once the fragment is attached, rather than waiting for
        // anything else to trigger a load.
        earn.refresh();
        // header is a field of the fragment; tv_2 in it is the label of the second card.
        final TextView second = (TextView) earn.header.findViewById(R.id.tv_2);
        Await.waitFor(() -> "领取BU".equals(second.getText().toString()));
        second.performClick();
        Await.waitFor(() -> "已完成".equals(second.getText().toString()));
    }
}
