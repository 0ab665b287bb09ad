/*
 * A single callback; OsetNewsActivity implements it to begin its reading countdown.
 */
package com.kc.openset.news;

/**
 * Told when the reader scrolls, so the reading-time countdown runs.
 */
public interface StartTimeListener {
    void start();
}
