/*
 * Shows a lock screen that sends the user to the system's device-credential confirmation as soon
 * as the activity is created, and again each time the unlock view is tapped. When that
 * confirmation returns RESULT_OK for request code 1, the activity clears AppContext's background
 * flag and finishes. The back key goes to AppDoubleClickExit. The class also holds helpers that
 * work with the AndroidKeyStore: one set generates an AES key and starts FingerprintManager
 * authentication with a cipher built on it, and another builds a cipher for a BiometricPrompt
 * whose callbacks run through a Handler on the activity's thread.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppDoubleClickExit;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class AuthActivity extends AppActivity {

    private ViewGroup vg;

    private TextView unlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_auth);
        // 初始化控件
        initView();
        // 初始化监听器
        initListener();
        // 初始化数据
        initData();
    }

    private void initData() {

    }

    private void initListener() {
        // Tapping the unlock view starts the same confirmation again. This lets the user retry
        // after cancelling the credential screen, which leaves this activity open.
        unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unlock();
            }
        });
    }

    private KeyguardManager mKeyguardManager;

    private void initView() {
        // 修改颜色的布局控件
        vg = (ViewGroup) getWindow().getDecorView();
        changeChildWidgetColor(vg);
        unlock = findViewById(R.id.tv_unlock);
        mDoubleClickExit = new AppDoubleClickExit(AuthActivity.this);
        // unlock runs right away, so the credential screen appears without a tap. unlock is
        // assigned on the line above, so the click listener set later has a view to attach to.
        unlock();
    }

    private AppDoubleClickExit mDoubleClickExit;

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the activity comes to the front, AppContext's background flag is set to false.
        AppContext.setBackgroundFlag(false);
    }

    @Override
    protected void onDestroy() {
        AppContext.setBackgroundFlag(false);
        super.onDestroy();
    }

    /**
     * 返回事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The back key is handed to AppDoubleClickExit, and its return value decides whether
            // the key press counts as consumed.
            return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one unlock() uses. A cancelled or failed confirmation returns a
        // result other than RESULT_OK, so the activity stays open on the lock screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            AppContext.setBackgroundFlag(false);
            finish();
        }
    }

    /**
     * Fingerprint auth
     */
    private static final String DEFAULT_KEY_NAME = "default_key";

    private FingerprintManager fingerprintManager;

    /**
     * The order of calls matters here. initKey sets the keyStore field that initCipher reads, and
     * initCipher calls startListening, which uses fingerprintManager. That manager must therefore
     * be fetched first.
     */
    private void showFingerpintAuth() {
        fingerprintManager = getSystemService(FingerprintManager.class);
        initKey();
        initCipher();
    }

    private CancellationSignal mCancellationSignal;

    KeyStore keyStore;

    private void initKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // The key can only be used after the user authenticates, and only with CBC and PKCS7
            // padding. initCipher must ask for the same mode and padding, or cipher.init fails.
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(DEFAULT_KEY_NAME, KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            // Any checked keystore or generator exception is rethrown unchecked, so a failure here
            // ends the calling flow instead of being ignored.
            throw new RuntimeException(e);
        }
    }

    private void initCipher() {
        try {
            SecretKey key = (SecretKey) keyStore.getKey(DEFAULT_KEY_NAME, null);
            // The transformation string comes out as "AES/CBC/PKCS7Padding", matching the block
            // mode and padding the key was created with in initKey.
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            startListening(cipher);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void startListening(Cipher cipher) {
        // A new CancellationSignal is created on each call and kept in a field, so this
        // fingerprint request can be cancelled later.
        mCancellationSignal = new CancellationSignal();
        // The cipher is wrapped in a CryptoObject. Because the key requires user authentication,
        // the cipher only becomes usable once a fingerprint is accepted.
        fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher), mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            }

            @Override
            public void onAuthenticationFailed() {
            }
        }, null);
    }

    /**
     * 锁屏方式切换应用
     */
    private void unlock() {
        // Nothing is started when the KeyguardManager is unavailable, the device has no secure
        // lock set, or no confirmation intent is returned. In each of those cases the lock screen
        // simply stays up.
        mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (mKeyguardManager != null) {
            if (mKeyguardManager.isKeyguardSecure()) { //是否开启相关权限
                // Passing null for both title and description leaves the confirmation screen's
                // wording to the system.
                Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent(null, null);
                if (intent != null) {
                    startActivityForResult(intent, 1);
                }
            }
        }
    }


    /**
     * BiometricPrompt callbacks are run through handler, so they arrive on the thread that created
     * the activity. The handler field is read only when execute is called, so declaring it after
     * this field is harmless.
     */
    private Executor executor = new Executor() {
        @Override
        public void execute(Runnable r) {
            handler.post(r);
        }
    };

    private Handler handler = new Handler();

    private void showBiometricPrompt() throws NoSuchAlgorithmException, NoSuchPaddingException, UnrecoverableKeyException, CertificateException, KeyStoreException, IOException, InvalidKeyException {

        Cipher cipher = getCipher();
        SecretKey secretKey = getSecretKey();
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);

        // The negative button text is set because, with device credentials not allowed,
        // BiometricPrompt's builder rejects a prompt that has no negative button.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Biometric login for my app")
                .setSubtitle("Log in using your biometric credential")
                .setNegativeButtonText("Cancel")
                .build();

        BiometricPrompt biometricPrompt = new BiometricPrompt(this, executor,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                    }


                    @Override
                    public void onAuthenticationSucceeded(
                            BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();

                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                    }
                });

        // The prompt is tied to the cipher initialised on the lines above, so a successful result
        // can hand back that same cipher through its CryptoObject.
        biometricPrompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));
    }

    /**
     * Creates and stores an AES key in the AndroidKeyStore. The alias, purposes, mode and padding
     * all come from the spec the caller supplies.
     */
    private void generateSecretKey(KeyGenParameterSpec keyGenParameterSpec)
            throws NoSuchProviderException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        keyGenerator.init(keyGenParameterSpec);
        keyGenerator.generateKey();
    }

    /**
     * A new AndroidKeyStore instance is loaded on every call. getKey returns null when no entry
     * exists under "AUTHKEY".
     */
    private SecretKey getSecretKey() throws KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException, CertificateException, IOException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

        // Before the keystore can be accessed, it must be loaded.
        keyStore.load(null);
        return ((SecretKey) keyStore.getKey("AUTHKEY", null));
    }

    private Cipher getCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        // This builds the same "AES/CBC/PKCS7Padding" transformation as initCipher, so it fits
        // keys created with CBC mode and PKCS7 padding.
        return Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
    }
}
