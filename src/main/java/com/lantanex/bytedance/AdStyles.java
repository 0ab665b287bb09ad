/*
 * Constant holder for Pangle display styles; only the interstitial value is defined.
 */
package com.lantanex.bytedance;

/**
 * Display styles of a Pangle ad in AdProvider: 13 is the full-screen video interstitial.
 */
public class AdStyles {
    public static final int INTERSTITIAL = 13;
}
