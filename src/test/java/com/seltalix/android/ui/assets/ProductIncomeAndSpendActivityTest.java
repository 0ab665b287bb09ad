/*
 * Seeds the backend with the posts that sign-in, wobi exchange and withdrawal screens send, then
 * opens the records screen for an account kind and tab. It waits for the expected rows. One test
 * checks that rows are limited to the signed-in user. The other checks that a fragment rebuilt by
 * recreation still lists its kind.
 */
package com.seltalix.android.ui.assets;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.assets.fragment.IncomeAndSpendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Await;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ProductIncomeAndSpendActivityTest {

    @Before
    public void setUp() {
        Await.backend();
    }

    // what the BU task list, the wobi exchange and the withdrawal screens send
    private static void post(String path, String... fields) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // Fields are name/value pairs stepped two at a time, so the count must be even or the last
        // name's value index runs past the array.
        for (int i = 0; i < fields.length; i += 2) body.add(fields[i], fields[i + 1]);
        // The response is only closed; its status and body are not checked.
        try (Response ignored = new OkHttpClient().newCall(new Request.Builder().url(BackendServer.base() + path).post(body.build()).build()).execute()) {
        }
    }

    /**
     * The kind goes in as "value" and the tab as "key_type"; a null tab leaves the screen on its
     * default tab.
     */
    private static View open(String kind, String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductIncomeAndSpendActivity.class)
                .putExtra("value", kind).putExtra("key_type", tab);
        return Robolectric.buildActivity(ProductIncomeAndSpendActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    /**
     * The wobi account opens on its income tab (the user's sign-in reward); its spend tab lists the user's exchange,
     * the cash account's the withdrawal. A second user sees only their own.
     */
    @Test
    public void ownRowsOfTheKindAsked() throws Exception {
        // The new user's networkId is the userId the exchange and withdrawal posts need, while
        // doSign uses the mobile.
        String id = SignedIn.newUser("13800000055").get("networkId");
        post("/service/ilife/v1/doSign", "userMobile", "13800000055");
        post("/service", "service", "/ilife/mobile/userWoBiExchangeBuService", "userId", id, "WoBiValue", "3");
        post("/service", "service", "/ilife/mobile/userWithdrawApply", "userId", id, "amount", "20");
        final View wobi = open("3", null);
        Await.waitFor(() -> SignedIn.shows(wobi, "签到奖励"));
        // The exchange is a spend row, so the income tab must not show it.
        assertFalse(SignedIn.shows(wobi, "兑换"));
        wobi.findViewById(R.id.mine_account_record_spend).performClick();
        Await.waitFor(() -> SignedIn.shows(wobi, "兑换"));
        // Opening on the spend tab directly: the withdrawal of 20 shows as "-20.0".
        final View cash = open("2", "spend");
        Await.waitFor(() -> SignedIn.shows(cash, "-20.0"));

        // The first user is cleared before the second is created, so the screens below belong to
        // the second user.
        SPDBService.clearCurrentAccount(RuntimeEnvironment.getApplication()); // signed out
        String other = SignedIn.newUser("13800000056").get("networkId");
        post("/service", "service", "/ilife/mobile/userWithdrawApply", "userId", other, "amount", "30");
        final View theirs = open("2", "spend");
        Await.waitFor(() -> SignedIn.shows(theirs, "-30.0"));
        // The first user's withdrawal must not appear in the second user's list.
        assertFalse(SignedIn.shows(theirs, "-20.0"));
    }

    /** A records list that the system rebuilds (its activity recreated, as on a rotation) still lists the kind and side it was made for. */
    @Test
    public void rebuiltListKeepsItsKind() throws Exception {
        SignedIn.newUser("13800000057");
        post("/service/ilife/v1/doSign", "userMobile", "13800000057");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment synchronously, so it is in place before the wait.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IncomeAndSpendFragment("3", "2")).commitNow();
        Await.waitFor(() -> SignedIn.shows(host.get().getWindow().getDecorView(), "签到奖励"));
        // recreate destroys and rebuilds the activity. The wait after it checks that the restored
        // fragment still lists sign-in rewards.
        host.recreate();
        Await.waitFor(() -> SignedIn.shows(host.get().getWindow().getDecorView(), "签到奖励"));
    }
}
