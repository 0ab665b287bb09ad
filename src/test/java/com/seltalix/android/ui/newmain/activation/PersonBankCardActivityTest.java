package com.seltalix.android.ui.newmain.activation;

import android.content.Intent;

import com.seltalix.android.R;
import com.seltalix.android.ui.newmain.NewmainUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PersonBankCardActivityTest {

    /** The activation bank card step refuses an empty card number before anything is sent. */
    @Test
    public void emptyCardNumberRefused() {
        Await.backend();
        NewmainUser.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonBankCardActivity.class);
        intent.putExtra("name", NewmainUser.NETWORK_ID);
        PersonBankCardActivity card = Robolectric.buildActivity(PersonBankCardActivity.class, intent).setup().get();
        card.findViewById(R.id.btn_ensure).performClick();
        assertEquals("银行卡号不合法", ShadowToast.getTextOfLatestToast());
    }
}
