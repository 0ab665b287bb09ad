/*
 * Covers three steps of the activation bank-card flow, all signed in as NewmainUser with the
 * network id in the "name" extra. The empty-number refusal is checked right after the click. For
 * the bank step, a Bank draft with one saved card is stored first, so btn_ensure gets past
 * validation and starts BindBankPersonActivity. BankListActivity's pick is handed back by hand
 * with receiveResult, and the city click must then start ProvinceCityActivity. The branch list is
 * opened through BankBranchListActivity.start with bank, province and city.
 */
package com.seltalix.android.ui.newmain.activation;

import android.app.Activity;
import android.content.Intent;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.newmain.activation.bean.Bank;
import com.seltalix.android.ui.newmain.activation.bean.RegisterBankBean;
import com.seltalix.android.ui.newmain.NewmainUser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // The toast is checked straight after the click with no wait, because the refusal happens
        // before any request is made.
        assertEquals("银行卡号不合法", ShadowToast.getTextOfLatestToast());
    }

    /** A bank picked from the server's banks lets the card step go on to its city. */
    @Test
    public void pickedBankLeadsToCity() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        RegisterBankBean saved = new RegisterBankBean();
        // The card number and phone in the draft's one saved card let btn_ensure pass its checks.
        saved.setCardNo("6217001234567890");
        saved.setBankPhone("13800138000");
        Bank draft = new Bank();
        draft.bankImage1 = "front.jpg";
        draft.bankImage2 = "back.jpg";
        // The list is wrapped in an ArrayList because singletonList is immutable.
        draft.setBankInfoList(new ArrayList<>(Collections.singletonList(saved)));
        SPDBService.PutBank(NewmainUser.NETWORK_ID, draft);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonBankCardActivity.class);
        intent.putExtra("name", NewmainUser.NETWORK_ID);
        PersonBankCardActivity card = Robolectric.buildActivity(PersonBankCardActivity.class, intent).setup().get();
        card.findViewById(R.id.btn_ensure).performClick();
        final Intent bindIntent = shadowOf(card).getNextStartedActivity();
        // The captured intent's bankList extra is read again on each check until it holds two
        // banks, and only then is the bind screen built from it.
        Await.waitFor(() -> ((List<?>) bindIntent.getSerializableExtra("bankList")).size() == 2);

        BindBankPersonActivity bind = Robolectric.buildActivity(BindBankPersonActivity.class, bindIntent).setup().get();
        bind.findViewById(R.id.acount_bank).performClick();
        Intent pick = shadowOf(bind).getNextStartedActivity();
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class, pick).setup().get();
        assertTrue(SignedIn.click(banks.getWindow().getDecorView(), "建设银行"));
        // Robolectric does not pass results between activities built separately. receiveResult
        // delivers the bank list's result intent to bind's onActivityResult for the pick request.
        shadowOf(bind).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        bind.findViewById(R.id.acount_city).performClick();
        // Only the started class is compared, not the extras passed to the city picker.
        assertEquals(ProvinceCityActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }

    /** The branch list offers the picked bank's branches in the picked city only. */
    @Test
    public void branchesOfPickedCity() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the bank name, the province and the city. The list must hold only
        // branches matching all three.
        BankBranchListActivity.start(host, "工商银行", "北京", "北京市");
        final Activity branches = Robolectric.buildActivity(BankBranchListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Await.waitFor(() -> SignedIn.shows(branches.getWindow().getDecorView(), "工商银行北京朝阳支行"));
        // This branch has the same bank but a different city, so its absence shows the list is
        // filtered by city and not just by bank.
        assertFalse(SignedIn.shows(branches.getWindow().getDecorView(), "工商银行杭州西湖支行"));
    }
}
