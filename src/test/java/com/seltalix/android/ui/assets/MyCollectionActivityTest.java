/*
 * Checks that emptying the collected merchants on the collection screen, once its dialog is
 * confirmed, brings the merchant count to zero. A collection of merchant 1001 is first posted
 * straight to the backend with the user's login token, so the screen opens with at least one
 * entry. The test then waits for both the list and a non-zero count before it clears.
 */
package com.seltalix.android.ui.assets;

import android.content.Intent;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Await;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    /** Emptying my collected merchants, once confirmed, leaves none. */
    @Test
    public void clearEmptiesCollectedShops() throws Exception {
        Await.backend();
        SignedIn.user();
        FormBody collect = new FormBody.Builder().add("service", "/ilife/user/doCollect").add("collectType", "1")
                .add("collectId", "1001").add("token", SPDBService.getLoginToken()).build();
        new OkHttpClient().newCall(new Request.Builder().url(BackendServer.base() + "/service").post(collect).build()).execute().close();

        final MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class)).setup().get();
        final TextView shops = (TextView) activity.findViewById(R.id.mycredit_radiobutton1);
        // the list and its count come in separate answers: a count landing after the clear would show the old number
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "湖畔火锅") && shops.getText().toString().matches("商家\\([1-9][0-9]*\\)"));

        activity.findViewById(R.id.other).performClick();
        // The confirm button lives in the dialog that the clear button opened, so it is looked up
        // in the latest dialog's window; the assertion fails if the click does not land.
        assertTrue(SignedIn.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // This compares for equality rather than matching a pattern, so only an exact zero count
        // ends the wait.
        Await.waitFor(() -> "商家(0)".equals(shops.getText().toString()));
    }
}
