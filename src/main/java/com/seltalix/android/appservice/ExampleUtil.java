package com.seltalix.android.appservice;

/**
 * Push helper slot held by MyReceiver; it offers nothing yet.
 */
class ExampleUtil {
}
