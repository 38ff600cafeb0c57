package com.ellero.biometricprompt.fingerprint;

/**
 * Outcomes of a FingerprintVerifyManager check, delivered on the main thread.
 */
public interface FingerprintCallback {

    /** No fingerprint hardware, or none that this module may use. */
    void onHwUnavailable();

    /** The device has no enrolled fingerprint. */
    void onNoneEnrolled();

    void onSucceeded();

    /** A finger was not recognised; the check goes on. */
    void onFailed();

    /** The user chose to use the password instead; the platform path here never offers that. */
    void onUsepwd();

    /** The check ended without success (canceled, or stopped by the system, e.g. lockout). */
    void onCancel();
}
