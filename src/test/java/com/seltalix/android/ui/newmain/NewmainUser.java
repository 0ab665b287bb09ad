package com.seltalix.android.ui.newmain;

import android.app.Activity;
import android.content.Context;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.entity.UserExchangeCreateBean;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.bu.TianTianAdActivity;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the newmain screens: a signed-in user with the network info login stores. */
public final class NewmainUser {
    public static final String NETWORK_ID = "n7";
    public static final String NICK = "小明";
    public static final String INVITE_CODE = "INV7";

    private NewmainUser() {
    }

    /** Runs the app's start-up as after the privacy prompt was accepted (it sets up the image loader). */
    public static void startApp() {
        SPUtils.saveToApp("Privacyprotocol", "1");
        RuntimeEnvironment.getApplication().onCreate();
    }

    public static void signIn() {
        SignedIn.user();
        Context app = RuntimeEnvironment.getApplication();
        SPDBService.putNotId(app, NETWORK_ID);
        FindbynetworkInfo info = new FindbynetworkInfo();
        info.networkId = NETWORK_ID;
        info.nickName = NICK;
        info.individualType = "1";
        info.importCode = INVITE_CODE;
        SPDBService.PutNetInfo(app, info);
    }

    /** Opens goods as an exchange's ad does: its screen asks the server for the goods' detail, then opens the goods page. */
    public static void openGoods(String commId) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserExchangeCreateBean exchange = new UserExchangeCreateBean();
        exchange.setImgUrl("");
        exchange.setJumpType("1");
        exchange.setJumpParam(commId);
        TianTianAdActivity.start(caller, exchange);
        final TianTianAdActivity ad = Robolectric.buildActivity(TianTianAdActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ad.findViewById(R.id.img_function).performClick();
        Await.waitFor(() -> shadowOf(ad).getNextStartedActivity() != null);
    }
}
