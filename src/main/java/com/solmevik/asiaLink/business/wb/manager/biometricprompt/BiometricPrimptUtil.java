/*
 * Implements IBiometricPromptImpl with an empty authenticate, so a call starts no authentication
 * and never invokes the callback.
 */
package com.solmevik.asiaLink.business.wb.manager.biometricprompt;

import android.os.CancellationSignal;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public class BiometricPrimptUtil implements IBiometricPromptImpl{
    private FingerprintManagerCompat compat;

    @Override
    public void authenticate(CancellationSignal cancel, BiometricPromptManager.OnBiometricIdentifyCallback callback) {

    }

}
