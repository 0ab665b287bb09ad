package com.lantanex.logmanager;

/**
 * Log of the reward ads of one request.
 */
public class RewardLogManager extends AdEventLogManager {
}
