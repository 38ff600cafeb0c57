/*
 * Registration outcome filled by parsing, since there are no setters. A missing "result" reads as
 * false, and a missing text field reads as null.
 */
package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * 注册结果; method "0" registered by mobile, "1" by email.
 */
public class RegisterResultEvent {
    private boolean result;
    private String method;
    private String mobile;
    private String email;
    private String error;

    public boolean getResult() {
        return result;
    }

    public String getMethod() {
        return method;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getError() {
        return error;
    }
}
