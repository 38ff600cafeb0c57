/*
 * Holds process-wide static settings (API base URL, Context, Application, a shared Gson) and
 * supplies default values for request fields that callers leave empty. Each public get* helper
 * returns its argument when it is non-empty and otherwise a default. The device ID and fingerprint
 * defaults both come from one UUID that is built once from the Android ID and build properties,
 * saved in private SharedPreferences, and read back on later calls. setContext must be called with
 * a non-null Context before either of those two defaults is requested, and setWebAPIURL must be
 * called before RetrofitMgr builds a client.
 */
package com.syridor.authlib.Utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

public class BaseUtils {

    /**
     * RetrofitMgr reads this as the Retrofit base URL; it stays null until setWebAPIURL is called.
     */
    private static String webAPIURL;
    private static Gson gson;
    /**
     * Used for Settings and SharedPreferences access along the device UUID path.
     */
    private static Context context;
    private static Application application;


    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        BaseUtils.context = context;
    }

    public static String getWebAPIURL() {
        return webAPIURL;
    }

    public static void setWebAPIURL(String webAPIURL) {
        BaseUtils.webAPIURL = webAPIURL;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        BaseUtils.application = application;
    }

    public static Gson getGson() {
        // The instance is created on the first call and the same one is returned afterwards.
        if (null == gson) {
            gson = new Gson();
        }
        return gson;
    }

    /******************************************************************/
    /**
     * public field build
     * 
     * Time
     * TimeZone
     * DeviceFingerprint
     * DeviceID
     * Browser
     * DeviceOS
     * 
     */
    
    private static String getCurrentTime() {

        // Gives a 24-hour clock time with no date, in the default zone, e.g. 14:05:09.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    private static String getDeviceUUID() {
        String device_uuid = loadDeviceUUID(context);
        // A null or empty stored value counts as absent, so the UUID is built and saved only when
        // nothing is stored yet, and read back on every later call.
        if (TextUtils.isEmpty(device_uuid)) {
            device_uuid = buildDeviceUUID();
            saveDeviceUUID(context, device_uuid);
        }
        return device_uuid;
    }

    /**
     * building device uuid
     *
     * @return device uuid
     */
    private static String buildDeviceUUID() {

        String device_id = getAndroidId(context);
        // When the Android ID is null or equals this one fixed value, it is replaced by three
        // random ints in hex (each 1 to 8 digits), so the UUID is not built from that value.
        if ("9774d56d682e549c".equals(device_id) || device_id == null) {

            Random r = new Random();
            device_id = Integer.toHexString(r.nextInt()) + Integer.toHexString(r.nextInt()) + Integer.toHexString(r.nextInt());
        }


        // The two int hash codes are sign-extended into the UUID's high and low halves; e.g. a
        // device_id hash of 97 gives 00000000-0000-0061 as the first three groups, and a negative
        // hash starts with ffffffff-ffff.
        return new UUID(
            device_id.hashCode(),
            getBuildInfo().hashCode()).toString();
    }


    /**
     * get system android id
     */
    private static String getAndroidId(Context context) {

        return Settings.Secure.getString(context.getContentResolver(),
            Settings.Secure.ANDROID_ID);
    }

    /**
     * get system build information
     *
     * @return system build information
     */
    private static String getBuildInfo() {

        // Produces BRAND/PRODUCT/DEVICE/ID/INCREMENTAL joined by slashes; only its hash is used,
        // and only when a new UUID is built.
        StringBuffer fp = new StringBuffer();
        fp.append(Build.BRAND).append("/");
        fp.append(Build.PRODUCT).append("/");
        fp.append(Build.DEVICE).append("/");
        fp.append(Build.ID).append("/");
        fp.append(Build.VERSION.INCREMENTAL);

        return fp.toString();

    }

    private static void saveDeviceUUID(Context context, String id) {
        SharedPreferences prefs = context.getSharedPreferences("device_uuid", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("uuid", id);
        // apply() writes to disk asynchronously, but the in-memory preferences hold the value at
        // once, so an immediate loadDeviceUUID sees it.
        editor.apply();
    }

    private static String loadDeviceUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_uuid", Activity.MODE_PRIVATE);

        // Returns null when the key was never written, and getDeviceUUID treats that as absent.
        return prefs.getString("uuid", null);
    }


    /******************************************************************/
    public static String getTimeZone(String timezone) {

        if (!isEmpty(timezone)) {
            return timezone;
        }

        // Returns the short standard-time name of the default zone; daylight saving is ignored
        // because the first argument is false.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }


    public static String getTime(String time) {
        if (!isEmpty(time)) {
            return time;
        }
        return getCurrentTime();
    }

    /**
     * Shares the saved device UUID with getDeviceID, so when both are defaulted they return the
     * same string.
     */
    public static String getDeviceFingerprint(String fingerprint){

        if (!isEmpty(fingerprint)) {
            return fingerprint;
        }
        return getDeviceUUID();
    }


    /**
     * Falls back to the same saved UUID as getDeviceFingerprint.
     */
    public static String getDeviceID(String devid){
        if (!isEmpty(devid)) {
            return devid;
        }

        return getDeviceUUID();
    }

    /**
     * Falls back to a fixed platform name, the same one getDeviceOS uses.
     */
    public static String getBrowser(String browser){

        if (!isEmpty(browser)) {
            return browser;
        }

        return "Android";
    }

    public static String getDeviceOS(String deviceOS){
        if (!isEmpty(deviceOS)) {
            return deviceOS;
        }

        return "Android";
    }


    public static boolean isEmpty(String str) {

        // Only null and "" count as empty; a string of spaces is returned as given by the get*
        // helpers.
        return str == null || "".equals(str);
    }
}
