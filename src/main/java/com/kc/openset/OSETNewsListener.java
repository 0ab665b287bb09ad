/*
 * Has a single method, so it can be implemented with a lambda.
 */
package com.kc.openset;

/**
 * Reward callback of the news feed: key is the reward key once the reading time is over.
 */
public interface OSETNewsListener {
    void onTimeOver(String key);
}
