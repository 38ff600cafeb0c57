/*
 * Static checks of whether the device's SDK level is at least Android M or at least Android P.
 */
package com.ellero.biometricprompt.uitls;

import android.os.Build;

public class AndrVersionUtil {

    public static boolean isAboveAndrM(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ;
    }

    public static boolean isAboveAndrP(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ;
    }
}
