package com.seltalix.android.ui.assets;

import android.content.Intent;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

@RunWith(RobolectricTestRunner.class)
public class ProductIncomeAndSpendActivityTest {

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
    }

    /** The wobi account opens on its income tab (the sign-in reward); switching to the spend tab lists the user's spending. */
    @Test
    public void wobiTabsListIncomeAndSpend() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductIncomeAndSpendActivity.class)
                .putExtra("value", "3");
        final ProductIncomeAndSpendActivity activity = Robolectric.buildActivity(ProductIncomeAndSpendActivity.class, intent).setup().get();
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "签到奖励"));
        activity.findViewById(R.id.mine_account_record_spend).performClick();
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "兑换"));
    }
}
