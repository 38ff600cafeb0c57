/*
 * Carries the fields of one login initialisation reply, all as strings, through plain accessors
 * with no checks or conversion. The auth fingerprint has two accessor pairs that differ only in
 * letter case, and both read and write the same field. Any field left unset stays null.
 */
package com.solmevik.asiaLink.business.wb.bean;

public class RspInitLogin {
    // 经纪商ID
    private String broker;
    // 用户ID
    private String loginID;
    // 指纹模式
    private String fingerprintMode;
    // 鉴权指纹
    private String authFingerprint;
    // 账户识别码
    private String fingerprint;
    // AccessKey有效时间
    private String accessKeyTimeout;
    // 错误代码
    private String errorCode;
    /**
     * Has no label comment like the fields above; its validity period is the separate
     * accessKeyTimeout string.
     */
    private String accessKey;

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(final String loginID) {
        this.loginID = loginID;
    }

    public String getBroker() {
        return broker;
    }

    public void setBroker(final String broker) {
        this.broker = broker;
    }

    public String getFingerprintMode() {
        return fingerprintMode;
    }

    public void setFingerprintMode(final String fingerprintMode) {
        this.fingerprintMode = fingerprintMode;
    }

    public String getAuthFingerprint() {
        return authFingerprint;
    }

    public void setAuthFingerprint(final String authFingerprint) {
        this.authFingerprint = authFingerprint;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(final String fingerprint) {
        this.fingerprint = fingerprint;
    }

    /**
     * Kept as a String, so a caller that needs a number or duration must parse it itself.
     */
    public String getAccessKeyTimeout() {
        return accessKeyTimeout;
    }

    public void setAccessKeyTimeout(final String accessKeyTimeout) {
        this.accessKeyTimeout = accessKeyTimeout;
    }

    /**
     * Differs from getAuthFingerprint only by the capital P and returns the same field, so a value
     * set through either setter shows in both getters.
     */
    public String getAuthFingerPrint() {
        return authFingerprint;
    }

    public void setAuthFingerPrint(final String authFingerprint) {
        this.authFingerprint = authFingerprint;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(final String errorCode) {
        this.errorCode = errorCode;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }
}
