package com.solmevik.asiaLink.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.solmevik.asiaLink.R;

/**
 * Builders of the app's alert dialogs; the context must carry an AppCompat theme.
 */
public class DialogHelp {

    /** Message with OK and Cancel buttons. */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
            DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener);
    }

    /** Message with an OK button. */
    public static AlertDialog.Builder getMessageDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
    }

    /**
     * Shows and returns the fingerprint prompt with Retry and Cancel. The buttons do not dismiss
     * it themselves; the listeners decide, and Back does not close it.
     */
    public static AlertDialog getFingerprintDialog(Activity activity, View.OnClickListener retryListener,
            View.OnClickListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.fingerprint_verify_tip)
                .setPositiveButton(R.string.retry, null)
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(false)
                .create();
        dialog.show();
        // The buttons exist only once the dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(retryListener);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(cancelListener);
        return dialog;
    }
}
