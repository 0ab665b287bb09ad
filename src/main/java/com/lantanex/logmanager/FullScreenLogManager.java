package com.lantanex.logmanager;

/**
 * Log of the fullscreen ads of one request.
 */
public class FullScreenLogManager extends AdEventLogManager {
}
