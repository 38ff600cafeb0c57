package com.solmevik.asiaLink.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmevik.asiaLink.AppContext;

import java.util.UUID;

/**
 * Device information sent to the servers.
 */
public class ApiInfo {
    /** 设备唯一标识: made once and kept in the preferences, so it stays the same for this install */
    public static String DEVICEID;

    static {
        SharedPreferences sp = AppContext.context().getSharedPreferences("api_info", Context.MODE_PRIVATE);
        DEVICEID = sp.getString("DEVICEID", null);
        if (DEVICEID == null) {
            DEVICEID = UUID.randomUUID().toString();
            sp.edit().putString("DEVICEID", DEVICEID).commit();
        }
    }
}
