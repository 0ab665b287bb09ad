/*
 * Callbacks for the mini-game box: start, over and finish name the game by id and name, and score
 * adds a new-record flag.
 */
package com.kc.openset;

/**
 * Callbacks of the mini-game box.
 */
public interface OSETGameListener {
    void onGameStart(String gameId, String gameName);

    void onGameScore(int score, boolean isNewRecord);

    void onGameOver(String gameId, String gameName);

    void onGameFinish(String gameId, String gameName);
}
