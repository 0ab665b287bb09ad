/*
 * Robolectric tests of the terminal onboarding flow. Drafts for the identity and bank steps are
 * stored through SPDBService under the value passed as the name extra. PeofitActivity,
 * PersonActivity, PersonBankCardActivity or BindBankPersonActivity is then opened, and each next
 * screen is built from the intent the previous one started. The tests check that submit without
 * identity shows a toast, that an accepted submission finishes without starting another screen,
 * that a 15-digit ID number passes the identity step, and that a corrected card number replaces
 * the saved one.
 */
package com.seltalix.android.ui.newmain.terminal;

import android.content.Intent;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.newmain.NewmainUser;
import com.seltalix.android.ui.newmain.activation.bean.Terminal;
import com.seltalix.android.ui.newmain.activation.bean.Bank;
import com.seltalix.android.ui.newmain.activation.bean.RegisterBankBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PeofitActivityTest {

    /** Terminal onboarding is not submitted before the identity step is filled in. */
    @Test
    public void submitNeedsIdentityFirst() {
        Await.backend();
        NewmainUser.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeofitActivity.class);
        // The name extra matches the key the other tests store their drafts under.
        intent.putExtra("name", "店主");
        PeofitActivity onboarding = Robolectric.buildActivity(PeofitActivity.class, intent).setup().get();
        onboarding.findViewById(R.id.txt_submit).performClick();
        assertEquals("请完善身份信息", ShadowToast.getTextOfLatestToast());
    }

    /** A filled-in form that the server takes closes, rather than opening itself again to be sent twice. */
    @Test
    public void acceptedSubmissionClosesForm() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        // An empty identity draft is enough, in this test, for submit to get past the identity
        // check.
        SPDBService.PutPeerson("店主", new Terminal());
        RegisterBankBean card = new RegisterBankBean();
        card.setCardNo("6217001234567890");
        Bank bank = new Bank();
        bank.setBankInfoList(Collections.singletonList(card));
        SPDBService.PutBank("店主", bank);
        // Set before the screen opens, so the agreement is already recorded when submit is tapped.
        SPUtils.saveToApp("isAgreeProtocols", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeofitActivity.class);
        intent.putExtra("name", "店主");
        final PeofitActivity onboarding = Robolectric.buildActivity(PeofitActivity.class, intent).setup().get();
        onboarding.findViewById(R.id.txt_submit).performClick();
        Await.waitFor(() -> onboarding.isFinishing());
        // Nothing further was started, so the form did not open itself again after the server
        // accepted it.
        assertNull(shadowOf(onboarding).getNextStartedActivity());
    }

    /** The identity step takes an adult's old 15-digit ID number (born 1985) from the draft's photos. */
    @Test
    public void fifteenDigitIdNumberTaken() {
        Await.backend();
        NewmainUser.signIn();
        Terminal draft = new Terminal();
        // Chained assignment gives all three ID photo fields the same file name.
        draft.cardImage1 = draft.cardImage2 = draft.cardImage3 = "photo.jpg";
        draft.setSettleIdcardExpiryTime("2099-12-31 00:00:00");
        SPDBService.PutPeerson("店主", draft);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeofitActivity.class);
        intent.putExtra("name", "店主");
        PeofitActivity onboarding = Robolectric.buildActivity(PeofitActivity.class, intent).setup().get();
        // The identity row's right text starts PersonActivity, and that recorded intent builds the
        // step below.
        onboarding.findViewById(R.id.to_idcard).findViewById(R.id.right_text).performClick();
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, shadowOf(onboarding).getNextStartedActivity()).setup().get();
        ((EditText) person.findViewById(R.id.legal_idcard)).setText("110105850101002");
        person.findViewById(R.id.legal_ensure).performClick();
        // Finishing is taken as acceptance of the 15-digit number.
        assertTrue(person.isFinishing());
    }

    /** A saved card corrected on the bank step is kept with the number typed in. */
    @Test
    public void correctedCardNumberSaved() {
        // No sign-in here, because the bank step is opened directly with the stored draft.
        Await.backend();
        RegisterBankBean saved = new RegisterBankBean();
        saved.setCardNo("6217001234567890");
        saved.setBankPhone("13800138000");
        saved.setBankCode("ICBC");
        saved.setMunicipal("2");
        saved.setSubBranchAdress("工商银行北京朝阳支行");
        Bank draft = new Bank();
        draft.bankImage1 = "front.jpg";
        draft.bankImage2 = "back.jpg";
        draft.setBankInfoList(Collections.singletonList(saved));
        // The saved card has its other fields filled, so the step can be confirmed with only the
        // number changed.
        SPDBService.PutBank("店主", draft);
        // as PeofitActivity opens the bank step
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonBankCardActivity.class);
        intent.putExtra("name", "店主");
        PersonBankCardActivity card = Robolectric.buildActivity(PersonBankCardActivity.class, intent).setup().get();
        // Confirming the card step starts BindBankPersonActivity, which is built next from that
        // recorded intent.
        card.findViewById(R.id.btn_ensure).performClick();
        BindBankPersonActivity bind = Robolectric.buildActivity(BindBankPersonActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.acount_num)).setText("6217009876543210");
        bind.findViewById(R.id.bank_ensure).performClick();
        // Read back from SPDBService under the same name, showing that the edited number replaced
        // the saved one in the first list entry.
        assertEquals("6217009876543210", SPDBService.getBankInfo("店主").getBankInfoList().get(0).getCardNo());
    }
}
