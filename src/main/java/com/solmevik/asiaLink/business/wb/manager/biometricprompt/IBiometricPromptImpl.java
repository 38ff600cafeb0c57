package com.solmevik.asiaLink.business.wb.manager.biometricprompt;

import android.os.CancellationSignal;

/**
 * One way of running a biometric check; BiometricPrimptUtil is the fingerprint one.
 */
public interface IBiometricPromptImpl {

    void authenticate(CancellationSignal cancel, BiometricPromptManager.OnBiometricIdentifyCallback callback);
}
