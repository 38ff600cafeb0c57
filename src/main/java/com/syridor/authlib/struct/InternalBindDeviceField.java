/*
 * Request body passed to APIService.bindDevice; Gson serializes each field under its exact Java
 * name, so Account, OTP, Loaction and the rest become the JSON keys. Every field starts as an
 * empty string, so unset fields are sent as "" rather than left out; only a field explicitly set
 * to null is omitted, because Gson skips nulls by default. Six fields (DeviceOS, DeviceID,
 * TimeZone, Time, DeviceFingerprint, Browser) correspond to BaseUtils helpers that supply defaults
 * when given an empty value.
 */
package com.syridor.authlib.struct;

public class InternalBindDeviceField {

    /**
     * Capitalized field names here become capitalized JSON keys, while ReqBindDeviceField uses
     * lower-case names for several of the same values, so the two produce different JSON.
     */
    private String Account = "";
    private String OTP = "";
    private String AppID = "";
    private String AppVersion = "";
    private String DeviceOS = "";
    /**
     * ClientIP and MACAddress have no default helper in BaseUtils and stay empty strings unless
     * set.
     */
    private String ClientIP = "";
    private String DeviceID = "";
    private String MACAddress = "";
    private String TimeZone = "";
    private String Time = "";
    private String DeviceFingerprint = "";
    /**
     * The spelling is part of the JSON key, so renaming the field renames the key that is sent.
     */
    private String Loaction = "";
    private String Browser = "";
    private String AliasName = "";


    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        this.Account = account;
    }

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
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

    public String getDeviceFingerprint() {
        return DeviceFingerprint;
    }

    public void setDeviceFingerprint(String deviceFingerprint) {
        this.DeviceFingerprint = deviceFingerprint;
    }

    public String getLoaction() {
        return Loaction;
    }

    public void setLoaction(String loaction) {
        this.Loaction = loaction;
    }

    public String getBrowser() {
        return Browser;
    }

    public void setBrowser(String browser) {
        this.Browser = browser;
    }

    public String getAliasName() {
        return AliasName;
    }

    public void setAliasName(String aliasName) {
        this.AliasName = aliasName;
    }

    /**
     * Lists all fourteen fields in declaration order with each value in single quotes; an unset
     * field shows as ''.
     */
    @Override
    public String toString() {
        return "ReqBindDeviceField{" +
            "Account='" + Account + '\'' +
            ", OTP='" + OTP + '\'' +
            ", AppID='" + AppID + '\'' +
            ", AppVersion='" + AppVersion + '\'' +
            ", DeviceOS='" + DeviceOS + '\'' +
            ", ClientIP='" + ClientIP + '\'' +
            ", DeviceID='" + DeviceID + '\'' +
            ", MACAddress='" + MACAddress + '\'' +
            ", TimeZone='" + TimeZone + '\'' +
            ", Time='" + Time + '\'' +
            ", DeviceFingerprint='" + DeviceFingerprint + '\'' +
            ", Loaction='" + Loaction + '\'' +
            ", Browser='" + Browser + '\'' +
            ", AliasName='" + AliasName + '\'' +
            '}';
    }
}
