// Stand-in for the xiaowanzi game box SDK: the game box is not available.
package com.xiaowanzi.gamelibrary.common;

public class RewardData {
}
