/*
 * Holds checks for two screens. On the profit-detail screen, the month total must reach 12.50 both
 * on opening and after a manual refresh. On the growth-plan screen, the progress bars are filled
 * with no backend at all. The total is compared as whole text, so dropping the two decimals fails
 * both profit tests.
 */
package com.seltalix.android.ui.newmain.dcs;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.newmain.NewmainUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyProfitDetailActivityTest {

    /** Pulling the profit page to refresh shows the month's settled total. */
    @Test
    public void refreshShowsMonthTotal() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        MyProfitDetailActivity profit = Robolectric.buildActivity(MyProfitDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyProfitDetailActivity.class)).setup().get();
        final TextView total = (TextView) profit.findViewById(R.id.tv_buacount);
        // onRefresh is called directly, as the pull gesture's callback would be. The test then
        // waits, rather than asserting, because the total may arrive after the call returns.
        profit.onRefresh();
        Await.waitFor(() -> "12.50".equals(total.getText().toString()));
    }

    /** Opening the profit page loads the month: its settled total shows with no refresh. */
    @Test
    public void openingShowsMonth() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        final MyProfitDetailActivity profit = Robolectric.buildActivity(MyProfitDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyProfitDetailActivity.class)).setup().get();
        final TextView total = (TextView) profit.findViewById(R.id.tv_buacount);
        Await.waitFor(() -> "12.50".equals(total.getText().toString()));
    }

    /** The growth plan fills its three stages from the fan count; each tap adds 1000 to the last stage. */
    @Test
    public void growthPlanFillsStages() {
        StartUpActivity plan = Robolectric.buildActivity(StartUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartUpActivity.class)).setup().get();
        ProgressBar third = (ProgressBar) plan.findViewById(R.id.pr3);
        // These values are read right after setup, so the stages are filled during creation
        // without any click.
        assertEquals(25000, ((ProgressBar) plan.findViewById(R.id.pr2)).getProgress());
        assertEquals(15000, third.getProgress());
        plan.findViewById(R.id.lingxing).performClick();
        // One click moves the third bar from 15000 to 16000, a step of 1000.
        assertEquals(16000, third.getProgress());
    }
}
