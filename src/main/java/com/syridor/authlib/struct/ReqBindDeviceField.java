/*
 * Holds the values for a device bind: the same data as InternalBindDeviceField plus BrokerID, with
 * the six defaultable values (time, deviceFingerprint, deviceID, timeZone, browser, deviceOS)
 * given lower-case-first names. Under Gson these names would be written as JSON keys exactly as
 * spelled, so they differ from the capitalized keys of the bind-device body. All fifteen fields
 * start as empty strings.
 */
package com.syridor.authlib.struct;

public class ReqBindDeviceField {

    private String Account = "";
    private String OTP = "";
    private String AppID = "";
    private String AppVersion = "";
    private String ClientIP = "";
    private String MACAddress = "";
    private String Loaction = "";
    private String AliasName = "";
    /**
     * InternalBindDeviceField has no field that carries this value.
     */
    private String BrokerID = "";
    /**
     * The six fields from here to deviceOS match the BaseUtils helpers that fill empty values with
     * defaults; e.g. an empty time becomes the current HH:mm:ss, and an empty browser becomes
     * Android.
     */
    private String time = "";
    /**
     * Through BaseUtils, an empty fingerprint and an empty deviceID both become the same saved
     * device UUID.
     */
    private String deviceFingerprint = "";
    private String deviceID = "";
    private String timeZone = "";
    private String browser = "";
    /**
     * Through BaseUtils.getDeviceOS an empty value becomes Android, the same default that browser
     * gets.
     */
    private String deviceOS = "";



    public String getBrokerID() {
        return BrokerID;
    }

    public void setBrokerID(String brokerID) {
        this.BrokerID = brokerID;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDeviceFingerprint() {
        return deviceFingerprint;
    }

    public void setDeviceFingerprint(String deviceFingerprint) {
        this.deviceFingerprint = deviceFingerprint;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getBrowser() {
        return browser;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }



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

    public String getClientIP() {
        return ClientIP;
    }

    public void setClientIP(String clientIP) {
        this.ClientIP = clientIP;
    }

    public String getMACAddress() {
        return MACAddress;
    }

    public void setMACAddress(String MACAddress) {
        this.MACAddress = MACAddress;
    }

    public String getLoaction() {
        return Loaction;
    }

    public void setLoaction(String loaction) {
        this.Loaction = loaction;
    }

    public String getAliasName() {
        return AliasName;
    }

    public void setAliasName(String aliasName) {
        this.AliasName = aliasName;
    }


    /**
     * Builds the text by concatenation in the order shown, with values in single quotes, so an
     * unset field appears as ''.
     */
    @Override
    public String toString() {
        return "ReqBindDeviceField{" +
            "Account='" + Account + '\'' +
            ", OTP='" + OTP + '\'' +
            ", AppID='" + AppID + '\'' +
            ", AppVersion='" + AppVersion + '\'' +
            ", ClientIP='" + ClientIP + '\'' +
            ", MACAddress='" + MACAddress + '\'' +
            ", Loaction='" + Loaction + '\'' +
            ", AliasName='" + AliasName + '\'' +
            ", time='" + time + '\'' +
            ", deviceFingerprint='" + deviceFingerprint + '\'' +
            ", deviceID='" + deviceID + '\'' +
            ", timeZone='" + timeZone + '\'' +
            ", browser='" + browser + '\'' +
            ", deviceOS='" + deviceOS + '\'' +
            '}';
    }
}
