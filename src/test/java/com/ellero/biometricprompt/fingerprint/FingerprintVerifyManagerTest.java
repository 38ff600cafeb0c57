/*
 * Drives FingerprintManager.startFingerprintAuth against Robolectric's fingerprint shadow through
 * four cases in order: no hardware, no enrolled fingerprint, a prompt that fails once and then
 * succeeds, and a prompt cancelled with its negative button. Every onSuccess value is kept in
 * order in results, so each case is checked by what it appended.
 */
package com.ellero.biometricprompt.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.TestUtil;
import com.solmevik.asiaLink.business.wb.activity.LoginActivity;
import com.solmevik.asiaLink.business.wb.manager.FingerprintManager;
import com.syridor.authlib.retrofit.SimpleCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each outcome of the platform fingerprint check reaches the app's callback, through
 * FingerprintManager.startFingerprintAuth as the app calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintVerifyManagerTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.resetEventBus();
    }

    @Test
    public void outcomesReachTheCallback() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The shadow of the platform service the activity sees; its setters decide what each call
        // below finds, and the first call shows it starts with no hardware detected.
        ShadowFingerprintManager finger = Shadow.extract(
                activity.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        List<Boolean> results = new ArrayList<>();
        SimpleCallBack<Boolean> callBack = new SimpleCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                results.add(ok);
            }

            @Override
            public void onError(Exception e) {
                // Any error path fails the test instead of passing as a result.
                throw new AssertionError(e);
            }
        };

        // With no hardware the call shows a toast and reports false without a prompt.
        FingerprintManager.startFingerprintAuth(activity, callBack);
        assertEquals(activity.getString(R.string.no_support_fingerprint), ShadowToast.getTextOfLatestToast());
        finger.setIsHardwareDetected(true);
        FingerprintManager.startFingerprintAuth(activity, callBack);
        assertEquals(activity.getString(R.string.No_fingerprint_record), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(false, false), results);
        // Neither early exit leaves a dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // One enrolled fingerprint lets the call get past both checks and open the prompt dialog.
        finger.setDefaultFingerprints(1);
        FingerprintManager.startFingerprintAuth(activity, callBack);
        Dialog prompt = ShadowDialog.getLatestDialog();
        finger.authenticationFails();
        TestUtil.idle();
        // A failed match adds no result and keeps the prompt up, so the user can try again.
        assertEquals(2, results.size());
        assertTrue(prompt.isShowing());
        finger.authenticationSucceeds();
        TestUtil.idle();
        // A match adds true and closes the prompt.
        assertEquals(Arrays.asList(false, false, true), results);
        assertFalse(prompt.isShowing());

        // Pressing the prompt's negative button counts as a false result and closes it.
        FingerprintManager.startFingerprintAuth(activity, callBack);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(Arrays.asList(false, false, true, false), results);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
