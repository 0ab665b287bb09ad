// Stand-in for the xiaowanzi game box SDK: the game box is not available.
package com.xiaowanzi.gamelibrary;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.xiaowanzi.gamelibrary.common.GameCallback;

/** The game box can't be had: starting it says so. */
public class GameBoxImpl {
    private static GameCallback callback;

    public static void init(Application application, int gameId, String secretKey, int env) {
    }

    public static void initTencentAD(String appId) {
    }

    /**
     * The callback is kept, but nothing here ever calls it back.
     */
    public static void setGameCallback(GameCallback gameCallback) {
        callback = gameCallback;
    }

    public static void start(Activity activity, boolean landscape) {
        Toast.makeText(activity, "game box not available", Toast.LENGTH_SHORT).show();
    }
}
