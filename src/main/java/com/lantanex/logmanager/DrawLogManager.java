package com.lantanex.logmanager;

/**
 * Log of the draw ads of one request.
 */
public class DrawLogManager extends AdRecordManager {
}
