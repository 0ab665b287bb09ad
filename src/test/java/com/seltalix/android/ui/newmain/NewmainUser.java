package com.seltalix.android.ui.newmain;

import com.seltalix.android.ui.SignedIn;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

/** Test support for the newmain screens: a signed-in user whose account has a nickname and an invite code. */
public final class NewmainUser {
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
        BackendServer.start().store("users").remove("phone", SignedIn.PHONE);
        BackendServer.start().store("users").add(account);
        SignedIn.user();
    }
}
