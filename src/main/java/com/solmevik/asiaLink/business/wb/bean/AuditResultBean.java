/*
 * Carries an error message, an error code, a target id and a user id. No field has an initializer,
 * so the strings are null and ErrorCode is 0 until set.
 */
package com.solmevik.asiaLink.business.wb.bean;

public class AuditResultBean {
    private String ErrorMessage;
    private int ErrorCode;
    private String TargetID;
    private String UserID;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public String getTargetID() {
        return TargetID;
    }

    public void setTargetID(String targetID) {
        TargetID = targetID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
