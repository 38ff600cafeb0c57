/*
 * Holds the values for an init-login request: InternalInitLoginField's account, app, client and
 * device values plus BrokerID and browser, but without TOTP and DeviceToken. The six values that
 * BaseUtils can default use lower-case-first names here, so their Gson keys would differ from the
 * capitalized ones in InternalInitLoginField. Every field starts as an empty string.
 */
package com.syridor.authlib.struct;

public class ReqInitLoginField {

    private String Account = "";
    private String AppID = "";
    /**
     * No field of InternalInitLoginField carries this value.
     */
    private String BrokerID = "";
    private String AppVersion = "";
    private String ClientIP = "";
    private String MACAddress = "";
    /**
     * Through BaseUtils.getTime, an empty time becomes the current HH:mm:ss with no date.
     */
    private String time = "";
    private String deviceFingerprint = "";
    private String deviceID = "";
    /**
     * BaseUtils.getTimeZone replaces an empty value with the default zone's short standard-time
     * name.
     */
    private String timeZone = "";
    /**
     * InternalInitLoginField has no such field; an empty value becomes Android through
     * BaseUtils.getBrowser.
     */
    private String browser = "";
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

    /**
     * Lists the fields in a fixed order with quoted values, so an unset field shows as ''.
     */
    @Override
    public String toString() {
        return "ReqInitLoginField{" +
            "Account='" + Account + '\'' +
            ", AppID='" + AppID + '\'' +
            ", AppVersion='" + AppVersion + '\'' +
            ", ClientIP='" + ClientIP + '\'' +
            ", MACAddress='" + MACAddress + '\'' +
            ", time='" + time + '\'' +
            ", deviceFingerprint='" + deviceFingerprint + '\'' +
            ", deviceID='" + deviceID + '\'' +
            ", timeZone='" + timeZone + '\'' +
            ", browser='" + browser + '\'' +
            ", deviceOS='" + deviceOS + '\'' +
            '}';
    }
}
