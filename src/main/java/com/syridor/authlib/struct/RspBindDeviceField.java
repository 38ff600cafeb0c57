/*
 * Response type that Retrofit's Gson converter fills from the bindDevice reply, matching JSON keys
 * to the exact field names such as ErrorCode and SecretKey. Because Gson uses the no-argument
 * constructor here, a key missing from the reply leaves its field at the initial value: 0 for
 * ErrorCode and an empty string for the rest. Account, DeviceToken, DeviceFingerprint and
 * SecretKey share names with AuthLibData's cached fields.
 */
package com.syridor.authlib.struct;

public class RspBindDeviceField {

    /**
     * 0 is also the value when the reply has no ErrorCode key, so a missing code reads the same as
     * an explicit 0.
     */
    private int ErrorCode = 0;
    private String ErrorMessage = "";
    private String Account = "";
    private String DeviceToken = "";
    private String DeviceFingerprint = "";
    private String SecretKey = "";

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

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        this.Account = account;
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

    public String getSecretKey() {
        return SecretKey;
    }

    public void setSecretKey(String secretKey) {
        this.SecretKey = secretKey;
    }


    @Override
    public String toString() {
        return "RspBindDeviceField{" +
            "ErrorCode=" + ErrorCode +
            ", ErrorMessage='" + ErrorMessage + '\'' +
            ", Account='" + Account + '\'' +
            ", DeviceToken='" + DeviceToken + '\'' +
            ", DeviceFingerprint='" + DeviceFingerprint + '\'' +
            ", SecretKey='" + SecretKey + '\'' +
            '}';
    }
}
