/*
 * Reads device facts from the application context: the app's version name and whether an active
 * network is connected.
 */
package com.solmevik.asiaLink.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solmevik.asiaLink.AppContext;

/**
 * 设备信息工具类
 */
public class TDevice {

    /**
     * The manifest's versionName, or "" when it can't be read.
     */
    public static String getVersionName() {
        try {
            Context context = AppContext.context();
            // Flag 0 asks for no extra package data; only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean hasInternet() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.context()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service or an active network, the result is false rather than an
        // exception.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
