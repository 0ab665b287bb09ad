/*
 * A Builder holds the activity and callback; build checks the reader and starts one system
 * fingerprint authentication whose results are forwarded to the callback.
 */
package com.seltalix.android.common.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/** Checks a fingerprint with the system's reader and tells the callback how it went. */
public class FingerprintVerifyManager {
    public static class Builder {
        private final Activity activity;
        private FingerprintCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * callback must be set before build, as every branch calls it; the caller needs the
         * fingerprint permission, and this annotation only silences the lint check for it.
         */
        @SuppressWarnings("MissingPermission")
        public void build() {
            FingerprintManager fm = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
            // Checks run in order: no service or no hardware first, then no enrolled finger;
            // authentication starts only when both pass.
            if (fm == null || !fm.isHardwareDetected()) {
                callback.onHwUnavailable();
            } else if (!fm.hasEnrolledFingerprints()) {
                callback.onNoneEnrolled();
            } else {
                // A null crypto object means the result is not bound to a key, and flags are 0.
                fm.authenticate(null, new CancellationSignal(), 0, new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        callback.onSucceeded();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // The system fires this for each finger it does not recognize while the
                        // session stays open, so onFailed may arrive several times.
                        callback.onFailed();
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        // System and user cancellation report onCancel; lockout, timeout and every
                        // other error report onFailed.
                        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED
                                || errorCode == FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                            callback.onCancel();
                        } else {
                            callback.onFailed();
                        }
                    }
                }, null);
            }
        }
    }
}
