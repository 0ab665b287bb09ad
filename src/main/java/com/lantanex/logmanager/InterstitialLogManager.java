package com.lantanex.logmanager;

/**
 * Log of the interstitial ads of one request.
 */
public class InterstitialLogManager extends AdEventLogManager {
}
