/*
 * Creates a backend account with a fixed nickname and invite code and signs in through
 * SignedIn.user, so the app reads those values back. signIn first removes any account row with the
 * same phone, so only this one exists. openGoods reaches a goods page the way an exchange ad does,
 * through TianTianAdActivity and its image click. That path makes the server fetch the goods'
 * detail, and AskActivityTest relies on it.
 */
package com.seltalix.android.ui.newmain;

import android.app.Activity;

import com.seltalix.android.R;
import com.seltalix.android.entity.UserExchangeCreateBean;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.bu.TianTianAdActivity;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the newmain screens: a signed-in user whose account has a nickname and an invite code. */
public final class NewmainUser {
    /**
     * This is the same id as SignedIn.USER_ID, so drafts stored under NETWORK_ID belong to the
     * signed-in user.
     */
    public static final String NETWORK_ID = SignedIn.USER_ID;
    public static final String NICK = "小明";
    public static final String INVITE_CODE = "INV7";

    private NewmainUser() {
    }

    /** The account on the backend carries the nickname and invite code that the sign-in reads back. */
    public static void signIn() {
        Map<String, String> account = new HashMap<>();
        account.put("phone", SignedIn.PHONE);
        account.put("networkId", NETWORK_ID);
        account.put("havePUser", "0");
        account.put("status", "0");
        account.put("nickName", NICK);
        account.put("importCode", INVITE_CODE);
        account.put("individualType", "1");
        // Removing by phone before adding keeps one account per phone even if signIn runs more
        // than once against the same store.
        BackendServer.start().store("users").remove("phone", SignedIn.PHONE);
        BackendServer.start().store("users").add(account);
        // Sign-in runs last so that it reads back the account exactly as stored above.
        SignedIn.user();
    }

    /** Opens goods as an exchange's ad does: its screen asks the server for the goods' detail, then opens the goods page. */
    public static void openGoods(String commId) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserExchangeCreateBean exchange = new UserExchangeCreateBean();
        exchange.setImgUrl("");
        // Jump type "1", with the goods id as the jump parameter, is the ad case this helper
        // drives. The image URL is left empty.
        exchange.setJumpType("1");
        exchange.setJumpParam(commId);
        TianTianAdActivity.start(caller, exchange);
        final TianTianAdActivity ad = Robolectric.buildActivity(TianTianAdActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ad.findViewById(R.id.img_function).performClick();
        // The wait ends when the ad screen has started its next activity, which follows the
        // server's detail reply.
        Await.waitFor(() -> shadowOf(ad).getNextStartedActivity() != null);
    }
}
