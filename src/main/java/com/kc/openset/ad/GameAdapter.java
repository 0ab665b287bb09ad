/*
 * Wraps the GameBoxImpl game library. init sets the library up from string credentials. startGame
 * installs a callback that forwards game start, score, over and finish events to an
 * OSETGameListener, then launches the game box. The callback is held inside the library, so each
 * startGame call replaces the previous listener.
 */
package com.kc.openset.ad;

import android.app.Activity;
import android.app.Application;

import com.kc.openset.OSETGameListener;
import com.xiaowanzi.gamelibrary.GameBoxImpl;
import com.xiaowanzi.gamelibrary.common.GameCallback;
import com.xiaowanzi.gamelibrary.common.GameData;
import com.xiaowanzi.gamelibrary.common.RewardData;
import com.xiaowanzi.gamelibrary.common.ScoreData;

public class GameAdapter {

    public static GameAdapter instance;

    public static GameAdapter getInstance() {
        if (instance == null) {
            instance = new GameAdapter();
        }
        return instance;
    }

    public void init(Application application, String gameId, String secretKey, String appId) {
        // gameId must be a decimal integer string: 1024 passes, while abc makes Integer.parseInt
        // throw NumberFormatException.
        GameBoxImpl.init(application, Integer.parseInt(gameId), secretKey, 0);
        // An empty appId skips the second init call, and a null appId throws NullPointerException
        // here.
        if (!appId.equals("")) {
            GameBoxImpl.initTencentAD(appId);
        }
    }

    public void startGame(Activity activity, OSETGameListener listener) {
        GameBoxImpl.setGameCallback(new GameCallback() {
            @Override
            public void onVideoPlay(GameData gameData) {

            }

            @Override
            public void onVideoReward(RewardData rewardData) {

            }

            @Override
            public void onGameStart(GameData gameData) {
                // Numeric game ids are turned into strings by concatenation, so 12 becomes "12".
                listener.onGameStart(gameData.getGameId() + "", gameData.getGameName());
            }

            @Override
            public void onGameScore(ScoreData scoreData) {
                listener.onGameScore(scoreData.getScore(), scoreData.getIsNewRecord());
            }

            @Override
            public void onGameOver(GameData gameData) {
                listener.onGameOver(gameData.getGameId() + "", gameData.getGameName());
            }

            @Override
            public void onGameFinish(GameData gameData) {
                listener.onGameFinish(gameData.getGameId() + "", gameData.getGameName());
            }
        });
        GameBoxImpl.start(activity, false);
    }

}
