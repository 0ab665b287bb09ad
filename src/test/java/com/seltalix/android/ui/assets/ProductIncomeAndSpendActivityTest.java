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

    /** The wobi account opens on its income tab; switching to the spend tab lists the records the server sends for the user. */
    @Test
    public void wobiSpendTabListsRecords() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductIncomeAndSpendActivity.class)
                .putExtra("value", "3");
        final ProductIncomeAndSpendActivity activity = Robolectric.buildActivity(ProductIncomeAndSpendActivity.class, intent).setup().get();
        activity.findViewById(R.id.mine_account_record_spend).performClick();
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "签到奖励"));
    }
}
