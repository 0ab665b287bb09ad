/*
 * Outcomes FingerprintVerifyManager reports; onFailed covers both an unrecognized finger and
 * errors other than cancellation.
 */
package com.seltalix.android.common.fingerprint;

/** Outcome of a fingerprint check. */
public interface FingerprintCallback {
    /** The device has no fingerprint reader. */
    void onHwUnavailable();

    /** No fingerprint is enrolled on the device. */
    void onNoneEnrolled();

    void onSucceeded();

    void onFailed();

    void onCancel();

    /** The user chose to use the password instead. */
    void onUsepwd();
}
