package com.solmevik.asiaLink.business.wb.bean;

/**
 * Page request to open a URL, from the openurl action.
 */
public class OpenURLBean {
    private String action;
    private String url;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
