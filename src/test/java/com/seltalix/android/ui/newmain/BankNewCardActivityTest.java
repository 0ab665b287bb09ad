/*
 * Checks that the bank-card screen shows the card bound at activation. The activation form, with
 * NewmainUser's network id, the card number and the bank, is posted straight to Urls.TIJIAO. This
 * happens before the screen is built, so the screen's first load can find the card.
 */
package com.seltalix.android.ui.newmain;

import android.content.Intent;

import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.https.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class BankNewCardActivityTest {

    /** The card bound at activation is shown masked, with its bank. */
    @Test
    public void showsActivatedCardMasked() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        FormBody activation = new FormBody.Builder().add("userNetworkId", NewmainUser.NETWORK_ID)
                .add("bankCard", "6222021234567890").add("bank", "工商银行").build();
        new OkHttpClient().newCall(new Request.Builder().url(Urls.TIJIAO).post(activation).build()).execute().close();

        final BankNewCardActivity card = Robolectric.buildActivity(BankNewCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankNewCardActivity.class)).setup().get();
        // Both texts must show at once; 6222021234567890 keeps its first four and last four
        // digits, giving 6222****7890.
        Await.waitFor(() -> SignedIn.shows(card.getWindow().getDecorView(), "6222****7890")
                && SignedIn.shows(card.getWindow().getDecorView(), "工商银行"));
    }
}
