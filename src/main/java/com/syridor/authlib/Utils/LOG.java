/*
 * Static logging gate: d and e forward messages to the Android log under one fixed tag, but only
 * after setEnable(true), since logging starts disabled.
 */
package com.syridor.authlib.Utils;

import android.util.Log;

public class LOG {

    private static boolean enable = false;

    public LOG() {
    }

    public boolean isEnable() {
        return this.enable;
    }

    public static void setEnable(boolean enable) {
        LOG.enable = enable;
    }

    public static void d(String message) {
        if(enable)
            Log.d("syriDor Authlib API ",message);
    }

    public static void e(String message){
        if(enable)
            Log.e("syriDor Authlib API ",message);
    }
}
