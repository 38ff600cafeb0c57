package com.ellero.biometricprompt.fingerprint;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import com.ellero.biometricprompt.uitls.AndrVersionUtil;

/**
 * Runs one fingerprint check through the platform FingerprintManager, starting it as soon as
 * {@link Builder#build()} is called. No system prompt is shown; the caller shows its own dialog.
 */
public class FingerprintVerifyManager {

    /** The check in progress; a new one cancels it, and it reports nothing after that. */
    private static FingerprintVerifyManager current;

    private final FingerprintCallback callback;
    private final CancellationSignal cancelSignal = new CancellationSignal();

    private FingerprintVerifyManager(Builder builder) {
        callback = builder.callback;
        if (current != null) {
            current.cancelSignal.cancel();
        }
        current = this;

        FingerprintManager fm = builder.activity.getSystemService(FingerprintManager.class);
        // On Android P and later FingerprintManager is deprecated; it is used there only when
        // the caller enabled it, as this module has no other path.
        if (fm == null || !fm.isHardwareDetected() || (AndrVersionUtil.isAboveAndrP() && !builder.enableAndroidP)) {
            finish();
            callback.onHwUnavailable();
        } else if (!fm.hasEnrolledFingerprints()) {
            finish();
            callback.onNoneEnrolled();
        } else {
            fm.authenticate(null, cancelSignal, 0, new AuthCallback(), new Handler(Looper.getMainLooper()));
        }
    }

    private void finish() {
        if (current == this) {
            current = null;
        }
    }

    private class AuthCallback extends FingerprintManager.AuthenticationCallback {

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            if (current == FingerprintVerifyManager.this) {
                finish();
                callback.onSucceeded();
            }
        }

        @Override
        public void onAuthenticationFailed() {
            if (current == FingerprintVerifyManager.this) {
                callback.onFailed();
            }
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            if (current != FingerprintVerifyManager.this) {
                return;
            }
            finish();
            if (errorCode == FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE
                    || errorCode == FingerprintManager.FINGERPRINT_ERROR_HW_NOT_PRESENT) {
                callback.onHwUnavailable();
            } else if (errorCode == FingerprintManager.FINGERPRINT_ERROR_NO_FINGERPRINTS) {
                callback.onNoneEnrolled();
            } else {
                // Canceled, user canceled, lockout, timeout and the rest end the check.
                callback.onCancel();
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private boolean enableAndroidP;
        private FingerprintCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Allows the FingerprintManager check on Android P and later. */
        public Builder enableAndroidP(boolean enable) {
            enableAndroidP = enable;
            return this;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Creates the manager and starts the check. */
        public FingerprintVerifyManager build() {
            return new FingerprintVerifyManager(this);
        }
    }
}
