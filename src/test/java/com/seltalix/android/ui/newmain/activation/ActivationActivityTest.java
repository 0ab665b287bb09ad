/*
 * Robolectric test that stores an identity draft and a bank draft for the signed-in user's network
 * id, opens the activation screen, marks the protocols agreed and taps submit. Standard output is
 * redirected into a buffer while the screen works, so that after restoring it the test can check
 * both the success toast and that none of the seeded photo names or the expiry date reached the
 * console.
 */
package com.seltalix.android.ui.newmain.activation;

import android.content.Intent;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.newmain.NewmainUser;
import com.seltalix.android.ui.newmain.activation.bean.Bank;
import com.seltalix.android.ui.newmain.activation.bean.RegisterBankBean;
import com.seltalix.android.ui.newmain.activation.bean.Terminal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

    /** Submitting the identity, bank card and agreement sends them, and the applicant's photos and ID validity stay out of the log. */
    @Test
    public void submitsWithoutLoggingTheApplicant() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        Terminal identity = new Terminal();
        identity.cardImage1 = "id-front.jpg";
        identity.cardImage3 = "id-hand.jpg";
        identity.setSettleIdcardExpiryTime("2030-05-09 00:00:00");
        SPDBService.PutPeerson(NewmainUser.NETWORK_ID, identity);
        Bank bank = new Bank();
        bank.bankImage2 = "card-back.jpg";
        bank.setBankInfoList(new ArrayList<>(Collections.singletonList(new RegisterBankBean())));
        SPDBService.PutBank(NewmainUser.NETWORK_ID, bank);

        PrintStream out = System.out;
        final ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Autoflush is on and the encoding is UTF-8, matching the later toString("UTF-8") read, so
        // every println reaches the buffer intact.
        System.setOut(new PrintStream(console, true, "UTF-8"));
        try {
            final ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ActivationActivity.class)).setup().get();
            // The agreement flag is saved after setup but before the click, so it is in place when
            // submit is tapped.
            SPUtils.saveToApp("isAgreeProtocols", "1");
            activation.findViewById(R.id.txt_submit).performClick();
            // Submission completes asynchronously, and waiting for the activity to finish means
            // its logging is done before stdout is restored.
            Await.waitFor(activation::isFinishing);
        } finally {
            // Restored in finally so a failed wait does not leave later tests writing into the
            // buffer.
            System.setOut(out);
        }
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        String log = console.toString("UTF-8");
        // Only the date part of the expiry time is searched for, so a log line that reformats the
        // timestamp but keeps the date is still caught.
        for (String value : new String[]{"id-front.jpg", "id-hand.jpg", "card-back.jpg", "2030-05-09"}) {
            assertFalse(value, log.contains(value));
        }
    }
}
