package com.lantanex.logmanager;

/**
 * Log of the splash ads of one request.
 */
public class SplashLogManager extends AdEventLogManager {
}
