/*
 * Checks binding and unbinding bank cards for a verified user. The first test types a card number
 * and follows the lookup to the bind screen. It answers that screen's city and branch pickers with
 * results fed straight into the activity, confirms, and expects the bank list to name the bank.
 * The second test binds two cards by posting to the backend, then unbinds one through its row's
 * button and the confirming popup. The third shows that a short number is refused with no screen
 * started.
 */
package com.seltalix.android.ui.bank;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltalix.android.R;
import com.seltalix.android.entity.BaseSelecterMode;
import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Await;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankCardActivityTest {

    private BankCardActivity cardActivity;

    @Before
    public void setUp() {
        Await.backend();
        // a verified user: the bank page lists the cards only then
        SignedIn.newUser("13700005678").put("realName", "张三");
        cardActivity = Robolectric.buildActivity(BankCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankCardActivity.class)).setup().get();
    }

    /** A card number is looked up, its bank, city and branch picked, and the bound card is then listed. */
    @Test
    public void boundCardIsListed() throws Exception {
        ((EditText) cardActivity.findViewById(R.id.user_card)).setText("6222 0200 0000 0000 123");
        cardActivity.findViewById(R.id.btn_ensure).performClick();
        final ShadowActivity cardShadow = shadowOf(cardActivity);
        Await.waitFor(() -> cardShadow.peekNextStartedActivity() != null);
        Intent bind = cardShadow.getNextStartedActivity();
        assertEquals(BindBankActivity.class.getName(), bind.getComponent().getClassName());

        BindBankActivity bindActivity = Robolectric.buildActivity(BindBankActivity.class, bind).setup().get();
        ShadowActivity bindShadow = shadowOf(bindActivity);
        bindActivity.findViewById(R.id.acount_city).performClick();
        // The city picker is never built: its started intent is answered at once with a province
        // and a city, as a picker returning RESULT_OK would do.
        bindShadow.receiveResult(bindShadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("provinceId", "61").putExtra("provinceName", "浙江省").putExtra("cityId", "62").putExtra("cityName", "杭州市"));
        bindActivity.findViewById(R.id.acount_net).performClick();
        // The chosen branch is parsed from JSON into the picker's own model, so it reaches the
        // bind screen in the same form the branch picker returns.
        BaseSelecterMode branch = new Gson().fromJson("{\"bankCode\":\"ICBC\",\"bankName\":\"中国工商银行杭州文三路支行\",\"netBankcode\":\"102331000001\"}",
                BaseSelecterMode.class);
        bindShadow.receiveResult(bindShadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("bankcard", branch));
        bindActivity.findViewById(R.id.bank_ensure).performClick();
        // The bind screen finishes once the bind is answered, and only then is the success toast
        // checked.
        Await.waitFor(bindActivity::isFinishing);
        assertEquals("绑卡成功", ShadowToast.getTextOfLatestToast());

        final BankActivity bankActivity = Robolectric.buildActivity(BankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankActivity.class)).setup().get();
        // A new bank screen is built, so its list is loaded after the bind.
        Await.waitFor(() -> SignedIn.shows(bankActivity.getWindow().getDecorView(), "中国工商银行"));
    }

    /** Unbinding one of two bound cards leaves the other listed. */
    @Test
    public void unbindingOneCardKeepsTheOther() throws Exception {
        for (String cardNo : new String[]{"6222020000000000456", "6222020000000000789"}) {
            FormBody bind = new FormBody.Builder().add("service", "/ilife/mobile/bindBankCard").add("entityId", "n13700005678")
                    .add("bankCode", "ICBC").add("cardNo", cardNo).build();
            new OkHttpClient().newCall(new Request.Builder().url(BackendServer.base() + "/service").post(bind).build()).execute().close();
        }
        final BankActivity bank = Robolectric.buildActivity(BankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankActivity.class)).setup().get();
        final View page = bank.getWindow().getDecorView();
        Await.waitFor(() -> SignedIn.shows(page, "**** **** **** 0456") && SignedIn.shows(page, "**** **** **** 0789"));

        ListView cards = (ListView) bank.findViewById(R.id.bank_listview);
        // Only rows that are laid out are searched. With two cards both rows fit, and only the
        // card ending 0789 gets its unbind button clicked.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (((TextView) cards.getChildAt(i).findViewById(R.id.last_bank_card)).getText().toString().endsWith("0789")) {
                cards.getChildAt(i).findViewById(R.id.un_bind).performClick();
            }
        }
        // The unbind click opens a popup window, not a dialog, so the confirm button is found
        // through the application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.chat_del_pass).performClick();
        Await.waitFor(() -> !SignedIn.shows(page, "**** **** **** 0789"));
        assertTrue(SignedIn.shows(page, "**** **** **** 0456"));
    }

    /** A card number shorter than 16 digits is refused without a lookup. */
    @Test
    public void shortCardNumberIsRefused() {
        ((EditText) cardActivity.findViewById(R.id.user_card)).setText("6222 0200 0000");
        cardActivity.findViewById(R.id.btn_ensure).performClick();
        assertEquals("银行卡号不合法", ShadowToast.getTextOfLatestToast());
        // Twelve digits, or 14 characters counting the spaces, is under 16 either way, so the
        // toast shows at once and no lookup screen starts.
        assertNull(shadowOf(cardActivity).getNextStartedActivity());
    }
}
