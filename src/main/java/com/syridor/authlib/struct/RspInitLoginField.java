/*
 * Plain data holder for an init-login response: an error code and message, a device fingerprint
 * and token, an access key, and two int values, each with a getter and a setter. Fields start at 0
 * or empty strings, so getters return null only if a setter has stored null.
 */
package com.syridor.authlib.struct;

public class RspInitLoginField {
    /**
     * Field names start with a capital letter, while the accessors use the usual camelCase names,
     * such as getAccesskey for Accesskey.
     */
    private int ErrorCode = 0;
    private String ErrorMessage = "";
    private String DeviceFingerprint = "";
    private String DeviceToken = "";
    private String Accesskey = "";
    private int FingerprintTrading = 0;
    private int AccessKeyTimeout = 0;

    public int getFingerprintTrading() {
        return FingerprintTrading;
    }

    public void setFingerprintTrading(int fingerprintTrading) {
        FingerprintTrading = fingerprintTrading;
    }

    public int getAccessKeyTimeout() {
        return AccessKeyTimeout;
    }

    public void setAccessKeyTimeout(int accessKeyTimeout) {
        AccessKeyTimeout = accessKeyTimeout;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.ErrorCode = errorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.ErrorMessage = errorMessage;
    }

    public String getDeviceFingerprint() {
        return DeviceFingerprint;
    }

    public void setDeviceFingerprint(String deviceFingerprint) {
        this.DeviceFingerprint = deviceFingerprint;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.DeviceToken = deviceToken;
    }

    public String getAccesskey() {
        return Accesskey;
    }

    public void setAccesskey(String accesskey) {
        this.Accesskey = accesskey;
    }

    @Override
    public String toString() {
        // Builds the text from every field, with DeviceToken and Accesskey in full, so logging
        // this object writes those values out.
        return "RspInitLoginField{" +
                "ErrorCode=" + ErrorCode +
                ", ErrorMessage='" + ErrorMessage + '\'' +
                ", DeviceFingerprint='" + DeviceFingerprint + '\'' +
                ", DeviceToken='" + DeviceToken + '\'' +
                ", Accesskey='" + Accesskey + '\'' +
                ", FingerprintTrading=" + FingerprintTrading +
                ", AccessKeyTimeout=" + AccessKeyTimeout +
                '}';
    }
}
