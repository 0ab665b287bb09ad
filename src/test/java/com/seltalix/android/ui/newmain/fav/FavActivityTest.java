/*
 * Adds goods 502 to the signed-in user's favourites directly on the backend, then opens the
 * favourites screen and waits for that goods title. The favourite is saved before the screen is
 * built, so the first load already includes it.
 */
package com.seltalix.android.ui.newmain.fav;

import android.content.Intent;

import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.NewmainUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class FavActivityTest {

    /** Goods the user collected (on the goods page) are listed in My favourites. */
    @Test
    public void collectedGoodsListed() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                "{\"commId\":\"502\",\"userId\":\"" + NewmainUser.NETWORK_ID + "\"}");
        // This is a blocking call on the test thread. Its response is closed only to release the
        // connection, and its status is never checked.
        new OkHttpClient().newCall(new Request.Builder().url(Urls.SAVE_DE).post(body).build()).execute().close();

        final FavActivity fav = Robolectric.buildActivity(FavActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(fav.getWindow().getDecorView(), "芒果千层"));
    }
}
