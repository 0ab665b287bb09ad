// Stand-in for the xiaowanzi game box SDK: the game box is not available.
package com.xiaowanzi.gamelibrary.common;

public class ScoreData {
    private final int score;
    private final boolean isNewRecord;

    public ScoreData(int score, boolean isNewRecord) {
        this.score = score;
        this.isNewRecord = isNewRecord;
    }

    public int getScore() {
        return score;
    }

    public boolean getIsNewRecord() {
        return isNewRecord;
    }
}
