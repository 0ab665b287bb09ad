/*
 * AdSequence implements it, and its onerror moves on to the next network entry.
 */
package com.kc.openset.sdk;

/**
 * Tells the waterfall that a network failed, so the next one in the sequence is tried.
 */
public interface SDKErrorListener {
    void onerror();
}
