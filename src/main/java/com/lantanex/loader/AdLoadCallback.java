/*
 * Reports how one load task ended: success carries the task, while failure also carries an error
 * code and message.
 */
package com.lantanex.loader;

import com.lantanex.loader2.AdTask;

/**
 * Result of one platform's load task; platform is the network code.
 */
public interface AdLoadCallback {
    void onLoaded(AdTask task);

    void onLoadFailed(AdTask task, int code, String message, int platform);
}
