package com.seltalix.android.ui.newmain;

import android.content.Context;

import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;

import org.robolectric.RuntimeEnvironment;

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
}
