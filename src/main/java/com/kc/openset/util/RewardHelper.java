/*
 * Reward values are the lowercase hex MD5 of a key, and a null id is hashed as the empty string.
 */
package com.kc.openset.util;

import java.security.MessageDigest;

/**
 * Reward keys: the key handed to the app is the one reported for server verification.
 */
public class RewardHelper {

    public static String getRewardKey(String id) {
        return md5(id == null ? "" : id);
    }

    public static String buildResult(String rewardKey) {
        return getRewardKey(rewardKey);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                // %02x keeps leading zeros, so each of the 16 digest bytes becomes two characters,
                // 32 in all.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If hashing fails, the input comes back unhashed.
            return s;
        }
    }
}
