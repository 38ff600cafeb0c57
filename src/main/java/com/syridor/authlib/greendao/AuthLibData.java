/*
 * Plain entity holding one cached row of AuthLibDataDao's table: a string primary key plus
 * account, fingerprint, device token and secret key. The DAO maps each field to one column by the
 * Properties ordinals.
 */
package com.syridor.authlib.greendao;

 // Auth Lib Cache Data
public class AuthLibData {

    private String primaryKey;
    private String secureAccount;
    private String fingerprint;
    private String deviceToken;
    private String SecretKey;

    /**
     * The argument order matches column order 0 to 4, which AuthLibDataDao.readEntity relies on
     * when it builds an entity from a cursor.
     */
    public AuthLibData(String primaryKey, String secureAccount, String fingerprint, String deviceToken, String secretKey) {
        this.primaryKey = primaryKey;
        this.secureAccount = secureAccount;
        this.fingerprint = fingerprint;
        this.deviceToken = deviceToken;
        SecretKey = secretKey;
    }

    /**
     * This form leaves every field null; all five must be set before an insert, because each
     * column is NOT NULL.
     */
    public AuthLibData() {
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getSecureAccount() {
        return secureAccount;
    }

    public void setSecureAccount(String secureAccount) {
        this.secureAccount = secureAccount;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getSecretKey() {
        return SecretKey;
    }

    public void setSecretKey(String secretKey) {
        SecretKey = secretKey;
    }


}
