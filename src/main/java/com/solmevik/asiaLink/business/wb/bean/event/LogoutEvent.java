/*
 * Carries an account logout. type chooses the handling, errorCode and errorMsg give the reason,
 * account and broker name the account, and action and autoFlag add detail.
 * AgentWebManager.logoutAccount serializes the whole object with Gson into the page's
 * logoutAccount call. Since no field has a name annotation, renaming a field here changes the JSON
 * keys the page receives.
 */
package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * 账户登出事件; type 1 logs out. Also parsed by Gson from socket messages, so errorCode keeps its JSON name.
 */
public class LogoutEvent {
    private int type;
    private int errorCode;
    private String errorMsg;
    private String action;
    private int autoFlag;
    private String account;
    private String broker;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getAutoFlag() {
        return autoFlag;
    }

    public void setAutoFlag(int autoFlag) {
        this.autoFlag = autoFlag;
    }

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
}
