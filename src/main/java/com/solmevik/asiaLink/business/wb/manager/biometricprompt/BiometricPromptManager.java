package com.solmevik.asiaLink.business.wb.manager.biometricprompt;

/**
 * Holds the callback type of IBiometricPromptImpl; no caller uses the manager itself.
 */
public class BiometricPromptManager {

    /** Receiver of a biometric check's outcome; nothing reports an outcome to it yet. */
    public interface OnBiometricIdentifyCallback {
    }
}
