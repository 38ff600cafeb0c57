/*
 * Shows short toasts from text or a string resource, both through one static toast field.
 */
package com.solmevik.asiaLink.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类; a new toast replaces the one still showing.
 */
public class ToastUtil {
    private static Toast toast;

    public static void showToast(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the static toast from holding on to an activity after it
        // closes.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }
}
