// Stand-in for the xiaowanzi game box SDK: the game box is not available.
package com.xiaowanzi.gamelibrary.common;

public class GameData {
    private final int gameId;
    private final String gameName;

    public GameData(int gameId, String gameName) {
        this.gameId = gameId;
        this.gameName = gameName;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }
}
