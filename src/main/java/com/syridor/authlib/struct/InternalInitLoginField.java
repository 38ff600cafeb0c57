/*
 * Request body passed to APIService.initverifyLogin; Gson serializes it with each exact field name
 * as the JSON key. Fields start as empty strings, so unset ones are sent as "" instead of being
 * omitted. Compared with the bind-device body, it adds TOTP and DeviceToken and has no OTP,
 * Loaction, Browser or AliasName fields.
 */
package com.syridor.authlib.struct;

public class InternalInitLoginField {

    private String Account = "";
    private String AppID = "";
    private String AppVersion = "";
    private String DeviceOS = "";
    private String ClientIP = "";
    private String DeviceID = "";
    private String MACAddress = "";
    private String TimeZone = "";
    /**
     * Serialized under the key Time; BaseUtils.getTime fills an empty value with the current
     * HH:mm:ss time.
     */
    private String Time = "";
    /**
     * Setting this to null drops it from the JSON, since Gson skips null fields by default, while
     * the empty-string default is still sent.
     */
    private String TOTP = "";
    /**
     * Shares its name with the DeviceToken field of RspBindDeviceField and the deviceToken column
     * of AuthLibData.
     */
    private String DeviceToken = "";
    /**
     * Serialized under the key DeviceFingerprint; BaseUtils.getDeviceFingerprint supplies the
     * saved device UUID when given an empty value.
     */
    private String DeviceFingerprint = "";

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        this.Account = account;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        this.AppID = appID;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        this.AppVersion = appVersion;
    }

    public String getDeviceOS() {
        return DeviceOS;
    }

    public void setDeviceOS(String deviceOS) {
        this.DeviceOS = deviceOS;
    }

    public String getClientIP() {
        return ClientIP;
    }

    public void setClientIP(String clientIP) {
        this.ClientIP = clientIP;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        this.DeviceID = deviceID;
    }

    public String getMACAddress() {
        return MACAddress;
    }

    public void setMACAddress(String MACAddress) {
        this.MACAddress = MACAddress;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        this.TimeZone = timeZone;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        this.Time = time;
    }

    public String getTOTP() {
        return TOTP;
    }

    public void setTOTP(String TOTP) {
        this.TOTP = TOTP;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.DeviceToken = deviceToken;
    }

    public String getDeviceFingerprint() {
        return DeviceFingerprint;
    }

    public void setDeviceFingerprint(String deviceFingerprint) {
        this.DeviceFingerprint = deviceFingerprint;
    }

    /**
     * Prints all twelve fields in declaration order with each value in single quotes, e.g.
     * Account='' for an unset field.
     */
    @Override
    public String toString() {
        return "ReqInitLoginField{" +
            "Account='" + Account + '\'' +
            ", AppID='" + AppID + '\'' +
            ", AppVersion='" + AppVersion + '\'' +
            ", DeviceOS='" + DeviceOS + '\'' +
            ", ClientIP='" + ClientIP + '\'' +
            ", DeviceID='" + DeviceID + '\'' +
            ", MACAddress='" + MACAddress + '\'' +
            ", TimeZone='" + TimeZone + '\'' +
            ", Time='" + Time + '\'' +
            ", TOTP='" + TOTP + '\'' +
            ", DeviceToken='" + DeviceToken + '\'' +
            ", DeviceFingerprint='" + DeviceFingerprint + '\'' +
            '}';
    }
}
