// Stand-in for the xiaowanzi game box SDK: the game box is not available.
package com.xiaowanzi.gamelibrary.common;

public interface GameCallback {
    void onVideoPlay(GameData gameData);

    void onVideoReward(RewardData rewardData);

    void onGameStart(GameData gameData);

    void onGameScore(ScoreData scoreData);

    void onGameOver(GameData gameData);

    void onGameFinish(GameData gameData);
}
