/*
 * Mutable holder of one account login: account and broker identify it, and member, session and
 * token go with it. Each of the seven fields is a nullable String with a plain getter and setter,
 * and nothing is validated or derived. A field left unset, or absent from the JSON it came from,
 * reads as null. TakeActionBean.DataBean carries the same seven names, so values can be copied
 * across field by field.
 */
package com.solmevik.asiaLink.business.wb.bean;

/**
 * 登录账户信息, from the page's loginac action; it names the account socket (oapi, path) and its token.
 */
public class LoginACBean {
    private String account;
    private String broker;
    private String member;
    private String oapi;
    private String path;
    private String session;
    private String token;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBroker() {
        return broker;
    }

    public void setBroker(String broker) {
        this.broker = broker;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getOapi() {
        return oapi;
    }

    public void setOapi(String oapi) {
        this.oapi = oapi;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
