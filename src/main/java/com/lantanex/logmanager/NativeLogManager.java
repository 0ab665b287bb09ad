package com.lantanex.logmanager;

/**
 * Log of the native ads of one request.
 */
public class NativeLogManager extends AdRecordManager {
}
